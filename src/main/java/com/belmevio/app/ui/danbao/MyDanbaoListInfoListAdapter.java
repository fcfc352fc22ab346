/*
 * Binds MyDanbaoItem rows from the list the activity passes in, and opens an item's detail when
 * its row is tapped. getView reuses recycled rows through a ViewHolder kept as the view tag and
 * stores the row's item id in it. The shared click listener reads that id back from the tag and
 * requests the detail. It then posts a non-null result to handler, which passes it to
 * Tools.checkDanbaoDetailInfo.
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
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.danbao.DanbaoFactory;
import com.belmevio.app.logic.danbao.req.GetDanbaoInfoDetailReq;
import com.belmevio.app.logic.danbao.rsp.GetDanbaoDetailRsp;
import com.belmevio.app.logic.danbao.vo.DanbaoDetailInfo;
import com.belmevio.app.logic.danbao.vo.MyDanbaoItem;
import com.belmevio.app.ui.projectinfo.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的担保列表适配器
 * 
 * 
 */
public class MyDanbaoListInfoListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The same list object the activity appends to, so new pages appear after notifyDataSetChanged
	 * without building a new adapter.
	 */
	private List<MyDanbaoItem> dataList;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");

	public MyDanbaoListInfoListAdapter(Context context, List<MyDanbaoItem> dataList) {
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
		// The row position serves as the id; the item's server id is kept in the ViewHolder
		// instead.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		MyDanbaoItem danbaoItem=dataList.get(position);
		ViewHolder holder = null;
		// Child views are looked up only when a row is inflated; a recycled row takes its holder
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mydanbao_ifno_list_item, null);

			holder = new ViewHolder();
			holder.topLeftTv = (TextView) convertView
					.findViewById(R.id.title);
			holder.topRightTv = (TextView) convertView
					.findViewById(R.id.title_desc);
			holder.bottomLeftTv = (TextView) convertView
					.findViewById(R.id.r_b);
			holder.bottomRightTv = (TextView) convertView
					.findViewById(R.id.description_tv);
			holder.lxrTv =(TextView) convertView
					.findViewById(R.id.lxr);
			holder.lxfsTv=(TextView) convertView
					.findViewById(R.id.lxfs);
			
			// The contact fields are hidden once when the row is inflated and nothing here shows
			// them again, so recycled rows keep them hidden.
			holder.lxrTv.setVisibility(View.GONE);
			holder.lxfsTv.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (dataList != null && dataList.get(position) != null) {
			holder.topLeftTv.setText(dataList.get(position).getTitle());
			holder.topRightTv.setText(dataList.get(position).getIntroduce());
			String topRightString="投标数量："+danbaoItem.getBidnumber();
			// Any value other than 1 counts as still bidding: bidnumber 3 with is_zhongbiao 0
			// gives "投标数量：3 招标中 ".
			if (danbaoItem.getIs_zhongbiao()==1) {
				topRightString+=" 中标 ";
			}else {
				topRightString+=" 招标中 ";
			}
			holder.bottomLeftTv.setText(topRightString);
			// edittime is in seconds; multiplying by the long literal 1000L gives milliseconds in
			// long arithmetic, so large second counts do not overflow int.
			String bottomRightString=""+timeFormat.format(new Date(danbaoItem.getEdittime()*1000L));
			bottomRightString+="   点击数："+danbaoItem.getHits();
			holder.bottomRightTv.setText(bottomRightString);
			// Set again on every bind, so a recycled row's click targets the item it now shows.
			holder.itemId = dataList.get(position).getItemid();
			convertView.setOnClickListener(itemClickListener);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView topLeftTv;
		private TextView topRightTv;
		private TextView bottomLeftTv;
		private TextView bottomRightTv;
		private TextView lxrTv;
		private TextView lxfsTv;
		private int itemId;
	}

	private OnClickListener itemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag set in getView carries the item id of the row that was tapped.
			ViewHolder holder = (ViewHolder) v.getTag();
			GetDanbaoInfoDetailReq req = new GetDanbaoInfoDetailReq();
			req.setInfoid(holder.itemId);
			DanbaoFactory.getInstance().getDanbaoInfoDetail(req,
					new IBaseUIListener<GetDanbaoDetailRsp>() {
						@Override
						public void onSuccess(GetDanbaoDetailRsp m) {
							if (m != null && m.getDbinfoTail() != null) {
								DanbaoDetailInfo data = m.getDbinfoTail();
								// Posting through handler delivers the detail on the thread that
								// created the adapter, and any earlier undelivered detail is
								// dropped first.
								handler.removeMessages(0);
								handler.sendMessage(handler.obtainMessage(0,
										data));
							} else {
								Toast.makeText(mContext, "获取信息详情数据不正确", Toast.LENGTH_SHORT)
								.show();
							}
						}

						@Override
						public void onFailed(int errorCode, String errorMsg) {
							Toast.makeText(mContext, "获取信息详情失败", Toast.LENGTH_SHORT)
							.show();
						}
					});
		}
	};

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
