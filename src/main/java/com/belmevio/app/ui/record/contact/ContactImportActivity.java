/*
 * Loads the device's phone contacts on a background task, turns each phone number into one list
 * entry and sorts the entries by the first pinyin letter of the name, with "#" entries last. The
 * sorted entries are shown in a list, and a letter side bar jumps the list to the first entry for
 * the touched letter. The import button takes the entries whose add flag is set and sends them in
 * one request, tagging each with the category passed in the intent. On success it posts a
 * ContactRefreshEvent and closes the activity. The adapter, the loading task and submit all share
 * the one loaclContacts list.
 */
package com.belmevio.app.ui.record.contact;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.contact.requestmodel.AddaddressReq;
import com.belmevio.app.logic.record.contact.requestmodel.AddaddresslistReq;
import com.belmevio.app.logic.record.contact.respnse.AddaddressRsp;
import com.belmevio.app.logic.record.contact.respnse.ContactCategogyEntity;
import com.belmevio.app.logic.utils.CharacterParser;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.adapter.ContactImportAdapter;
import com.belmevio.app.ui.record.model.ContactManageEntity;
import com.belmevio.app.ui.record.view.SortSideBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactImportActivity extends BaseActivity{

	private Button btn_import;
	private ListView listView;
	private SortSideBar sideBar;
	private ContactImportAdapter adapter;
	/**
	 * The adapter is built on this same list instance, so it is filled in place with addAll and
	 * never reassigned.
	 */
	private List<ContactManageEntity> loaclContacts = new ArrayList<ContactManageEntity>();

	/**
	 * Taken from the "category" intent extra. It may be null, and an id of 0 means no category is
	 * sent.
	 */
	private ContactCategogyEntity contactCategogyEntity;//导入的联系人的分类




	/**根据拼音对本地联系人排序*/
	private void sortDatas() {
		for (ContactManageEntity entity : loaclContacts){
			String pinyin = CharacterParser.getInstance().getSelling(entity.getName());
			// A name whose pinyin starts with "li" gets "L". An empty pinyin or one starting with
			// a digit, for example "123", falls through to "#".
			String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
			if (sortString.matches("[A-Z]")) {
				entity.setSortLetters(sortString.toUpperCase());
			} else {
				entity.setSortLetters("#");
			}
		}
        PinyinComparator pinyinComparator = new PinyinComparator();
		// Only the sort letter is compared. Collections.sort is stable, so entries that share a
		// letter keep the order in which they were read.
		Collections.sort(loaclContacts, pinyinComparator);
	}

	/**
	 * 按照拼音对联系人进行排序
	 * */
	private class PinyinComparator implements Comparator<ContactManageEntity> {
		/**
		 * "#" sorts after every letter. With o1 "A" and o2 "#" the result is -1, so A comes first.
		 * With o1 "#" and o2 "B" it is 1.
		 */
		public int compare(ContactManageEntity o1, ContactManageEntity o2) {
			// 获取拼音比较结果
			if(o2.getSortLetters().equals("#")){
				return o1.getSortLetters().equals("#") ? 0 : -1;
			}else if (o1.getSortLetters().equals("#")) {
				return 1;
			} else {
				return o1.getSortLetters().compareTo(o2.getSortLetters());
			}
		}
	}

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_contact_import);
		contactCategogyEntity = (ContactCategogyEntity) getIntent().getSerializableExtra("category");
		adapter = new ContactImportAdapter(this,loaclContacts);
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);

		sideBar = (SortSideBar) findViewById(R.id.sortbar);
		btn_import = (Button) findViewById(R.id.btn_import);
		btn_import.setOnClickListener(onClickListener);
		sideBar.setOnTouchingLetterChangedListener(new SortSideBar.OnTouchingLetterChangedListener() {
			public void onTouchingLetterChanged(String s) {
				// The adapter maps the letter to the first position in that section. It returns -1
				// when no contact has the letter, and then the list is left where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		});
		// Loading starts only after the adapter is attached, because onPostExecute notifies it.
		loaddata();
		return true;
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the new extras on the next line.
        setIntent(intent);
        contactCategogyEntity = (ContactCategogyEntity) getIntent().getSerializableExtra("category");
        loaddata();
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
		return "导入联系人";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {

	}


	private void loaddata()
	{
		showLoading();
		// The argument is ignored by doInBackground.
		readAllContactsTask.execute(new Object());
	}

	private void submit()
	{
		List<AddaddressReq> reqList = new ArrayList<AddaddressReq>();

		for(ContactManageEntity local : loaclContacts)
		{
			// Only entries with the add flag set are sent, so unflagged contacts are skipped.
			if(local.isAdd())
			{
				AddaddressReq addaddressReq = new AddaddressReq();
				addaddressReq.setName(local.getName());
				addaddressReq.setMobile(local.getPhone());
				if(contactCategogyEntity!=null && contactCategogyEntity.getId()!=0)
				{
					addaddressReq.setIndustry(contactCategogyEntity.getId()+"");
				}
				reqList.add(addaddressReq);
			}
		}
		// With nothing selected, a toast is shown and no request is made.
		if(reqList.size()==0)
		{
			Toast.makeText(this, "请先添加后再导入", Toast.LENGTH_LONG).show();
		}
		else
		{
			showLoading();
			AddaddresslistReq req = new AddaddresslistReq();
			req.setAddresslist(reqList);
			// All selected contacts go out together in a single addresslist request.
			BelmeVioHttpUtil.callInterface(req,"mobile/addresslist.php?commend=addaddress",
					AddaddressRsp.class, new ISimpleJsonCallable<AddaddressRsp>() {
						@Override
						public void onSucceed(final AddaddressRsp result) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A null result counts as a failure and the activity stays
									// open. On success, subscribers of ContactRefreshEvent are
									// told to reload before the activity finishes.
									if(result!=null)
									{
										Toast.makeText(ContactImportActivity.this,"导入成功",Toast.LENGTH_LONG).show();
										EventBus.getDefault().post(new ContactRefreshEvent());
										ContactImportActivity.this.finish();
									}
									else
									{
										Toast.makeText(ContactImportActivity.this,"导入失败",Toast.LENGTH_LONG).show();
									}

								}
							});
						}

						@Override
						public void onFailed(int errorCode, final String errorMsg) {
							// The callbacks switch to the UI thread before touching views or
							// showing toasts.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissLoading();
							if(errorMsg!=null)
								Toast.makeText(ContactImportActivity.this,"导入失败:"+errorMsg,Toast.LENGTH_LONG).show();
							else
								Toast.makeText(ContactImportActivity.this,"导入失败",Toast.LENGTH_LONG).show();
								}
							});
						}
					});
		}

	}


	// 用于加载本地联系人(异步方式加载)
	AsyncTask<Object, Integer, List<ContactManageEntity>> readAllContactsTask = new AsyncTask<Object, Integer, List<ContactManageEntity>>() {

		@Override
		protected java.util.List<ContactManageEntity> doInBackground(
				Object... params) {

			// Runs off the main thread, since readAllContacts queries the contacts provider once
			// per contact.
			return readAllContacts();
		}

		@Override
		protected void onPostExecute(List<ContactManageEntity> result) {
			super.onPostExecute(result);
			// Results are appended, so each load adds to the entries already in the list.
			loaclContacts.addAll(result);
			sortDatas();
			adapter.notifyDataSetChanged();
			dismissLoading();
		}

	};

	/**
	 * One query lists the contacts, then a second query per contact fetches its phone rows by
	 * CONTACT_ID. A contact with two numbers becomes two entries, and a contact with no number
	 * produces none.
	 */
	public List<ContactManageEntity> readAllContacts() {
		List<ContactManageEntity> entitys = new ArrayList<ContactManageEntity>();
		Cursor phones;
		String contactId;
		String name;
		Cursor cursor = getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		int contactIdIndex = 0;
		int nameIndex = 0;
		// Column indexes are looked up only when rows exist. With no rows the loop below does not
		// run.
		if (cursor.getCount() > 0) {
			contactIdIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
			nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
		}
		while (cursor.moveToNext()) {
			contactId = cursor.getString(contactIdIndex);
			name = cursor.getString(nameIndex);
			phones = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
							+ contactId, null, null);
			int phoneIndex = 0;
			if (phones.getCount() > 0) {
				phoneIndex = phones
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			}
			while (phones.moveToNext()) {
				ContactManageEntity entity = new ContactManageEntity();
				entity.setName(name);
				String phone = phones.getString(phoneIndex);
				// Spaces, the "+86" prefix and dashes are removed, so "+86 10-1234" becomes
				// "101234".
				phone = phone.replace(" ", "");
				phone = phone.replace("+86", "");
				phone = phone.replace("-", "");
				entity.setPhone(phone);
				entitys.add(entity);
			}
			phones.close();
		}
		cursor.close();

		return entitys;
	}


	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			submit();
		}
	};

}
