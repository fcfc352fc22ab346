/*
 * Shows the membership grades in a RecyclerView. loadData requests the list over HTTP, and its
 * callbacks post the result or the error text to a main-thread Handler. That handler fills the
 * shared list and refreshes the adapter. Loading starts as soon as the views exist and again
 * whenever the activity receives a new intent. If the launching intent asked for it, the first
 * grade's introduction dialog opens after a successful load.
 */
package com.belmevio.app.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.personcenter.response.GradeEntity;
import com.belmevio.app.logic.personcenter.response.GradeListRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.personcenter.adapter.GradeListAdapter;

import java.util.ArrayList;
import java.util.List;

//选择会员升级界面
public class GradeListActivity extends BaseActivity {
    private GradeListAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_grade_list);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        datas = new ArrayList<>();
        // The adapter keeps this same list, so later clear and addAll calls on datas change what
        // it shows.
        adapter = new GradeListAdapter(datas, this);
        recyclerView.setAdapter(adapter);
        loadData();
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {
    }

    private List<GradeEntity> datas;

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads when the activity is brought back with a new intent; getIntent() still returns
        // the intent that created the activity.
        loadData();
    }

    private static final int SUCESS_GRADE = 102;
    private static final int FAIL_GRADE = 101;

    private void loadData() {
        showLoading();
        // Emptied before the request so the response replaces the old entries instead of being
        // appended to them.
        datas.clear();
        //加载数据
        BelmeVioHttpUtil.callInterface(null, "mobile/user.php?commend=gradelist", GradeListRsp.class, new ISimpleJsonCallable<GradeListRsp>() {
            @Override
            public void onSucceed(GradeListRsp result) {
                // Message.obtain carries the result to handler, whose looper is the main one, so
                // no view is touched on the callback's thread.
                Message.obtain(handler, SUCESS_GRADE, result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(handler, FAIL_GRADE, errorMsg).sendToTarget();
            }
        });

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, so the loading indicator closes on both success and failure.
            dismissLoading();
            switch (msg.what) {
                case FAIL_GRADE:
                    String msgg = (String) msg.obj;
                    // A null error text gets the plain failure toast; otherwise the text is
                    // appended to it.
                    if (msgg == null) {
                        Toast.makeText(GradeListActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GradeListActivity.this, "获取数据失败:" + msgg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case SUCESS_GRADE:
                    GradeListRsp result = (GradeListRsp) msg.obj;
                    // The grade flag is given to the adapter before the rows change, so the
                    // refresh renders with it.
                    adapter.setIsgrade(result.getIsgrade());
                    datas.addAll(result.getGradeList());
                    adapter.notifyDataSetChanged();
                    // The dialog opens only when the intent had showdialog set to true and the
                    // response's isgrade is not 2. It always shows the first grade in the list.
                    if (getIntent().getBooleanExtra("showdialog", false) && result.getIsgrade() != 2) {
                        GradeDialogFragment dialogFragment = new GradeDialogFragment(datas.get(0));
                        dialogFragment.show(getSupportFragmentManager(), null);
                    }
                    break;
            }
        }
    };

    @Override
    protected String getTopViewTitle() {
        return "会员升级";
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {

    }
}
