/*
 * Lazily created singleton that fetches the project list: getData fills a ProjectlistReq with page
 * number and size and passes it, with the "mobile/record.php?commend=projectlist" path and
 * ProjectlistRsp.class, to BelmeVioHttpUtil.callInterface.
 */
package com.belmevio.app.logic.record;

import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.ProjectlistReq;
import com.belmevio.app.logic.record.response.ProjectlistRsp;

/**
 * [项目列表]
 * 网址：mobile/record.php
 * Url参数： commend=projectlist
 */
public class ProjectManager {
    private static ProjectManager instance;

    protected  ProjectManager(){

    }

    /**
     * synchronized makes the lazy creation happen once, even under concurrent first calls.
     */
    public synchronized static ProjectManager getInstance() {
        if(instance == null){
            instance= new ProjectManager();
        }
        return  instance;
    }

    /**
     * 获取项目列表
     * @param callback
     */
    public void getData(String pagenum,String pagesize, ISimpleJsonCallable<ProjectlistRsp> callback){
        ProjectlistReq req = new ProjectlistReq();
        req.setPageNumber(pagenum);
        req.setPageSize(pagesize);
        BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=projectlist", ProjectlistRsp.class, callback);
    }
    public void getData(ISimpleJsonCallable<ProjectlistRsp> callback){
        // The default call uses page number "9999" and page size "1".
        getData("9999","1",callback);
    }
}
