/*
 * Response for a contractor list: a totalRecord count sits beside the list of ContractorEntity
 * items it returned. toString prints both fields.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class ContractorlistRsp extends BaseResponse<ContractorlistRsp> {
    /**
     * A primitive int, so it reads 0 when never set rather than null. It is stored apart from the
     * list, and nothing here checks that it matches the list size.
     */
    private int totalRecord;
    /**
     * May be null when never set; read its length separately from totalRecord.
     */
    private List<ContractorEntity> contractorList;

    public int getTotalRecord() {
        return totalRecord;
    }

    @Override
    public String toString() {
        return "ContractorlistRsp{" +
                "totalRecord=" + totalRecord +
                ", contractorList=" + contractorList +
                '}';
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<ContractorEntity> getContractorList() {
        return contractorList;
    }

    public void setContractorList(List<ContractorEntity> contractorList) {
        this.contractorList = contractorList;
    }
}
