/*
 * Statistics response carrying three totals, income, outpayment and inpayment, each kept as a
 * String exactly as set, with no parsing or arithmetic here.
 */
package com.belmevio.app.logic.record;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 统计
 */
public class PandectRsp extends BaseResponse<PandectRsp> {

    /**
     * Values stay null until set; toString then prints them quoted, as 'null'.
     */
    private String income;
    private String outpayment;
    private String inpayment;

    /**
     * Wraps each value in single quotes, so an empty string stays visible as ''.
     */
    @Override
    public String toString() {
        return "PandectRsp{" +
                "income='" + income + '\'' +
                ", outpayment='" + outpayment + '\'' +
                ", inpayment='" + inpayment + '\'' +
                '}';
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getOutpayment() {
        return outpayment;
    }

    public void setOutpayment(String outpayment) {
        this.outpayment = outpayment;
    }

    public String getInpayment() {
        return inpayment;
    }

    public void setInpayment(String inpayment) {
        this.inpayment = inpayment;
    }
}
