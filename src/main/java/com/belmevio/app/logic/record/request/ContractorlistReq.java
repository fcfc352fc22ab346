/*
 * Holds pageNumber and pageSize as strings with plain accessors. No parsing, default or bound is
 * applied, so an unset field is null, and values such as "0" or "-1" pass through as text.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class ContractorlistReq extends BaseEntity<ContractorlistReq> {

    private static final long serialVersionUID = 1L;

    private String pageNumber;
    private String pageSize;

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
