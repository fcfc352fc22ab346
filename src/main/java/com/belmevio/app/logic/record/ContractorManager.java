/*
 * Lazily created singleton that fetches the team list by building a ContractorlistReq with paging
 * values and handing it, the "mobile/record.php?commend=contractorlist" path and
 * ContractorlistRsp.class to BelmeVioHttpUtil.callInterface with the caller's callback.
 */
package com.belmevio.app.logic.record;

import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.ContractorlistReq;
import com.belmevio.app.logic.record.response.ContractorlistRsp;

/**
 * [班组列表]
 * 网址：mobile/record.php
 * Url参数： commend=contractorlist
 */
public class ContractorManager {
    private static ContractorManager instance;

    protected  ContractorManager(){

    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static ContractorManager getInstance() {
        if(instance == null){
            instance= new ContractorManager();
        }
        return  instance;
    }

    /**
     * 获取班组列表
     * @param callback
     */
    public void getData(String pagenumber,String pagesize, ISimpleJsonCallable<ContractorlistRsp> callback){
        ContractorlistReq req = new ContractorlistReq();
        req.setPageSize(pagesize);
        req.setPageNumber(pagenumber);
        BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=contractorlist", ContractorlistRsp.class, callback);
    }
    public void getData(ISimpleJsonCallable<ContractorlistRsp> callback){
        // Passes "9999" as the page number and "1" as the page size, in that order.
        getData("9999","1",callback);
    }
}
