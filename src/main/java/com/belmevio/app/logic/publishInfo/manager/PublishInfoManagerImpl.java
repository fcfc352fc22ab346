/*
 * Implements the publish-info contract by sending each request through
 * BelmeVioHttpUtil.callInterface. Each forwarding callback passes either the parsed response or
 * the error code and message to the caller's listener. A listener may be null: each of those
 * callbacks checks it first, so the request is still sent and only its outcome is dropped.
 * Category data takes a second path: getSystemCategoryInfos fetches the whole category tree and
 * replaces the rows of t_system_category_infos. The three lookup methods then query that table
 * synchronously, so they return only what the last non-empty refresh stored.
 */
package com.belmevio.app.logic.publishInfo.manager;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.publishInfo.dao.SystemCategoryDao;
import com.belmevio.app.logic.publishInfo.interfaces.IPublishInfoManager;
import com.belmevio.app.logic.publishInfo.requestmodel.AddGrReq;
import com.belmevio.app.logic.publishInfo.requestmodel.AddInfoFindJxReq;
import com.belmevio.app.logic.publishInfo.requestmodel.AddInfoFindSgdReq;
import com.belmevio.app.logic.publishInfo.requestmodel.AddInfogrReq;
import com.belmevio.app.logic.publishInfo.requestmodel.AddJxReq;
import com.belmevio.app.logic.publishInfo.requestmodel.AddSgdReq;
import com.belmevio.app.logic.publishInfo.requestmodel.FieldInfoReq;
import com.belmevio.app.logic.publishInfo.response.AddInfosgdRsp;
import com.belmevio.app.logic.publishInfo.response.EditInfoRsp;
import com.belmevio.app.logic.publishInfo.response.FieldInfoRsp;
import com.belmevio.app.logic.publishInfo.response.GetCategoryRsp;
import com.belmevio.app.logic.publishInfo.response.GetCategoryinfosRsp;
import com.belmevio.app.logic.publishInfo.response.GetCategoryinfosgdRsp;
import com.belmevio.app.logic.publishInfo.response.SaveAddInfojxRsp;
import com.belmevio.app.logic.publishInfo.response.SaveAddgrRsp;
import com.belmevio.app.logic.publishInfo.vo.BigSystemCategoryItem;
import com.belmevio.app.logic.publishInfo.vo.SystemCategoryItem;
import com.belmevio.app.service.db.BelmeVioDaoManagerFactory;

import java.util.List;

public class PublishInfoManagerImpl implements IPublishInfoManager {

	/**
	 * The DAO over t_system_category_infos is set once in the constructor. The refresh and the
	 * three lookups share it, and it is the only state this class holds.
	 */
	private SystemCategoryDao systemCategoryDao;

	/**
	 * 描述: 构造函数
	 */
	public PublishInfoManagerImpl() {
		// The superclass is Object, so the real set-up is the DAO lookup below, which binds the
		// field to SystemCategoryDao for SystemCategoryItem rows before any method can run.
		super();

		// 构建要使用DAO
		systemCategoryDao = BelmeVioDaoManagerFactory.getLogicDaoManger().getDataHelper(SystemCategoryDao.class,
				SystemCategoryItem.class);
	}

