/*
 * Base fragment for a summary page that fetches three totals from a subclass-supplied url on every
 * resume. Each total is shown as a red amount above a bold title. Network callbacks pass the
 * result to a Handler, which updates the text views. Every interactive element first checks login
 * and sends a logged-out user to LoginActivity. Otherwise the add button calls the subclass hook,
 * the two income tiles open ProjectManageActivity, the pay tile opens WorkerManageActivity, and
 * the top-right image opens the subclass's more menu.
 */
package com.belmevio.app.ui.record.baogongjixie;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.PandectRsp;
import com.belmevio.app.logic.utils.ToastUtils;
import com.belmevio.app.ui.common.activity.BaseFragment;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.record.ProjectManageActivity;
import com.belmevio.app.ui.record.WorkerManageActivity;
import com.belmevio.app.ui.record.view.MoreMenuView;

public abstract class BaoGongJiXieFragment extends BaseFragment {
    /**
     * Message codes that tell the handler which of the two network outcomes it received.
     */
    private static final int SUCESS = 101;
    private static final int FAIL = 102;
    protected Button btn_recordadd;
    private TextView tv_income;
    private TextView tv_waitincome;
    private TextView tv_waitpay;
    /**
     * Created with the looper of the thread that constructs the fragment, so the view updates run
     * on that looper whatever thread the network callbacks use.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCESS:
                    PandectRsp result = (PandectRsp) msg.obj;
                    // A successful call can still deliver a null body. In that case a failure
                    // toast is shown and the previous totals are left in place.
                    if (result == null) {
                        Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    tv_waitincome.setText(getAttrString(result.getInpayment(), "待收款"));
                    tv_waitpay.setText(getAttrString(result.getOutpayment(), "待付款"));
                    tv_income.setText(getAttrString(result.getIncome(), "总收入"));
                    break;
                case FAIL:
                    ToastUtils.showErrorMsg(getContext(), "获取数据失败", msg.obj);
                    break;
            }
        }
    };

    protected abstract String url();

    protected abstract void addRecordBtnClick();

    /**
     * 获取右上角更多菜单
     *
     * @return 更多菜单框
     */
    protected abstract MoreMenuView getMoreMenuView();


    /**
     * 查找控件
     *
     * @param view 父view
     */
    private void findView(View view) {
        btn_recordadd = (Button) view.findViewById(R.id.btn_add_record);
        tv_income = (TextView) view.findViewById(R.id.tv_income);
        //待收款
        tv_waitincome = (TextView) view.findViewById(R.id.tv_waitincome);
        //待付款
        tv_waitpay = (TextView) view.findViewById(R.id.tv_waitpay);
    }

    /**
     * Loading here refreshes the totals each time the page comes back to the foreground, for
     * example after returning from the add-record screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_baogong_jixie, container, false);
        findView(view);
        addListener(view);
        return view;
    }

    /**
     * Sends no request at all when no user is logged in, so the three views keep whatever text
     * they already showed.
     */
    private void loadData() {
        if (!UserFactory.getInstance().isUserLogined()) {
            return;
        }
        BelmeVioHttpUtil.callInterface(url(), PandectRsp.class, new ISimpleJsonCallable<PandectRsp>() {
            @Override
            public void onSucceed(PandectRsp result) {
                // The result object travels in msg.obj and is cast back to PandectRsp in the
                // SUCESS branch.
                Message.obtain(handler, SUCESS, result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(handler, FAIL, errorMsg).sendToTarget();
            }
        });

    }

    /**
     * For money "120" and title T, this builds <big><font
     * color='red'>120元</font></big><br><b>T</b>. A null money is appended as the text null before
     * the unit.
     */
    private Spanned getAttrString(String money, String title) {
        StringBuilder builder = new StringBuilder();
        builder.append("<big><font color='red'>").append(money).append("元")
                .append("</font></big><br><b>").append(title).append("</b>");
        Spanned spanned = Html.fromHtml(builder.toString());
        return spanned;
    }

    /**
     * Every entry point uses the same login gate: show a toast, start LoginActivity, then return
     * without running the action.
     */
    protected void addListener(View view) {
        btn_recordadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserFactory.getInstance().isUserLogined()) {
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Reached only for a logged-in user, so subclasses need no login check of their
                // own in addRecordBtnClick.
                addRecordBtnClick();
            }
        });
        view.findViewById(R.id.income).setOnClickListener(onClickListener);
        view.findViewById(R.id.wait_income).setOnClickListener(onClickListener);
        view.findViewById(R.id.wait_pay).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!UserFactory.getInstance().isUserLogined()) {
                Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
                return;
            }
            switch (v.getId()) {
                //项目管理
                case R.id.income:
                case R.id.wait_income:
                    Intent intent = new Intent(getContext(), ProjectManageActivity.class);
                    startActivity(intent);
                    break;
                //工人管理
                case R.id.wait_pay:
                    Intent intent1 = new Intent(getContext(), WorkerManageActivity.class);
                    startActivity(intent1);
                    break;
            }
        }
    };

    @Override
    protected void setTopViewRightBtn(TextView text) {
        text.setVisibility(View.GONE);
        getRightImage().setImageResource(R.drawable.more);
        getRightImage().setVisibility(View.VISIBLE);
        getRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserFactory.getInstance().isUserLogined()) {
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                getMoreMenuView().show(v);
            }
        });
    }

}
