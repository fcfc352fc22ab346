package com.belmevio.app.logic.personcenter.interfaces;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.personcenter.requestmodel.AddBankAccountReq;
import com.belmevio.app.logic.personcenter.requestmodel.BankInfoReq;
import com.belmevio.app.logic.personcenter.requestmodel.BuyCreditReq;
import com.belmevio.app.logic.personcenter.requestmodel.CAuthenticationReq;
import com.belmevio.app.logic.personcenter.requestmodel.EditMemberInfoReq;
import com.belmevio.app.logic.personcenter.requestmodel.FindPasswordInfoReq;
import com.belmevio.app.logic.personcenter.requestmodel.PAuthenticationReq;
import com.belmevio.app.logic.personcenter.requestmodel.PasswordReq;
import com.belmevio.app.logic.personcenter.requestmodel.SavedepositReq;
import com.belmevio.app.logic.personcenter.response.AddBankAccountRsp;
import com.belmevio.app.logic.personcenter.response.AddOpinionRsp;
import com.belmevio.app.logic.personcenter.response.AuthenticationRsp;
import com.belmevio.app.logic.personcenter.response.AuthenticationStatusRsp;
import com.belmevio.app.logic.personcenter.response.BankInfoRsp;
import com.belmevio.app.logic.personcenter.response.BankRsp;
import com.belmevio.app.logic.personcenter.response.BuyCreditRsp;
import com.belmevio.app.logic.personcenter.response.BuyRateRsp;
import com.belmevio.app.logic.personcenter.response.CashDescriptionRsp;
import com.belmevio.app.logic.personcenter.response.DelMessageRsp;
import com.belmevio.app.logic.personcenter.response.EditMemberInfoRsp;
import com.belmevio.app.logic.personcenter.response.FindpasswordRsp;
import com.belmevio.app.logic.personcenter.response.GetDepositListRsp;
import com.belmevio.app.logic.personcenter.response.GetMemberDetailRsp;
import com.belmevio.app.logic.personcenter.response.GetMessageListRsp;
import com.belmevio.app.logic.personcenter.response.GetMyPublishListRsp;
import com.belmevio.app.logic.personcenter.response.GetPointsListRsp;
import com.belmevio.app.logic.personcenter.response.GetRechargeListRsp;
import com.belmevio.app.logic.personcenter.response.InvitationCodeRsp;
import com.belmevio.app.logic.record.response.CodeRsp;
import com.belmevio.app.logic.personcenter.response.PasswordRsp;
import com.belmevio.app.logic.personcenter.response.SaveChargeRsp;
import com.belmevio.app.logic.personcenter.response.SavedepositRsp;
import com.belmevio.app.logic.personcenter.response.VersionUpdateRsp;

/**
 * 个人中心管理接口类
 * 
 *
 */
public interface IPersonCenterManager {

	/***
	 * 获取个人信息
	 */
	void getMemberInfo();

	/**
	 * 获取个人信息
	 * 
	 * @param memberId
	 * @param response
	 */
	void getMemberInfo(final String memberId, final IBaseUIListener<GetMemberDetailRsp> response);

	/**
	 * 个人信息编辑
	 * 
	 * @param req
	 * @param response
	 */
	void editmemberinfo(EditMemberInfoReq req, final IBaseUIListener<EditMemberInfoRsp> response);

	/**
	 * 动态获取验证码
	 * 
	 * @param phoneNum
	 * @param getCodeType
	 * @param response
	 */
	void getMobileCode(String phoneNum, String getCodeType, final IBaseUIListener<CodeRsp> response);

	/**
	 * 重置密码一
	 * 
	 * @param req
	 * @param response
	 */
	void findpassword(FindPasswordInfoReq req, final IBaseUIListener<FindpasswordRsp> response);

	/**
	 * 重置密码动态获取验证码
	 * 
	 * @param phoneNum
	 * @param response
	 */
	void getMobileCodeback(String phoneNum, final IBaseUIListener<CodeRsp> response);

	/**
	 * 重置密码二
	 * 
	 * @param req
	 * @param response
	 */
	void findpaypassword(FindPasswordInfoReq req, final IBaseUIListener<FindpasswordRsp> response);

	/**
	 * 维护银行信息
	 * 
	 * @param bankInfo
	 * @param response
	 */
	void bankinfo(BankInfoReq bankInfo, final IBaseUIListener<BankInfoRsp> response);

	/**
	 * 获取银行信息
	 * 
	 * @param response
	 */
	void bank(final IBaseUIListener<BankRsp> response);