	@Override
	public void getCategoryinfos(String commod, final IBaseUIListener<GetCategoryinfosgdRsp> listener) {
		// commod is appended to the URL as given; for example, commod abc gives
		// mobile/jc85.php?commend=abc. Unlike the add and edit calls, this overload passes no
		// request object.
		BelmeVioHttpUtil.callInterface("mobile/jc85.php?commend=" + commod, GetCategoryinfosgdRsp.class, new ISimpleJsonCallable<GetCategoryinfosgdRsp>() {

			@Override
			public void onSucceed(GetCategoryinfosgdRsp result) {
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

	@Override
	public void getCategoryinfos2(String commod, final IBaseUIListener<GetCategoryinfosRsp> listener) {
		// Same endpoint and URL building as getCategoryinfos; only the response class differs, so
		// each method needs a command whose reply fits its own response type.
		BelmeVioHttpUtil.callInterface("mobile/jc85.php?commend=" + commod, GetCategoryinfosRsp.class, new ISimpleJsonCallable<GetCategoryinfosRsp>() {

			@Override
			public void onSucceed(GetCategoryinfosRsp result) {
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

	@Override
	public void addinfosgd(AddInfoFindSgdReq req, final IBaseUIListener<AddInfosgdRsp> listener) {
		// The request object goes to callInterface together with a fixed command in the URL, and
		// success and failure are forwarded unchanged.
		BelmeVioHttpUtil.callInterface(req, "mobile/info.php?commend=addinfosgd", AddInfosgdRsp.class, new ISimpleJsonCallable<AddInfosgdRsp>() {
			@Override
			public void onSucceed(AddInfosgdRsp result) {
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

	@Override
	public void addsgd(AddSgdReq req, final IBaseUIListener<AddInfosgdRsp> listener) {
		// Shares AddInfosgdRsp with addinfosgd but targets sgd.php with the addsgd command.
		BelmeVioHttpUtil.callInterface(req, "mobile/sgd.php?commend=addsgd", AddInfosgdRsp.class, new ISimpleJsonCallable<AddInfosgdRsp>() {
			@Override
			public void onSucceed(AddInfosgdRsp result) {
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

	@Override
	public void getSelectFieldList(Integer fieldid, final IBaseUIListener<FieldInfoRsp> listener) {

		// The caller's fieldid is wrapped in a FieldInfoReq, so it travels as part of a request
		// object rather than in the URL as the category commands do.
		FieldInfoReq req = new FieldInfoReq();
		req.setFieldid(fieldid);
		BelmeVioHttpUtil.callInterface(req, "mobile/info.php?commend=field", FieldInfoRsp.class, new ISimpleJsonCallable<FieldInfoRsp>() {
			@Override
			public void onSucceed(FieldInfoRsp result) {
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

	@Override
	public void getSystemCategoryInfos() {
		// Refreshes the local category table. There is no listener, so callers get no signal of
		// when the table has been replaced, or whether it was.
		BelmeVioHttpUtil.callInterface("mobile/jc85.php?commend=category", GetCategoryRsp.class, new ISimpleJsonCallable<GetCategoryRsp>() {

			@Override
			public void onSucceed(GetCategoryRsp result) {
				// A null result, or a missing or empty datas list, returns before the delete. An
				// empty reply therefore keeps the categories stored earlier instead of wiping the
				// table.
				if (result != null) {
					if (result.getDatas() == null || result.getDatas().isEmpty()) {
						return;
					}

					// 清空表
					systemCategoryDao.delete(null);
					// Each BigSystemCategoryItem bundles one top item and three lists for lower
					// levels. All of them go into the same flat table, and the lookups later tell
					// levels apart by parentid and moduleid.
					List<BigSystemCategoryItem> lists = result.getDatas();
					for (BigSystemCategoryItem bean : lists) {
						// A missing top item is skipped on its own; its lower-level lists are
						// still inserted below.
						SystemCategoryItem bigBean = bean.getOneCategorylist();
						if (bigBean != null) {
							systemCategoryDao.insert(bigBean);
						}
						// Null or empty lists are skipped. Because catid is the primary key, a
						// repeated catid is handled however the DAO's insert treats that conflict.
						List<SystemCategoryItem> twoBeans = bean.getTwoCategorylist();
						if (twoBeans != null && !twoBeans.isEmpty()) {
							for (SystemCategoryItem twoItem : twoBeans) {
								systemCategoryDao.insert(twoItem);
							}
						}

						// The third level uses the same null-or-empty guard as the second.
						List<SystemCategoryItem> threeBeans = bean.getThreeCategorylist();
						if (threeBeans != null && !threeBeans.isEmpty()) {
							for (SystemCategoryItem threeItem : threeBeans) {
								systemCategoryDao.insert(threeItem);
							}
						}

						// The fourth level is handled the same way, which makes it the deepest
						// level stored.
						List<SystemCategoryItem> fourBeans = bean.getFourCategorylist();
						if (fourBeans != null && !fourBeans.isEmpty()) {
							for (SystemCategoryItem fourItem : fourBeans) {
								systemCategoryDao.insert(fourItem);
							}
						}
					}
				}
			}

			// Failures are ignored, so the table keeps its previous contents and no caller is
			// told.
			@Override
			public void onFailed(int errorCode, String errorMsg) {
			}
		});
	}

	@Override
	public List<SystemCategoryItem> getModuleSystemCategoryInfos(String moduleId) {
		// Only rows stored with a NULL parentid count as top level for the module. A row with any
		// parentid value is excluded, even if no stored catid matches it.
		String sql = "select * from t_system_category_infos where moduleid == ? AND parentid IS NULL AND catid IS NOT NULL";
		// moduleId is bound to the single placeholder, so its text is not spliced into the SQL
		// string.
		return systemCategoryDao.query(sql, new String[] { moduleId }, SystemCategoryItem.class);
	}

	@Override
	public List<SystemCategoryItem> getChildSystemCategoryInfos(String parentId) {
		// Builds a template item with only parentId set and passes it to the DAO's item-based
		// query as the filter.
		SystemCategoryItem item = new SystemCategoryItem();
		item.setParentid(parentId);
		return systemCategoryDao.query(item, SystemCategoryItem.class);
	}

	@Override
	public List<SystemCategoryItem> getSystemCategoryById(String moduleId, String catId) {
		// The template sets both moduleid and catid. catid is the primary key, so a query that
		// matches on it returns at most one row, even though the result is a List.
		SystemCategoryItem item = new SystemCategoryItem();
		item.setModuleid(moduleId);
		item.setCatid(catId);
		return systemCategoryDao.query(item, SystemCategoryItem.class);
	}

	@Override
	public void addinfojx(AddInfoFindJxReq req, final IBaseUIListener<SaveAddInfojxRsp> listener) {
		// Find-side jx publish: the request object is sent with a fixed command on info.php, and
		// the reply is parsed as SaveAddInfojxRsp.
		BelmeVioHttpUtil.callInterface(req, "mobile/info.php?commend=addinfojx", SaveAddInfojxRsp.class, new ISimpleJsonCallable<SaveAddInfojxRsp>() {

			@Override
			public void onSucceed(SaveAddInfojxRsp result) {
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

	@Override
	public void addjx(AddJxReq req, final IBaseUIListener<SaveAddInfojxRsp> listener) {
		// Same response type as addinfojx, but sent to jx.php with an AddJxReq.
		BelmeVioHttpUtil.callInterface(req, "mobile/jx.php?commend=addjx", SaveAddInfojxRsp.class, new ISimpleJsonCallable<SaveAddInfojxRsp>() {

			@Override
			public void onSucceed(SaveAddInfojxRsp result) {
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

	@Override
	public void addinfogr(AddInfogrReq req, final IBaseUIListener<SaveAddgrRsp> listener) {
		// Find-side gr publish: info.php with the addinfogr command, parsed as SaveAddgrRsp.
		BelmeVioHttpUtil.callInterface(req, "mobile/info.php?commend=addinfogr", SaveAddgrRsp.class, new ISimpleJsonCallable<SaveAddgrRsp>() {

			@Override
			public void onSucceed(SaveAddgrRsp result) {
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

	@Override
	public void addgr(AddGrReq req, final IBaseUIListener<SaveAddgrRsp> listener) {
		// Same response type as addinfogr, but sent to gr.php with an AddGrReq.
		BelmeVioHttpUtil.callInterface(req, "mobile/gr.php?commend=addgr", SaveAddgrRsp.class, new ISimpleJsonCallable<SaveAddgrRsp>() {

			@Override
			public void onSucceed(SaveAddgrRsp result) {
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

	@Override
	public void editinfosgd(AddInfoFindSgdReq req, final IBaseUIListener<EditInfoRsp> listener) {
		// Each edit uses the same request type and script as its add counterpart, with the command
		// changed from add to edit; here addinfosgd becomes editinfosgd. All six edits parse their
		// reply as EditInfoRsp.
		BelmeVioHttpUtil.callInterface(req, "mobile/info.php?commend=editinfosgd", EditInfoRsp.class, new ISimpleJsonCallable<EditInfoRsp>() {

			@Override
			public void onSucceed(EditInfoRsp result) {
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

	@Override
	public void editsgd(AddSgdReq req, final IBaseUIListener<EditInfoRsp> listener) {
		// Counterpart of addsgd on sgd.php.
		BelmeVioHttpUtil.callInterface(req, "mobile/sgd.php?commend=editsgd", EditInfoRsp.class, new ISimpleJsonCallable<EditInfoRsp>() {

			@Override
			public void onSucceed(EditInfoRsp result) {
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

	@Override
	public void editinfojx(AddInfoFindJxReq req, final IBaseUIListener<EditInfoRsp> listener) {
		// Counterpart of addinfojx on info.php.
		BelmeVioHttpUtil.callInterface(req, "mobile/info.php?commend=editinfojx", EditInfoRsp.class, new ISimpleJsonCallable<EditInfoRsp>() {

			@Override
			public void onSucceed(EditInfoRsp result) {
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

	@Override
	public void editjx(AddJxReq req, final IBaseUIListener<EditInfoRsp> listener) {
		// Counterpart of addjx on jx.php.
		BelmeVioHttpUtil.callInterface(req, "mobile/jx.php?commend=editjx", EditInfoRsp.class, new ISimpleJsonCallable<EditInfoRsp>() {

			@Override
			public void onSucceed(EditInfoRsp result) {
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

	@Override
	public void editinfogr(AddInfogrReq req, final IBaseUIListener<EditInfoRsp> listener) {
		// Counterpart of addinfogr on info.php.
		BelmeVioHttpUtil.callInterface(req, "mobile/info.php?commend=editinfogr", EditInfoRsp.class, new ISimpleJsonCallable<EditInfoRsp>() {

			@Override
			public void onSucceed(EditInfoRsp result) {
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

	@Override
	public void editgr(AddGrReq req, final IBaseUIListener<EditInfoRsp> listener) {
		// Counterpart of addgr on gr.php.
		BelmeVioHttpUtil.callInterface(req, "mobile/gr.php?commend=editgr", EditInfoRsp.class, new ISimpleJsonCallable<EditInfoRsp>() {

			@Override
			public void onSucceed(EditInfoRsp result) {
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
