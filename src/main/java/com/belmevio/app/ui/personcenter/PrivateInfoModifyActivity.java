/*
 * Edits the current user's profile: it loads the stored details into a form, lets the user pick
 * gender and area, and submits the whole form. onCreateTaskLoadData requests the member detail
 * from PersonCenterFactory and posts the response to mHandler, which fills each field whose value
 * is non-empty. onClick toggles the two gender buttons and opens an AreaSelectDialog that writes
 * the chosen city name and id back into areaText. On save it builds an EditMemberInfoReq from
 * every field. The area id lives in areaText's tag, which both the load path and the dialog set,
 * and which save requires.
 */
package com.belmevio.app.ui.personcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.requestmodel.EditMemberInfoReq;
import com.belmevio.app.logic.personcenter.response.EditMemberInfoRsp;
import com.belmevio.app.logic.personcenter.response.GetMemberDetailRsp;
import com.belmevio.app.ui.area.AreaSelectDialog;
import com.belmevio.app.ui.area.SelecteCityListener;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.publishinfo.utils.PublishProjectUtils;

/**
 * 用户资料修改
 * 
 */
public class PrivateInfoModifyActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Message code for a loaded member detail; mHandler acts only on this value.
	 */
	private static final int LOAD_MEMBER_DETAIL = 100;

	private TextView userNameText;
	private EditText mailEdit;
	private EditText trueNameEdit;
	private ImageButton maleImgeBtn;
	private ImageButton femaleImageBtn;
	private TextView areaText;
	private EditText addressEdit;
	private EditText zipcodeEdit;
	private EditText telephoneEdit;
	private EditText phoneEdit;
	private EditText departmentEdit;
	private EditText positionEdit;
	private EditText qqEdit;
	private EditText aliwangEdit;
	private Button saveBtn;
	private AreaSelectDialog cityDialog;
	/**
	 * Captured when the activity object is built; its name keys the detail request, and its cached
	 * name fields pre-fill the form.
	 */
	private User curUser = UserFactory.getInstance().getCurrentUser();

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.private_info_modify_layout);
		userNameText = (TextView) findViewById(R.id.private_info_username);
		mailEdit = (EditText) findViewById(R.id.private_info_email);
		PublishProjectUtils.addStarText(this,
				(TextView) findViewById(R.id.private_info_truename_tip));
		trueNameEdit = (EditText) findViewById(R.id.private_info_truename);
		PublishProjectUtils.addStarText(this,
				(TextView) findViewById(R.id.private_info_gender_tip));
		maleImgeBtn = (ImageButton) findViewById(R.id.private_info_male);
		// Male starts selected, which gives the form a gender before any detail loads.
		maleImgeBtn.setSelected(true);
		femaleImageBtn = (ImageButton) findViewById(R.id.private_info_female);
		PublishProjectUtils.addStarText(this,
				(TextView) findViewById(R.id.private_info_area_tip));
		areaText = (TextView) findViewById(R.id.private_info_area);
		addressEdit = (EditText) findViewById(R.id.private_info_address);
		zipcodeEdit = (EditText) findViewById(R.id.private_info_zipcode);
		telephoneEdit = (EditText) findViewById(R.id.private_info_telephone);
		phoneEdit = (EditText) findViewById(R.id.private_info_phone);
		departmentEdit = (EditText) findViewById(R.id.private_info_department);
		positionEdit = (EditText) findViewById(R.id.private_info_position);
		qqEdit = (EditText) findViewById(R.id.private_info_qq);

		aliwangEdit = (EditText) findViewById(R.id.private_info_aliwang);

		saveBtn = (Button) findViewById(R.id.private_info_save);
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
		maleImgeBtn.setOnClickListener(this);
		areaText.setOnClickListener(this);
		femaleImageBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}

	@Override
	protected void onCreateTaskLoadData() {
		PersonCenterFactory.getInstance().getMemberInfo(curUser.getUserName(),
				new IBaseUIListener<GetMemberDetailRsp>() {

					@Override
					public void onSuccess(GetMemberDetailRsp m) {
						if (m != null) {
							mHandler.sendMessage(mHandler.obtainMessage(
									LOAD_MEMBER_DETAIL, m));
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						// A failed load only shows a toast; the form keeps its defaults and
						// areaText gets no tag from this path, so save stays blocked until an area
						// is picked.
						toastInfor("获取用户详情失败! 原因：" + errorMsg);
					}
				});
	}

	/**
	 * Built on the activity's thread, so the form updates in dispatchMessage happen there rather
	 * than on the thread that delivers the network callback.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case LOAD_MEMBER_DETAIL:
				GetMemberDetailRsp rsp = (GetMemberDetailRsp) msg.obj;
				// Each field is written only when the loaded value is non-empty, so a blank server
				// value leaves whatever onCreateTaskAddView or the layout already put there.
				if (rsp != null && rsp.getMemberinfo() != null) {
					User user = rsp.getMemberinfo();
					if (user != null) {
						if (!TextUtils.isEmpty(user.getUserName())) {
							userNameText.setText(user.getUserName());
						}
						if (!TextUtils.isEmpty(user.getEmail())) {
							mailEdit.setText(user.getEmail());
						}
						if (!TextUtils.isEmpty(user.getTruename())) {
							trueNameEdit.setText(user.getTruename());
						}
						// Gender 1 selects male, and any other value, including 0, selects female;
						// this matches the codes 1 and 2 that save sends back.
						if (user.getGender() == 1) {
							maleImgeBtn.setSelected(true);
							femaleImageBtn.setSelected(false);
						} else {
							maleImgeBtn.setSelected(false);
							femaleImageBtn.setSelected(true);
						}
						// The tag gets the raw area id even when no name is found for it. In that
						// case areaText keeps its earlier text but still passes the tag check on
						// save, and that id is submitted.
						String areaName = AreaFactory.getInstance().getAreaName(
								user.getAreaid());
						areaText.setTag(user.getAreaid());
						if (!TextUtils.isEmpty(areaName)) {
							areaText.setText(areaName);
						}
						if (!TextUtils.isEmpty(user.getAddress())) {
							addressEdit.setText(user.getAddress());
						}

						if (!TextUtils.isEmpty(user.getTelephone())) {
							telephoneEdit.setText(user.getTelephone());
						}
						if (!TextUtils.isEmpty(user.getPostcode())) {
							zipcodeEdit.setText(user.getPostcode());
						}
						if (!TextUtils.isEmpty(user.getDepartment())) {
							departmentEdit.setText(user.getDepartment());
						}
						if (!TextUtils.isEmpty(user.getCareer())) {
							positionEdit.setText(user.getCareer());
						}
						if (!TextUtils.isEmpty(user.getMobile())) {
							phoneEdit.setText(user.getMobile());
						}

						if (!TextUtils.isEmpty(user.getQq())) {
							qqEdit.setText(user.getQq());
						}
						if (!TextUtils.isEmpty(user.getAli())) {
							aliwangEdit.setText(user.getAli());
						}

					}
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreateTaskAddView() {

		// Pre-fills from the cached user; values from the loaded detail replace these when they
		// arrive non-empty.
		if (!TextUtils.isEmpty(curUser.getUserName())) {
			userNameText.setText(curUser.getUserName());
		}
		if (!TextUtils.isEmpty(curUser.getTruename())) {
			trueNameEdit.setText(curUser.getTruename());
		}
	}

	@Override
	protected String getTopViewTitle() {
		return "修改用户资料";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.private_info_male:
			maleImgeBtn.setSelected(true);
			femaleImageBtn.setSelected(false);
			break;
		case R.id.private_info_female:
			maleImgeBtn.setSelected(false);
			femaleImageBtn.setSelected(true);
			break;
		case R.id.private_info_area:
			// Closes any dialog still showing before creating a new one, so cityDialog tracks the
			// only area dialog on screen.
			if (cityDialog != null && cityDialog.isShowing()) {
				cityDialog.dismiss();
			}
			cityDialog = new AreaSelectDialog(this, true,
					new SelecteCityListener() {

						@Override
						public void selectCity(final int cityId,
								final String cityName) {
							// The city id goes into the tag as the same value that save later
							// parses; both writes run on the UI thread.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									areaText.setText(cityName);
									areaText.setTag(cityId);
								}
							});
						}
					});
			cityDialog.show();
			break;
		case R.id.private_info_save:
			// Save needs an area id in the tag; a missing or empty one stops here, before any
			// other field is read.
			if (areaText.getTag() == null
					|| TextUtils.isEmpty(areaText.getTag().toString())) {
				toastInfor("请选择所在地区!");
				return;
			}
			String username = userNameText.getText().toString();
			String email = mailEdit.getText().toString();

			String truename = trueNameEdit.getText().toString();
			// Gender starts empty and is overwritten by whichever button is selected. Female is
			// checked last, so it wins if both are selected.
			String gender = "";
			if (maleImgeBtn.isSelected()) {
				gender = "1";
			}
			if (femaleImageBtn.isSelected()) {
				gender = "2";
			}
			String areaid = areaText.getTag().toString();
			String address = addressEdit.getText().toString();
			String postcode = zipcodeEdit.getText().toString();
			String telephone = telephoneEdit.getText().toString();
			String mobile = phoneEdit.getText().toString();
			String department = departmentEdit.getText().toString();
			String career = positionEdit.getText().toString();
			String qq = qqEdit.getText().toString();
			String ali = aliwangEdit.getText().toString();
			EditMemberInfoReq req = new EditMemberInfoReq();
			// The username comes from the display label, which shows the loaded or cached name
			// rather than anything the user typed.
			req.setUsername(username);
			req.setEmail(email);
			req.setTruename(truename);
			req.setGender(gender);
			// The tag's text is parsed back to an int. Example: a tag of 1201 gives the string
			// "1201" and area id 1201.
			req.setAreaid(Integer.parseInt(areaid));
			req.setAddress(address);
			req.setPostcode(postcode);
			req.setTelephone(telephone);
			req.setMobile(mobile);
			req.setDepartment(department);
			req.setCareer(career);
			req.setQq(qq);
			req.setAli(ali);
			PersonCenterFactory.getInstance().editmemberinfo(req,
					new IBaseUIListener<EditMemberInfoRsp>() {

						@Override
						public void onSuccess(EditMemberInfoRsp m) {
							// Both the toast and finish run on the UI thread, and the screen
							// closes only after a successful save.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									toastInfor("修改成功!");
									finish();
								}
							});

						}

						@Override
						public void onFailed(int errorCode, String errorMsg) {
							// On failure the form stays filled, so the user can retry without
							// retyping.
							toastInfor("修改失败! 原因：" + errorMsg);
						}
					});
			break;
		default:
			break;
		}
	}
}
