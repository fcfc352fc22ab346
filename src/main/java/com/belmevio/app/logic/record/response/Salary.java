/*
 * Plain value holder that extends neither BaseResponse nor BaseEntity and pairs a months value
 * with an average. Both are kept as strings, so no number parsing or rounding happens here.
 */
package com.belmevio.app.logic.record.response;

public class Salary {

    /**
     * Stored as text; callers that need a number must parse it themselves.
     */
    private String months;
    private String average;

    public String getMonths() {
        return months;
    }

    @Override
    public String toString() {
        return "Salary{" +
                "months='" + months + '\'' +
                ", average='" + average + '\'' +
                '}';
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }
}
