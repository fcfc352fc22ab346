/*
 * Request body that wraps a list of TimejobEntity items, so several time job entries go in one
 * call; toString prints the list.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

import java.util.List;

public class AddtimejobReq extends BaseEntity<AddtimejobReq> {

    @Override
    public String toString() {
        return "AddtimejobReq{" +
                "timejobList=" + timejobList +
                '}';
    }

    /**
     * Declared after toString; Java allows this, and the method reads the field at call time.
     */
    private List<TimejobEntity> timejobList;


    public List<TimejobEntity> getTimejobList() {
        return timejobList;
    }

    public void setTimejobList(List<TimejobEntity> timejobList) {
        this.timejobList = timejobList;
    }
}
