/*
 * Response bean extending BaseResponse that holds a totalRecord count and a list of VipuserEntity
 * records, both exposed through getters and setters.
 */
package com.belmevio.app.logic.vipuser.response;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class VipUserRsp extends BaseResponse<VipUserRsp> {
  private int totalRecord;
  /**
   * Null until setVipuserList is called, and the getter returns this same list reference, not a
   * copy.
   */
  private List<VipuserEntity> vipuserList;

  @Override
  public String toString() {
    return "VipUserRsp{" + "totalRecord=" + totalRecord + ", vipuserList=" + vipuserList + '}';
  }

  public int getTotalRecord() {
    return totalRecord;
  }

  public void setTotalRecord(int totalRecord) {
    this.totalRecord = totalRecord;
  }

  public List<VipuserEntity> getVipuserList() {
    return vipuserList;
  }

  public void setVipuserList(List<VipuserEntity> vipuserList) {
    this.vipuserList = vipuserList;
  }
}
