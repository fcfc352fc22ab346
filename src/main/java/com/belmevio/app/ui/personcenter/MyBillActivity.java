/*
 * Hub screen with three entries that each open a separate list activity: recharge history, points
 * records or withdrawal records.
 */
package com.belmevio.app.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.ui.common.activity.BaseActivity;

/**
 * 我的账单: 建程币流水, 积分记录和提现记录.
 */
public class MyBillActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.my_bill_layout);
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
		// Looks the entries up in the layout, so it relies on onCreateFindView having set the
		// content view first.
		findViewById(R.id.my_bill_recharge).setOnClickListener(this);
		findViewById(R.id.my_bill_points).setOnClickListener(this);
		findViewById(R.id.my_bill_deposit).setOnClickListener(this);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}

	@Override
	protected void onCreateTaskLoadData() {
	}

	@Override
	protected void onCreateTaskAddView() {
	}

	@Override
	protected String getTopViewTitle() {
		return "我的账单";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {
	}

	@Override
	public void onClick(View v) {
		// Each entry starts its list activity on top of this one, which stays open underneath. Ids
		// not listed here do nothing.
		switch (v.getId()) {
		case R.id.my_bill_recharge:
			startActivity(new Intent(this, ReChargeListActivity.class));
			break;
		case R.id.my_bill_points:
			startActivity(new Intent(this, PointsListActivity.class));
			break;
		case R.id.my_bill_deposit:
			startActivity(new Intent(this, DepositListActivity.class));
			break;
		default:
			break;
		}
	}
}
