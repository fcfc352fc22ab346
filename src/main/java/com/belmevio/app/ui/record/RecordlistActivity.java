/*
 * Shows a paged list of records filtered by a row of tabs, where the selected tab's tag goes to
 * the server as the record category. Each fetch goes through loaddata, whose callback posts a
 * message to the handler; the handler appends the page, shows errors, or reloads after a delete.
 * init is the single reset path: onResume, a tab click and a successful delete all call it to
 * clear the list and fetch page 1, while load-more advances currentpage. Whether a phone number
 * came in the intent decides which tabs show and which starts selected. Rows open a detail screen
 * or an edit screen, or delete the record.
 */
package com.belmevio.app.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.RecorddeleteReq;
import com.belmevio.app.logic.record.request.RecordlistReq;
import com.belmevio.app.logic.record.response.RecordlistEntity;
import com.belmevio.app.logic.record.response.RecordlistRsp;
import com.belmevio.app.logic.utils.ToastUtils;
import com.belmevio.app.ui.app.BelmeVioApplication;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.view.AnimRFRecyclerView;
import com.belmevio.app.ui.view.manager.AnimRFLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

//记录列表

public class RecordlistActivity extends BaseActivity {
    /**
     * Gets its layout manager, adapter and load-more listener in onCreateFindView; its adapter
     * reads straight from datas.
     */
    private AnimRFRecyclerView recyclerView;
    /**
     * One-based number of the last page requested; init sets it to 1 and each load-more adds one
     * before fetching.
     */
    private int currentpage;
    /**
     * tap_current is the selected tab, and its tag is the category sent by loaddata, so initTap
     * must set it before any load.
     */
    private TextView tap_baogong, tap_xmzc, tap_diangong, tap_jiezhi, tap_yuexin, tap_xmsr, tap_cailiao, tap_current;
    /**
     * The what codes posted by the network callbacks and routed in handleMessage.
     */
    private static final int LISTDATA_SUCESS = 100, LISTDATA_FAIL = 101, DELETE_SUCESS = 102, DELETE_FAIL = 103;
    /**
     * Backing list for Adapter; rows from successive pages are appended in order and cleared by
     * init.
     */
    private List<RecordlistEntity> datas;
    private String gongzhong;
    /**
     * Mobile number from the intent; when non-empty, the worker-side tabs show and it is sent with
     * every list request.
     */
    private String phone;
    /**
     * Project id from the intent, 0 when the extra is absent; only a non-zero value is added to
     * the request.
     */
    private int projectid;
    /**
     * Created on the thread that builds the activity, so the network callbacks hand their results
     * here and all list and view updates happen on that thread. Every message dismisses the
     * loading indicator first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            switch (msg.what) {
                case LISTDATA_SUCESS:
                    RecordlistRsp rsp = (RecordlistRsp) msg.obj;
                    datas.addAll(rsp.getRecordList());
                    // Stops further load-more once the accumulated rows reach the server's total;
                    // with a total of 25, pages of 10, 10 and 5 rows bring the size to 10, 20 and
                    // then 25, which ends paging.
                    if (datas.size() >= rsp.getTotalRecord()) {
                        recyclerView.setNoMoreData(true);
                    }
                    // Ends the load-more spinner for this page whether or not more pages remain.
                    recyclerView.loadMoreComplate();
                    recyclerView.getAdapter().notifyDataSetChanged();
                    break;
                case LISTDATA_FAIL:
                    ToastUtils.showErrorMsg(RecordlistActivity.this, "获取数据失败", msg.obj);
                    recyclerView.loadMoreComplate();
                    // The failed page is asked for again on the next load-more.
                    if (currentpage > 1) {
                        currentpage--;
                    }
                    break;
                case DELETE_SUCESS:
                    Toast.makeText(RecordlistActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // Reloads from page 1 rather than removing the row locally, so paging and the
                    // total stay in step with the server.
                    init();
                    break;
                case DELETE_FAIL:
                    ToastUtils.showErrorMsg(RecordlistActivity.this, "删除失败", msg.obj);
                    break;
            }
        }
    };
    /**
     * Shared by all tab views: moves the selection to the clicked tab and reloads, since the list
     * holds one category at a time.
     */
    private OnClickListener tapClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            tap_current.setSelected(false);
            tap_current = (TextView) v;
            tap_current.setSelected(true);
            init();
        }
    };

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_list);
        findview();
        recyclerView.setLayoutManager(new AnimRFLinearLayoutManager(this));
        recyclerView.setAdapter(new Adapter());
        recyclerView.setLoadDataListener(new AnimRFRecyclerView.LoadDataListener() {
            // Pull-to-refresh does nothing here; reloading happens through init.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the fetch; a failed fetch steps it back in
                // the handler.
                currentpage++;
                loaddata();
            }
        });
        // Created here so that init, called from onResume after this method, finds a list to
        // clear.
        datas = new ArrayList<>();
        // This app-wide value decides the label and tag of the last tab in initTap.
        gongzhong = BelmeVioApplication.getInstance().getGongZhong();
        phone = getIntent().getStringExtra("phone");
        projectid = getIntent().getIntExtra("projectid", 0);
        // Must run after phone is read, because the tab layout depends on it.
        initTap();
        return true;
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        return true;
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
        return "记功列表";
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {
    }

    @Override
    protected void onCreateTaskAddView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so records changed in the edit screen appear; it is
        // also the first load.
        init();
    }

    private void findview() {
        recyclerView = (AnimRFRecyclerView) findViewById(R.id.recyclerview);

    }

    /**
     * Clears rows and notifies before fetching so old rows vanish at once, resets the no-more flag
     * so load-more works again after an earlier end of data, and restarts at page 1.
     */
    private void init() {
        showLoading();
        datas.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.setNoMoreData(false);
        currentpage = 1;
        loaddata();
    }

    /**
     * Each tab's tag is the category value sent by loaddata. With a phone number only the four
     * worker tabs show and the one tagged 1 starts selected; without one, three tabs show and
     * tap_cailiao starts selected, tagged 7 when gongzhong is "gt" and 8 otherwise, with a label
     * to match.
     */
    private void initTap() {
        tap_baogong = (TextView) findViewById(R.id.tap_baogong);
        tap_cailiao = (TextView) findViewById(R.id.tap_cailiao);
        tap_diangong = (TextView) findViewById(R.id.tap_diangong);
        tap_jiezhi = (TextView) findViewById(R.id.tap_jiezhi);
        tap_xmsr = (TextView) findViewById(R.id.tap_xmsr);
        tap_xmzc = (TextView) findViewById(R.id.tap_xmzc);
        tap_yuexin = (TextView) findViewById(R.id.tap_yuexin);
        tap_baogong.setTag(2);
        tap_xmzc.setTag(6);
        tap_diangong.setTag(1);
        tap_jiezhi.setTag(4);
        tap_yuexin.setTag(3);
        tap_xmsr.setTag(5);
        tap_baogong.setOnClickListener(tapClick);
        tap_xmzc.setOnClickListener(tapClick);
        tap_diangong.setOnClickListener(tapClick);
        tap_jiezhi.setOnClickListener(tapClick);
        tap_yuexin.setOnClickListener(tapClick);
        tap_xmsr.setOnClickListener(tapClick);
        tap_cailiao.setOnClickListener(tapClick);

        if (!TextUtils.isEmpty(phone)) {
            tap_cailiao.setVisibility(View.GONE);
            tap_xmzc.setVisibility(View.GONE);
            tap_xmsr.setVisibility(View.GONE);
            tap_baogong.setVisibility(View.VISIBLE);
            tap_diangong.setVisibility(View.VISIBLE);
            tap_yuexin.setVisibility(View.VISIBLE);
            tap_jiezhi.setVisibility(View.VISIBLE);
            tap_current = tap_diangong;
        } else {
            tap_cailiao.setVisibility(View.VISIBLE);
            tap_xmzc.setVisibility(View.VISIBLE);
            tap_xmsr.setVisibility(View.VISIBLE);
            tap_baogong.setVisibility(View.GONE);
            tap_diangong.setVisibility(View.GONE);
            tap_yuexin.setVisibility(View.GONE);
            tap_jiezhi.setVisibility(View.GONE);
            if (gongzhong.equals("gt")) {
                tap_cailiao.setTag(7);
                tap_cailiao.setText("材料");
            } else {
                tap_cailiao.setTag(8);
                tap_cailiao.setText("维修/油料");
            }
            tap_current = tap_cailiao;
        }
        tap_current.setSelected(true);
    }

    /**
     * Builds the list request from the current page and the selected tab, adds the phone and
     * project filters only when present, and posts the outcome to handler: success carries the
     * whole response, failure the error text.
     */
    private void loaddata() {
        RecordlistReq recordlistReq = new RecordlistReq();
        recordlistReq.setPageSize(currentpage + "");
        // The tag object becomes its text form, so tag 2 is sent as "2".
        recordlistReq.setLeibie(tap_current.getTag() + "");
        if (phone != null) {
            recordlistReq.setMobile(phone);
        }
        if (projectid != 0) {
            recordlistReq.setProjectid(projectid);
        }
        BelmeVioHttpUtil.callInterface(recordlistReq, "mobile/record.php?commend=recordlist", RecordlistRsp.class, new ISimpleJsonCallable<RecordlistRsp>() {
            @Override
            public void onSucceed(RecordlistRsp result) {
                Message.obtain(handler, LISTDATA_SUCESS, result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(handler, LISTDATA_FAIL, errorMsg).sendToTarget();
            }
        });
    }

    //跳到编辑
    private void edite(RecordlistEntity entity) {
        Intent intent = new Intent(this, EditeRecordActivity.class);
        // The entity goes in whole as an extra, which putExtra accepts only for Parcelable or
        // Serializable types.
        intent.putExtra("recordentity", entity);
        startActivity(intent);
    }

    //删除
    private void delete(RecordlistEntity entity) {
        // Loading stays shown until the handler's delete message dismisses it; the handler acts
        // only on success or failure and does not read the parsed response.
        RecorddeleteReq recorddeleteReq = new RecorddeleteReq();
        recorddeleteReq.setId(entity.getId());
        showLoading();
        BelmeVioHttpUtil.callInterface(recorddeleteReq, "mobile/record.php?commend=recorddelete", RecordlistRsp.class, new ISimpleJsonCallable<RecordlistRsp>() {
            @Override
            public void onSucceed(RecordlistRsp result) {
                Message.obtain(handler, DELETE_SUCESS, result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(handler, DELETE_FAIL, errorMsg).sendToTarget();
            }
        });
    }

    /**
     * Reads rows directly from datas, so every change to datas must be followed by
     * notifyDataSetChanged.
     */
    private class Adapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(RecordlistActivity.this).inflate(R.layout.item_record, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.renderData(datas.get(position));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView tv_title;
        private Button btn_delete, btn_edite;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.setFocusable(true);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            btn_delete = (Button) itemView.findViewById(R.id.btn_delete);
            btn_edite = (Button) itemView.findViewById(R.id.btn_edit_data);
        }

        /**
         * Listeners are rebound on every bind because holders are recycled across positions;
         * binding them once in the constructor would keep a stale entity.
         */
        public void renderData(final RecordlistEntity entity) {
            tv_title.setText(entity.getTitle());
            Click click = new Click(entity);
            btn_edite.setOnClickListener(click);
            btn_delete.setOnClickListener(click);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets only the id and title, not the whole entity.
                    Intent intent = new Intent(RecordlistActivity.this, RecordDetail.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("title", entity.getTitle());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * One instance per bound row, serving both buttons and telling them apart by view id.
     */
    private class Click implements OnClickListener {
        private RecordlistEntity entity;

        public Click(RecordlistEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_edit_data:
                    edite(entity);
                    break;
                case R.id.btn_delete:
                    delete(entity);
                    break;
            }
        }
    }
}
