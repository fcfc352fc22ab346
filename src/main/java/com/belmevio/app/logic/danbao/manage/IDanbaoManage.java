/*
 * Declares the calls the UI layer makes for the danbao feature. Each method takes one request
 * object and an IBaseUIListener typed with the matching response class. Every method returns void,
 * so results can only come back through that listener. The response types seen in this document
 * all extend BaseResponse. Most of them pair an int totalRecord with one list, or carry a single
 * detail object.
 */
package com.belmevio.app.logic.danbao.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.danbao.req.DanbaoMyTeamReq;
import com.belmevio.app.logic.danbao.req.GetDanbaoInfoDetailReq;
import com.belmevio.app.logic.danbao.req.GetDanbaoInfoListReq;
import com.belmevio.app.logic.danbao.req.GetMyToubiaoReq;
import com.belmevio.app.logic.danbao.req.GetMyZhongbiaoReq;
import com.belmevio.app.logic.danbao.req.GetMydanbaoReq;
import com.belmevio.app.logic.danbao.req.GetToubiaoListReq;
import com.belmevio.app.logic.danbao.req.GetZixunListReq;
import com.belmevio.app.logic.danbao.req.ReSelectBiaoReq;
import com.belmevio.app.logic.danbao.req.ToubiaoReq;
import com.belmevio.app.logic.danbao.req.XuanBiaoReq;
import com.belmevio.app.logic.danbao.req.ZiXunReq;
import com.belmevio.app.logic.danbao.rsp.DanbaoMyTeamRsp;
import com.belmevio.app.logic.danbao.rsp.GetDanbaoDetailRsp;
import com.belmevio.app.logic.danbao.rsp.GetDanbaoInfoListRsp;
import com.belmevio.app.logic.danbao.rsp.GetMyToubiaoRsp;
import com.belmevio.app.logic.danbao.rsp.GetMyZhongbiaoRsp;
import com.belmevio.app.logic.danbao.rsp.GetMydanbaoRsp;
import com.belmevio.app.logic.danbao.rsp.GetToubiaoListRsp;
import com.belmevio.app.logic.danbao.rsp.GetZixunListRsp;
import com.belmevio.app.logic.danbao.rsp.ReSelectBiaoRsp;
import com.belmevio.app.logic.danbao.rsp.ToubiaoRsp;
import com.belmevio.app.logic.danbao.rsp.XuanBiaoRsp;
import com.belmevio.app.logic.danbao.rsp.ZiXunRsp;

/**
 * Each method pairs one request type with its response type. The exception is getToubiaoList and
 * getToubiaoListByXuanbiao, which share GetToubiaoListReq and GetToubiaoListRsp. For those two,
 * the caller picks the list by choosing the method, not by the types it passes.
 */
public interface IDanbaoManage
{
    /**
     * 获取担保列表
     * @param reqInfo
     */
    void getDanbaolist( GetDanbaoInfoListReq reqInfo,
            IBaseUIListener<GetDanbaoInfoListRsp> uiListener );

    /**
     * 获取投标列表
     * @param reqInfo
     */
    void getToubiaoList( GetToubiaoListReq reqInfo,
            IBaseUIListener<GetToubiaoListRsp> uiListener );
    /**
     * 获取投标列表(选标)
     * @param reqInfo
     * @param uiListener
     */
    void getToubiaoListByXuanbiao( GetToubiaoListReq reqInfo,
            IBaseUIListener<GetToubiaoListRsp> uiListener );
    // 获取担保信息
    void getDanbaoInfoDetail( GetDanbaoInfoDetailReq reqInfo,
            IBaseUIListener<GetDanbaoDetailRsp> uiListener );

    /**
     * The listener receives a GetZixunListRsp, whose bidaskList holds the items and whose
     * totalRecord holds the count.
     */
    void getZiXunListRequest( GetZixunListReq reqInfo,
            IBaseUIListener<GetZixunListRsp> uiListener );

    /**
     * Pairs ZiXunReq with ZiXunRsp. As with every method here, the outcome reaches the caller only
     * through uiListener.
     */
    void ziXunRequest( ZiXunReq reqInfo, IBaseUIListener<ZiXunRsp> uiListener );
    /**
     * 担保业务下我的借款业务列表
     * @param reqInfo
     * @param uiListener
     */
    void getMyDanbaoList( GetMydanbaoReq reqInfo,
            IBaseUIListener<GetMydanbaoRsp> uiListener );
    /**
     * 担保业务下我的战队列表
     * @param reqInfo
     * @param uiListener
     */
    void getMyTeamList( DanbaoMyTeamReq reqInfo,
            IBaseUIListener<DanbaoMyTeamRsp> uiListener );
    /**
     * 担保业务下我的投标列表
     * @param reqInfo
     * @param uiListener
     */
    void getMyToubiaoList( GetMyToubiaoReq reqInfo,
            IBaseUIListener<GetMyToubiaoRsp> uiListener );
    /**
     * 担保业务下我的中标列表
     * @param reqInfo
     * @param uiListener
     */
    void getMyZhongbiaoList( GetMyZhongbiaoReq reqInfo,
            IBaseUIListener<GetMyZhongbiaoRsp> uiListener );
    
    /**
     * ToubiaoReq carries baojia and yongjin as floats, plus mid, infoid, selitemid, username and
     * reason. A ToubiaoRsp comes back through the listener.
     */
    void toubiao( ToubiaoReq reqInfo,
            IBaseUIListener<ToubiaoRsp> uiListener );
    /**
     * XuanBiaoRsp declares no fields of its own, so whatever the listener reads comes from
     * BaseResponse.
     */
    void xuanBiaoRequest(XuanBiaoReq reqInfo, IBaseUIListener<XuanBiaoRsp> uiListener);
    /**
     * Like xuanBiaoRequest, this reports a response class with no fields beyond BaseResponse.
     */
    void ReSelectBiao( ReSelectBiaoReq reqInfo,
            IBaseUIListener<ReSelectBiaoRsp> uiListener );
}
