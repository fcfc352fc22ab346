/*
 * Lists contractors page by page in a load-more recycler view, and lets the user add one through a
 * dialog opened from the top-right image. ContractorManager callbacks are turned into Handler
 * messages, with what 1 carrying the response and what 2 the error text, so list and toast updates
 * run in handleMessage. currentPage, datas and the adapter are shared by onResume, loaddata, the
 * handler and saveSucessInterface. onResume and a successful save both reset to page 1 and reload
 * into an emptied list.
 */
package com.belmevio.app.ui.record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.record.ContractorManager;
import com.belmevio.app.logic.record.response.ContractorEntity;
import com.belmevio.app.logic.record.response.ContractorlistRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.adapter.HeadManManageAdapter;
import com.belmevio.app.ui.record.dialog.AddHeadManDialogFragment;
import com.belmevio.app.ui.record.dialog.SaveSucessInterface;
import com.belmevio.app.ui.view.AnimRFRecyclerView;
import com.belmevio.app.ui.view.manager.AnimRFLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 工头管理
 */
public class HeadManManageActivity extends BaseActivity {
    private int currentPage;
    private AnimRFRecyclerView recyclerView;
    private List<ContractorEntity> datas;


    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * and its messages run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            if (msg.what == 1) {
                ContractorlistRsp result = (ContractorlistRsp) msg.obj;
                if (result != null) {
                    // Each page is appended rather than replacing the list; with 23 records and
                    // pages of 10, the third reply brings datas to 23, which reaches
                    // getTotalRecord and stops load-more.
                    datas.addAll(result.getContractorList());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplate();
                    if (datas.size() >= result.getTotalRecord()) {
                        recyclerView.setNoMoreData(true);
                    }
                }
            } else if (msg.what == 2) {
                // The failed page is asked for again on the next load-more.
                currentPage--;
                recyclerView.loadMoreComplate();
                String errorMsg = (String) msg.obj;
                if (errorMsg == null) {
                    Toast.makeText(HeadManManageActivity.this, "获取信息失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HeadManManageActivity.this, "获取信息失败:" + errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the top-right add image opens the dialog; the dialog's success callback reloads
            // the list.
            if(v==getRightImage()){
                AddHeadManDialogFragment dialogFragment=new AddHeadManDialogFragment();
                dialogFragment.setSucessInterface(saveSucessInterface);
                dialogFragment.show(getSupportFragmentManager(),null);
            }
        }
    };

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_worker_manager);
        recyclerView = (AnimRFRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new AnimRFLinearLayoutManager(this));
        datas = new ArrayList<>();
        HeadManManageAdapter adapter=new HeadManManageAdapter(this,datas);
        // The adapter is given the same callback as the add dialog, so a save reported through it
        // also reloads from page 1.
        adapter.setSucessInterface(saveSucessInterface);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadDataListener(new AnimRFRecyclerView.LoadDataListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loaddata();
            }
        });
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first display after creation, so returning to
        // the screen always reloads from page 1 with load-more enabled again.
        currentPage=1;
        recyclerView.setNoMoreData(false);
        datas.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        showLoading();
        loaddata();
    }

    private void loaddata() {
        // Asks for pages of "10" records, with the page number sent as a string.
        ContractorManager.getInstance().getData("10",currentPage + "", new ISimpleJsonCallable<ContractorlistRsp>() {
            @Override
            public void onSucceed(ContractorlistRsp result) {
                Message message = Message.obtain();
                message.obj = result;
                message.what = 1;
                message.setTarget(handler);
                // Both callbacks only post a message, so the handler sees results in the order
                // they arrive.
                message.sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message message = Message.obtain();
                message.obj = errorMsg;
                message.what = 2;
                handler.sendMessage(message);
            }
        });
        // Advanced as soon as the request is sent, not on reply: onResume asks for page 1 and
        // leaves currentPage at 2 for the next load-more; a failure steps it back.
        currentPage++;
    }

    @Override
    protected boolean onCreateAddListener() {
        return true;
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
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
        return "工头管理";
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {
        // Replaces the text button with the add image.
        text.setVisibility(View.GONE);
        getRightImage().setVisibility(View.VISIBLE);
        getRightImage().setImageResource(R.drawable.btn_add);
        getRightImage().setOnClickListener(clickListener);
    }

    private SaveSucessInterface saveSucessInterface=new SaveSucessInterface() {
        @Override
        public void onSucessSave() {
            // Same reset as onResume, so the new or changed contractor shows in a freshly loaded
            // first page.
            currentPage=1;
            recyclerView.setNoMoreData(false);
            datas.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
            showLoading();
            loaddata();
        }
    };
}
