/*
 * Lists the user's messages, each row showing title, sender, time, read marker and content. A long
 * press asks for confirmation and then deletes the message. Deletion passes the item id and the
 * current user's name to PersonCenterFactory.delmessage. On success the item is removed from the
 * shared list on the UI thread and the list is redrawn. On failure a toast is shown and the list
 * is left unchanged. Only one confirmation dialog is kept in alertDialog, and any dialog still
 * showing is dismissed before a new one opens.
 */
package com.belmevio.app.ui.personcenter.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.response.DelMessageRsp;
import com.belmevio.app.logic.personcenter.vo.MessageItem;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.service.base.SingletonFactory;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	/**
	 * Taken once when the adapter is built, so the user name sent with each delete is from that
	 * moment.
	 */
	private User curUser = UserFactory.getInstance().getCurrentUser();
	private Context context;
	private List<MessageItem> messageList;
	/**
	 * The last confirmation dialog opened, kept so a later long press can dismiss it first.
	 */
	private AlertDialog alertDialog;
	
	public MessageAdapter(Context context , List<MessageItem> messageList) {
		this.context = context;
		this.messageList = messageList;
	}
	
	@Override
	public int getCount() {
		return messageList.size();
	}

	@Override
	public MessageItem getItem(int position) {
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.message_item_layout, null);
			viewHolder = new ViewHolder();
			// Kept in the holder so the long-press listener can be set again on recycled rows.
			viewHolder.itemView = convertView;
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.message_item_title);
			viewHolder.authorText = (TextView) convertView.findViewById(R.id.message_item_author);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.message_item_time);
			viewHolder.readStatusText = (TextView) convertView.findViewById(R.id.message_item_read_status);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.message_item_content);
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final so the listener and callbacks below capture this row's item.
		final MessageItem messageItem = messageList.get(position);
		// Replaced on every bind, so a recycled row always deletes the item it now shows.
		viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Dismisses a dialog that is still open so two dialogs are never shown at once.
				if(alertDialog!= null && alertDialog.isShowing()){
					alertDialog.dismiss();
				}
				alertDialog = new AlertDialog.Builder(context).setTitle("温馨提示").setMessage("您确定要删除吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								PersonCenterFactory.getInstance().delmessage(messageItem.getItemid(),curUser.getUserName(),new IBaseUIListener<DelMessageRsp>() {

									@Override
									public void onSuccess(DelMessageRsp m) {
										SingletonFactory.getInstance(ToastManager.class).showMessage("删除成功!");
										// The list change is posted through the last activity's UI
										// thread rather than done in the callback directly.
										BaseActivity.getLastActivity().runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												// Removes the item by equality, then notifies so the
												// ListView rebuilds its rows from the shortened
												// list.
												messageList.remove(messageItem);
												notifyDataSetChanged();
											}
										});
									}

									@Override
									public void onFailed(int errorCode, String errorMsg) {
										SingletonFactory.getInstance(ToastManager.class).showMessage("删除失败!");
									}
								});
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {}
						}).show();
				// Returning false leaves the long press unconsumed, so the view's own long-click
				// handling can still run.
				return false;
			}
		});
		viewHolder.titleText.setText(messageItem.getTitle());
		// A null or empty sender is shown as 系统信件.
		if(TextUtils.isEmpty(messageItem.getFromuser())){
			viewHolder.authorText.setText("系统信件");
		}else{
			viewHolder.authorText.setText(messageItem.getFromuser());
		}
		// Concatenating with "" turns any time value into text; a null value shows as "null".
		viewHolder.timeText.setText(messageItem.getAddtime() + "");
		// Comparing from the literal avoids a NullPointerException when getIsread() is null. Only
		// "1" shows the marker.
		if("1".equals(messageItem.getIsread())){
			viewHolder.readStatusText.setVisibility(View.VISIBLE);
		} else{
			// INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned.
			viewHolder.readStatusText.setVisibility(View.INVISIBLE);
		}
		viewHolder.contentText.setText(messageItem.getContent());
		return convertView;
	}
	
	class ViewHolder{
		View itemView;
		TextView titleText;
		TextView authorText;
		TextView timeText;
		TextView readStatusText;
		TextView contentText;
	}

}
