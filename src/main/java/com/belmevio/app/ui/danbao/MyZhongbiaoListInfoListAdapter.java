/*
 * Binds MyZhongbiaoItem rows into list rows showing title, price, date and contact, with call and
 * SMS buttons and a row click that opens details. getView fills a recycled ViewHolder and stores
 * data on views as tags. The mobile number goes on the call and message buttons, and the holder
 * with its parsed item id goes on the row. The shared telOrMsgListener reads the number back from
 * the tag and starts a dial or SMS intent. itemClickListener reads the holder, fetches that id's
 * detail through DanbaoFactory and posts it to handler, which passes it to
 * Tools.checkDanbaoDetailInfo.
 */
package com.belmevio.app.ui.danbao;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.danbao.DanbaoFactory;
import com.belmevio.app.logic.danbao.req.GetDanbaoInfoDetailReq;
import com.belmevio.app.logic.danbao.rsp.GetDanbaoDetailRsp;
import com.belmevio.app.logic.danbao.vo.DanbaoDetailInfo;
import com.belmevio.app.logic.danbao.vo.MyZhongbiaoItem;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.projectinfo.Tools;
import com.belmevio.service.base.SingletonFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 中标信息列表适配器
 */
public class MyZhongbiaoListInfoListAdapter extends BaseAdapter {

    /**
     * Formats dates as year-month-day only; SimpleDateFormat is not thread-safe, and here it is
     * used only from getView.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Held by reference, not copied, so appends made by the owner show up in getCount after
     * notifyDataSetChanged.
     */
    private List<MyZhongbiaoItem> dataList;// 数据源
    private Context mContext;

    public MyZhongbiaoListInfoListAdapter(Context mContext,
            List<MyZhongbiaoItem> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        // The row id is just the position, so ids shift if the list order changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MyZhongbiaoItem danbaoItem = dataList.get(position);
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; otherwise the holder stored in
        // the view's tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.mydanbao_ifno_list_item, null);
            holder = new ViewHolder();
            holder.topLeftTv = (TextView) convertView.findViewById(R.id.title);
            holder.topRightTv = (TextView) convertView
                    .findViewById(R.id.title_desc);
            holder.bottomLeftTv = (TextView) convertView.findViewById(R.id.r_b);
            holder.bottomRightTv = (TextView) convertView
                    .findViewById(R.id.description_tv);

            holder.lxrTv = (TextView) convertView.findViewById(R.id.lxr);
            holder.lxfsTv = (TextView) convertView.findViewById(R.id.lxfs);

            holder.telTv = (TextView) convertView.findViewById(R.id.tel_tv);
            holder.msgTv = (TextView) convertView.findViewById(R.id.msg_tv);

            // The call and message buttons are made visible once at inflation and keep that
            // visibility when the row is reused.
            holder.telTv.setVisibility(View.VISIBLE);
            holder.msgTv.setVisibility(View.VISIBLE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The number is stored on each button so one shared listener can serve every row. It is
        // rewritten on every bind because recycled views still carry the previous row's number.
        holder.telTv.setTag(danbaoItem.getMobile());
        holder.msgTv.setTag(danbaoItem.getMobile());

        holder.telTv.setOnClickListener(telOrMsgListener);
        holder.msgTv.setOnClickListener(telOrMsgListener);
        // 设置界面内容
        if (danbaoItem != null) {
            holder.topLeftTv.setText("工程标题：" + danbaoItem.getTitlegc());
            // The bottom-left text is hidden for every row of this list.
            holder.bottomLeftTv.setVisibility(View.GONE);
            // Price and unit are joined with no separator, e.g. price 100 and unit U give 报价：100U.
            String topRightString = "报价：" + danbaoItem.getBaojia()
                    + danbaoItem.getDjdanwei();
            holder.topRightTv.setText(topRightString);
            // addtime is in seconds and is multiplied by 1000 to get the milliseconds Date
            // expects, e.g. 60 becomes 60000; the long literal keeps the product in long
            // arithmetic.
            String bottomRightString = "时间："
                    + timeFormat.format(new Date(danbaoItem.getAddtime() * 1000L));
            holder.bottomRightTv.setText(bottomRightString);
            holder.lxrTv.setText("联系人： " + danbaoItem.getTruename());
            holder.lxfsTv.setText("联系方式:" + danbaoItem.getMobile());

            // itemid is a string, and Integer.parseInt throws NumberFormatException if it is not a
            // plain integer.
            if (dataList.get(position).getItemid() != null) {
                holder.itemId = Integer.parseInt(dataList.get(position)
                        .getItemid());

                convertView.setOnClickListener(itemClickListener);
            } else {
                // Clearing the listener matters for recycled rows, which would otherwise keep the
                // click handler of the row they last showed and read a stale itemId.
                convertView.setOnClickListener(null);
            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row; itemId is filled only
     * when the item has an id.
     */
    class ViewHolder {
        /**
         * 左上角文本控件
         */
        private TextView topLeftTv;
        /**
         * 左下角文本控件
         */
        private TextView bottomLeftTv;
        /**
         * 右上角文本控件
         */
        private TextView topRightTv;
        /**
         * 右下角文本控件
         */
        private TextView bottomRightTv;

        private TextView lxrTv;

        private TextView lxfsTv;

        /**
         * 条目id
         */
        private int itemId;

        private TextView telTv, msgTv;
    }

    /**
     * 电话或短信监听
     */
    private View.OnClickListener telOrMsgListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // This tag is set in getView and may be null when the item has no mobile number; the
            // checks below turn that case into a toast.
            String telMobile = (String) view.getTag();
            switch (view.getId()) {
            case R.id.tel_tv: {
                // 如果电话号码为空，不进行数据的传递
                if (telMobile != null && !TextUtils.isEmpty(telMobile)) {
                    // ACTION_CALL places the call directly instead of opening the dialer, which on
                    // Android requires the call-phone permission.
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + telMobile));
                    mContext.startActivity(intent);
                } else {
                    SingletonFactory.getInstance(ToastManager.class)
                            .showMessage("电话号为空");
                }
                break;
            }
            case R.id.msg_tv: {
                // 如果电话号码为空，不进行数据的传递
                if (telMobile != null && !TextUtils.isEmpty(telMobile)) {
                    // The smsto scheme with ACTION_SENDTO opens a messaging app addressed to the
                    // number.
                    Uri uri = Uri.parse("smsto:" + telMobile);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    mContext.startActivity(intent);
                } else {
                    SingletonFactory.getInstance(ToastManager.class)
                            .showMessage("电话号为空");
                }

                break;
            }
            default: {
                break;
            }
            }
        }
    };

