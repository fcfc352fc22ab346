/*
 * Response wrapping a single CashDescription object behind a getter and setter; toString embeds
 * that object's own string form, and the field stays null until set.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.logic.personcenter.vo.CashDescription;
import com.belmevio.app.service.entity.BaseResponse;

/*
 * 提現說明
 */
public class CashDescriptionRsp extends BaseResponse<CashDescriptionRsp>   {
	private static final long serialVersionUID = 1L;
	private CashDescription cashDescription;// 提現說明
	public CashDescription getCashDescription()
	{
		return cashDescription;
	}
	public void setCashDescription(CashDescription cashDescription)
	{
		this.cashDescription = cashDescription;
	}
	@Override
	public String toString()
	{
		return "CashDescriptionRsp [cashDescription=" + cashDescription + "]";
	}
	

}
