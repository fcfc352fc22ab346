/*
 * Queues short text notices and shows them together as a list inside one reused toast at the
 * bottom of the screen. Callers post a message through showMessage, and a main-looper handler
 * appends it to the shared list, redraws, and schedules its removal 2000 ms later. When the list
 * empties, the toast is cancelled. The list, adapter and view are shared, so each redraw only
 * refreshes the same adapter.
 */
package com.belmevio.app.ui.common.window;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.service.app.ApplicationServiceInfo;
import com.belmevio.service.base.SingletonFactory;

import java.util.ArrayList;
import java.util.List;

/**********************************************************************
 * ToastManager
 *
 * alert 提示管理类，采用调用 android 的 api 来实现
 * 
 * 因为执行过程,会产生很多次的弹出,所以采用队列方式.
 * 1.如果消息集合包含消息,则不弹出               
 * 
 ***********************************************************************/
public class ToastManager {
	/**
	 * Messages currently on screen, in arrival order; the adapter reads this same list.
	 */
	private List<String> messages = null;
	private Context context = null;
	private View view;
	private ToastAdapter adapter;
	private Toast toast = null;
	
	private static int ADD_MESSAGE = 0;
	private static int REMOVE_MESSAGE = 1;
	
	private Handler refreshHandler = null;
	
	public ToastManager() {
		messages = new ArrayList<String>();
		context = SingletonFactory.getInstance(ApplicationServiceInfo.class).getApplicationContext();
		// Bound to the main looper, so list changes and toast updates happen on the UI thread
		// whichever thread calls showMessage.
		refreshHandler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == ADD_MESSAGE){
					messages.add(msg.obj.toString());
					showMessage();
					Message message = new Message();
					message.what = REMOVE_MESSAGE;
					message.obj = msg.obj.toString();
					// Example: "A" at 0 ms and "B" at 1000 ms give [A, B]. At 2000 ms A is
					// removed, leaving [B], and at 3000 ms the list is empty and the toast is
					// cancelled.
					refreshHandler.sendMessageDelayed(message, 2000);
				}else if(msg.what == REMOVE_MESSAGE){
					messages.remove(msg.obj);
					showMessage();
				}
				
				
			}
		};
	}
	
	public void showMessage(int messageId){
		this.showMessage(context.getResources().getString(messageId));
	}
	
	public void showMessage(String message){
		if(message != null && context != null){
			// A message that is already on screen is ignored rather than listed twice.
			if(!messages.contains(message)){
				Message msg = new Message();
				msg.what = ADD_MESSAGE;
				msg.obj = message;
				refreshHandler.sendMessage(msg);
			}
			
		}
	}
	
	private void showMessage() {
		if(messages.size() == 0){
			toast.cancel();
		}else{
			// The view and adapter are built once, on the first message; later calls only refresh
			// them.
			if(view == null){
				view = LayoutInflater.from(context).inflate(R.layout.toast_list, null);
				ListView listView = (ListView)view.findViewById(R.id.list);
				adapter = new ToastAdapter(context, messages);
				listView.setAdapter(adapter);
				listView.setVisibility(View.VISIBLE);
			}else{
				adapter.notifyDataSetChanged();
			}
			if(toast == null){
				// Created once and shown again on every redraw, with LENGTH_LONG and a 50-pixel
				// offset from the bottom centre.
				toast = new Toast(context);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 50);
			}
			toast.setView(view);
			toast.show();
		}
		
	}
	
	class Holder{
		TextView text;
	}
	
	class ToastAdapter extends BaseAdapter {
		public ToastAdapter(Context context, List<String> messgae) {
			super();
			this.context = context;
			this.messageList = messgae;
		}

		Context context;
		
		List<String> messageList;
		
		@Override
		public int getCount() {
			return messageList != null ? messageList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if(convertView == null){
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.toast_item, null);
				holder.text = (TextView)convertView.findViewById(R.id.toast_text);
				convertView.setTag(holder);
			}else{
				holder = (Holder)convertView.getTag();
			}
			String text = messageList.get(position);
			if(text != null){
				holder.text.setText(text);
			}
			return convertView;
		}
		
	}
}
