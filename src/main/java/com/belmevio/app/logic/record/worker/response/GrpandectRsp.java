/*
 * Response entity carrying one worker's summary figures: a ContractorJob, a Salary, a TimeJob and
 * an income string. Each is filled through a plain setter and read back by its getter. Every field
 * starts null until it is set, and toString prints all four for logging.
 */
package com.belmevio.app.logic.record.worker.response;

import com.belmevio.app.logic.record.response.ContractorJob;
import com.belmevio.app.logic.record.response.Salary;
import com.belmevio.app.service.entity.BaseResponse;

/**
 * 日记-工人个人考勤汇总响应实体
 *
 */

public class GrpandectRsp extends BaseResponse<GrpandectRsp> {

    private ContractorJob contractorJob;

    private Salary salary;

    /**
     * Income is kept as text rather than a number, so any parsing or formatting is left to whoever
     * reads it.
     */
    private String income;

    private TimeJob timeJob;


    public ContractorJob getContractorJob() {
        return contractorJob;
    }

    @Override
    public String toString() {
        return "GrpandectRsp{" +
                "income='" + income + '\'' +
                ", contractorJob=" + contractorJob +
                ", salary=" + salary +
                ", timeJob=" + timeJob +
                '}';
    }

    public void setContractorJob(ContractorJob contractorJob) {
        this.contractorJob = contractorJob;
    }

    public Salary getSalary() {
        return salary;
    }

    public void setSalary(Salary salary) {
        this.salary = salary;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public TimeJob getTimeJob() {
        return timeJob;
    }

    public void setTimeJob(TimeJob timeJob) {
        this.timeJob = timeJob;
    }
}
