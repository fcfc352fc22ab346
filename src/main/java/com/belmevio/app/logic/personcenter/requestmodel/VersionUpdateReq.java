/*
 * Request carrying a single version code; the field is a boxed Integer, so it is null rather than
 * 0 until set.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class VersionUpdateReq extends BaseEntity<VersionUpdateReq>   {
	private static final long serialVersionUID = 1L;
	
	private Integer versonCode;

	public Integer getVersonCode()
	{
		return versonCode;
	}

	public void setVersonCode(Integer versonCode)
	{
		this.versonCode = versonCode;
	}

	@Override
	public String toString()
	{
		return "VersionUpdateReq [versonCode=" + versonCode + "]";
	}
	

}
