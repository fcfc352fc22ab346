/*
 * Lists projects page by page, ten per request, in a recycler view that asks for more through
 * onLoadMore. onResume and the adapter's save callback both clear the list, reset to page 1 and
 * reload, so returning from the add-project screen shows fresh data. Requests go through
 * ProjectManager and post their results to the handler, which appends rows, marks the end once the
 * count reaches the server total, and refreshes the adapter. The top bar's right image opens the
 * add-project screen.
 */
package com.belmevio.app.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.record.ProjectManager;
import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.logic.record.response.ProjectlistRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.adapter.ProjectManageAdapter;
import com.belmevio.app.ui.record.dialog.SaveSucessInterface;
import com.belmevio.app.ui.view.AnimRFRecyclerView;
import com.belmevio.app.ui.view.manager.AnimRFLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ProjectManageActivity extends BaseActivity {

    private AnimRFRecyclerView recyclerView;
    private List<ProjectEntity> datas;
    private int currentPage;
    /**
     * A failed request posts a null obj, so nothing is appended. The loading indicator is
     * dismissed, the load-more state is completed and the page is stepped back to retry it.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            ProjectlistRsp rsp= (ProjectlistRsp) msg.obj;
            recyclerView.loadMoreComplate();
            if(rsp!=null) {
                datas.addAll(rsp.getProjectList());
                // Example: with a total of 25, pages bring 10, 10 and 5 rows; after the third page
                // 25 >= 25 marks the list as having no more data.
                if (datas.size() >= rsp.getTotalRecord()) {
                    recyclerView.setNoMoreData(true);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                currentPage--;
            }
        }
    };
    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_worker_manager);
        recyclerView= (AnimRFRecyclerView)findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new AnimRFLinearLayoutManager(this));
        // The list is shared by reference with the adapter, so clearing or appending here followed
        // by notifyDataSetChanged updates what is shown.
        datas=new ArrayList<>();
        ProjectManageAdapter manageAdapter=new ProjectManageAdapter(this,datas);
        manageAdapter.setSaveSucessInterface(new SaveSucessInterface() {
            @Override
            public void onSucessSave() {
                showLoading();
                datas.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                // Resetting to page 1 and clearing the no-more-data flag lets paging start over
                // after a save.
                currentPage=1;
                recyclerView.setNoMoreData(false);
                loaddata();
            }
        });
        recyclerView.setAdapter(manageAdapter);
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
        return "项目管理";
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {
        text.setVisibility(View.GONE);
        getRightImage().setVisibility(View.VISIBLE);
        getRightImage().setImageResource(R.drawable.btn_add);
        getRightImage().setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Compared by identity with the top bar's image view, the only view given this
            // listener.
            if(v==getRightImage()){
                Intent intent=new Intent(ProjectManageActivity.this,AddProjectActivity.class);
                startActivity(intent);
            }
        }
    };

    private void loaddata(){
        // Page size and page number are sent as strings; the page used is the value before the
        // increment below.
        ProjectManager.getInstance().getData("10", "" + currentPage, new ISimpleJsonCallable<ProjectlistRsp>() {
            @Override
            public void onSucceed(ProjectlistRsp result) {
                Message.obtain(handler,0,result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(handler).sendToTarget();

            }
        });
        // The page advances as soon as the request is issued, not when it succeeds, so the next
        // load-more asks for the following page; a failure steps it back in the handler.
        currentPage++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume clears the list and reloads from page 1, so changes made on other screens
        // appear on return; the handler dismisses the loading indicator shown after the request is
        // issued.
        datas.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        currentPage=1;
        recyclerView.setNoMoreData(false);
        loaddata();
        showLoading();
    }
}
