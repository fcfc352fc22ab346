/*
 * Binds guarantee-company list items into reusable rows. On a row tap it fetches that item's
 * detail and hands it to Tools.checkDanbaoDetailInfo. The list is the same object the activity
 * appends to and clears, so the activity's notifyDataSetChanged calls bring changes into view.
 * Each row's ViewHolder is kept as the row's tag and carries the item id that the shared click
 * listener reads back.
 */
package com.belmevio.app.ui.danbao;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.danbao.DanbaoFactory;
import com.belmevio.app.logic.danbao.req.GetDanbaoInfoDetailReq;
import com.belmevio.app.logic.danbao.rsp.GetDanbaoDetailRsp;
import com.belmevio.app.logic.danbao.vo.DanbaoDetailInfo;
import com.belmevio.app.logic.danbao.vo.DanbaoListItemInfo;
import com.belmevio.app.ui.projectinfo.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 担保公司信息列表
 *
 */
public class DanbaoInfoListAdapter extends BaseAdapter {
    /** 上下文 */
    private Context mContext;
    /** 日期格式化 */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
    /** item数据源 */
    private List<DanbaoListItemInfo> dataList;

    /** 构造方法 */
    public DanbaoInfoListAdapter(Context context, List<DanbaoListItemInfo> dataList) {

        mContext = context;
        // Stored by reference, not copied, so getCount and getView always read the list's current
        // contents.
        this.dataList = dataList;
    }

    @Override
    public int getCount() {

        return dataList.size();
    }

    @Override
    public Object getItem(int position) {

        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Inflates only when no recycled row is offered; otherwise it reuses the holder stored as
        // the row's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.personalabifno_list_item, null);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) convertView.findViewById(R.id.good_title_tv);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.time_tv);
            holder.areaTextView = (TextView) convertView.findViewById(R.id.area_tv);
            holder.addrTextView = (TextView) convertView.findViewById(R.id.good_description_tv);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the item is null, the row keeps whatever a previous binding put there, including
        // its click listener.
        if (null != dataList && null != dataList.get(position)) {
            holder.titleTextView.setText(dataList.get(position).getTitle());
            // edittime is multiplied by 1000 to turn seconds into the milliseconds Date expects;
            // for example, 86400 gives one day after the epoch.
            holder.timeTextView.setText(timeFormat.format(new Date(dataList.get(position).getEdittime() * 1000l)));
            holder.addrTextView.setText("简介： " + dataList.get(position).getIntroduce());
            // Integer.parseInt throws NumberFormatException if servarea is not a plain integer
            // string.
            holder.areaTextView.setText(AreaFactory.getInstance().getAreaName(Integer.parseInt(dataList.get(position).getServarea())));
            // Rebinding overwrites the id, so a recycled row's click asks for the item it now
            // shows.
            holder.grid = dataList.get(position).getItemid();
            convertView.setOnClickListener(itemClickListener);
        }
        return convertView;
    }

    class ViewHolder {

        private int grid;
        /** 信息标题 */
        private TextView titleTextView;
        /** 信息发布时间 */
        private TextView timeTextView;
        /** 信息简介内容 */
        private TextView addrTextView;
        /** 信息服务区域 */
        private TextView areaTextView;    
    }
    
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the holder set in getView, so it carries the id of the item last bound to
            // this row.
            ViewHolder holder = (ViewHolder)v.getTag(); 
            
            GetDanbaoInfoDetailReq req = new GetDanbaoInfoDetailReq();
            req.setInfoid(holder.grid);
            
            DanbaoFactory.getInstance().getDanbaoInfoDetail(req, new IBaseUIListener<GetDanbaoDetailRsp>() {
                    @Override
                    public void onSuccess(GetDanbaoDetailRsp data) {
                        if (null != data && null != data.getDbinfoTail()) {
                             DanbaoDetailInfo pif = data.getDbinfoTail();
                             // Drops an undelivered earlier detail so only the latest reply is
                             // shown.
                             handler.removeMessages(0);
                             handler.sendMessage(handler.obtainMessage(0, pif));
                        } else {
                            Toast.makeText(mContext, "获取工程信息详情数据不正确", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        Toast.makeText(mContext, "获取工程信息详情失败", Toast.LENGTH_SHORT).show();
                    }
                });
        }
        
    };
    
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                DanbaoDetailInfo pif = (DanbaoDetailInfo) msg.obj;
                
                Tools.checkDanbaoDetailInfo(mContext, pif);
                break;
            default:
                break;
            }
        }
        
    };
}
