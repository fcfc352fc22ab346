/*
 * Response type shared by getToubiaoList and getToubiaoListByXuanbiao. It holds totalRecord and a
 * list of ToubiaoInfo.
 */
package com.belmevio.app.logic.danbao.rsp;

import com.belmevio.app.logic.danbao.vo.ToubiaoInfo;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

/**
 *获取投标列表接口应答
 */
public class GetToubiaoListRsp extends BaseResponse<GetToubiaoListRsp>
{

    private static final long serialVersionUID = 1L;

    private int totalRecord;

    /**
     * Null until setDbgcList is called. The getter returns the stored list itself.
     */
    private List<ToubiaoInfo> dbgcList;

    /**
     * @return the dbgcList
     */
    public List<ToubiaoInfo> getDbgcList()
    {
        return dbgcList;
    }

    /**
     * @param dbgcList the dbgcList to set
     */
    public void setDbgcList( List<ToubiaoInfo> dbgcList )
    {
        this.dbgcList = dbgcList;
    }

	@Override
	public String toString() {
		// Logs show the list under the label bidList even though the field is dbgcList, so search
		// for that label when reading output.
		return "GetToubiaoListRsp [totalRecord=" + totalRecord + ", bidList="
				+ dbgcList + "]";
	}

	/**
	 * @return the totalRecord
	 */
	public int getTotalRecord() {
		return totalRecord;
	}

	/**
	 * @param totalRecord the totalRecord to set
	 */
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

	

}
