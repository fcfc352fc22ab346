/*
 * Response pairing a list of GradeEntity items with an integer isgrade value; both are plain
 * fields with getters and setters.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class GradeListRsp extends BaseResponse<GradeListRsp> {

    private List<GradeEntity> gradeList;
    /**
     * Because it is an int, it reads 0 rather than null when it is never set.
     */
    private int isgrade;

    public List<GradeEntity> getGradeList() {
        return gradeList;
    }

    @Override
    public String toString() {
        return "GradeListRsp{" +
                "gradeList=" + gradeList +
                ", isgrade=" + isgrade +
                '}';
    }

    public int getIsgrade() {

        return isgrade;
    }

    public void setIsgrade(int isgrade) {
        this.isgrade = isgrade;
    }

    public void setGradeList(List<GradeEntity> gradeList) {
        this.gradeList = gradeList;
    }
}
