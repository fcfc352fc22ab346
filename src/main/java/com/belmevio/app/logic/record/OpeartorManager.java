/*
 * Lazily created singleton that requests the operator list for one project through
 * BelmeVioHttpUtil.callInterface, handing the caller's callback along with OpeartorlistRsp.class
 * as the response type.
 */
package com.belmevio.app.logic.record;

import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.OpeartorlistReq;
import com.belmevio.app.logic.record.response.OpeartorlistRsp;

/**
 * [操作人员列表]
 * 网址：mobile/record.php
 * Url参数： commend=opeartorlist
 */
public class OpeartorManager {
    private static OpeartorManager instance;

    protected  OpeartorManager(){

    }

    /**
     * synchronized guards the null check so that only one instance is built.
     */
    public synchronized static OpeartorManager getInstance() {
        if(instance == null){
            instance= new OpeartorManager();
        }
        return  instance;
    }
    /**
     * Only projectid varies; the page number is always "9999" and the page size "1", with no
     * overload to change them.
     */
    public void getData(String projectid,ISimpleJsonCallable<OpeartorlistRsp> callback){
        OpeartorlistReq req = new OpeartorlistReq();
        req.setPageNumber("9999");
        req.setPageSize("1");
        req.setProjectid(projectid);
        BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=opeartorlist", OpeartorlistRsp.class, callback);
    }

}
