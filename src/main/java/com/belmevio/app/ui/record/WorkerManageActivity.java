/*
 * Shows a list of workers fetched 10 per page, reloading from page 1 each time the screen resumes
 * and whenever the add dialog or the adapter reports a successful save. loadData issues the
 * request and moves currentpage on at once, and its callback posts to handler, which appends the
 * rows or, on failure, steps the page back. Deletions reported by the adapter drop the row locally
 * without asking the server again. The top bar's right image opens the add dialog.
 */
package com.belmevio.app.ui.record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.record.WorkerManager;
import com.belmevio.app.logic.record.response.WorkerEntity;
import com.belmevio.app.logic.record.response.WorkerlistRsp;
import com.belmevio.app.ui.IBaseCallBack;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.adapter.WorkerManageAdapter;
import com.belmevio.app.ui.record.dialog.AddWorkerDialogFragment;
import com.belmevio.app.ui.record.dialog.SaveSucessInterface;
import com.belmevio.app.ui.view.AnimRFRecyclerView;
import com.belmevio.app.ui.view.manager.AnimRFLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

//工人管理；

public class WorkerManageActivity extends BaseActivity {

    private AnimRFRecyclerView recyclerView;
    /**
     * The same list instance is handed to WorkerManageAdapter, so it is changed in place and never
     * reassigned.
     */
    private List<WorkerEntity> datas;
    /**
     * Next page to request: loadData sends it and then adds one.
     */
    private int currentpage;

    /**
     * Success and failure both land here. A failure posts no object, so no rows are added and the
     * page counter steps back so the same page is requested again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            // Only loadData posts here, so a non-null object is always a WorkerlistRsp and a null
            // one marks failure.
            WorkerlistRsp rsp = (WorkerlistRsp) msg.obj;
            if (rsp != null) {
                datas.addAll(rsp.getWorkerList());
                recyclerView.loadMoreComplate();
                if (datas.size() >= rsp.getTotalRecord()) {
                    recyclerView.setNoMoreData(true);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                recyclerView.loadMoreComplate();
                currentpage--;
            }
        }
    };

    /**
     * Shared by the adapter and the add dialog; after either saves, it repeats the onResume reset:
     * clear and notify, restart at page 1, re-enable load-more, fetch.
     */
    private SaveSucessInterface saveSucessInterface = new SaveSucessInterface() {
        @Override
        public void onSucessSave() {
            showLoading();
            datas.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
            currentpage = 1;
            recyclerView.setNoMoreData(false);
            loadData();
        }
    };

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_worker_manager);
        recyclerView = (AnimRFRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new AnimRFLinearLayoutManager(this));
        datas = new ArrayList<>();
        WorkerManageAdapter adapter = new WorkerManageAdapter(this, datas);
        adapter.setSaveSucessInterface(saveSucessInterface);
        adapter.setiBaseCallBack(new IBaseCallBack<WorkerEntity>() {
            @Override
            public void callBack(WorkerEntity entity) {
                // List.remove matches by equals, so nothing is removed unless the passed entity
                // equals a row in datas.
                datas.remove(entity);
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void callBackList(List<WorkerEntity> datas) {

            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadDataListener(new AnimRFRecyclerView.LoadDataListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        return true;
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        return false;
    }

    @Override
    protected boolean onCreateAddListener() {
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected String getTopViewTitle() {
        return "工人管理";
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {
        // Turns the top bar's right image into an add button.
        getRightImage().setVisibility(View.VISIBLE);
        getRightImage().setImageResource(R.drawable.btn_add);
        getRightImage().setOnClickListener(clickListener);
    }

    @Override
    protected void onCreateTaskAddView() {

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Compares by identity with the top bar's image, the only view this listener is set
            // on.
            if (v == getRightImage()) {
                AddWorkerDialogFragment dialogFragment = new AddWorkerDialogFragment();
                dialogFragment.setSucessInterface(saveSucessInterface);
                dialogFragment.show(getSupportFragmentManager(), null);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns, including its first showing, so the list starts from
        // page 1 again.
        showLoading();
        datas.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        currentpage = 1;
        recyclerView.setNoMoreData(false);
        loadData();
    }

    private void loadData() {
        // Requests 10 rows per page. The page counter advances right after the request is issued,
        // not when it succeeds. For example, onResume asks for page 1 and leaves 2 for the next
        // load-more; a failure steps it back in the handler.
        WorkerManager.getInstance().getData("10", currentpage + "", new ISimpleJsonCallable<WorkerlistRsp>() {
            @Override
            public void onSucceed(WorkerlistRsp result) {
                // The what value is never checked; the handler tells success from failure only by
                // whether obj is null.
                Message.obtain(handler, 0, result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(handler).sendToTarget();
            }
        });
        currentpage++;
    }
}
