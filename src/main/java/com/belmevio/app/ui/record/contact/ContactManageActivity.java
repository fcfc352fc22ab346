/*
 * Shows the user's contact list. The list is fetched from the server, filtered by a two-level
 * category and a search keyword, and sorted by the first letter of each name, with a letter side
 * bar for jumping. First-level categories come from ContactCategoryManager, with a local id-0
 * entry prepended that sends no category filter. Picking a first-level category fills the
 * second-level list from the same response. loadData is the only path to the server: it picks the
 * most specific selected category, sends the request, and on the UI thread replaces datas, sorts
 * it and refreshes the adapter. Resume, category picks, search taps and text edits all reload;
 * when not logged in, resume opens LoginActivity instead.
 */
package com.belmevio.app.ui.record.contact;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.contact.ContactCategoryManager;
import com.belmevio.app.logic.record.contact.requestmodel.AddresslistReq;
import com.belmevio.app.logic.record.contact.respnse.AddressListEntity;
import com.belmevio.app.logic.record.contact.respnse.AddresslistRsp;
import com.belmevio.app.logic.record.contact.respnse.ContactCategogyEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryDatasEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryRsp;
import com.belmevio.app.logic.utils.CharacterParser;
import com.belmevio.app.ui.IBaseCallBack;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.record.adapter.ContactManageAdpter;
import com.belmevio.app.ui.record.view.CategorySelView;
import com.belmevio.app.ui.record.view.ContactMoreView;
import com.belmevio.app.ui.record.view.SortSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactManageActivity extends BaseActivity {

	private ListView listview;
	private SortSideBar sideBar;
	private int currentpage = 1;
	/**
	 * The list that the adapter is built with; code here changes it in place and then calls
	 * notifyDataSetChanged so the rows follow.
	 */
	private List<AddressListEntity> datas = new ArrayList<AddressListEntity>();
	private ContactManageAdpter adapter;
	private Button yijitapBtn,erjiTapBtn,currentTap;
	private List<ContactCategogyEntity> oneCategorys;
	private List<ContactCategogyEntity> twoCategorys;
	/**
	 * categogyEntity starts as the intent's "category" extra, and loadData replaces it with the
	 * second-level choice, or else the first-level one.
	 */
	private ContactCategogyEntity oneCategogyEntity,twoCategogyEntity,categogyEntity;

	private AlertDialog alertDialog;

	private TextView tv_search;
	private EditText ed_search;
	private View top_tap;
	/**
	 * Stays null until the category request succeeds; initCategory and initTwoCategory do nothing
	 * useful without it.
	 */
	private ContactCategoryRsp contactCategoryRsp;

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.top_image_right:
					ContactMoreView moreView = new ContactMoreView(ContactManageActivity.this,categogyEntity);
					moreView.show(v);
					break;
			}
		}
	};


	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_contact_manage);

		listview = (ListView) findViewById(R.id.listview);
		sideBar = (SortSideBar) findViewById(R.id.sortbar);

		top_tap = findViewById(R.id.top_tap);
		adapter = new ContactManageAdpter(this, datas);
		listview.setAdapter(adapter);
		yijitapBtn = (Button) findViewById(R.id.btn_tap_yiji);
		yijitapBtn.setSelected(true);
		currentTap = yijitapBtn;
		yijitapBtn.setOnClickListener(btnClick);
		erjiTapBtn =  (Button)findViewById(R.id.btn_tap_erji);
		erjiTapBtn.setOnClickListener(btnClick);
		tv_search = (TextView)findViewById(R.id.tv_search);
		ed_search  = (EditText)findViewById(R.id.ed_search);
		ed_search.addTextChangedListener(searchWatch);
		findViewById(R.id.search_container).setVisibility(View.VISIBLE);
		tv_search.setOnClickListener(btnClick);
		sideBar.setOnTouchingLetterChangedListener(new SortSideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// getPositionForSection returns -1 when no contact has this letter, so the list
				// only scrolls when a matching row exists.
				char firstChar = s.charAt(0);
				int position = adapter.getPositionForSection(firstChar);
				if (position != -1) {
					listview.setSelection(position);
				}
			}
		});


		oneCategorys = new ArrayList<ContactCategogyEntity>();
		twoCategorys = new ArrayList<ContactCategogyEntity>();
		// A local id-0 entry placed first in the list; loadData treats id 0 like no category and
		// sends a null category.
		ContactCategogyEntity allEntity = new ContactCategogyEntity();
		alertDialog = getAlertDialog();
		allEntity.setId(0);
		allEntity.setName("全部");
		oneCategorys.add(allEntity);
		ContactCategoryManager.getInstance().requestContactsCatogory(new ISimpleJsonCallable<ContactCategoryRsp>(){

			@Override
			public void onSucceed(ContactCategoryRsp result) {

				if(result != null){
					contactCategoryRsp = result;
					// Only first-level entries go into oneCategorys; the full response is kept so
					// the second-level lists can be read later.
					for(ContactCategoryDatasEntity datasEntity :result.getDatas()){
						oneCategorys.add(datasEntity.getOneCategorylist());
					}

				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {

			}
		});

		categogyEntity = (ContactCategogyEntity) getIntent().getSerializableExtra("category");
		initCategory();
		return true;
	}

	private void initCategory(){
		// Preselects the intent's category only if its id matches a first-level id in the fetched
		// response; otherwise the buttons keep their layout text.
		if(categogyEntity != null && contactCategoryRsp != null){
			for(ContactCategoryDatasEntity contactCategoryDatasEntity:contactCategoryRsp.getDatas()){
				if(contactCategoryDatasEntity.getOneCategorylist().getId() == categogyEntity.getId()){
					oneCategogyEntity = categogyEntity;
					yijitapBtn.setText(oneCategogyEntity.getName());
					initTwoCategory();
					break;
				}
			}

		}
	}

	/**
	 * Puts every "#" entry after all lettered entries and orders letters by String.compareTo. For
	 * example, the sequence "#", "B", "A" sorts to "A", "B", "#".
	 */
	private class PinyinComparator implements Comparator<AddressListEntity> {

		public int compare(AddressListEntity o1, AddressListEntity o2) {
			if (o1.getSortLetters().equals("#") && o2.getSortLetters().equals("#")) {
				return 0;
			} else if (o2.getSortLetters().equals("#")) {
				return -1;
			} else if (o1.getSortLetters().equals("#")) {
				return 1;
			} else {
				return o1.getSortLetters().compareTo(o2.getSortLetters());
			}

		}
	}


	private void sortDatas() {
		for (AddressListEntity which : datas) {
			// An empty or null result falls back to "#"; the uppercased first character is kept
			// only if it is A to Z, so digits and symbols become "#".
			String pingyin = CharacterParser.getInstance().getSelling(which.getName());
			if (TextUtils.isEmpty(pingyin)) {
				pingyin = "#";
			}
			String sortString = pingyin.substring(0, 1).toUpperCase();

			if (sortString.matches("[A-Z]")) {
				which.setSortLetters(sortString.toUpperCase());
			} else {
				which.setSortLetters("#");
			}
		}
		PinyinComparator pinyinComparator = new PinyinComparator();
		Collections.sort(datas, pinyinComparator);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When not logged in, the list is neither cleared nor reloaded.
		if (!UserFactory.getInstance().isUserLogined()) {
			Toast.makeText(this, "清先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}else{

			// The import dialog is closed before the reload, so one from an earlier empty result
			// does not stay over the fresh list.
			alertDialog.dismiss();
			showLoading();
			currentpage = 1;
			datas.clear();
			adapter.notifyDataSetChanged();
			loadData();
		}
	}
	boolean isFirst = true;
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A new intent makes the next empty result show the import dialog again, as it does on the
		// first load.
		isFirst = true;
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
	protected void onCreateTaskAddView() {

	}

	@Override
	protected void onCreateTaskLoadData() {

	}
	private void loadData(){

		// The second-level choice wins over the first-level one. When neither is set, the category
		// from the intent or the last load is kept.
		if(twoCategogyEntity != null){
			categogyEntity = twoCategogyEntity;
		}else if(oneCategogyEntity != null){
			categogyEntity = oneCategogyEntity;
		};
		AddresslistReq req = new AddresslistReq();
		req.setPageSize("1");
		req.setPageNumber("999999");
		// The current search text is sent as the keyword, so category reloads stay filtered by it
		// as well.
		req.setKeyword(ed_search.getText().toString());
		if(categogyEntity != null && categogyEntity.getId() != 0)
			req.setCategory(categogyEntity.getId()+"");
		else
			req.setCategory(null);
		BelmeVioHttpUtil.callInterface(req, "mobile/addresslist.php?commend=addresslist",   AddresslistRsp.class,new ISimpleJsonCallable<AddresslistRsp>() {

			@Override
			public void onSucceed(final AddresslistRsp result) {
				// Results are applied inside runOnUiThread, because datas and the adapter must
				// only change on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoading();
						if (result == null) {
							Toast.makeText(ContactManageActivity.this, "获取信息失败", Toast.LENGTH_LONG).show();
						}else {
							datas.clear();
							datas.addAll(result.getAddressList());
							// The import prompt appears only when the first successful load of
							// this intent returns no contacts; isFirst is cleared after any
							// successful load.
							if(datas.size() == 0 && isFirst){
								alertDialog.show();
							}
							// Letters are assigned and the list is sorted before notifying, so the
							// side bar positions match the displayed order.
							sortDatas();
							adapter.notifyDataSetChanged();
							isFirst = false;
						}
					}
				});
			}

			@Override
			public void onFailed(int errorCode, final String errorMsg) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoading();
						if(errorMsg != null){
							Toast.makeText(ContactManageActivity.this, "获取信息失败:"+errorMsg, Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(ContactManageActivity.this, "获取信息失败", Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		});

	}

	/**
	 * Built once in onCreateFindView and shown from loadData. "Yes" opens ContactImportActivity
	 * and "No" only dismisses.
	 */
	private AlertDialog getAlertDialog(){
		return new AlertDialog.Builder(this,R.style.CommonDialog).setNegativeButton("否",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setPositiveButton("是",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(ContactManageActivity.this,ContactImportActivity.class);
				startActivity(intent);
			}
		}).setTitle("导入通讯录").setMessage("批量导入工程通讯录，工程好友永不丢失。工程通讯录仅用于查找好友，不会泄漏隐私和保存资料").create();
	}
	
	@Override
	protected String getTopViewTitle() {
		return "通讯录管理";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {
		text.setVisibility(View.GONE);
		getRightImage().setVisibility(View.VISIBLE);
		getRightImage().setImageResource(R.drawable.btn_add);
		getRightImage().setOnClickListener(clickListener);
	}


	TextWatcher searchWatch = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Every edit sends a new request with the updated keyword, without the loading
			// indicator.
			loadData();
		}
	};
	private View.OnClickListener btnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
				case R.id.btn_tap_yiji:
					// The tapped tab becomes the only selected one; currentTap tracks it for the
					// next switch.
					currentTap.setSelected(false);
					currentTap = yijitapBtn;
					currentTap.setSelected(true);
					CategorySelView categorySelView = new CategorySelView(ContactManageActivity.this, oneCategorys, new IBaseCallBack<ContactCategogyEntity>() {
						@Override
						public void callBack(ContactCategogyEntity categogyEntity) {
							oneCategogyEntity = categogyEntity;
							// A new first-level pick clears the second-level choice, so loadData
							// filters by the first-level category.
							twoCategogyEntity = null;
							yijitapBtn.setText(categogyEntity.getName());
							// Rebuilds twoCategorys and the second-level button text for the new
							// first-level pick before reloading.
							initTwoCategory();
							showLoading();
							currentpage = 1;
							datas.clear();
							loadData();
						}

						@Override
						public void callBackList(List<ContactCategogyEntity> datas) {

						}
					});
					categorySelView.show(top_tap);
					break;
				case R.id.btn_tap_erji:
					currentTap.setSelected(false);
					currentTap = erjiTapBtn;
					currentTap.setSelected(true);
					// With no second-level entries, no picker opens, but the list still reloads
					// below.
					if(twoCategorys != null && twoCategorys.size() != 0){
						CategorySelView twocategorySelView = new CategorySelView(ContactManageActivity.this, twoCategorys, new IBaseCallBack<ContactCategogyEntity>() {
							@Override
							public void callBack(ContactCategogyEntity categogyEntity) {
								twoCategogyEntity = categogyEntity;
								erjiTapBtn.setText(categogyEntity.getName());
								showLoading();
								currentpage = 1;
								datas.clear();
								loadData();
							}

							@Override
							public void callBackList(List<ContactCategogyEntity> datas) {

							}
						});
						twocategorySelView.show(top_tap);
					}
					// falls through: the list is reloaded as well
				case R.id.tv_search:
					currentpage = 1;
					datas.clear();
					adapter.notifyDataSetChanged();
					showLoading();
					loadData();
					break;
			}


		}
	};

	private void initTwoCategory(){
		// Cleared first, so a first-level category with no children leaves the second-level picker
		// empty.
		twoCategorys.clear();
		if(oneCategogyEntity != null){
			// The id-0 entry, or a missing response, resets the second-level button text.
			if(oneCategogyEntity.getId() == 0 || contactCategoryRsp == null){
				erjiTapBtn.setText("全部");
			}
			if(contactCategoryRsp == null){
				return;
			}
			for (ContactCategoryDatasEntity contactCategoryDatasEntity : contactCategoryRsp.getDatas()){
				if(contactCategoryDatasEntity.getOneCategorylist().getId() == oneCategogyEntity.getId()){
					// The second-level button shows the first-level name until a second-level
					// entry is picked.
					erjiTapBtn.setText(oneCategogyEntity.getName());
					if(contactCategoryDatasEntity.getTwoCategorylist().size() != 0){
						twoCategorys.addAll(contactCategoryDatasEntity.getTwoCategorylist());
					}
					break;
				}
			}
		}
	}
}
