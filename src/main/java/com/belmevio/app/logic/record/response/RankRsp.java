/*
 * BaseResponse subclass adding one string, rankInfo, which is kept as set and not parsed here.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.app.service.entity.BaseResponse;

public class RankRsp extends BaseResponse<RankRsp> {

    private String rankInfo;

    public String getRankInfo() {
        return rankInfo;
    }

    public void setRankInfo(String rankInfo) {
        this.rankInfo = rankInfo;
    }
}
