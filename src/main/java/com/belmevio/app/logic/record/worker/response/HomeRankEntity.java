/*
 * Bean for one rank row, with month, value and rank all held as strings.
 */
package com.belmevio.app.logic.record.worker.response;

import com.belmevio.service.entity.BaseEntity;

/**
 * 排名的一行: 月份, 数值(加班小时或收入), 名次
 */
public class HomeRankEntity extends BaseEntity<HomeRankEntity> {

    private static final long serialVersionUID = 1L;

    private String month;
    /**
     * value and rank are strings, not numbers, so sorting by them sorts text: "10" comes before
     * "9".
     */
    private String value;
    private String rank;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
