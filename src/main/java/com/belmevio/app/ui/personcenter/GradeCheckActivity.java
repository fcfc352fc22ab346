/*
 * Lets the user buy the membership level passed in the intent: they pick areas and a package, the
 * server creates an order, and BillingService pays it. Each network call shows a loading indicator
 * and posts its result as a Message to handler. The handler hides the indicator and branches on
 * LOAD_PROVINCE, LOAD_PACKAGE, ORDER_PAID or FAIL. provinceList caches the fetched areas, and
 * areaid and selectPackage hold the user's choices until the start button sends them with the
 * order request.
 */
package com.belmevio.app.ui.personcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.pay.PayFactory;
import com.belmevio.app.logic.pay.manager.BillingService;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.requestmodel.AreaEntity;
import com.belmevio.app.logic.personcenter.requestmodel.GradeReq;
import com.belmevio.app.logic.personcenter.requestmodel.ProvinceRsp;
import com.belmevio.app.logic.personcenter.response.GradeEntity;
import com.belmevio.app.logic.personcenter.response.GradeRsp;
import com.belmevio.app.logic.personcenter.response.PackageRsp;
import com.belmevio.app.logic.personcenter.response.PackageTail;
import com.belmevio.app.ui.IBaseCallBack;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;

import java.util.List;

/**
 * 开通会员: 选择地区和套餐, 生成订单后交给支付宝付款.
 */
