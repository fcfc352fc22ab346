/*
 * Shows a list of withdrawal records as rows of labelled text, one row per DepositItem in the list
 * handed in. getView inflates a row only when no recycled view is passed. It then looks up the
 * TextViews once, keeps them in a ViewHolder stored as the view's tag, and refills them on each
 * call. The list is kept by reference, so callers that change it must then refresh the adapter.
 */
package com.belmevio.app.ui.personcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.personcenter.vo.DepositItem;

import java.util.List;

public class DepositAdapter extends BaseAdapter {
	
	private Context context;
	private List<DepositItem> depositList;
	
	/**
	 * Status codes matched against getStatus() in getView.
	 */
	private final static int WAITING = 0; // 等待受理
	private final static int REFUSE = 1; // 拒绝申请
	private final static int PAYFAILED = 2; // 支付失败
	private final static int PAYSUCCEED = 3; // 支付成功
	
	public DepositAdapter(Context context , List<DepositItem> depositList) {
		this.context = context;
		this.depositList = depositList;
	}

	@Override
	public int getCount() {
		return depositList.size();
	}

	@Override
	public DepositItem getItem(int position) {
		return depositList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when items before it are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			// With a null parent, the layout_* attributes on the row's root element are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.deposit_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.itemIdText = (TextView) convertView.findViewById(R.id.deposit_item_itemid);
			viewHolder.addTimeText = (TextView) convertView.findViewById(R.id.deposit_item_addtime);
			viewHolder.bankText = (TextView) convertView.findViewById(R.id.deposit_item_bank);
			viewHolder.accountText = (TextView) convertView.findViewById(R.id.deposit_item_account);
			viewHolder.truenameText = (TextView) convertView.findViewById(R.id.deposit_item_truename);
			viewHolder.amoutText = (TextView) convertView.findViewById(R.id.deposit_item_amount);
			viewHolder.edittimeText = (TextView) convertView.findViewById(R.id.deposit_item_edittime);
			viewHolder.statusText = (TextView) convertView.findViewById(R.id.deposit_item_status);
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DepositItem deposit = depositList.get(position);
		viewHolder.itemIdText.setText("流水号:" + deposit.getItmeid());
		viewHolder.addTimeText.setText("申请时间:" + deposit.getAddtime());
		viewHolder.bankText.setText("银行:" + deposit.getBank());
		viewHolder.accountText.setText("收款帐号:" + deposit.getAccount());
		viewHolder.truenameText.setText("收款人:" + deposit.getTruename());
		// If getAmount() gives 100 and getFee() gives 2, the text becomes "提现数:100元(手续费2)元".
		String amount = "提现数:" + deposit.getAmount() + "元(手续费" + deposit.getFee() + ")元";
		viewHolder.amoutText.setText(amount);
		viewHolder.edittimeText.setText("受理时间:" + deposit.getEdittime());
		String statusStr;
		// Any status other than 0, 1 or 2, not only 3, reaches the last branch and shows 支付成功.
		if(deposit.getStatus() == WAITING){
			statusStr = "等待受理";
		} else if(REFUSE == deposit.getStatus()){
			statusStr = "拒绝申请";
		} else if(PAYFAILED == deposit.getStatus()){
			statusStr = "支付失败";
		} else{
			statusStr = "支付成功";
		}
		viewHolder.statusText.setText("状态:" + statusStr);
		return convertView;
	}
	
	/**
	 * Caches the eight row TextViews so recycled rows skip findViewById.
	 */
	class ViewHolder{
		TextView itemIdText;
		TextView addTimeText;
		TextView bankText;
		TextView accountText;
		TextView truenameText;
		TextView amoutText;
		TextView edittimeText;
		TextView statusText;
	}

}
