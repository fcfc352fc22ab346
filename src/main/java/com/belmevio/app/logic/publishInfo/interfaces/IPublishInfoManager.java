/*
 * Contract for publishing and editing listings and for reading category data. Most methods are
 * asynchronous: they take a request object or a command string and report through an
 * IBaseUIListener instead of returning a value. getSystemCategoryInfos takes no listener and
 * returns nothing. The three category lookups return lists directly, so they can only see data
 * that a refresh has already stored. The add and edit methods come in pairs that share request
 * types, and every edit method reports an EditInfoRsp.
 */
package com.belmevio.app.logic.publishInfo.interfaces;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.publishInfo.requestmodel.AddGrReq;
import com.belmevio.app.logic.publishInfo.requestmodel.AddInfoFindJxReq;
import com.belmevio.app.logic.publishInfo.requestmodel.AddInfoFindSgdReq;
import com.belmevio.app.logic.publishInfo.requestmodel.AddInfogrReq;
import com.belmevio.app.logic.publishInfo.requestmodel.AddJxReq;
import com.belmevio.app.logic.publishInfo.requestmodel.AddSgdReq;
import com.belmevio.app.logic.publishInfo.response.AddInfosgdRsp;
import com.belmevio.app.logic.publishInfo.response.EditInfoRsp;
import com.belmevio.app.logic.publishInfo.response.FieldInfoRsp;
import com.belmevio.app.logic.publishInfo.response.GetCategoryinfosRsp;
import com.belmevio.app.logic.publishInfo.response.GetCategoryinfosgdRsp;
import com.belmevio.app.logic.publishInfo.response.SaveAddInfojxRsp;
import com.belmevio.app.logic.publishInfo.response.SaveAddgrRsp;
import com.belmevio.app.logic.publishInfo.vo.SystemCategoryItem;

import java.util.List;

public interface IPublishInfoManager {

	/**
	 * 描述: 获取施工队类型列表请求
	 * 
	 * @param commod
	 * @param listener
	 */
	void getCategoryinfos(String commod, IBaseUIListener<GetCategoryinfosgdRsp> listener);

	/**
	 * 描述: 获取找工队类型列表请求
	 * 
	 * @param commod
	 * @param listener
	 */
	void getCategoryinfos2(String commod, IBaseUIListener<GetCategoryinfosRsp> listener);

	/**
	 * 描述: 发布找施工队请求
	 * 
	 * @param req
	 * @param listener
	 */
	void addinfosgd(AddInfoFindSgdReq req, IBaseUIListener<AddInfosgdRsp> listener);

	/**
	 * 描述: 发布施工队请求
	 * 
	 * @param req
	 * @param listener
	 */
	void addsgd(AddSgdReq req, IBaseUIListener<AddInfosgdRsp> listener);

	/**
	 * 描述: 获取供应找需求字段列表
	 * 
	 * @param fieldid
	 * @param listener
	 */
	void getSelectFieldList(Integer fieldid, IBaseUIListener<FieldInfoRsp> listener);

	/**
	 * 描述:获取种类
	 */
	void getSystemCategoryInfos();

	/**
	 * 描述: 获取指定模块的所有种类
	 * 
	 * @param moduleId
	 */
	List<SystemCategoryItem> getModuleSystemCategoryInfos(String moduleId);

	/**
	 * 描述: 获取指定分类id的所有子分类
	 * 
	 * @param parentId
	 */
	List<SystemCategoryItem> getChildSystemCategoryInfos(String parentId);

	/**
	 * 描述: 获取分类信息
	 * 
	 * @param moduleId
	 * @param catId
	 */
	List<SystemCategoryItem> getSystemCategoryById(String moduleId, String catId);

	/**
	 * Publishes with an AddInfoFindJxReq; the outcome arrives through the listener as a
	 * SaveAddInfojxRsp or as an error code and message.
	 */
	void addinfojx(AddInfoFindJxReq req, IBaseUIListener<SaveAddInfojxRsp> listener);

	/**
	 * Shares SaveAddInfojxRsp with addinfojx but takes an AddJxReq.
	 */
	void addjx(AddJxReq req, IBaseUIListener<SaveAddInfojxRsp> listener);

	/**
	 * Publishes with an AddInfogrReq; the result arrives as a SaveAddgrRsp.
	 */
	void addinfogr(AddInfogrReq req, IBaseUIListener<SaveAddgrRsp> listener);

	/**
	 * Shares SaveAddgrRsp with addinfogr but takes an AddGrReq.
	 */
	void addgr(AddGrReq req, IBaseUIListener<SaveAddgrRsp> listener);

	/**
	 * Edits take the same request type as addinfosgd; this listener and every edit listener below
	 * receive an EditInfoRsp.
	 */
	void editinfosgd(AddInfoFindSgdReq req, IBaseUIListener<EditInfoRsp> baseUIListener);

	/**
	 * Takes the same AddSgdReq as addsgd.
	 */
	void editsgd(AddSgdReq req, IBaseUIListener<EditInfoRsp> baseUIListener);

	/**
	 * Takes the same AddInfoFindJxReq as addinfojx.
	 */
	void editinfojx(AddInfoFindJxReq req, IBaseUIListener<EditInfoRsp> baseUIListener);

	/**
	 * Takes the same AddJxReq as addjx.
	 */
	void editjx(AddJxReq req, IBaseUIListener<EditInfoRsp> listener);

	/**
	 * Takes the same AddInfogrReq as addinfogr.
	 */
	void editinfogr(AddInfogrReq req, IBaseUIListener<EditInfoRsp> baseUIListener);

	/**
	 * Takes the same AddGrReq as addgr.
	 */
	void editgr(AddGrReq req, IBaseUIListener<EditInfoRsp> baseUIListener);

}
