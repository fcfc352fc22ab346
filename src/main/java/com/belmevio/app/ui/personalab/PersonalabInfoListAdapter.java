/*
 * Adapts a caller-supplied list of PersonalabInfo items into rows showing title, edit date,
 * introduction and area name. Each bound row stores its item id in a ViewHolder kept as the view's
 * tag. One shared click listener reads that id, requests the full listing detail, and on success
 * starts PersonalabDetailActivity with the response under the "content" key; on failure it shows a
 * toast.
 */
package com.belmevio.app.ui.personalab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.infomation.InfomationFactory;
import com.belmevio.app.logic.infomation.requestmodel.GetPersonalabInfoDetailReq;
import com.belmevio.app.logic.infomation.responsmodl.GetPersonalabInfoDetailRsp;
import com.belmevio.app.logic.infomation.vo.PersonalabInfo;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.service.base.SingletonFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PersonalabInfoListAdapter extends BaseAdapter {
    /**
     * Turns edit times, given in seconds, into dates in the device's default time zone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");

    private Context mContext = null;
    /**
     * The caller's list is stored by reference, not copied, so its later changes show up once the
     * list view refreshes.
     */
    private List<PersonalabInfo> dataList;

    public PersonalabInfoListAdapter(Context context, List<PersonalabInfo> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return dataList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row position doubles as the item id.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // New rows are inflated and given a ViewHolder, and recycled rows reuse the holder stored
        // in their tag, avoiding repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.personalabifno_list_item,null);
            holder = new ViewHolder();
            holder.titleTextView = (TextView)convertView.findViewById(R.id.good_title_tv);
            holder.timeTextView = (TextView)convertView.findViewById(R.id.time_tv);
            holder.areaTextView = (TextView)convertView.findViewById(R.id.area_tv);
            holder.addrTextView = (TextView)convertView.findViewById(R.id.good_description_tv);
            convertView.setTag(holder);
        } else {
            holder  = (ViewHolder)convertView.getTag();
        }
        // A null entry leaves the row with whatever text, id and listener it last held.
        if(dataList != null && dataList.get(position) != null){
            holder.titleTextView.setText(dataList.get(position).getTitle());
            // Multiplying by the long literal keeps the seconds-to-milliseconds conversion from
            // overflowing an int.
            holder.timeTextView.setText(timeFormat.format(new Date(dataList.get(position).getEditTime()*1000l)));
            holder.addrTextView.setText("简介： "+dataList.get(position).getIntroduce());
            holder.areaTextView.setText(AreaFactory.getInstance().getAreaName(dataList.get(position).getAreaid()));
            // The click listener reads the item id from here, because one listener instance serves
            // every row.
            holder.grid=dataList.get(position).getItemId();
            convertView.setOnClickListener(itemClickListener);
        }
        return convertView;
    }
    
    
    class ViewHolder{
        private TextView titleTextView;
        private TextView timeTextView;
        private TextView areaTextView;
        private TextView addrTextView;
        private int grid;
    }
    private View.OnClickListener itemClickListener=new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // The clicked row's tag is the ViewHolder set in getView, which holds the item id of
            // the row it was last bound to.
            ViewHolder holder=(ViewHolder)v.getTag();
            GetPersonalabInfoDetailReq req=new GetPersonalabInfoDetailReq();
            req.setGrid(String.valueOf(holder.grid));
            InfomationFactory.getInstance().getPersonalabInfoDetail(req,
                    new IBaseUIListener<GetPersonalabInfoDetailRsp>() {
                        
                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            SingletonFactory.getInstance(ToastManager.class).showMessage("获取个人劳务信息详情失败");
                        }
                        
                        @Override
                        public void onSuccess(GetPersonalabInfoDetailRsp m) {
                            Intent intent=new Intent();
                            Bundle bundle=new Bundle();
                            // The key "content" must match the one PersonalabDetailActivity reads
                            // in onCreateFindView.
                            bundle.putSerializable("content", m);
                            intent.putExtras(bundle);
                            intent.setClass(mContext, PersonalabDetailActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
        }
    };


}
