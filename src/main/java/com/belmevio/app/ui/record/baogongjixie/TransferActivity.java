package com.belmevio.app.ui.record.baogongjixie;

import android.os.Bundle;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.ui.app.BelmeVioApplication;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.baogongjixie.baogong.BaoGongTransferFragment;
import com.belmevio.app.ui.record.baogongjixie.jixie.JixieTransferFragment;

public class TransferActivity extends BaseActivity {
	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_transfer);
		BaoGongJixieTransferFragment fragment;
		// The user's role selects the fragment, and so the role the transfer is sent with: "gt"
		// gets the BaoGong fragment, any other role the Jixie one. The fragment reads this same
		// intent again to fill in the recipient ("worker" or "headman").
		if ("gt".equals(BelmeVioApplication.getInstance().getGongZhong())){
			fragment = new BaoGongTransferFragment();
		}else {
			fragment = new JixieTransferFragment();
		}
		getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		return false;
	}

	@Override
	protected boolean onCreateAddListener() {
		return false;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return false;
	}

	@Override
	protected void onCreateTaskLoadData() {

	}

	@Override
	protected void onCreateTaskAddView() {

	}

	@Override
	protected String getTopViewTitle() {
		return "转账";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {

	}
}