    /**
     * 单击条目事件
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The row's tag is the ViewHolder set in getView; this listener is attached only when
            // itemId was filled in.
            ViewHolder viewHolder = (ViewHolder) view.getTag();

            GetDanbaoInfoDetailReq req = new GetDanbaoInfoDetailReq();
            req.setInfoid(viewHolder.itemId);
            DanbaoFactory.getInstance().getDanbaoInfoDetail(req,
                    new IBaseUIListener<GetDanbaoDetailRsp>() {
                        @Override
                        public void onSuccess(GetDanbaoDetailRsp rsp) {
                            // A null response or a missing detail counts as bad data and only
                            // shows a toast.
                            if (rsp == null || rsp.getDbinfoTail() == null) {
                                SingletonFactory.getInstance(
                                        ToastManager.class).showMessage(
                                        "获取信息详情数据不正确");
                            } else {
                                DanbaoDetailInfo data = rsp.getDbinfoTail();
                                // An undelivered detail message is dropped first, so if two clicks
                                // return before either is handled, only the later result is
                                // opened.
                                handler.removeMessages(0);
                                handler.sendMessage(handler.obtainMessage(0,
                                        data));
                            }
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            SingletonFactory.getInstance(ToastManager.class)
                                    .showMessage("获取信息详情失败");
                        }
                    });
        }
    };

    /**
     * Created together with the adapter, so messages run on the looper of the thread that built
     * it; the activity builds the adapter inside its own UI handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0: {
                DanbaoDetailInfo data = (DanbaoDetailInfo) msg.obj;
                Tools.checkDanbaoDetailInfo(mContext, data);
                break;
            }
            default: {
                break;
            }
            }
        }
    };

}
