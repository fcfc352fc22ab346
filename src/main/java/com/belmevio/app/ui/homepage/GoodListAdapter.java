/*
 * Binds a list of GoodInfo records to list rows that show the title, edit date, area name, a
 * category label and hit count. getView inflates a row or reuses one, and stores the record's
 * module id, item id and is_dbgc flag on the row's ViewHolder tag. It also attaches one shared
 * click listener, which reads those values back from the tag. Rows flagged with is_dbgc equal to 1
 * fetch detail data through checkDanbao, whose callback posts to the adapter's Handler to open the
 * detail screen or show a toast. Other rows with positive ids open directly through
 * Tools.checkDetailInfo.
 */
package com.belmevio.app.ui.homepage;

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
import com.belmevio.app.logic.discovery.responsmodel.GoodInfo;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.projectinfo.Tools;
import com.belmevio.service.base.SingletonFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GoodListAdapter extends BaseAdapter {

	/**
	 * Held by reference and not copied; getCount and getItem read it directly.
	 */
	private List<GoodInfo> dataList;
	private Context mContext;
	/**
	 * One formatter is shared by every row, and its pattern keeps only year, month and day.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");

	public GoodListAdapter(Context context, List<GoodInfo> dataList) {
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
		// The row id is the position, not the record's item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Runs only when there is no recycled row to reuse; the ViewHolder is built once per
			// inflated row.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.homepage_goodlist_item, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView.findViewById(R.id.title_tv);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.info_time);
			holder.areaTextView = (TextView) convertView.findViewById(R.id.info_area);
			holder.catTextView = (TextView) convertView.findViewById(R.id.info_cat);
			holder.hitsTextView = (TextView) convertView.findViewById(R.id.info_hits);
			// The holder is stored as the tag so that reuse and the click listener can both find
			// the views and the bound ids.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null record leaves the row's views and ids as they were when it was inflated or last
		// bound.
		if (dataList != null && dataList.get(position) != null) {
			holder.catId = dataList.get(position).getModuleid();
			holder.infoId = dataList.get(position).getItemid();
			holder.isDbgc = dataList.get(position).getIs_dbgc();
			holder.titleTextView.setText(dataList.get(position).getTitle());
			// editTime is in seconds, and multiplying by 1000L yields milliseconds as a long; for
			// example, 1500 becomes 1,500,000 ms.
			holder.timeTextView.setText(timeFormat.format(new Date(dataList.get(position).getEditTime() * 1000L)));
			holder.areaTextView.setText(AreaFactory.getInstance().getAreaName(dataList.get(position).getServarea()));
			holder.catTextView.setText(getCatName(dataList.get(position).getModuleid()));
			holder.hitsTextView.setText("浏览：" + dataList.get(position).getHits());
			// The same listener instance is attached at every bind, so per-row data comes only
			// from the tag.
			convertView.setOnClickListener(itemClickListener);
		}

		return convertView;
	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			// The is_dbgc flag is checked first, so flagged rows skip the id checks.
			if (holder.isDbgc == 1) {// 如果是担保工程
				checkDanbao(holder.infoId);
			} else if (holder != null && holder.infoId > 0 && holder.catId > 0) {// 如果是普通工程
				Tools.checkDetailInfo(mContext, holder.catId, holder.infoId);
			} else {
				SingletonFactory.getInstance(ToastManager.class).showMessage("数据不正确，请联系管理员");
			}
		}
	};

	/**
	 * Maps the four module ids 5, 6, 9 and 27 to fixed labels; any other id gives an empty label.
	 */
	private String getCatName(int catId) {
		String catName = "";

		if (catId == 5) {
			catName = "工程机械";
		} else if (catId == 6) {
			catName = "工程信息";
		} else if (catId == 9) {
			catName = "个人劳务";
		} else if (catId == 27) {
			catName = "施工队伍";
		}

		return catName;
	}

	/**
	 * Sends the request asynchronously; the result reaches the UI only through handler messages 1,
	 * 2 or 3.
	 */
	private void checkDanbao(int infoId) {
		GetDanbaoInfoDetailReq req = new GetDanbaoInfoDetailReq();
		req.setInfoid(infoId);
		DanbaoFactory.getInstance().getDanbaoInfoDetail(req, new IBaseUIListener<GetDanbaoDetailRsp>() {

			@Override
			public void onSuccess(GetDanbaoDetailRsp rsp) {
				if (rsp != null && rsp.getDbinfoTail() != null) {
					DanbaoDetailInfo data = rsp.getDbinfoTail();
					handler.removeMessages(0);
					// The detail object travels as msg.obj with what 1.
					handler.sendMessage(handler.obtainMessage(1, data));
				} else {
					// A null response or a missing detail gives what 2, and a request failure
					// gives what 3.
					handler.sendEmptyMessage(2);
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				handler.sendEmptyMessage(3);
			}
		});
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the adapter, so
	 * handleMessage runs on that thread whatever thread the callback used.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				DanbaoDetailInfo data = (DanbaoDetailInfo) msg.obj;
				Tools.checkDanbaoDetailInfo(mContext, data);
				break;
			case 2:
				Toast.makeText(mContext, "获取工程信息详情数据不正确", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(mContext, "获取工程信息详情失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Per-row cache of the views and of the ids the click listener needs.
	 */
	class ViewHolder {
		private TextView titleTextView;
		private TextView timeTextView;
		private TextView areaTextView;
		private TextView catTextView;
		private TextView hitsTextView;
		int catId;
		int infoId;
		int isDbgc;
	}
}
