/*
 * Runs a form Activity that publishes a new personal labour listing or, when a PersonDetailInfo
 * arrives in the launching Intent, edits an existing one. The BaseActivity hooks find the views
 * and read the Intent extras, wire the click listeners, load the category lists, and then fill the
 * form from either the listing being edited or the chosen category and the current user. Photo
 * slots live in filePathList, which is shared with UploadGirdItemAdapter; a picked or camera image
 * replaces a slot and is uploaded at once. The remote URL of slot 0 becomes the thumb sent with
 * the request. On submit, onClick validates the fields, builds an AddGrReq and calls editgr or
 * addgr, then opens MyPublishActivity when the call succeeds.
 */
package com.belmevio.app.ui.publishinfo;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.infomation.responsmodl.PersonDetailInfo;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.newbase.net.upload.IHttpUploadResumeCallable;
import com.belmevio.app.logic.newbase.net.upload.UploadInfo;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.publishInfo.requestmodel.AddGrReq;
import com.belmevio.app.logic.publishInfo.response.EditInfoRsp;
import com.belmevio.app.logic.publishInfo.response.SaveAddgrRsp;
import com.belmevio.app.logic.publishInfo.vo.CategoryItem;
import com.belmevio.app.logic.publishInfo.vo.ChildCategoryItem;
import com.belmevio.app.logic.publishInfo.vo.FieldInfo;
import com.belmevio.app.logic.publishInfo.vo.SystemCategoryItem;
import com.belmevio.app.service.net.http.upload.model.UploadStatus;
import com.belmevio.app.service.utils.sdcardspace.InternalStorageFileDirectory;
import com.belmevio.app.ui.area.AreaSelectDialog;
import com.belmevio.app.ui.area.SelecteCityListener;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.utils.ImageUtils;
import com.belmevio.app.ui.common.widget.DialogUtils;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.personcenter.MyPublishActivity;
import com.belmevio.app.ui.publishinfo.pictures.adapter.UploadGirdItemAdapter;
import com.belmevio.app.ui.publishinfo.utils.ConstantUtils;
import com.belmevio.app.ui.publishinfo.utils.PictureSelectDialogUtils;
import com.belmevio.app.ui.publishinfo.utils.PublishProjectUtils;
import com.belmevio.service.utils.date.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PublishPrivateLaowuActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Intent extra key for the PersonDetailInfo being edited; its presence switches the whole
	 * screen into edit mode (title, button text, prefilled fields, editgr instead of addgr).
	 */
	public static final String PROJECT_ITEM_INFO = "itemInfo";

	/**
	 * Intent extra keys for new-listing mode: the first-level CategoryItem and the chosen
	 * ChildCategoryItem, both read in onCreateFindView and dereferenced in onCreateTaskAddView.
	 */
	public static final String CATEGORY = "category";

	public static final String CHILD_CATEGORY = "childCategory";

	private AreaSelectDialog cityDialog;

	private EditText ageEdit;

	private TextView situationText;

	private EditText detailDesEdit;

	private ImageButton femleBtn;

	private ImageButton maleBtn;

	private EditText realNameEdit;

	private TextView locationAreaText;

	private CategoryItem categoryItem;

	private ChildCategoryItem childCategory;

	private TextView categoryText2;

	private TextView categoryText1;

	/**
	 * First-level categories for module "9", loaded in onCreateTaskLoadData and offered by the
	 * first category picker.
	 */
	private List<SystemCategoryItem> firstSysCategoryList;

	/**
	 * Second-level choices for the second picker; replaced whenever a first-level item is picked,
	 * and rebuilt from the CategoryItem's child list in new mode.
	 */
	private List<SystemCategoryItem> secondSysCategoryList;

	private EditText jlnameText;

	/**
	 * Category id sent as catid; 0 means nothing chosen yet, which the submit check rejects.
	 */
	private int curCategoryId;

	private Button publishBtn;

	private EditText minDaiyuEdit;

	private TextView minDaiyuUnitText;

	private GridView thumbGridView;

	private List<String> filePathList = Collections
			.synchronizedList(new ArrayList<String>());

	/**
	 * Target file for a camera shot, set before the picture dialog opens and read back in
	 * onActivityResult for CAMERA_INTENT_REQUEST.
	 */
	private String cameraPath;

	/**
	 * Remote URL of the image in slot 0 only; it is set by a finished upload or from the edited
	 * listing, and cleared when slot 0 is deleted.
	 */
	private String thumb;

	private EditText zhidingEdit;

	/**
	 * Grid slot the user last tapped to add a picture; onActivityResult writes the chosen image
	 * into this slot.
	 */
	private int curPosition;

	/**
	 * Single dialog reference shared by all pickers, so an open one is dismissed before another is
	 * built, and each choice callback dismisses whatever this field holds.
	 */
	private Dialog dialog = null;

	private EditText experienceTimeText;

	private EditText sugzjyEdit;

	private TextView feeText;

	/**
	 * Non-null only in edit mode; it also supplies the itemid put on the request at submit.
	 */
	private PersonDetailInfo personDetailInfo;

	private UploadGirdItemAdapter adapter;

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {

		setContentView(R.layout.publish_private_laowu_layout);

		thumbGridView = (GridView) findViewById(R.id.publish_gr_laowu_grid);

		// Seeds one "new" entry so the grid starts with a single add-picture slot before the
		// adapter is attached.
		filePathList.add("new");

		adapter = new UploadGirdItemAdapter(PublishPrivateLaowuActivity.this,
				filePathList, onPhotoUploadListener);

		thumbGridView.setAdapter(adapter);

		PublishProjectUtils
				.addStarText(this, (TextView) findViewById(R.id.publish_gr_laowu_jlmc_tip));

		jlnameText = (EditText) findViewById(R.id.publish_gr_laowu_xxbt);

		PublishProjectUtils.addStarText(this,
				(TextView) findViewById(R.id.publish_gr_laowu_category_tip));

		categoryText1 = (TextView) findViewById(R.id.publish_gr_laowu_category1);
		categoryText2 = (TextView) findViewById(R.id.publish_gr_laowu_category2);

		PublishProjectUtils.addStarText(this,
				(TextView) findViewById(R.id.publish_gr_laowu_name_tip));

		realNameEdit = (EditText) findViewById(R.id.publish_gr_laowu_name);

		PublishProjectUtils.addStarText(this,
				(TextView) findViewById(R.id.publish_gr_laowu_sex_tip));

		maleBtn = (ImageButton) findViewById(R.id.publish_gr_laowu_male);
		femleBtn = (ImageButton) findViewById(R.id.publish_gr_laowu_female);

		PublishProjectUtils.addStarText(this,
				(TextView) findViewById(R.id.publish_gr_laowu_areaid_tip));

		locationAreaText = (TextView) findViewById(R.id.publish_gr_laowu_areaid);

		PublishProjectUtils.addStarText(this,
				(TextView) findViewById(R.id.publish_gr_laowu_birthday_tip));

		ageEdit = (EditText) findViewById(R.id.publish_gr_laowu_birthday);

		PublishProjectUtils
				.addStarText(this, (TextView) findViewById(R.id.publish_gr_laowu_experience_tip));

		experienceTimeText = (EditText) findViewById(R.id.publish_gr_laowu_experience);

		sugzjyEdit = (EditText) findViewById(R.id.publish_gr_laowu_experience_content);

		minDaiyuEdit = (EditText) findViewById(R.id.publish_gr_laowu_mindaiyu);

		minDaiyuUnitText = (TextView) findViewById(R.id.publish_gr_laowu_mindaiyu_unit);

		PublishProjectUtils.addStarText(this,
				(TextView) findViewById(R.id.publish_gr_laowu_situation_tip));

		situationText = (TextView) findViewById(R.id.publish_gr_laowu_situation);

		detailDesEdit = (EditText) findViewById(R.id.publish_gr_laowu_detail_content);

		zhidingEdit = (EditText) findViewById(R.id.publish_gr_laowu_zhiding);

		feeText = (TextView) findViewById(R.id.publish_private_laowu_fee);

		zhidingEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recomputes the fee display on every edit of the top-days field; clearing the
				// field shows a fee of 0 instead of parsing an empty string.
				if (s != null && !TextUtils.isEmpty(s.toString())) {
					String days = s.toString();
					setFee(Integer.parseInt(days));
				} else {
					setFee(0);
				}

			}
		});

		publishBtn = (Button) findViewById(R.id.publish_gr_laowu_submit);

		// Only the extras are read here; the form is filled later in onCreateTaskAddView, after
		// the category lists are loaded.
		categoryItem = (CategoryItem) getIntent()
				.getSerializableExtra(CATEGORY);

		childCategory = (ChildCategoryItem) getIntent().getSerializableExtra(
				CHILD_CATEGORY);

		personDetailInfo = (PersonDetailInfo) getIntent().getSerializableExtra(
				PROJECT_ITEM_INFO);

		return true;
	}

	/**
	 * Copies the edited listing into the form. The slot list is rebuilt with either the existing
	 * thumb or a "new" placeholder, and numeric fields are kept as view tags so submit can send
	 * codes instead of display text.
	 */
	private void initPersonDetailInfo() {
		if (personDetailInfo != null) {
			filePathList.clear();

			if (!TextUtils.isEmpty(personDetailInfo.getThumb())) {
				filePathList.add(personDetailInfo.getThumb());
				thumb = personDetailInfo.getThumb();
			} else {
				filePathList.add("new");
			}

			adapter.notifyDataSetChanged();

			if (!TextUtils.isEmpty(personDetailInfo.getTitle())) {
				jlnameText.setText(personDetailInfo.getTitle());
			}

			// Looks up the listing's catid; if that category has a parentid, the parent name goes
			// to the first box and the category to the second, otherwise only the first box is
			// filled.
			List<SystemCategoryItem> list1 = PublishInfoManagerFactory
					.getInstance().getSystemCategoryById(
							"9",
							Integer.toString(personDetailInfo.getCatid()));

			if (!list1.isEmpty()) {
				SystemCategoryItem categoryItem = list1.get(0);

				if (!TextUtils.isEmpty(categoryItem.getParentid())) {
					List<SystemCategoryItem> list2 = PublishInfoManagerFactory
							.getInstance().getSystemCategoryById(
									"9",
									categoryItem.getParentid());

					if (!list2.isEmpty()) {
						SystemCategoryItem categoryItem2 = list2.get(0);
						categoryText1.setText(categoryItem2.getCatname());
						categoryText2.setText(categoryItem.getCatname());
					}
				} else {
					categoryText1.setText(categoryItem.getCatname());
				}
			}

			// The stored catid is reused as-is, so resubmitting without touching the pickers keeps
			// the original category.
			curCategoryId = personDetailInfo.getCatid();

			if (!TextUtils.isEmpty(personDetailInfo.getTruename())) {
				realNameEdit.setText(personDetailInfo.getTruename());
			}

			if (!TextUtils.isEmpty(personDetailInfo.getTruename())) {
				realNameEdit.setText(personDetailInfo.getTruename());
			}

			// Gender "1" selects male, and any other non-empty value selects female.
			if (!TextUtils.isEmpty(personDetailInfo.getGender())) {
				if ("1".equals(personDetailInfo.getGender())) {
					maleBtn.setSelected(true);
				} else {
					femleBtn.setSelected(true);
				}
			}

			String areaName = AreaFactory.getInstance().getAreaName(
					personDetailInfo.getAreaid());

			if (!TextUtils.isEmpty(areaName)) {
				locationAreaText.setText(areaName);
			}
			// The tag, not the displayed name, is what submit sends as areaid.
			locationAreaText.setTag(Integer.valueOf(personDetailInfo.getAreaid()));

			// The ages value is shown as plain digits because submit parses this field back with
			// Integer.parseInt.
			ageEdit.setText(Integer.toString(personDetailInfo.getAges()));

			experienceTimeText.setText(personDetailInfo.getExperience());

			if (!TextUtils.isEmpty(personDetailInfo.getSugzjy())) {
				sugzjyEdit.setText(personDetailInfo.getSugzjy());
			}

			if (!TextUtils.isEmpty(personDetailInfo.getDanjia())) {
				minDaiyuEdit.setText(personDetailInfo.getDanjia());
			}

			if (!TextUtils.isEmpty(personDetailInfo.getDjdanwei())) {
				minDaiyuUnitText.setText(personDetailInfo.getDjdanwei());
			}

			// The tag holds the numeric code; the three texts below match the values 0, 1 and 2
			// that the situation picker offers, and any other code leaves the text empty.
			situationText.setTag(Integer.valueOf(personDetailInfo.getSituation()));

			if (personDetailInfo.getSituation() == 0) {
				situationText.setText("目前正在找工作");
			} else if (personDetailInfo.getSituation() == 1) {
				situationText.setText("观望有好机会再考虑");
			} else if (personDetailInfo.getSituation() == 2) {
				situationText.setText("半年内无换工作计划");
			}

			if (!TextUtils.isEmpty(personDetailInfo.getContent())) {
				detailDesEdit.setText(personDetailInfo.getContent());
			}
		}
	}

	@Override
	protected boolean onCreateAddListener() {

		categoryText1.setOnClickListener(this);
		categoryText2.setOnClickListener(this);
		maleBtn.setOnClickListener(this);
		femleBtn.setOnClickListener(this);
		locationAreaText.setOnClickListener(this);
		publishBtn.setOnClickListener(this);
		minDaiyuUnitText.setOnClickListener(this);
		situationText.setOnClickListener(this);

		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}

	/**
	 * Fills both category lists: the first level for module "9" and, when that list is not empty,
	 * the children of its first entry as the initial second-level choices.
	 */
	@Override
	protected void onCreateTaskLoadData() {
		firstSysCategoryList = PublishInfoManagerFactory.getInstance()
				.getModuleSystemCategoryInfos("9");

		if (firstSysCategoryList != null && !firstSysCategoryList.isEmpty()) {
			secondSysCategoryList = PublishInfoManagerFactory.getInstance()
					.getChildSystemCategoryInfos(
							firstSysCategoryList.get(0).getCatid());
		}
	}

	/**
	 * In edit mode this fills the form from personDetailInfo. Otherwise the second-level list is
	 * replaced with the children of the passed CategoryItem, the passed child category preselects
	 * curCategoryId and the title, and name, gender and area are prefilled from the logged-in
	 * user.
	 */
	@Override
	protected void onCreateTaskAddView() {
		if (personDetailInfo != null) {
			initPersonDetailInfo();
			publishBtn.setText("提交修改");
		} else {
			if (categoryItem != null) {
				categoryText1.setText(categoryItem.getOneCategoryname());
			}

			if (secondSysCategoryList == null) {
				secondSysCategoryList = new ArrayList<SystemCategoryItem>();
			}

			if (!secondSysCategoryList.isEmpty()) {
				secondSysCategoryList.clear();
			}

			// Each ChildCategoryItem is converted into a SystemCategoryItem carrying only its id
			// and name, so the same category picker can show it.
			List<ChildCategoryItem> childList = categoryItem
					.getTwoCategorylist();

			for (ChildCategoryItem item : childList) {
				SystemCategoryItem systemItem = new SystemCategoryItem();
				systemItem.setCatid(item.getId());
				systemItem.setCatname(item.getName());
				secondSysCategoryList.add(systemItem);
			}

			if (childCategory != null) {
				categoryText2.setText(childCategory.getName());
				// The child id is a string, so a non-numeric id would fail parseInt here.
				curCategoryId = Integer.parseInt(childCategory.getId());
			}

			jlnameText.setText(childCategory.getName());

			publishBtn.setText("发布");

			// User gender 1 maps to male and 2 to female; any other value leaves both buttons
			// unselected, and submit then rejects the form.
			User curUser = UserFactory.getInstance().getCurrentUser();

			if (curUser != null) {
				if (!TextUtils.isEmpty(curUser.getTruename())) {
					realNameEdit.setText(curUser.getTruename());
				}

				if (curUser.getGender() != null
						&& curUser.getGender().intValue() == 1) {
					maleBtn.setSelected(true);
				} else if (curUser.getGender() != null
						&& curUser.getGender().intValue() == 2) {
					femleBtn.setSelected(true);
				}

				if (curUser.getAreaid() != null) {
					String areaName = AreaFactory.getInstance().getAreaName(
							curUser.getAreaid());
					if (!TextUtils.isEmpty(areaName)) {
						locationAreaText.setText(areaName);
					}
					locationAreaText.setTag(curUser.getAreaid());
				}
			}
		}
	}

	/**
	 * The fee row is shown only to a logged-in user, and it is refreshed on every resume so the
	 * balance stays current after returning from login.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (UserFactory.getInstance().isUserLogined()) {
			findViewById(R.id.publish_private_laowu_fee_layout)
					.setVisibility(View.VISIBLE);
			String days = zhidingEdit.getText().toString();
			if (!TextUtils.isEmpty(days)) {
				setFee(Integer.parseInt(days));
			}
		} else {
			findViewById(R.id.publish_private_laowu_fee_layout).setVisibility(
					View.GONE);
		}
	}

	/**
	 * Renders the balance and the cost of topping for the given days as HTML, with the cost in
	 * red. For example, 5 days gives 50. Nothing is shown when no user is logged in.
	 */
	private void setFee(int days) {
		User curUser = UserFactory.getInstance().getCurrentUser();

		if (curUser != null) {
		String htmlString = "建程币余额" + curUser.getMoney() + "元|" + "所需" + "<font color='"
				+ getResources().getColor(R.color.red) + "'>" + days * 10
				+ "</font>" + "元";

		feeText.setText(Html.fromHtml(htmlString));
		}
	}

	@Override
	protected String getTopViewTitle() {
		return personDetailInfo != null ? "修改个人劳务" : "发布个人劳务";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {
	}

	/**
	 * Dispatches taps on the category, gender, area, unit, situation and submit views; each picker
	 * writes both the visible text and, where the value is a code, the view tag or curCategoryId.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.publish_gr_laowu_category1:
				if (firstSysCategoryList != null
						&& !firstSysCategoryList.isEmpty()) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// Picking a first-level item sets curCategoryId to that item's id, so a
					// first-level choice alone already passes the submit check.
					dialog = DialogUtils.getCategoryAlertDialog(
							PublishPrivateLaowuActivity.this,
							firstSysCategoryList,
							new DialogUtils.ISingleCategoryChoiceListener() {
								@Override
								public void singleChoice(
										final SystemCategoryItem which) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											curCategoryId = Integer
													.parseInt(which.getCatid());
											categoryText1.setText(which
													.getCatname());
											// Resets the second box because the old second-level
											// choice no longer belongs to the new parent.
											categoryText2.setText("请选择");
											dialog.dismiss();
										}
									});
									// The child list is swapped right in the callback, outside the
									// UI-thread runnable, so the second picker uses the new
									// parent's children.
									secondSysCategoryList = PublishInfoManagerFactory
											.getInstance()
											.getChildSystemCategoryInfos(
													which.getCatid());
								}
							});
					dialog.show();
				} else {
					toastInfor("分类信息不存在!");
				}
				break;
			case R.id.publish_gr_laowu_category2:
				if (secondSysCategoryList != null
						&& !secondSysCategoryList.isEmpty()) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// A second-level choice overrides curCategoryId with the more specific id.
					dialog = DialogUtils.getCategoryAlertDialog(
							PublishPrivateLaowuActivity.this,
							secondSysCategoryList,
							new DialogUtils.ISingleCategoryChoiceListener() {
								@Override
								public void singleChoice(
										final SystemCategoryItem which) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											curCategoryId = Integer
													.parseInt(which.getCatid());
											categoryText2.setText(which
													.getCatname());
											dialog.dismiss();
										}
									});
								}
							});
					dialog.show();
				} else {
					toastInfor("分类信息不存在!");
				}
				break;
			case R.id.publish_gr_laowu_male:
				maleBtn.setSelected(true);
				femleBtn.setSelected(false);
				break;
			case R.id.publish_gr_laowu_female:
				maleBtn.setSelected(false);
				femleBtn.setSelected(true);
				break;
			case R.id.publish_gr_laowu_areaid:
				// The area dialog returns an int city id, which is stored as an Integer tag for
				// submit.
				cityDialog = new AreaSelectDialog(
						PublishPrivateLaowuActivity.this, true,
						new SelecteCityListener() {
							@Override
							public void selectCity(final int cityId,
									final String cityName) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										locationAreaText.setText(cityName);
										locationAreaText.setTag(Integer.valueOf(cityId));
									}
								});
							}
						});
				cityDialog.show();

				break;
			case R.id.publish_gr_laowu_mindaiyu_unit:
				List<FieldInfo> list = new ArrayList<FieldInfo>();

				FieldInfo field1 = new FieldInfo();
				field1.setValue("元/月");
				field1.setName("元/月");

				FieldInfo field2 = new FieldInfo();
				field2.setValue("元/天");
				field2.setName("元/天");

				FieldInfo field3 = new FieldInfo();
				field3.setValue("元/平方米");
				field3.setName("元/平方米");

				FieldInfo field4 = new FieldInfo();
				field4.setValue("元/立方米");
				field4.setName("元/立方米");

				list.add(field1);
				list.add(field2);
				list.add(field3);
				list.add(field4);

				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

				// The four wage units have the same value and name, so the value is shown directly
				// and later sent as djdanwei.
				dialog = DialogUtils.getAlertDialog(
						PublishPrivateLaowuActivity.this, list,
						new DialogUtils.ISingleChoiceListener() {
							@Override
							public void singleChoice(final FieldInfo which) {
								minDaiyuUnitText.setText(which.getValue());
								dialog.dismiss();
							}
						});
				dialog.show();
				break;
			case R.id.publish_gr_laowu_situation:
				List<FieldInfo> list1 = new ArrayList<FieldInfo>();

				FieldInfo field5 = new FieldInfo();
				field5.setValue("0");
				field5.setName("目前正在找工作");

				FieldInfo field6 = new FieldInfo();
				field6.setValue("1");
				field6.setName("观望有好机会再考虑");

				FieldInfo field7 = new FieldInfo();
				field7.setValue("2");
				field7.setName("半年内无换工作计划");

				list1.add(field5);
				list1.add(field6);
				list1.add(field7);

				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

				// The text shows the readable status, while the tag gets the string code "0", "1"
				// or "2" that submit parses.
				dialog = DialogUtils.getAlertDialog(
						PublishPrivateLaowuActivity.this, list1,
						new DialogUtils.ISingleChoiceListener() {
							@Override
							public void singleChoice(final FieldInfo which) {
								situationText.setText(which.getName());
								situationText.setTag(which.getValue());
								dialog.dismiss();
							}
						});
				dialog.show();
				break;
			// Validation runs in a fixed order and stops at the first missing field with a toast,
			// so only one problem is reported per tap.
			case R.id.publish_gr_laowu_submit:
				String jlName = jlnameText.getText().toString();

				if (TextUtils.isEmpty(jlName)) {
					toastInfor("简历名称未填写!");
					return;
				}

				if (curCategoryId == 0) {
					toastInfor("行业分类未填写!");
					return;
				}

				String realName = realNameEdit.getText().toString();
				if (TextUtils.isEmpty(realName)) {
					toastInfor("真实姓名未填写!");
					return;
				}

				if (!maleBtn.isSelected() && !femleBtn.isSelected()) {
					toastInfor("性别未填写!");
					return;
				}
				String sex = "";

				// Both buttons are checked in turn; the click handlers keep only one selected, so
				// sex ends up as "1" or "2".
				if (maleBtn.isSelected()) {
					sex = "1";
				}
				if (femleBtn.isSelected()) {
					sex = "2";
				}

				if (TextUtils.isEmpty(locationAreaText.getText())) {
					toastInfor("现居地未填写!");
					return;
				}

				String areaid = "";

				// Uses the tag as the area id, whether it was set as an Integer or taken from the
				// user's area id.
				if (locationAreaText.getTag() != null) {
					areaid = locationAreaText.getTag().toString();
				}

				String birthday = ageEdit.getText().toString();

				if (TextUtils.isEmpty(birthday)) {
					toastInfor("生日未填写!");
					return;
				}

				String experienceTime = experienceTimeText.getText().toString();

				if (TextUtils.isEmpty(experienceTime)) {
					toastInfor("工作经验未填写!");
					return;
				}

				String sugzjy = sugzjyEdit.getText().toString();

				String mindaiyu = minDaiyuEdit.getText().toString();

				String mindaiyuUnit = minDaiyuUnitText.getText().toString();

				// A wage amount needs a unit; a unit box that still reads "请选择" counts as
				// unselected.
				if (!TextUtils.isEmpty(mindaiyu)
						&& "请选择".equals(minDaiyuUnitText.getText().toString())) {
					toastInfor("最低要求待遇单位未选择!");
					return;
				}

				String situation = situationText.getText().toString();
				if (TextUtils.isEmpty(situation)) {
					toastInfor("求职状态未填写!");
					return;
				}

				String daysString = zhidingEdit.getText().toString();
				// Each top day is charged at 10 here against the balance, e.g. 3 days needs a
				// balance of at least 30.
				if (UserFactory.getInstance().isUserLogined() && !TextUtils.isEmpty(daysString)
						&& (Integer.parseInt(daysString) * 10 > UserFactory
								.getInstance().getCurrentUser().getMoney())) {
					toastInfor("您的当前余额不够了!");
					return;
				}

				// Replaces the display text with the status code from the tag, which is what
				// parseInt below expects.
				if (situationText.getTag() != null) {
					situation = situationText.getTag().toString();
				}

				String content = detailDesEdit.getText().toString();

				// An empty top-days field sends 0.
				int zhiding = 0;

				if (!TextUtils.isEmpty(zhidingEdit.getText())) {
					zhiding = Integer.parseInt(zhidingEdit.getText().toString());
				}
				User curUser = UserFactory.getInstance().getCurrentUser();

				String usrname = "";

				if (curUser != null) {
					usrname = curUser.getUserName();
				}

				AddGrReq req = new AddGrReq();

				// Only edit mode sets itemid, which is how the request refers to the existing
				// listing.
				if (personDetailInfo != null) {
					req.setItemid(personDetailInfo.getItemId());
				}

				req.setThumb(thumb);
				req.setTitle(jlName);
				req.setCatid(curCategoryId);
				req.setTruename(realName);
				req.setGender(sex);
				req.setAreaid(Integer.parseInt(areaid));
				req.setAges(Integer.parseInt(birthday));
				req.setExperience(Integer.parseInt(experienceTime));
				req.setSituation(Integer.parseInt(situation));
				req.setSugzjy(sugzjy);

				// The wage and its unit are sent together, and only when an amount was entered.
				if (!TextUtils.isEmpty(mindaiyu)) {
					req.setDanjia(Integer.parseInt(mindaiyu));
					req.setDjdanwei(mindaiyuUnit);
				}

				req.setContent(content);
				req.setTop_expire(zhiding);

				req.setUsername(usrname);

				// The request is sent only for a logged-in user; otherwise the filled form stays
				// open and the login screen is started on top of it.
				if (UserFactory.getInstance().isUserLogined()) {
					if (personDetailInfo != null) {
						PublishInfoManagerFactory.getInstance().editgr(req,
								new IBaseUIListener<EditInfoRsp>() {
									@Override
									public void onSuccess(EditInfoRsp m) {
										toastInfor("修改成功!");
										jumpToMyPublishPage();
									}

									@Override
									public void onFailed(int errorCode,
											String errorMsg) {
										toastInfor("修改失败!");
										System.out.println("errorMsg = "
												+ errorMsg);
										toastInfor("" + errorMsg);
									}
								});
					} else {
						PublishInfoManagerFactory.getInstance().addgr(req,
								new IBaseUIListener<SaveAddgrRsp>() {
									@Override
									public void onSuccess(SaveAddgrRsp m) {
										toastInfor("发布成功!");
										jumpToMyPublishPage();
									}

									@Override
									public void onFailed(int errorCode,
											String errorMsg) {
										toastInfor("发布失败!");
										System.out.println("errorMsg = "
												+ errorMsg);
										toastInfor("" + errorMsg);
									}
								});
					}
				} else {
					Intent intent = new Intent(PublishPrivateLaowuActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Finishing after starting MyPublishActivity removes the form from the back stack, so back
	 * does not return to a submitted form.
	 */
	private void jumpToMyPublishPage() {
		Intent intent = new Intent(PublishPrivateLaowuActivity.this,
				MyPublishActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Both branches compress the chosen image, put it into the slot saved in curPosition and start
	 * its upload; if compressImage returns an empty path, the slot is left unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// picture picked from local storage
			case ConstantUtils.SYS_INTENT_REQUEST:
				if (data != null) {
					Uri uri = data.getData();
					String filePath = null;
					// A file URI is turned into a path by stripping its scheme, while a content
					// URI is resolved through the MediaStore DATA column, and the cursor is closed
					// even if reading fails.
					if (uri != null && uri.toString().startsWith("file://")) {
						filePath = uri.toString().substring("file://".length());
					} else if (uri != null) {
						Cursor cursor = getContentResolver().query(uri, null,
								null, null, null);
						if (cursor != null) {
							try {
								int column = cursor
										.getColumnIndex(MediaStore.Images.Media.DATA);
								if (cursor.moveToFirst() && column >= 0) {
									filePath = cursor.getString(column);
								}
							} finally {
								cursor.close();
							}
						}
					}
					filePath = ImageUtils.compressImage(filePath);
					if (!TextUtils.isEmpty(filePath)) {
						filePathList.set(curPosition, "file://" + filePath);
						adapter.notifyDataSetChanged();
						startUploadImage(filePath, curPosition);
					}
				}
				break;
			// picture taken with the camera
			case ConstantUtils.CAMERA_INTENT_REQUEST:
				// The camera result carries no data here; the image is read from the cameraPath
				// chosen before the dialog opened.
				String path = ImageUtils.compressImage(cameraPath);
				if (!TextUtils.isEmpty(path)) {
					filePathList.set(curPosition, "file://" + path);
					adapter.notifyDataSetChanged();
					startUploadImage(path, curPosition);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Adapter callbacks for a slot's add and delete buttons; both run on the UI thread because
	 * they change fields and the grid.
	 */
	UploadGirdItemAdapter.OnPhotoUploadListener onPhotoUploadListener = new UploadGirdItemAdapter.OnPhotoUploadListener() {
		@Override
		public void addPicture(final int position) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					curPosition = position;
					// Names the camera file after the current time as a 14-digit yyyyMMddHHmmss
					// stamp plus ".jpg" in the app image directory, so each shot gets a new file.
					cameraPath = InternalStorageFileDirectory.imageDirPath
							.getValue()
							+ DateUtil.getDateString(
									System.currentTimeMillis(),
									"yyyyMMddHHmmss") + ".jpg";
					PictureSelectDialogUtils
							.showCustomAlertDialog(PublishPrivateLaowuActivity.this,
									cameraPath);
				}
			});
		}

		@Override
		public void delPicture(final int position, final String url) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Deleting turns the slot back into an empty "new" slot; only slot 0 feeds
					// thumb, so only deleting it clears the thumb.
					filePathList.set(position, "new");
					adapter.notifyDataSetChanged();
					if (position == 0) {
						thumb = null;
					}
				}
			});
		}
	};

	/**
	 * Updates the upload badge on the grid child at the given index through the adapter.
	 */
	public void refreshItemUploadStatus(int position, UploadStatus status) {
		View view = thumbGridView.getChildAt(position);
		adapter.refreshItemUploadStatus(view, status);
	}

	/**
	 * Uploads the compressed file and reports progress, success and failure on the UI thread for
	 * the given slot.
	 */
	private void startUploadImage(final String itemPath, final int position) {

		File file = new File(itemPath);

		BelmeVioHttpUtil.callForUploadRandomAccessFile(
				"/mobile/upload.php?commend=upload", file,
				new IHttpUploadResumeCallable() {
					@Override
					public void onSuccess(final UploadInfo uploadInfo) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Only slot 0's remote URL is kept as thumb; uploads to other
								// slots only update their badge.
								if (position == 0) {
									thumb = uploadInfo.getRemoteURL();
								}
								refreshItemUploadStatus(position,
										UploadStatus.succeed);
							}
						});
					}

					@Override
					public void onFailed(final int errorCode,
							final String msg, final String filePath) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								refreshItemUploadStatus(position,
										UploadStatus.failed);
							}
						});

					}

					// Each progress report marks the slot as uploading; the transferred amount
					// itself is not shown.
					@Override
					public void onSizeChange(final double transferred) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								refreshItemUploadStatus(position,
										UploadStatus.uploading);
							}
						});
					}
				});

	}
}
