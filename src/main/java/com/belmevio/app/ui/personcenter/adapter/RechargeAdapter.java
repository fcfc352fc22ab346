/*
 * Turns a list of RechargeItem records into ListView rows, one row per record in list order.
 * getView inflates a row layout only when no view is offered for reuse, and caches its seven text
 * views in a ViewHolder stored as the view's tag. It then fills them with labelled values,
 * choosing the amount's label and colour from its sign.
 */
package com.belmevio.app.ui.personcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.personcenter.vo.RechargeItem;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {

	private Context context;
	
	private List<RechargeItem> rechargeList;
	
	public RechargeAdapter(Context context, List<RechargeItem> rchargeList) {
		this.context = context;
		this.rechargeList = rchargeList;
	}

	@Override
	public int getCount() {
		return this.rechargeList.size();
	}

	@Override
	public RechargeItem getItem(int position) {
		return this.rechargeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id changes whenever the list is reordered or
		// shortened.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		
		// A null convertView means there is no row to recycle, so one is inflated and its child
		// lookups are cached in the tag; reused rows skip findViewById entirely.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.recharge_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.itemIdText = (TextView) convertView.findViewById(R.id.recharge_item_itemid);
			viewHolder.addTimeText = (TextView) convertView.findViewById(R.id.recharge_item_addtime);
			viewHolder.bankText = (TextView) convertView.findViewById(R.id.recharge_item_bank);
			viewHolder.amoutText = (TextView) convertView.findViewById(R.id.recharge_item_amout);
			viewHolder.balanceText = (TextView) convertView.findViewById(R.id.recharge_item_balance);
			viewHolder.reasonText = (TextView) convertView.findViewById(R.id.recharge_item_reason);
			viewHolder.noteText = (TextView) convertView.findViewById(R.id.recharge_item_note);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		RechargeItem recharge = this.rechargeList.get(position);
		
		viewHolder.itemIdText.setText("流水号:" + recharge.getItemid());
		viewHolder.addTimeText.setText("发生时间:" + recharge.getAddtime());
		// An empty or null bank shows the label with a placeholder rather than an empty value.
		if (!TextUtils.isEmpty(recharge.getBank())) {
			viewHolder.bankText.setText("银行:" + recharge.getBank());
		} else {
			viewHolder.bankText.setText("银行:无");
		}
		
		String amout = recharge.getAmount();
		// An empty or null amount leaves the field blank. Otherwise the text must parse as a
		// float, since Float.valueOf throws on non-numeric text. A positive value gets the income
		// label in blue, and a negative one the expense label in red with its minus sign kept,
		// e.g. "-50" shows -50.0. Zero shows nothing.
		if (!TextUtils.isEmpty(amout)) {
			float amoutFloat = Float.valueOf(amout);
			if (amoutFloat > 0) {
				viewHolder.amoutText.setText("收入:" + amoutFloat);
				viewHolder.amoutText.setTextColor(this.context.getResources().getColor(R.color.blue));
			} else if (amoutFloat < 0) {
				viewHolder.amoutText.setText("支出:" + amoutFloat);
				viewHolder.amoutText.setTextColor(this.context.getResources().getColor(R.color.red));
			} else {
				viewHolder.amoutText.setText("");
			}
		} else {
			viewHolder.amoutText.setText("");
		}
		
		// Balance is a double, so Double.toString yields text such as "12.5" or "100.0".
		viewHolder.balanceText.setText("余额:" + Double.toString(recharge.getBalance()));
		viewHolder.reasonText.setText("事由:" + recharge.getReason());
		viewHolder.noteText.setText("备注:" + recharge.getNote());
		
		return convertView;
	}
	
	/**
	 * Holds the row's text views, found once at inflation, so rebinding a recycled row needs no
	 * view lookups.
	 */
	class ViewHolder {
		
		TextView itemIdText;
		
		TextView addTimeText;
		
		TextView bankText;
		
		TextView amoutText;
		
		TextView balanceText;
		
		TextView reasonText;
		
		TextView noteText;
	}

}
