package com.belmevio.app.ui.record.baogongjixie;

import android.os.Bundle;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.baogongjixie.baogong.BaoGongTransferFragment;
import com.belmevio.app.ui.record.baogongjixie.jixie.JixieTransferFragment;

import java.io.Serializable;

public class TransferActivity extends BaseActivity {
	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_transfer);
		BaoGongJixieTransferFragment fragment;
		// A "worker" extra selects the BaoGong fragment. Anything else, including only "headman",
		// gets the Jixie fragment. The fragment reads this same intent again to fill in the
		// recipient.
		Serializable worder = getIntent().getSerializableExtra("worker");
		if (worder!=null){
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
