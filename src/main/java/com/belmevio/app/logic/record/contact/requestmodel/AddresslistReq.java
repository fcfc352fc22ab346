/*
 * Holds paging and filter input for a contact list query, all as Strings with no parsing or
 * checks.
 */
package com.belmevio.app.logic.record.contact.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class AddresslistReq extends BaseEntity<AddresslistReq> {

    private static final long serialVersionUID = 1L;

    /**
     * Page number and size are text, so callers pass values such as "1" and "20" and any
     * conversion to numbers happens elsewhere; left unset they stay null.
     */
    private String pageNumber;
    private String pageSize;
    private String keyword;
    private String category;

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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