public class GradeCheckActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message what codes that handleMessage switches on, so each must stay distinct.
     */
    private static final int LOAD_PROVINCE = 100;
    private static final int LOAD_PACKAGE = 101;
    private static final int ORDER_PAID = 102;
    private static final int FAIL = 103;

    private GradeEntity gradeEntity;
    private TextView areaText, packageText;
    private Button startBtn;
    private List<AreaEntity> provinceList;
    private String areaid;
    private PackageTail selectPackage;
    /**
     * Read once when the activity object is built. onCreateInitData closes the screen when it is
     * null, and getReq and the payment step both rely on that check.
     */
    private User curUser = UserFactory.getInstance().getCurrentUser();

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.grade_check_layout);
        areaText = (TextView) findViewById(R.id.grade_check_area);
        packageText = (TextView) findViewById(R.id.grade_check_package);
        startBtn = (Button) findViewById(R.id.grade_check_start);
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        areaText.setOnClickListener(this);
        packageText.setOnClickListener(this);
        startBtn.setOnClickListener(this);
        return true;
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        // The level arrives as a Serializable extra under "gradeEntity". If it is missing, or no
        // user is logged in, the screen finishes and returns false.
        gradeEntity = (GradeEntity) getIntent().getSerializableExtra("gradeEntity");
        if (gradeEntity == null || curUser == null) {
            finish();
            return false;
        }
        ((TextView) findViewById(R.id.grade_check_name)).setText(gradeEntity.getGroupname());
        if (gradeEntity.getIntroduce() != null) {
            ((TextView) findViewById(R.id.tv_detail)).setText(Html.fromHtml(gradeEntity.getIntroduce()));
        }
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {
    }

    @Override
    protected void onCreateTaskAddView() {
    }

    @Override
    protected String getTopViewTitle() {
        return "开通会员";
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grade_check_area:
                // The area list is fetched only on the first tap, and later taps reuse the cache.
                // It goes back to null when the server returns no areas, so the next tap asks
                // again.
                if (provinceList != null) {
                    showAreaDialog();
                    break;
                }
                showLoading();
                // The area request sends no body. Both callbacks only post to handler and never
                // touch views directly.
                BelmeVioHttpUtil.callInterface(null, "mobile/user.php?commend=province", ProvinceRsp.class, new ISimpleJsonCallable<ProvinceRsp>() {
                    @Override
                    public void onSucceed(ProvinceRsp result) {
                        Message.obtain(handler, LOAD_PROVINCE, result).sendToTarget();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        Message.obtain(handler, FAIL, errorMsg).sendToTarget();
                    }
                });
                break;
            case R.id.grade_check_package:
                showLoading();
                // Packages are queried by user name and group id only; the chosen area is not sent
                // with this request.
                BelmeVioHttpUtil.callInterface(getReq(), "mobile/user.php?commend=package", PackageRsp.class, new ISimpleJsonCallable<PackageRsp>() {
                    @Override
                    public void onSucceed(PackageRsp result) {
                        Message.obtain(handler, LOAD_PACKAGE, result).sendToTarget();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        Message.obtain(handler, FAIL, errorMsg).sendToTarget();
                    }
                });
                break;
            case R.id.grade_check_start:
                // Disabled so a second order cannot start while one is in flight. Only the FAIL
                // branch of handler enables it again, because success closes the screen.
                startBtn.setEnabled(false);
                showLoading();
                GradeReq req = getReq();
                req.setAreaid(areaid);
                // Both areaid and the display value are sent as null when the user has not picked
                // them.
                req.setDisplay(selectPackage == null ? null : selectPackage.getDisplay());
                // 生成订单后付款
                BelmeVioHttpUtil.callInterface(req, "mobile/user.php?commend=grade", GradeRsp.class, new ISimpleJsonCallable<GradeRsp>() {
                    @Override
                    public void onSucceed(GradeRsp result) {
                        // The payment string is built from the server's order name, charge and id,
                        // together with the level name and the user name.
                        String orderInfo = PayFactory.getInstance().getAlipayInfo(result.getOrdername(), gradeEntity.getGroupname(),
                                result.getOrdercharge(), result.getOrderid(), curUser.getUserName());
                        // A true result refreshes the member info and then posts the success
                        // message. A false result goes through FAIL with a fixed reason, which
                        // re-enables the button.
                        if (BillingService.pay(orderInfo)) {
                            PersonCenterFactory.getInstance().getMemberInfo();
                            Message.obtain(handler, ORDER_PAID).sendToTarget();
                        } else {
                            Message.obtain(handler, FAIL, "支付未完成").sendToTarget();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        Message.obtain(handler, FAIL, errorMsg).sendToTarget();
                    }
                });
                break;
        }
    }

    /**
     * Builds the base request shared by the package and order calls, holding the user name and the
     * level's group id. Callers add the remaining fields.
     */
    private GradeReq getReq() {
        GradeReq req = new GradeReq();
        req.setUsername(curUser.getUserName());
        req.setGroupid(gradeEntity.getGroupid());
        return req;
    }

    /**
     * Opens a new dialog over the cached provinceList each time. Only callBackList is handled; the
     * single-item callBack does nothing.
     */
    private void showAreaDialog() {
        GradeCitySelectDialog dialog = new GradeCitySelectDialog(provinceList);
        dialog.setCallBack(new IBaseCallBack<AreaEntity>() {
            @Override
            public void callBack(AreaEntity object) {
            }

            @Override
            public void callBackList(List<AreaEntity> objects) {
                // Joins the picked areas, ids with commas and names with spaces. For example,
                // areas 3 'A' and 7 'B' give areaid "3,7" and the label "A B". An empty pick gives
                // areaid "" and restores the prompt text.
                StringBuilder ids = new StringBuilder();
                StringBuilder names = new StringBuilder();
                for (AreaEntity entity : objects) {
                    if (ids.length() > 0) {
                        ids.append(",");
                        names.append(" ");
                    }
                    ids.append(entity.getAreaid());
                    names.append(entity.getAreaname());
                }
                areaid = ids.toString();
                areaText.setText(objects.isEmpty() ? "选择地区" : names.toString());
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Created together with the activity, so it handles messages on the thread that built the
     * activity. Every branch first hides the loading indicator that was shown before the request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            switch (msg.what) {
                case LOAD_PROVINCE:
                    // A missing or empty list is stored as null, so the area tap fetches again
                    // instead of opening an empty dialog.
                    provinceList = ((ProvinceRsp) msg.obj).getProvinceList();
                    if (provinceList == null || provinceList.isEmpty()) {
                        provinceList = null;
                        toastInfor("没有可选的地区");
                    } else {
                        showAreaDialog();
                    }
                    break;
                case LOAD_PACKAGE:
                    List<PackageTail> packages = ((PackageRsp) msg.obj).getPackageTail();
                    if (packages == null || packages.isEmpty()) {
                        toastInfor("没有可选的套餐");
                        break;
                    }
                    // Choosing a package only records it and shows its display text. The start
                    // button reads it later.
                    new PackageListDialogFragment(packages, new ListDialogInterface<PackageTail>() {
                        @Override
                        public void didSelect(PackageTail packageTail) {
                            selectPackage = packageTail;
                            packageText.setText(packageTail.getDisplay());
                        }
                    }).show(getSupportFragmentManager(), null);
                    break;
                // Payment succeeded. The screen closes, so the disabled start button is never
                // re-enabled on this path.
                case ORDER_PAID:
                    toastInfor("开通成功!");
                    finish();
                    break;
                case FAIL:
                    // Re-enables start so the user can retry. msg.obj holds the server error text
                    // or the fixed payment reason.
                    startBtn.setEnabled(true);
                    toastInfor("操作失败! 原因：" + msg.obj);
                    break;
            }
        }
    };
}
