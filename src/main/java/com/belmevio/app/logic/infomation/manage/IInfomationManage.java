package com.belmevio.app.logic.infomation.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.infomation.requestmodel.GetContactReq;
import com.belmevio.app.logic.infomation.requestmodel.GetPersonalabInfoDetailReq;
import com.belmevio.app.logic.infomation.requestmodel.GetPersonalabListReq;
import com.belmevio.app.logic.infomation.requestmodel.JubaoReq;
import com.belmevio.app.logic.infomation.responsmodl.GetContactRsp;
import com.belmevio.app.logic.infomation.responsmodl.GetPersonalabInfoDetailRsp;
import com.belmevio.app.logic.infomation.responsmodl.GetPersonalabListRsp;
import com.belmevio.app.logic.infomation.responsmodl.JubaoRsp;
import com.belmevio.app.ui.catselect.CategoryEntity;

import java.util.List;

/**
 * InfomationManage 接口
 * 
 */
public interface IInfomationManage {
	/**
	 * 资讯列表
	 * @param req
	 * @param listener
	 */
	void getPersonalabInfoList(GetPersonalabListReq req, IBaseUIListener<GetPersonalabListRsp> listener);
	/**
	 * 资讯详细信息
	 * @param req
	 * @param listener
	 */
	void getPersonalabInfoDetail(GetPersonalabInfoDetailReq req, IBaseUIListener<GetPersonalabInfoDetailRsp> listener);
	/**
	 * 举报请求
	 * @param req
	 * @param listener
	 */
	void jubaoRequest(JubaoReq req, IBaseUIListener<JubaoRsp> listener);
	/**
	 * 获取分类接口
	 * @param modleId
	 */
	List<CategoryEntity> getCategoryList(String modleId);
	/**
	 * 获取相关的联系人信息
	 * @param req
	 * @param listener
	 */
	void getContactInfo(GetContactReq req, IBaseUIListener<GetContactRsp> listener);
}
