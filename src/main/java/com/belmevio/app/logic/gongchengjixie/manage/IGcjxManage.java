/*
 * Declares the list, detail and contact queries that GongchengJixieFactory hands out through
 * GcjxServiceManage. Each method takes a request object and an IBaseUIListener and returns void.
 * In the shown implementation, the result arrives through the listener, which may be null.
 */
package com.belmevio.app.logic.gongchengjixie.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.gongchengjixie.req.GcjxContactReq;
import com.belmevio.app.logic.gongchengjixie.req.GongchengjixieDetailReq;
import com.belmevio.app.logic.gongchengjixie.req.GongchengjixieListReq;
import com.belmevio.app.logic.gongchengjixie.rsp.GcjxContactRsp;
import com.belmevio.app.logic.gongchengjixie.rsp.GongchengJixieListRsp;
import com.belmevio.app.logic.gongchengjixie.rsp.GongchengjixieDetailRsp;

public interface IGcjxManage {


    public void getGcjxList(GongchengjixieListReq req, IBaseUIListener<GongchengJixieListRsp> listener);
    
    public void getGcjxDetail(GongchengjixieDetailReq req, IBaseUIListener<GongchengjixieDetailRsp> listener);
    
    public void getGcjxContact(GcjxContactReq req, IBaseUIListener<GcjxContactRsp> listener);
}
