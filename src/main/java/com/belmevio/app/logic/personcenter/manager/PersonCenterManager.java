/*
 * Sends the app's profile, verification, message, finance, feedback, invitation and version-check
 * actions to the server and hands each response back through an IBaseUIListener callback. Data
 * flows one way: the caller's arguments or a ready-made request object go to
 * BelmeVioHttpUtil.callInterface, and the typed response or error code comes back through an
 * anonymous ISimpleJsonCallable. The member-detail fetch is the one place that touches shared
 * state: it rewrites the PushTag singleton's tag set, re-registers with JPush, stores the member
 * in UserFactory and posts a sticky UserEvent on the default EventBus. The parameterless member
 * refresh depends on UserFactory already holding a current user, and the two-argument form depends
 * on UserFactory reporting a logged-in user.
 */
package com.belmevio.app.logic.personcenter.manager;

import cn.jpush.android.api.JPushInterface;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.PushTag;
import com.belmevio.app.logic.login.UserEvent;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.requestmodel.TagEntity;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.personcenter.interfaces.IPersonCenterManager;
import com.belmevio.app.logic.personcenter.requestmodel.AddBankAccountReq;
import com.belmevio.app.logic.personcenter.requestmodel.AddOpinionReq;
import com.belmevio.app.logic.personcenter.requestmodel.AuthenticationStatusReq;
import com.belmevio.app.logic.personcenter.requestmodel.BankInfoReq;
import com.belmevio.app.logic.personcenter.requestmodel.BuyCreditReq;
import com.belmevio.app.logic.personcenter.requestmodel.CAuthenticationReq;
import com.belmevio.app.logic.personcenter.requestmodel.DelMessageReq;
import com.belmevio.app.logic.personcenter.requestmodel.EditMemberInfoReq;
import com.belmevio.app.logic.personcenter.requestmodel.FindPasswordInfoReq;
import com.belmevio.app.logic.personcenter.requestmodel.GetDepositListReq;
import com.belmevio.app.logic.personcenter.requestmodel.GetMemberDetailReq;
import com.belmevio.app.logic.personcenter.requestmodel.GetMessageListReq;
import com.belmevio.app.logic.personcenter.requestmodel.GetPointsListReq;
import com.belmevio.app.logic.personcenter.requestmodel.GetRechargeListReq;
import com.belmevio.app.logic.personcenter.requestmodel.InvitationCodeReq;
import com.belmevio.app.logic.personcenter.requestmodel.MAuthenticationReq;
import com.belmevio.app.logic.personcenter.requestmodel.MobileCodeReq;
import com.belmevio.app.logic.personcenter.requestmodel.MyPublishReq;
import com.belmevio.app.logic.personcenter.requestmodel.PAuthenticationReq;
import com.belmevio.app.logic.personcenter.requestmodel.PasswordReq;
import com.belmevio.app.logic.personcenter.requestmodel.SaveChargeReq;
import com.belmevio.app.logic.personcenter.requestmodel.SavedepositReq;
import com.belmevio.app.logic.personcenter.requestmodel.VersionUpdateReq;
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
import com.belmevio.app.ui.app.BelmeVioApplication;

import de.greenrobot.event.EventBus;

/**
 * Every method here follows the same pattern. It builds or takes a request, posts it with
 * BelmeVioHttpUtil.callInterface to a path whose commend value names the server action, and
 * passes onSucceed or onFailed to the listener. A null listener is allowed everywhere and the
 * result is then dropped. Only getMemberInfo does anything beyond forwarding the result.
 */
public class PersonCenterManager implements IPersonCenterManager {

