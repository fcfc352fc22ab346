/*
 * Response whose only payload is the reminderInfo string; toString prints it in quotes.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.app.service.entity.BaseResponse;

public class ReminderRsp extends BaseResponse<ReminderRsp> {
    private String reminderInfo;

    public String getReminderInfo() {
        return reminderInfo;
    }

    /**
     * A null value prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ReminderRsp{" +
                "reminderInfo='" + reminderInfo + '\'' +
                '}';
    }

    public void setReminderInfo(String reminderInfo) {
        this.reminderInfo = reminderInfo;
    }
}
