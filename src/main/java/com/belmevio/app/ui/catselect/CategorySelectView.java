/*
 * Shows a list of parent categories and a list of the tapped parent's children. initView inflates
 * the layout into this view and adds one tappable label per parent, headed by an entry with id
 * "0". A tap highlights its label and either reports the category to the listener or fetches its
 * children from PublishInfoManagerFactory and posts message 0 to refreshHandler. The handler then
 * reports the parent when it has no children, or binds a new CategorySelectAdapter to the child
 * list.
 */
package com.belmevio.app.ui.catselect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.publishInfo.vo.SystemCategoryItem;
import com.belmevio.service.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类选择视图：父分类列表及子分类列表
 */
public class CategorySelectView extends LinearLayout{
    private static final String TAG = "CategorySelectView";
    private Context mContext;
    private LinearLayout view;
    private CategorySelectAdapter categorySelectAdapter;
    private ListView childListView;
    private List<SystemCategoryItem> childSystemCategoryItemList;
    private CategorySelectListener categorySelectListener;
    private boolean showChildFlag = true; //是否需要显示子类列表
    /**
     * Every parent label, kept so a tap can reset them all to black before highlighting the tapped
     * one.
     */
    private List<TextView> parentTextViewList = new ArrayList<TextView>();
    public CategorySelectView(Context context,AttributeSet attrs){
        super(context,attrs);
        mContext = context;
    }
    public CategorySelectView(Context context){
        super(context);
        mContext=context;
    }

    /**
     * Delegates with type 0, so the first entry keeps the label "全部".
     */
    public void initView(List<SystemCategoryItem> catlist,boolean showChild,CategorySelectListener listener){
        showChildFlag = showChild;
        initView(catlist,listener,0);
    }

    /**
     * catlist must not be null because it is appended with addAll; each call inflates the layout
     * again and appends another full set of labels.
     */
    public void initView(List<SystemCategoryItem> catlist,CategorySelectListener listener,int type) {
        categorySelectListener = listener;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.category_select_layout, this);
        view = (LinearLayout) findViewById(R.id.category_select_view);
        childListView = (ListView) findViewById(R.id.child_cat_view);


        List<SystemCategoryItem> categoryEntityList = new ArrayList<SystemCategoryItem>();
        SystemCategoryItem allItem = new SystemCategoryItem();
        allItem.setCatid("0");
        allItem.setCatname("全部");
        // Types 27 and 5 only rename the first entry; its id stays "0" in every case.
        if(type == 27)
            allItem.setCatname("普通队伍");
        else if(type == 5)
            allItem.setCatname("普通机械商");
        categoryEntityList.add(allItem);
        categoryEntityList.addAll(catlist);
        if (categoryEntityList != null) {
            LayoutParams params = new LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            params.leftMargin = 50;
            TextView textView;
            for (SystemCategoryItem entity : categoryEntityList) {
                textView = new TextView(mContext);
                textView.setText(entity.getCatname());
                textView.setPadding(10, 15, 10, 30);
                textView.setTextSize(14);
                textView.setTextColor(mContext.getResources().getColor(R.color.black));
                TagHolder tagHolder = new TagHolder();
                tagHolder.catId = entity.getCatid();
                tagHolder.catName = entity.getCatname();
                textView.setTag(tagHolder);
                textView.setOnClickListener(parentItemClickListener);

                this.view.addView(textView);
                parentTextViewList.add(textView);
            }
        }
    }

    private Handler refreshHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Logger.i(TAG,"refresh child data list .."+String.valueOf(childSystemCategoryItemList),false);
                    // A null or empty child list makes the parent the final choice, reported with
                    // the id and name saved by the click handler.
                    if(childSystemCategoryItemList==null||childSystemCategoryItemList.size()==0){
                        if(categorySelectListener!=null){
                            categorySelectListener.selecCategory(selectParentId,selectParentName);
                        }
                    } else {
                        // A fresh adapter is built on every refresh, so its "全部" row reports the
                        // parent most recently saved in selectParentId and selectParentName.
                        categorySelectAdapter = new CategorySelectAdapter(mContext, selectParentId, selectParentName, childSystemCategoryItemList, categorySelectListener);
                        childListView.setAdapter(categorySelectAdapter);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private View.OnClickListener parentItemClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            TagHolder holder = (TagHolder)v.getTag();
            // Highlighting runs before the tag check, so even a label without usable tag data is
            // shown as selected.
            for(TextView t : parentTextViewList)
                t.setTextColor(mContext.getResources().getColor(R.color.black));
            ((TextView)v).setTextColor(mContext.getResources().getColor(R.color.person_center_orange_splite));
            if(holder==null||holder.catId==null) {
                return;
            }
            // Children are looked up only when showChildFlag is true and the id is not "0";
            // tapping the "全部" label therefore always takes the else branch.
            if(showChildFlag && !"0".equals(holder.catId)) { //关联显示子类
                // These must be saved before the message is posted, because the handler reads
                // these fields rather than the message.
                selectParentId = holder.catId;
                selectParentName = holder.catName;
                childSystemCategoryItemList = PublishInfoManagerFactory.getInstance().getChildSystemCategoryInfos(holder.catId);
                // Dropping a pending message 0 first keeps repeated taps from queuing several
                // refreshes.
                refreshHandler.removeMessages(0);
                refreshHandler.sendEmptyMessage(0);
            }else {
                if(categorySelectListener!=null){
                    // This branch reports the tapped entry's id together with its name.
                    categorySelectListener.selecCategory(holder.catId,holder.catName);
                }
            }
        }
    };

    /**
     * Written only by parentItemClickListener and read by refreshHandler; both stay null until a
     * parent is tapped while child lists are enabled.
     */
    private String selectParentId;
    private String selectParentName;
    class TagHolder {
        String catId;
        String catName;
    }
}
