/*
 * Nested entity that GrpandectRsp holds for its time summary. It is built on BaseEntity rather
 * than BaseResponse and keeps three text fields with getters, setters and a toString.
 */
package com.belmevio.app.logic.record.worker.response;

import com.belmevio.service.entity.BaseEntity;

/**
 * 计时汇总
 */

public class TimeJob extends BaseEntity<TimeJob> {

    //施工总天数
    private String days;
    //总加班时
    private String overtime;
    //平均每天施工
    private String average;

    /**
     * Each value is wrapped in quotes in the output, so a field that was never set prints as
     * 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "TimeJob{" +
                "days='" + days + '\'' +
                ", overtime='" + overtime + '\'' +
                ", average='" + average + '\'' +
                '}';
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }
}
