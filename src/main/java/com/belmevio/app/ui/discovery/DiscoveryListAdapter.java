/*
 * Binds a list of GoodInfo records to rows that show a title, edit date, area name and hit count,
 * and routes row taps to a detail screen. Each bind copies the record's ids into the ViewHolder
 * kept in the row's tag. The shared click and long-click listeners read those ids back from the
 * tag, so the tag is the only link between a row and its record. A tap opens the detail directly,
 * or first fetches the detail asynchronously when isDbgc is 1. For types 2 and 3, a long press
 * confirms and sends a delete request, and IDelItemListener is told the item id only after the
 * server succeeds.
 */
package com.belmevio.app.ui.discovery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.belmevio.app.logic.discovery.DiscoveryFactory;
import com.belmevio.app.logic.discovery.requestmodel.DelCallLogReq;
import com.belmevio.app.logic.discovery.requestmodel.DelCollectionReq;
import com.belmevio.app.logic.discovery.responsmodel.DelCallLogRsp;
import com.belmevio.app.logic.discovery.responsmodel.DelCollectionRsp;
import com.belmevio.app.logic.discovery.responsmodel.GoodInfo;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.projectinfo.Tools;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DiscoveryListAdapter extends BaseAdapter
{
	
	private Context mContext;
	private List<GoodInfo> dataList;
	/**
	 * Date-only pattern, so two edits on the same day show the same text.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Only 2 and 3 enable long-press deletion: 2 sends a collection delete and 3 sends a call-log
	 * delete. Rows of any other type can only be tapped.
	 */
	private int type;   //发现类型
	/**
	 * May be null. It is called only after the server confirms a delete; the adapter never removes
	 * the item from dataList itself.
	 */
	private IDelItemListener delListener;
	
	/**
	 * The list reference is kept as given, so the caller owns it and must edit it to change what
	 * the rows show.
	 */
	public DiscoveryListAdapter(Context context, List<GoodInfo> list, int type, IDelItemListener listener)
	{
		this.mContext = context;
		this.dataList = list;
		this.type = type;
		this.delListener = listener;
	}

	@Override
	public int getCount()
	{
		return dataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids shift whenever an item before the row is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A recycled row reuses the ViewHolder stored in its tag and skips the findViewById
		// lookups; the click listeners rely on this same tag.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.discovery_list_item, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView.findViewById(R.id.discovery_title_tv);
			holder.infoTimeTextView = (TextView) convertView.findViewById(R.id.info_time);
			holder.infoAreaTextView = (TextView) convertView.findViewById(R.id.info_area);
			holder.infoHitsTextView = (TextView) convertView.findViewById(R.id.info_hits);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(dataList != null && dataList.get(position) != null)
		{
			holder.titleTextView.setText(dataList.get(position).getTitle());
			// editTime is in seconds and Date expects milliseconds; 1000L makes the product long,
			// so for example 86400 becomes 86400000.
			holder.infoTimeTextView.setText(timeFormat.format(new Date(dataList.get(position).getEditTime() * 1000L)));
			holder.infoAreaTextView.setText(AreaFactory.getInstance().getAreaName(dataList.get(position).getServarea()));
			holder.infoHitsTextView.setText("浏览数：" + dataList.get(position).getHits());
			// These ids must be rewritten on every bind, because a recycled row would otherwise
			// keep the ids of the record it showed before.
			holder.modelId = dataList.get(position).getModuleid();
			holder.itemId = dataList.get(position).getItemid();
			holder.isDbgc =dataList.get(position).getIs_dbgc();
			// The listeners are single shared instances; they tell rows apart only through the tag
			// set above.
			convertView.setOnClickListener(itemClickListener);
			if(type == 2 || type == 3)
			{
				convertView.setOnLongClickListener(longclickListener);
			}
			
		}
		return convertView;
	}
	
	
	/**
	 * Shows a confirmation dialog, and on confirm sends a delete request for the holder's itemId
	 * to the endpoint that matches type.
	 */
	private View.OnLongClickListener longclickListener = new View.OnLongClickListener() {
		public boolean onLongClick(View v) {
			final ViewHolder holder = (ViewHolder) v.getTag();
			if(holder != null && holder.itemId > 0 && holder.modelId > 0)
			{
			}
			new AlertDialog.Builder(mContext).setTitle("确定要删除吗?").setMessage(
					"").setPositiveButton("确定", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							Logger.i("del", "del item id is : " + holder.itemId + ", modelId is : " + holder.modelId, false);
							// The request is chosen by type; any other type sends nothing on
							// confirm, though this listener is only attached for types 2 and 3.
							if(type == 2)
							{
								DelCollectionReq req = new DelCollectionReq();
								req.setItemid(holder.itemId);
								// getCurrentUser() is dereferenced directly, so a logged-in user
								// is assumed whenever a delete is confirmed.
								req.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
								DiscoveryFactory.getInstance().delCollection(req, new IBaseUIListener<DelCollectionRsp>() {

									@Override
									public void onSuccess(DelCollectionRsp response) {
										// The owner receives itemId so it can drop the record from
										// its list and refresh the rows.
										if(delListener != null)
										{
											delListener.delItem(holder.itemId);
										}
										SingletonFactory.getInstance(ToastManager.class).showMessage("删除成功 ");
									}

									@Override
									public void onFailed(int errorCode, String errorMsg) {
										// The server's error text is appended to the failure
										// message.
										SingletonFactory.getInstance(ToastManager.class).showMessage("删除失败： " + errorMsg);
									}
								});
							}
							else if(type == 3)
							{
								DelCallLogReq req = new DelCallLogReq();
								req.setItemid(holder.itemId);
								req.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
								DiscoveryFactory.getInstance().delCallLog(req, new IBaseUIListener<DelCallLogRsp>() {

									@Override
									public void onSuccess(DelCallLogRsp response) {
										if(delListener != null)
										{
											delListener.delItem(holder.itemId);
										}
										SingletonFactory.getInstance(ToastManager.class).showMessage("删除成功 ");
									}

									@Override
									public void onFailed(int errorCode, String errorMsg) {
										SingletonFactory.getInstance(ToastManager.class).showMessage("删除失败： " + errorMsg);
									}
								});
							}
						}}).setNegativeButton("取消",new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}).show();
			// Returning true consumes the long press, so releasing it does not also fire the
			// row's click listener.
			return true;
		}
	};
	
	
	

	/**
	 * A row with isDbgc equal to 1 takes the checkDanbao path without the id checks. Other rows
	 * need both itemId and modelId to be positive before the detail opens.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			if(holder.isDbgc==1)//如果是担保
			{
				checkDanbao(holder.itemId);
			}else {
				if(holder != null && holder.itemId > 0 && holder.modelId > 0)
				{
					Tools.checkDetailInfo(mContext, holder.modelId, holder.itemId);
				}
				else
				{
					// A zero or negative id means the record lacks the data needed to open a
					// detail, so only a short toast is shown.
					Toast.makeText(mContext, "点击的数据不正确", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	/**
	 * Requests the detail for infoId. A response carrying a non-null detail is handed to the
	 * handler below, which opens it through Tools.checkDanbaoDetailInfo.
	 */
	private void checkDanbao(int infoId)
	{
		GetDanbaoInfoDetailReq req = new GetDanbaoInfoDetailReq();
		req.setInfoid(infoId);
		DanbaoFactory.getInstance().getDanbaoInfoDetail(req, new IBaseUIListener<GetDanbaoDetailRsp>() {
			@Override
			public void onSuccess(GetDanbaoDetailRsp response) {
				if(response != null && response.getDbinfoTail() != null)
				{
					DanbaoDetailInfo data = response.getDbinfoTail();
					// Dropping any still-pending message means two quick answers open only the
					// latest detail.
					handler.removeMessages(0);
					// The open goes through the handler, so it runs on the looper of the thread
					// that created the adapter rather than in the callback's context.
					handler.sendMessage(handler.obtainMessage(0, data));
				}
				else
				{
					Toast.makeText(mContext, "获取工程信息详情数据不正确", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Toast.makeText(mContext, "获取工程信息详情失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Handles only message 0, whose obj holds a DanbaoDetailInfo posted by checkDanbao.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			DanbaoDetailInfo data = (DanbaoDetailInfo) msg.obj;
			Tools.checkDanbaoDetailInfo(mContext, data);
		}
	};
	
	

	/**
	 * 发现列表ViewHolder类
	 */
	class ViewHolder
	{
		private TextView titleTextView;
		private TextView infoTimeTextView;
		private TextView infoAreaTextView;
		private TextView infoHitsTextView;
		/**
		 * Copied from the bound record on each getView and read by the click and long-click
		 * listeners.
		 */
		int modelId;
		int itemId;
		/**
		 * A value of 1 sends the tap through checkDanbao instead of Tools.checkDetailInfo.
		 */
		int isDbgc;
	}
}
