/*
 * Generic pick-one list dialog. Subclasses supply listViewTitle and the title. Items in datas are
 * shown through an inline adapter in a PullToRefreshListView, and tapping a row hands the item to
 * the listener and closes the dialog. With the three-argument constructor, pulling from the end
 * calls loadData. The handler appends each delivered batch and switches pulling off once datas
 * reaches total. Every edit in the search box calls searchClick with the full text.
 */
package com.belmevio.app.ui.record.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belmevio.R;

import java.util.List;

public abstract class ListBaseDialog<T> extends BaseDialogFragment {
    private ListDialogInterface listDialogInterface;
    /**
     * Held by reference, not copied. The handler appends to it, so the caller's list grows too. It
     * must be non-null, because getCount and findView call size() on it.
     */
    protected List<T> datas;


    protected PullToRefreshListView listview;
    protected FrameLayout search_container;
    protected TextView tv_search;
    protected EditText ed_search;
    /**
     * Stays 0 with the two-argument constructor. The three-argument constructor starts it at 2,
     * and each batch delivered to handler adds one.
     */
    protected int currentPage;
    /**
     * Zero means no paging: findView then disables pulling.
     */
    protected int total = 0;


    protected BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row text comes from the subclass's listViewTitle for the same position.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.listview_item_listdialog, parent, false);
            TextView tv = (TextView) view.findViewById(R.id.tv_title);
            tv.setText(listViewTitle(position));
            return view;
        }
    };

    public ListBaseDialog(List<T> datas, ListDialogInterface listDialogInterface) {
        this.listDialogInterface = listDialogInterface;
        this.datas = datas;
    }

    public ListBaseDialog(List<T> datas, ListDialogInterface listDialogInterface, int total) {
        this.listDialogInterface = listDialogInterface;
        this.datas = datas;
        this.currentPage = 2;
        this.total = total;
    }


    @Override
    protected void setLeftImageView(ImageView leftImageView) {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list, container, false);
        return view;
    }

    @Override
    protected void findView(View view) {
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        // PULL_FROM_END is set first and overridden just below when there is nothing more to load.
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
        // Pulling stays on only while more items exist than are held. For example, total 50 with
        // 20 items keeps it on, total 20 with 20 items turns it off, and total 0 turns it off.
        if (total == 0 || total <= datas.size()) {
            listview.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        search_container = (FrameLayout) view.findViewById(R.id.search_container);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        ed_search= (EditText) view.findViewById(R.id.ed_search);
        ed_search.addTextChangedListener(searchWatch);
        configListView();

    }

    protected void configListView() {

        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of datas: position 1 maps to datas.get(0).
                listDialogInterface.didSelect(datas.get(position - 1));
                dismiss();
            }
        });
    }

    /**
     * The pull-up refresh calls this, and here it does nothing. A paging subclass overrides it and
     * posts the next batch to handler.
     */
    protected void loadData() {

    }

    @Override
    protected void initListen() {

    }

    @Override
    protected void doBusiness() {

    }

    @Override
    protected void configView() {

    }

    protected abstract String listViewTitle(int position);

    /**
     * msg.obj must be a List<T>; the cast is unchecked, so a different type fails later when items
     * are read. For example, with total 45, a batch of 20 on top of 20 leaves pulling on, and a
     * further 5 reaches 45 and disables it.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            currentPage++;
            List<T> tmpdatas = (List<T>) msg.obj;
            datas.addAll(tmpdatas);
            adapter.notifyDataSetChanged();
            listview.onRefreshComplete();
            if (datas.size() >= total) {
                listview.setMode(PullToRefreshBase.Mode.DISABLED);
            }

        }
    };

    protected void searchClick(String text) {

    }

    /**
     * afterTextChanged fires on every edit, including deleting the last character, so searchClick
     * can receive an empty string.
     */
    TextWatcher searchWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            searchClick(ed_search.getText().toString());
        }
    };

}