    /**
     * Requests one page of the user's published items from the mypublish action, using the page
     * fields as set below, and forwards the typed GetMyPublishListRsp or the error to the
     * listener.
     */
    @Override
    public void getMyPublish(String userName, int pageNunber, final IBaseUIListener<GetMyPublishListRsp> listener) {
        MyPublishReq req = new MyPublishReq();
        req.setUsername(userName);
        // The argument named pageNunber is written to the page size, while the page number is the
        // constant 10. A call with 2 therefore sends pagesize 2 and pagenumber 10.
        req.setPagenumber(10);
        req.setPagesize(pageNunber);
        // The anonymous callback captures the final listener, and the result reaches the listener
        // only through onSucceed or onFailed. The method itself returns nothing.
        BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=mypublish", GetMyPublishListRsp.class, new ISimpleJsonCallable<GetMyPublishListRsp>() {

            @Override
            public void onSucceed(final GetMyPublishListRsp result) {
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

    /**
     * Fetches member details and, when the response holds member info, rebuilds push tags,
     * re-registers with JPush, stores the member and broadcasts it before telling the listener. A
     * failure or an empty body changes none of that shared state.
     */
    @Override
    public void getMemberInfo(String userName, final IBaseUIListener<GetMemberDetailRsp> listener) {
        // When no user is logged in, no request is sent. A sticky UserEvent whose member detail
        // was never set is posted instead, and the listener gets neither onSuccess nor onFailed,
        // so a caller waiting on it hears nothing.
        if (!UserFactory.getInstance().isUserLogined()) {
            UserEvent userEvent = new UserEvent();
            EventBus.getDefault().postSticky(userEvent);
            return;
        }
        // The request carries only the user name, and the server response decides which member is
        // stored.
        GetMemberDetailReq getMemberDetailReq = new GetMemberDetailReq();
        getMemberDetailReq.setUsername(userName);
        BelmeVioHttpUtil.callInterface(getMemberDetailReq, "mobile/my.php?commend=memberinfo", GetMemberDetailRsp.class, new ISimpleJsonCallable<GetMemberDetailRsp>() {

            @Override
            public void onSucceed(final GetMemberDetailRsp result) {
                // Both null checks guard the getMemberinfo() dereferences below. A null result or
                // missing member info skips every side effect, but the listener is still called
                // with onSuccess, possibly with null.
                if (result != null && result.getMemberinfo() != null) {
                    // 订阅条件与JPush绑定
                    PushTag.getInstance().getTags().clear();
                    // The shared tag set was cleared just above, so tags of an earlier member
                    // cannot survive. For example, a set holding two old ids and a response
                    // listing one new id ends holding just that one id.
                    for (TagEntity tag : result.getMemberinfo().getTagidlist()) {
                        PushTag.getInstance().getTags().add(tag.getTagid());
                    }
                    // Runs after the loop so JPush receives the complete refreshed tag set. The
                    // member's user name is the alias, and the application instance serves as
                    // context.
                    JPushInterface.setAliasAndTags(BelmeVioApplication.getInstance(), result.getMemberinfo().getUserName(), PushTag.getInstance().getTags());

                    // 用户数据
                    UserFactory.getInstance().insertUser(result.getMemberinfo());
                    // A fresh event carrying the whole response is posted sticky. EventBus keeps
                    // the latest sticky UserEvent, so this one replaces the earlier one and
                    // subscribers that register later still receive it.
                    UserEvent userEvent = new UserEvent();
                    userEvent.setMemberDetailRsp(result);
                    EventBus.getDefault().postSticky(userEvent);
                }
                // The listener is called after insertUser and the sticky post. Code in onSuccess
                // can therefore read the member from UserFactory.
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            // A failed request leaves the tag set, the JPush registration, the stored user and the
            // sticky event exactly as they were.
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Refreshes the current user's details without a listener, so its only effects are the side
     * effects of the two-argument overload. With no current user it does nothing, and unlike that
     * overload it posts no UserEvent.
     */
    @Override
    public void getMemberInfo() {
        if (UserFactory.getInstance().getCurrentUser() != null) {
            User user = UserFactory.getInstance().getCurrentUser();
            // Passing null is allowed because every callback checks the listener before use.
            getMemberInfo(user.getUserName(), null);
        }
    }

    /**
     * Asks the mobilecode action to send a code to the given mobile for the named user. The
     * CodeRsp type comes from the record package and is shared with getMobileCodeback.
     */
    @Override
    public void getMobileCode(String mobile, String userName, final IBaseUIListener<CodeRsp> listener) {
        MobileCodeReq req = new MobileCodeReq();
        req.setMobile(mobile);
        req.setUsername(userName);
        BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=mobilecode", CodeRsp.class, new ISimpleJsonCallable<CodeRsp>() {

            @Override
            public void onSucceed(final CodeRsp result) {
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

    /**
     * Sends only the mobile number, with no user name, to the codeback action, which sits on
     * jc85.php rather than my.php. The response is parsed as the same CodeRsp as getMobileCode.
     */
    @Override
    public void getMobileCodeback(String mobile, final IBaseUIListener<CodeRsp> listener) {
        MobileCodeReq req = new MobileCodeReq();
        req.setMobile(mobile);
        BelmeVioHttpUtil.callInterface(req, "mobile/jc85.php?commend=codeback", CodeRsp.class, new ISimpleJsonCallable<CodeRsp>() {

            @Override
            public void onSucceed(final CodeRsp result) {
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

    /**
     * Submits the code the user received together with the mobile and user name to
     * mauthentication. The code is passed on as given, with no format check here.
     */
    @Override
    public void mauthentication(String mobileCode, String mobile, String userName, final IBaseUIListener<AuthenticationRsp> listener) {
        MAuthenticationReq req = new MAuthenticationReq();
        req.setMobilecode(mobileCode);
        req.setMobile(mobile);
        req.setUsername(userName);
        BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=mauthentication", AuthenticationRsp.class, new ISimpleJsonCallable<AuthenticationRsp>() {

            @Override
            public void onSucceed(final AuthenticationRsp result) {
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

    /**
     * The caller builds and fills the PAuthenticationReq. This method only chooses the
     * pauthentication action and forwards the AuthenticationRsp.
     */
    @Override
    public void pauthentication(PAuthenticationReq req, final IBaseUIListener<AuthenticationRsp> listener) {
        BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=pauthentication", AuthenticationRsp.class, new ISimpleJsonCallable<AuthenticationRsp>() {

            @Override
            public void onSucceed(final AuthenticationRsp result) {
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

    /**
     * Works like pauthentication but sends a CAuthenticationReq to cauthentication. Both share the
     * AuthenticationRsp response type, so listeners can be reused across the two.
     */
    @Override
    public void cauthentication(CAuthenticationReq req, final IBaseUIListener<AuthenticationRsp> listener) {
        BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=cauthentication", AuthenticationRsp.class, new ISimpleJsonCallable<AuthenticationRsp>() {

            @Override
            public void onSucceed(final AuthenticationRsp result) {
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

    /**
     * Fetches one page of recharge records from finance.php. The pageNumber argument goes into the
     * page size and the page number is fixed at 10, the same mapping as the points and deposit
     * lists.
     */
    @Override
    public void getRechargelist(String userName, int pageNumber, final IBaseUIListener<GetRechargeListRsp> listener) {
        GetRechargeListReq req = new GetRechargeListReq();
        req.setUsername(userName);
        req.setPageSize(pageNumber);
        req.setPageNumber(10);
        BelmeVioHttpUtil.callInterface(req, "mobile/finance.php?commend=rechargelist", GetRechargeListRsp.class, new ISimpleJsonCallable<GetRechargeListRsp>() {

            @Override
            public void onSucceed(final GetRechargeListRsp result) {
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

    /**
     * Sends a caller-built EditMemberInfoReq to editmemberinfo. The locally stored user is not
     * refreshed here; a caller that needs fresh local data has to call getMemberInfo afterwards.
     */
    @Override
    public void editmemberinfo(EditMemberInfoReq req, final IBaseUIListener<EditMemberInfoRsp> listener) {
        BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=editmemberinfo", EditMemberInfoRsp.class, new ISimpleJsonCallable<EditMemberInfoRsp>() {

            @Override
            public void onSucceed(final EditMemberInfoRsp result) {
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

    /**
     * Sends a caller-built PasswordReq to editmemberpassword and forwards the PasswordRsp. Nothing
     * local is cleared or updated on success.
     */
    @Override
    public void editMemberPwdInfo(PasswordReq req, final IBaseUIListener<PasswordRsp> listener) {
        BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=editmemberpassword", PasswordRsp.class, new ISimpleJsonCallable<PasswordRsp>() {

            @Override
            public void onSucceed(final PasswordRsp result) {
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

    /**
     * Requests a page of the user's messages. As with the other list calls, the caller's
     * pageNumber lands in pagesize and pagenumber is fixed at 10.
     */
    @Override
    public void getmessagelist(String userName, int pageNumber, final IBaseUIListener<GetMessageListRsp> listener) {
        GetMessageListReq req = new GetMessageListReq();
        req.setUsername(userName);
        req.setPagesize(pageNumber);
        req.setPagenumber(10);
        BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=messagelist", GetMessageListRsp.class, new ISimpleJsonCallable<GetMessageListRsp>() {

            @Override
            public void onSucceed(final GetMessageListRsp result) {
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

    /**
     * Deletes the message with the given item id for the named user. The id is sent as is, with no
     * range check, so zero or negative values reach the server unchanged.
     */
    @Override
    public void delmessage(int itemid, String userName, final IBaseUIListener<DelMessageRsp> listener) {
        DelMessageReq req = new DelMessageReq();
        req.setItemid(itemid);
        req.setUsername(userName);
        BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=delmessage", DelMessageRsp.class, new ISimpleJsonCallable<DelMessageRsp>() {

            @Override
            public void onSucceed(final DelMessageRsp result) {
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

    /**
     * Fetches a page of points records from pointslist, with the same page-field mapping as
     * getRechargelist: page size from the argument, page number fixed at 10.
     */
    @Override
    public void getPointslist(String userName, int pageNumber, final IBaseUIListener<GetPointsListRsp> listener) {
        GetPointsListReq req = new GetPointsListReq();
        req.setUsername(userName);
        req.setPageSize(pageNumber);
        req.setPageNumber(10);
        BelmeVioHttpUtil.callInterface(req, "mobile/finance.php?commend=pointslist", GetPointsListRsp.class, new ISimpleJsonCallable<GetPointsListRsp>() {

            @Override
            public void onSucceed(final GetPointsListRsp result) {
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

    /**
     * Fetches a page of deposit records from depositlist. pageNumber is sent as the page size and
     * the page number is set to 10.
     */
    @Override
    public void getdepositlist(String userName, int pageNumber, final IBaseUIListener<GetDepositListRsp> listener) {
        GetDepositListReq req = new GetDepositListReq();
        req.setUsername(userName);
        req.setPageSize(pageNumber);
        req.setPageNumber(10);
        BelmeVioHttpUtil.callInterface(req, "mobile/finance.php?commend=depositlist", GetDepositListRsp.class, new ISimpleJsonCallable<GetDepositListRsp>() {

            @Override
            public void onSucceed(final GetDepositListRsp result) {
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

    /**
     * Posts a caller-built AddBankAccountReq to the bankaccount action and forwards the typed
     * response.
     */
    @Override
    public void bankaccount(AddBankAccountReq req, final IBaseUIListener<AddBankAccountRsp> listener) {
        BelmeVioHttpUtil.callInterface(req, "mobile/finance.php?commend=bankaccount", AddBankAccountRsp.class, new ISimpleJsonCallable<AddBankAccountRsp>() {

            @Override
            public void onSucceed(final AddBankAccountRsp result) {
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

    /**
     * Uses the callInterface overload that takes no request object, so nothing from the caller is
     * sent. Only the action path and the expected BuyRateRsp type are supplied.
     */
    @Override
    public void buyrate(final IBaseUIListener<BuyRateRsp> listener) {
        BelmeVioHttpUtil.callInterface("mobile/finance.php?commend=buyrate", BuyRateRsp.class, new ISimpleJsonCallable<BuyRateRsp>() {

            @Override
            public void onSucceed(final BuyRateRsp result) {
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

    /**
     * The server action here is named buy, not buycredit. The caller supplies the complete
     * BuyCreditReq.
     */
    @Override
    public void buycredit(BuyCreditReq req, final IBaseUIListener<BuyCreditRsp> listener) {
        BelmeVioHttpUtil.callInterface(req, "mobile/finance.php?commend=buy", BuyCreditRsp.class, new ISimpleJsonCallable<BuyCreditRsp>() {

            @Override
            public void onSucceed(final BuyCreditRsp result) {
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

    /**
     * Posts a caller-built SavedepositReq to the deposit action. No amount or account checks
     * happen in this method.
     */
    @Override
    public void deposit(SavedepositReq req, final IBaseUIListener<SavedepositRsp> listener) {
        BelmeVioHttpUtil.callInterface(req, "mobile/finance.php?commend=deposit", SavedepositRsp.class, new ISimpleJsonCallable<SavedepositRsp>() {

            @Override
            public void onSucceed(final SavedepositRsp result) {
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

    /**
     * Takes no parameters besides the listener and uses the request-less callInterface overload to
     * fetch a CashDescriptionRsp.
     */
    @Override
    public void cashdescription(final IBaseUIListener<CashDescriptionRsp> listener) {
        BelmeVioHttpUtil.callInterface("mobile/finance.php?commend=cashdescription", CashDescriptionRsp.class, new ISimpleJsonCallable<CashDescriptionRsp>() {

            @Override
            public void onSucceed(final CashDescriptionRsp result) {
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

    /**
     * Shares FindPasswordInfoReq and FindpasswordRsp with findpaypassword. The two differ only in
     * the action name, so the same request object shape serves both.
     */
    @Override
    public void findpassword(FindPasswordInfoReq req, final IBaseUIListener<FindpasswordRsp> listener) {
        BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=findpassword", FindpasswordRsp.class, new ISimpleJsonCallable<FindpasswordRsp>() {

            @Override
            public void onSucceed(final FindpasswordRsp result) {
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

    /**
     * Works the same as findpassword but targets the findpaypassword action.
     */
    @Override
    public void findpaypassword(FindPasswordInfoReq req, final IBaseUIListener<FindpasswordRsp> listener) {
        BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=findpaypassword", FindpasswordRsp.class, new ISimpleJsonCallable<FindpasswordRsp>() {

            @Override
            public void onSucceed(final FindpasswordRsp result) {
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

    /**
     * Request-less call to the bank action, returning a BankRsp.
     */
    @Override
    public void bank(final IBaseUIListener<BankRsp> listener) {
        BelmeVioHttpUtil.callInterface("mobile/finance.php?commend=bank", BankRsp.class, new ISimpleJsonCallable<BankRsp>() {

            @Override
            public void onSucceed(final BankRsp result) {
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

    /**
     * Posts a caller-built BankInfoReq to bankinfo and forwards the BankInfoRsp.
     */
    @Override
    public void bankinfo(BankInfoReq req, final IBaseUIListener<BankInfoRsp> listener) {
        BelmeVioHttpUtil.callInterface(req, "mobile/finance.php?commend=bankinfo", BankInfoRsp.class, new ISimpleJsonCallable<BankInfoRsp>() {

            @Override
            public void onSucceed(final BankInfoRsp result) {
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

    /**
     * Sends the feedback text, the thumb string and the user name to the opinion action on
     * upload.php. The thumb is passed as the string given; this method does no upload or encoding
     * of its own.
     */
    @Override
    public void addOpinion(String opinion, String thumb, String userName, final IBaseUIListener<AddOpinionRsp> listener) {
        AddOpinionReq req = new AddOpinionReq();
        req.setOpinion(opinion);
        req.setUsername(userName);
        req.setThumb(thumb);
        BelmeVioHttpUtil.callInterface(req, "mobile/upload.php?commend=opinion", AddOpinionRsp.class, new ISimpleJsonCallable<AddOpinionRsp>() {

            @Override
            public void onSucceed(final AddOpinionRsp result) {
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

    /**
     * Builds a charge request from the user name, bank and a double amount and posts it to the
     * charge action. The amount is sent without rounding or sign checks, so 0 or a negative value
     * goes to the server unchanged.
     */
    @Override
    public void charge(String username, String bank, double amount, final IBaseUIListener<SaveChargeRsp> listener) {
        SaveChargeReq req = new SaveChargeReq();
        req.setUsername(username);
        req.setBank(bank);
        req.setAmount(amount);
        BelmeVioHttpUtil.callInterface(req, "mobile/finance.php?commend=charge", SaveChargeRsp.class, new ISimpleJsonCallable<SaveChargeRsp>() {

            @Override
            public void onSucceed(final SaveChargeRsp result) {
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

    /**
     * Asks the invitationcode action on extension.php for the named user's invitation data.
     */
    @Override
    public void invitationcode(String userName, final IBaseUIListener<InvitationCodeRsp> listener) {
        InvitationCodeReq req = new InvitationCodeReq();
        req.setUsername(userName);
        BelmeVioHttpUtil.callInterface(req, "mobile/extension.php?commend=invitationcode", InvitationCodeRsp.class, new ISimpleJsonCallable<InvitationCodeRsp>() {

            @Override
            public void onSucceed(final InvitationCodeRsp result) {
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

    /**
     * Queries verification status on the status action. The type string is set unchecked, so the
     * server alone decides which values are valid.
     */
    @Override
    public void authenticationStatus(String type, String userName, final IBaseUIListener<AuthenticationStatusRsp> listener) {
        AuthenticationStatusReq req = new AuthenticationStatusReq();
        req.setUsername(userName);
        req.setType(type);
        BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=status", AuthenticationStatusRsp.class, new ISimpleJsonCallable<AuthenticationStatusRsp>() {

            @Override
            public void onSucceed(final AuthenticationStatusRsp result) {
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

    /**
     * Sends the installed version code to the version action on jc85.php and returns the server's
     * VersionUpdateRsp. The comparison with the current version is not done here.
     */
    @Override
    public void softUpdate(int versonCode, final IBaseUIListener<VersionUpdateRsp> listener) {
        VersionUpdateReq req = new VersionUpdateReq();
        req.setVersonCode(versonCode);
        BelmeVioHttpUtil.callInterface(req, "mobile/jc85.php?commend=version", VersionUpdateRsp.class, new ISimpleJsonCallable<VersionUpdateRsp>() {

            @Override
            public void onSucceed(final VersionUpdateRsp result) {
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