	/**
	 * 维护银帐户
	 * 
	 * @param bankAccount
	 * @param response
	 */
	void bankaccount(AddBankAccountReq bankAccount, final IBaseUIListener<AddBankAccountRsp> response);

	/**
	 * 提现描述
	 * 
	 * @param response
	 */
	void cashdescription(final IBaseUIListener<CashDescriptionRsp> response);

	/**
	 * 提现查询
	 * 
	 * @param memberId
	 * @param pageIndex
	 * @param response
	 */
	void getdepositlist(String memberId, int pageIndex, final IBaseUIListener<GetDepositListRsp> response);

	/**
	 * 提现申请
	 * 
	 * @param req
	 * @param response
	 */
	void deposit(SavedepositReq req, final IBaseUIListener<SavedepositRsp> response);

	/**
	 * 充值描述
	 * 
	 * @param response
	 */
	void buyrate(final IBaseUIListener<BuyRateRsp> response);

	/**
	 * 修改交易密码
	 * 
	 * @param req
	 * @param response
	 */
	void editMemberPwdInfo(final PasswordReq req, final IBaseUIListener<PasswordRsp> response);

	/***
	 * 生意认证
	 * 
	 * @param request
	 *            请求实体
	 * @param response
	 *            返回实体
	 */
	void cauthentication(final CAuthenticationReq request, final IBaseUIListener<AuthenticationRsp> response);

	/***
	 * 个人认证
	 * 
	 * @param request
	 *            请求实体
	 * @param response
	 *            返回实体
	 */
	void pauthentication(final PAuthenticationReq request, final IBaseUIListener<AuthenticationRsp> response);

	/***
	 * 个人认证
	 * 
	 * @param realName
	 *            真实名称
	 * @param idCard
	 *            登录身份证
	 * @param tel
	 *            电话
	 * @param response
	 *            返回实体
	 */
	void mauthentication(String realName, String idCard, String tel, final IBaseUIListener<AuthenticationRsp> response);

	/***
	 * 投诉建议
	 * 
	 * @param opinion
	 *            投诉建议内容
	 * @param contact
	 *            联系方式
	 * @param mobile
	 *            手机型号
	 * @param response
	 *            返回实体
	 */
	void addOpinion(final String opinion, final String contact, final String mobile, final IBaseUIListener<AddOpinionRsp> response);

	/***
	 * 获取消息
	 * 
	 * @param memberId
	 *            登录id
	 * @param pageIndex
	 *            页数
	 * @param listener
	 *            返回实体
	 */
	void getmessagelist(String memberId, final int pageIndex, final IBaseUIListener<GetMessageListRsp> listener);

	/**
	 * 获取充值记录
	 * 
	 * @param memberId
	 *            登录id
	 * @param pageIndex
	 *            页数
	 * @param listener
	 *            监听器
	 */
	void getRechargelist(String memberId, int pageIndex, IBaseUIListener<GetRechargeListRsp> listener);

	/**
	 * 获取积分记录
	 * 
	 * @param memberId
	 *            登录id
	 * @param pageIndex
	 *            页数
	 * @param listener
	 *            监听器
	 */
	void getPointslist(String memberId, int pageIndex, IBaseUIListener<GetPointsListRsp> listener);

	/***
	 * 删除消息
	 * 
	 * @param delType
	 *            删除标识
	 * @param delId
	 *            删除id
	 * @param listener
	 *            监听器
	 */
	void delmessage(final int delType, final String delId, final IBaseUIListener<DelMessageRsp> listener);

	/**
	 * 获取我的发布
	 * 
	 * @param memberId
	 * @param pageIndex
	 * @param listener
	 */
	void getMyPublish(String memberId, int pageIndex, IBaseUIListener<GetMyPublishListRsp> listener);

	/**
	 * 购买积分
	 */
	void buycredit(BuyCreditReq b, IBaseUIListener<BuyCreditRsp> response);

	/**
	 * 获取客户认证状态
	 */
	void authenticationStatus(String sellerId, String authenticationType, IBaseUIListener<AuthenticationStatusRsp> response);

	/**
	 * 充值生成订单
	 */
	void charge(String memberId, String useCredit, double amount, IBaseUIListener<SaveChargeRsp> response);

	/**
	 * 邀请码
	 */
	void invitationcode(String activeId, IBaseUIListener<InvitationCodeRsp> response);

	/**
	 * 版本更新
	 * 
	 * @param versionCode
	 * @param listener
	 */
	void softUpdate(int versionCode, IBaseUIListener<VersionUpdateRsp> listener);

}
