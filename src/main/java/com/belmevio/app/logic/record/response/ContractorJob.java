/*
 * Bare bean holding two strings, days and average. Setters store the argument as given and getters
 * return it, so unset fields read as null and nothing is parsed.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.service.entity.BaseEntity;

public class ContractorJob extends BaseEntity<ContractorJob> {

    private static final long serialVersionUID = 1L;

    private String days;
    private String average;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }
}
