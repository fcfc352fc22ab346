/*
 * Lazily created singleton for the worker list, building a WorkerlistReq from paging strings and
 * sending it to "mobile/record.php?commend=workerlist" via BelmeVioHttpUtil.callInterface, with
 * WorkerlistRsp.class and the callback passed along.
 */
package com.belmevio.app.logic.record;

import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.WorkerlistReq;
import com.belmevio.app.logic.record.response.WorkerlistRsp;

/**
 * 网址：mobile/record.php
 * Url参数： commend=workerlist
 */
public class WorkerManager {
    private static WorkerManager instance;

    protected  WorkerManager(){

    }

    /**
     * synchronized so that only one instance is created.
     */
    public synchronized static WorkerManager getInstance() {
        if(instance == null){
            instance= new WorkerManager();
        }
        return  instance;
    }

    /**
     * 获取工人列表
     * @param callback
     */
    public void getData(String pagenumber,String pagesize, ISimpleJsonCallable<WorkerlistRsp> callback){
        WorkerlistReq req = new WorkerlistReq();
        req.setPageNumber(pagenumber);
        req.setPageSize(pagesize);
        BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=workerlist", WorkerlistRsp.class, callback);
    }
    public void getData(ISimpleJsonCallable<WorkerlistRsp> callback){
        // Fixed paging: page number "9999" and page size "1"; the values are strings and are not
        // checked here.
        getData("9999","1",callback);
    }
}
