/*
 * Turns each IProjectInfoManage call into a single BelmeVioHttpUtil.callInterface request against
 * a relative server path whose commend query parameter selects the action. The parsed response, or
 * the error code and message, is then relayed to the caller's listener. The list, detail and
 * contact reads send the caller's request object to jc85.php and log every outcome. The delete,
 * refresh and top writes build a DelteInfoReq from their arguments, send it to my.php and relay
 * results without logging. The methods keep no state between calls; they share only the log tag.
 */
package com.belmevio.app.logic.projectinfo.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.projectinfo.req.DelteInfoReq;
import com.belmevio.app.logic.projectinfo.req.GetProjectContactReq;
import com.belmevio.app.logic.projectinfo.req.GetProjectInfoDetailReq;
import com.belmevio.app.logic.projectinfo.req.GetProjectInfoListReq;
import com.belmevio.app.logic.projectinfo.rsp.DeleteProjectRsp;
import com.belmevio.app.logic.projectinfo.rsp.GetProjectContactRsp;
import com.belmevio.app.logic.projectinfo.rsp.GetProjectInfoDetailRsp;
import com.belmevio.app.logic.projectinfo.rsp.GetProjectInfoListRsp;
import com.belmevio.service.log.Logger;

public class ProjectInfoServiceManage implements IProjectInfoManage{

    /**
     * Tag for every Logger.i call below; it is taken from the class's simple name, so renaming the
     * class changes the tag.
     */
    private static final String TAG = ProjectInfoServiceManage.class.getSimpleName();

    @Override
    public void getProjectInfoList(GetProjectInfoListReq req, final IBaseUIListener<GetProjectInfoListRsp> listener){
        // The class literal names the type that onSucceed receives, so it must match the
        // callback's generic type.
        BelmeVioHttpUtil.callInterface(req, "mobile/jc85.php?commend=gcinfo", 
                GetProjectInfoListRsp.class, new ISimpleJsonCallable<GetProjectInfoListRsp>() {

                    @Override
                    public void onSucceed(GetProjectInfoListRsp result) {
                        // A null result still counts as success. It gets its own log line because
                        // calling toString on it would throw, and it is then passed to the
                        // listener unchanged.
                        if (result == null) {
                            Logger.i(TAG, "getProjectInfoList onSucceed... result is null", false);
                        } else {
                            Logger.i(TAG, "getProjectInfoList onSucceed... result is : " + result.toString(), false);
                        }
                        // A null listener is allowed; the outcome is then only logged.
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Failures are logged with their code and message and forwarded as they
                        // are, with no retry or translation.
                        Logger.i(TAG,
                                "getProjectInfoList onFailed... errorCode is : " + errorCode + ", errorMsg is : "
                                        + errorMsg, false);
                        if (listener != null) {
                            listener.onFailed(errorCode, errorMsg);
                        }
                    }
                });
        
    }
    

    @Override
    public void getProjectInfoDetail(GetProjectInfoDetailReq req,
            final IBaseUIListener<GetProjectInfoDetailRsp> listener) {
        // Works exactly like getProjectInfoList, differing only in the commend value and the
        // response type.
        BelmeVioHttpUtil.callInterface(req, "mobile/jc85.php?commend=infodetail", 
                GetProjectInfoDetailRsp.class, new ISimpleJsonCallable<GetProjectInfoDetailRsp>() {

                    @Override
                    public void onSucceed(GetProjectInfoDetailRsp result) {
                        if (result == null) {
                            Logger.i(TAG, "getProjectInfoDetail onSucceed... result is null", false);
                        } else {
                            Logger.i(TAG, "getProjectInfoDetail onSucceed... result is : " + result.toString(), false);
                        }
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        Logger.i(TAG,
                                "getProjectInfoDetail onFailed... errorCode is : " + errorCode + ", errorMsg is : "
                                        + errorMsg, false);
                        if (listener != null) {
                            listener.onFailed(errorCode, errorMsg);
                        }
                    }
                });
    }


    @Override
    public void getProjectContact(GetProjectContactReq req, final IBaseUIListener<GetProjectContactRsp> listener) {
        
        // Same pattern again, with commend=infocontact and GetProjectContactRsp as the reply type.
        BelmeVioHttpUtil.callInterface(req, "mobile/jc85.php?commend=infocontact", 
                GetProjectContactRsp.class, new ISimpleJsonCallable<GetProjectContactRsp>() {

                    @Override
                    public void onSucceed(GetProjectContactRsp result) {
                        if (result == null) {
                            Logger.i(TAG, "getProjectContact onSucceed... result is null", false);
                        } else {
                            Logger.i(TAG, "getProjectContact onSucceed... result is : " + result.toString(), false);
                        }
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        Logger.i(TAG,
                                "getProjectContact onFailed... errorCode is : " + errorCode + ", errorMsg is : "
                                        + errorMsg, false);
                        if (listener != null) {
                            listener.onFailed(errorCode, errorMsg);
                        }
                    }
                });
    }
    
    // 删除发布的工程信息
    @Override
    public void deleteProject(int moduleid, int infoid, String username, int status, final IBaseUIListener<DeleteProjectRsp> listener) {
        // The request object is built fresh on each call from the arguments, so calls never share
        // one.
        DelteInfoReq req = new DelteInfoReq();
        req.setModuleid(moduleid);
        req.setInfoid(infoid);
        req.setUsername(username);
        // Only deleteProject sets status; refresh and top leave it null. Only topProject sets
        // top_expire, which otherwise stays 0.
        req.setStatus(status);
        
        // Write actions go to my.php rather than the jc85.php path used by the reads.
        BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=deleteinfo", DeleteProjectRsp.class,
                new ISimpleJsonCallable<DeleteProjectRsp>() {
                    @Override
                    public void onSucceed(DeleteProjectRsp result) {
                        // Unlike the reads, write calls pass results and errors through without
                        // logging, and a null result reaches the listener as it is.
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onFailed(errorCode, errorMsg);
                        }
                    }
                });
        
    }

    // 刷新项目信息
    @Override
    public void refreshProject(int moduleid, int infoid, String username, final IBaseUIListener<DeleteProjectRsp> listener) {
        // Uses the same request type as delete but without status, and is sent with
        // commend=refresh; the reply reuses DeleteProjectRsp.
        DelteInfoReq req = new DelteInfoReq();
        req.setModuleid(moduleid);
        req.setInfoid(infoid);
        req.setUsername(username);
        
        BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=refresh", DeleteProjectRsp.class,
                new ISimpleJsonCallable<DeleteProjectRsp>() {
                    @Override
                    public void onSucceed(DeleteProjectRsp result) {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onFailed(errorCode, errorMsg);
                        }
                    }
                });
    }


    // 置顶项目信息
    @Override
    public void topProject(int topExpire, int moduleid, int infoid,
            String username, final IBaseUIListener<DeleteProjectRsp> listener) {
        DelteInfoReq req = new DelteInfoReq();
        // The caller's topExpire is copied unchanged into the primitive top_expire field.
        req.setTop_expire(topExpire);
        req.setModuleid(moduleid);
        req.setInfoid(infoid);
        req.setUsername(username);
        
        // commend=stick carries out the top action; its reply also reuses DeleteProjectRsp.
        BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=stick", DeleteProjectRsp.class,
                new ISimpleJsonCallable<DeleteProjectRsp>() {
                    @Override
                    public void onSucceed(DeleteProjectRsp result) {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onFailed(errorCode, errorMsg);
                        }
                    }
                });
        
    }

}
