/*
 * Shows a fixed two-row list of the current user's verification states. Each row reads its flag
 * from the current user at bind time and opens the screen that handles that verification. Row 0 is
 * always mobile verification. Row 1 is company verification when the user's regid is 6, and
 * real-name verification otherwise. A flag of 0 shows the unverified text; any other value shows
 * the verified text.
 */
package com.belmevio.app.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.ui.common.activity.BaseActivity;

public class MyIdentificationActivity extends BaseActivity {
	private RecyclerView recyclerView;

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_indetification);
		recyclerView = (RecyclerView) findViewById(R.id.recylerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The adapter can be attached right away because its row count is fixed and it needs no
		// loaded data.
		recyclerView.setAdapter(new Adpter());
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
	protected void onCreateTaskAddView() {

	}

	@Override
	protected String getTopViewTitle() {

		return "我的认证";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {

	}

	private class Adpter extends RecyclerView.Adapter<Adpter.ViewHolder> {

		public Adpter() {

		}

		@Override
		public MyIdentificationActivity.Adpter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(MyIdentificationActivity.this).inflate(R.layout.item_my_indentification,
					parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(MyIdentificationActivity.Adpter.ViewHolder holder, int position) {

			// Status is read from UserFactory on every bind, so rebinding the rows picks up
			// whatever flags the current user holds at that moment.
			if (position == 0) {
				
				if(UserFactory.getInstance().getCurrentUser().getVmobile() ==0){
					holder.tv_detail.setText("未认证");
				}else{
					holder.tv_detail.setText("已认证");
				}

				
				holder.tv_title.setText("手机认证");
				// Listeners are reassigned on each bind, so a recycled holder always opens the
				// screen that matches its current position.
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(MyIdentificationActivity.this, MobileValidateActivity.class);
						startActivity(intent);
					}
				});
			} else if (position == 1) {
				// The user's regid chooses the second row: 6 selects company verification, and any
				// other value selects real-name verification.
				if(UserFactory.getInstance().getCurrentUser().getRegid() ==6){
					if(UserFactory.getInstance().getCurrentUser().getVcompany() ==0){
						holder.tv_detail.setText("未认证");
					}else{
						holder.tv_detail.setText("已认证");
					}
				holder.tv_title.setText("企业认证");
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(MyIdentificationActivity.this, CompanyValidateActivity.class);
						startActivity(intent);
					}

				});
				}else{
					if(UserFactory.getInstance().getCurrentUser().getVtruename() ==0){
						holder.tv_detail.setText("未认证");
					}else{
						holder.tv_detail.setText("已认证");
					}
				holder.tv_title.setText("实名认证");
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(MyIdentificationActivity.this, TrueNameValidateActivity.class);
						startActivity(intent);
					}

				});
				}
			}
		}

		@Override
		public int getItemCount() {
			// Always two rows, so onBindViewHolder only ever sees positions 0 and 1.
			return 2;
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			public TextView tv_detail;
			public TextView tv_title;
			public View itemView;

			public ViewHolder(View itemView) {
				super(itemView);
				// The whole row is made focusable and clickable so it can take the click listener
				// set in onBindViewHolder.
				itemView.setFocusable(true);
				itemView.setClickable(true);
				tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
				tv_title = (TextView) itemView.findViewById(R.id.tv_title);
				this.itemView = itemView;
			}
		}
	}
}
