/*
 * Binds MyToubiaoItem rows from the activity's list and opens the related detail when a row is
 * tapped. getView fills a recycled row through a ViewHolder kept as its tag and stores the parsed
 * item id there. The click listener reads the id from the tag, requests the detail, and on a
 * non-null result posts it to handler for Tools.checkDanbaoDetailInfo. Errors and bad responses
 * show a toast through ToastManager.
 */
package com.belmevio.app.ui.danbao;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.danbao.DanbaoFactory;
import com.belmevio.app.logic.danbao.req.GetDanbaoInfoDetailReq;
import com.belmevio.app.logic.danbao.rsp.GetDanbaoDetailRsp;
import com.belmevio.app.logic.danbao.vo.DanbaoDetailInfo;
import com.belmevio.app.logic.danbao.vo.MyToubiaoItem;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.projectinfo.Tools;
import com.belmevio.service.base.SingletonFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的投标列表适配器
 * 
 * 
 */
public class MyToubiaoListInfoListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Shared with the activity, which appends each page to this same list before calling
	 * notifyDataSetChanged.
	 */
	private List<MyToubiaoItem> dataList;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");

	public MyToubiaoListInfoListAdapter(Context context, List<MyToubiaoItem> dataList) {
		this.mContext = context;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		MyToubiaoItem danbaoItem=dataList.get(position);
		ViewHolder holder = null;
		// Child views are looked up only for a newly inflated row; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mytoutiao_ifno_list_item, null);

			holder = new ViewHolder();
			holder.topLeftTv = (TextView) convertView
					.findViewById(R.id.title);
			holder.gctitleTv = (TextView) convertView
					.findViewById(R.id.title_desc);
			holder.bottomLeftTv = (TextView) convertView
					.findViewById(R.id.r_b);
			holder.bottomRightTv = (TextView) convertView
					.findViewById(R.id.description_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (dataList != null && dataList.get(position) != null) {
			holder.topLeftTv.setText(danbaoItem.getTitle());
			// A missing project title leaves just the label rather than the text "null".
			if (danbaoItem.getTitlegc()!=null) {
				holder.gctitleTv.setText("投标工程："+danbaoItem.getTitlegc());
			}else {
				holder.gctitleTv.setText("投标工程："+"");
			}
			// The unit is appended only when present: baojia 120 with djdanwei "元" gives
			// "报价：120元", and without a unit "报价：120".
			if (danbaoItem.getDjdanwei()!=null) {
				holder.bottomLeftTv.setText("报价："+danbaoItem.getBaojia()+danbaoItem.getDjdanwei());
			}else {
				holder.bottomLeftTv.setText("报价："+danbaoItem.getBaojia());
			}
			// addtime is in seconds; the long 1000L turns it into milliseconds without int
			// overflow.
			String bottomRightString="时间："+timeFormat.format(new Date(danbaoItem.getAddtime()*1000L));
	
			holder.bottomRightTv.setText(bottomRightString);
			// itemid arrives as a String; Integer.parseInt needs a decimal integer string, and the
			// click listener is attached only when an id exists.
			if (dataList.get(position).getItemid()!=null) {
				holder.itemId = Integer.parseInt(dataList.get(position).getItemid());
				convertView.setOnClickListener(itemClickListener);
			}
		}
		return convertView;
	}

	class ViewHolder {
		private TextView topLeftTv;
		private TextView gctitleTv;
		private TextView bottomLeftTv;
		private TextView bottomRightTv;
		private int itemId;
	}

	private OnClickListener itemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The holder in the tag carries the id of the item the row currently shows.
			ViewHolder holder = (ViewHolder) v.getTag();
			GetDanbaoInfoDetailReq req = new GetDanbaoInfoDetailReq();
			req.setInfoid(holder.itemId);
			DanbaoFactory.getInstance().getDanbaoInfoDetail(req,
					new IBaseUIListener<GetDanbaoDetailRsp>() {
						@Override
						public void onSuccess(GetDanbaoDetailRsp m) {
							if (m != null && m.getDbinfoTail() != null) {
								DanbaoDetailInfo data = m.getDbinfoTail();
								// Any undelivered earlier detail is removed so only the latest tap
								// is handled.
								handler.removeMessages(0);
								handler.sendMessage(handler.obtainMessage(0,
										data));
							} else {
								SingletonFactory.getInstance(ToastManager.class).showMessage("获取信息详情数据不正确");
							}
						}

						@Override
						public void onFailed(int errorCode, String errorMsg) {
							SingletonFactory.getInstance(ToastManager.class).showMessage("获取信息详情失败");
						}
					});
		}
	};

	/**
	 * Created with the adapter, so it runs its messages on the thread that built the adapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				DanbaoDetailInfo data = (DanbaoDetailInfo) msg.obj;
				Tools.checkDanbaoDetailInfo(mContext, data);
				break;
			default:
				break;
			}
		}
	};
}
