/*
 * Hosts a RecordFragment inside a base activity; every lifecycle hook except view setup does
 * nothing, and the title is null.
 */
package com.belmevio.app.ui.personcenter;

import android.os.Bundle;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.RecordFragment;

public class RecordSettingActivity extends BaseActivity {

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_record_setting);
		
		// On recreation the fragment manager restores the fragment it already holds, so adding
		// only when there is no saved state keeps a single copy in the container.
		if (savedInstanceState == null) {
			RecordFragment recordFragment = new RecordFragment(false);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_record_setting, recordFragment).commit();
		}
		
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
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
	protected String getTopViewTitle() {
		return null;
	}

	@Override
	protected void onCreateTaskAddView() {
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {
	}

}
