/*
 * Backs a list of subcategories under one parent, with an extra first row "全部" whose id is "0".
 * Each row's view holder keeps that row's id and name, and the shared click listener reads them
 * back from the view tag. A real child is reported as itself, while the "0" row reports the parent
 * id and name given to the constructor.
 */
package com.belmevio.app.ui.catselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.publishInfo.vo.SystemCategoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 子分类选择列表适配器
 */
public class CategorySelectAdapter extends BaseAdapter {
    private List<SystemCategoryItem> itemList  = new ArrayList<SystemCategoryItem>();
    private Context mContext;
    private CategorySelectListener categorySelectListener;
    private  String parentCatId;
    private  String parentCatName;
    /**
     * items must not be null, since it is appended to the internal list with addAll.
     */
    public CategorySelectAdapter(Context context,String parentId,String parentName,List<SystemCategoryItem> items,CategorySelectListener categorySelectListener ){
        mContext = context;
        this.parentCatId = parentId;
        this.parentCatName = parentName;
        this.categorySelectListener = categorySelectListener;
        initDataList(items);
    }

    /**
     * The "全部" row is always position 0, so three children give a getCount of 4.
     */
    private void initDataList(List<SystemCategoryItem> catItems){
        SystemCategoryItem item = new SystemCategoryItem();
        item.setCatid("0");
        item.setCatname("全部");
        itemList.add(item);
        itemList.addAll(catItems);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.catagory_select_list_item,null);
            holder = new ViewHolder();
            holder.titleTextView = (TextView)convertView.findViewById(R.id.title_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        if(itemList!=null &&itemList.get(position)!=null){
            holder.titleTextView.setText(itemList.get(position).getCatname());
            // Writing id and name into the holder on every bind, not only when the row is
            // inflated, keeps a recycled row's click tied to the item now shown in it.
            holder.catId = itemList.get(position).getCatid();
            holder.catName = itemList.get(position).getCatname();
            convertView.setOnClickListener(itemClickListener);
        }
        return convertView;
    }

    class ViewHolder{
        private TextView titleTextView;
        String catId;
        String catName;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // The holder is the same object getView stored as the tag, so its fields describe the
            // tapped row.
            ViewHolder holder  = (ViewHolder)v.getTag();
            if(holder==null||holder.catId==null||holder.catName == null) {
                Toast.makeText(mContext,"数据不正确",Toast.LENGTH_SHORT).show();
                return;
            }
            if(categorySelectListener!=null) {
                // Any row whose id is "0", including the added "全部" row, maps to the parent
                // category.
                if(holder.catId!=null && !"0".equals(holder.catId)){ //选择子类
                    categorySelectListener.selecCategory(holder.catId, holder.catName);
                }else { //选择父类
                    categorySelectListener.selecCategory(parentCatId,parentCatName);
                }
            }
        }
    };
}
