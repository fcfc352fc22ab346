/*
 * Declares the project-information operations, each reporting its outcome through an
 * IBaseUIListener instead of a return value. The three queries take request objects. The delete,
 * refresh and top operations take raw ids and a username, and all three share DeleteProjectRsp as
 * their response type.
 */
package com.belmevio.app.logic.projectinfo.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.projectinfo.req.GetProjectContactReq;
import com.belmevio.app.logic.projectinfo.req.GetProjectInfoDetailReq;
import com.belmevio.app.logic.projectinfo.req.GetProjectInfoListReq;
import com.belmevio.app.logic.projectinfo.rsp.DeleteProjectRsp;
import com.belmevio.app.logic.projectinfo.rsp.GetProjectContactRsp;
import com.belmevio.app.logic.projectinfo.rsp.GetProjectInfoDetailRsp;
import com.belmevio.app.logic.projectinfo.rsp.GetProjectInfoListRsp;

public interface IProjectInfoManage {




    /**
     * Results and errors for the list query arrive only through listener; the shown implementation
     * accepts a null listener and then just logs.
     */
    public void getProjectInfoList(GetProjectInfoListReq req, IBaseUIListener<GetProjectInfoListRsp> listener);

    /**
     * The detail query follows the same contract: the response or the error code and message reach
     * listener.
     */
    public void getProjectInfoDetail(GetProjectInfoDetailReq req, IBaseUIListener<GetProjectInfoDetailRsp> listener);
    
    // 获取详情联系方式
    public void getProjectContact(GetProjectContactReq req, IBaseUIListener<GetProjectContactRsp> listener);
    
    // 删除发布的工程信息
    public void deleteProject(int moduleid, int infoid, String username, int status, IBaseUIListener<DeleteProjectRsp> listener);
    
    // 刷新项目信息
    public void refreshProject(int moduleid, int infoid, String username, IBaseUIListener<DeleteProjectRsp> listener);
    
    // 置顶项目信息
    public void topProject(int topExpire, int moduleid, int infoid, String username, IBaseUIListener<DeleteProjectRsp> listener);

}
