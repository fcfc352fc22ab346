/*
 * Contract for three team requests: the list of teams, one team's detail, and a team's contacts.
 * Each method takes its own request type and reports through an IBaseUIListener typed to the
 * matching response. Results therefore arrive through the listener, not as a return value.
 */
package com.belmevio.app.logic.shigongteam.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.shigongteam.req.GetShigongContactReq;
import com.belmevio.app.logic.shigongteam.req.GetShigongTeamDetailReq;
import com.belmevio.app.logic.shigongteam.req.GetShigongTeamListReq;
import com.belmevio.app.logic.shigongteam.rsp.GetShigongContactRsp;
import com.belmevio.app.logic.shigongteam.rsp.GetShigongTeamDetailRsp;
import com.belmevio.app.logic.shigongteam.rsp.GetShigongTeamListRsp;

public interface IShigongTeamManage {

    /**
     * 获取施工队列表的请求
     *
     * @param req
     * @param listener
     */
    public void getShigongTeamListRequest(GetShigongTeamListReq req, IBaseUIListener<GetShigongTeamListRsp> listener);

    /**
     * 获取施工队详情的请求
     *
     * @param req
     * @param listener
     */
    public void getShigongTeamDetailRequest(GetShigongTeamDetailReq req, IBaseUIListener<GetShigongTeamDetailRsp> listener);

    /**
     * 获取施工队联系人列表的请求
     *
     * @param req
     * @param listener
     */
    public void getShigongContactRequest(GetShigongContactReq req, IBaseUIListener<GetShigongContactRsp> listener);

}
