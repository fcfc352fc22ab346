/*
 * Response whose only payload is the shareInfo string, printed in quotes by toString.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.app.service.entity.BaseResponse;

public class ShareRsp extends BaseResponse<ShareRsp> {
    /**
     * Null until set; a null value prints as 'null' inside the quotes.
     */
    private String shareInfo;

    @Override
    public String toString() {
        return "ShareRsp{" +
                "shareInfo='" + shareInfo + '\'' +
                '}';
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }
}
