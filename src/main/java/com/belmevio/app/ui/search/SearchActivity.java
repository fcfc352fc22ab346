/*
 * Runs a keyword search screen: the user picks one of four module types in a spinner, types a
 * keyword and taps the search-or-cancel button, and results are fetched page by page through
 * SearchFactory into a list. Each searched keyword is saved into one SharedPreferences string
 * joined by KEY_SPLIT, and the saved keywords are listed on start so tapping one reruns it.
 * startToSearch resets paging state before getSearchResult sends the request. The callback appends
 * to searchResultList and posts to refreshHandler, which binds or refreshes the adapter, while the
 * scroll listener asks for further pages.
 */
package com.belmevio.app.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.search.SearchFactory;
import com.belmevio.app.logic.search.req.SearchReq;
import com.belmevio.app.logic.search.rsp.SearchResultInfo;
import com.belmevio.app.logic.search.rsp.SearchRsp;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.discovery.InfoConstant;
import com.belmevio.app.ui.homepage.GoodListView;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.log.Logger;
import com.belmevio.service.ui.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity {

	private static final String TAG = SearchActivity.class.getSimpleName();

	private EditText searchKeyEditText;
	private TextView searchOrCancelTextView;
	private TextView clearSearchHistoryTextView;

	private Spinner searchTypeSpinner;
	private SearchTypeSpinnerAdapter searchTypeSpinnerAdapter;

	private ListView searchResultListView;
	private SearchResultListAdapter searchResultListAdapter;

	/**
	 * Page counter starting at 1; the scroll listener raises it before asking for another page,
	 * and it is lowered again when that request cannot be sent or fails, so it never drops below
	 * 1.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * The single list instance handed to SearchResultListAdapter, which reads it directly; it is
	 * cleared and appended to in place, never replaced, so notifyDataSetChanged picks up the
	 * changes.
	 */
	private List<SearchResultInfo> searchResultList = new ArrayList<SearchResultInfo>();
	private String searchKeyWord;
	/**
	 * Total number of matches from the last response; paging stops once searchResultList.size()
	 * reaches it.
	 */
	private int totalRecordCount;
	/**
	 * currentSearchClassId follows the spinner, while searchedClassId is copied from it when a
	 * search starts, so later pages and the adapter's detail clicks keep the module of the shown
	 * results even if the spinner changes meanwhile.
	 */
	private int currentSearchClassId = InfoConstant.GONGCHENG_INFO;
	private int searchedClassId = InfoConstant.GONGCHENG_INFO;

	private GoodListView recentSearchKeyListView;
	private ScrollView searchKeyHistoryScrollview;

	private SearchKeyListViewAdapter searchKeyListAdapter;
	private List<String> searchHistoryKeyList;

	/**
	 * String.split treats this separator as a regex, but it holds no special characters, so it
	 * splits literally.
	 */
	private static final String KEY_SPLIT = "#SPLIT#";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_layout);
		List<String> searchTypeList = new ArrayList<String>();
		searchTypeList.add("工程信息");
		searchTypeList.add("施工队伍");
		searchTypeList.add("工程机械");
		searchTypeList.add("个人劳务");
		searchKeyEditText = (EditText) findViewById(R.id.search_keyword);
		searchOrCancelTextView = (TextView) findViewById(R.id.serach_or_cancel);
		searchTypeSpinner = (Spinner) findViewById(R.id.search_type_spinner);
		searchResultListView = (ListView) findViewById(R.id.search_result_listview);
		recentSearchKeyListView = (GoodListView) findViewById(R.id.recent_search_key_listview);
		clearSearchHistoryTextView = (TextView) findViewById(R.id.clear_recent_history_key);
		searchKeyHistoryScrollview = (ScrollView) findViewById(R.id.recent_search_scrollview);
		searchOrCancelTextView.setOnClickListener(clickListener);
		clearSearchHistoryTextView.setOnClickListener(clickListener);
		searchKeyEditText.addTextChangedListener(searchTextWatcher);

		// getSearchHistoryKey returns null, not an empty list, when nothing is stored, which hides
		// the whole history panel.
		searchHistoryKeyList = getSearchHistoryKey();
		if (searchHistoryKeyList != null) {
			searchKeyListAdapter = new SearchKeyListViewAdapter(this, searchHistoryKeyList);
			recentSearchKeyListView.setAdapter(searchKeyListAdapter);
			recentSearchKeyListView.setOnItemClickListener(recentSearchKeyworkClickListener);
		} else {
			searchKeyHistoryScrollview.setVisibility(View.GONE);
		}

		searchTypeSpinnerAdapter = new SearchTypeSpinnerAdapter(this, searchTypeList);
		searchTypeSpinner.setAdapter(searchTypeSpinnerAdapter);
		searchTypeSpinner.setSelection(0);
		searchTypeSpinner.setOnItemSelectedListener(searchTypeSelectedListener);
		searchResultListView.setOnScrollListener(resultListViewScrollListener);
	}

	private OnItemSelectedListener searchTypeSelectedListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Positions follow the order of searchTypeList built in onCreate, which has exactly
			// four entries.
			if (position == 0) {
				currentSearchClassId = InfoConstant.GONGCHENG_INFO;
			} else if (position == 1) {
				currentSearchClassId = InfoConstant.SHIGONG_DUIWU;
			} else if (position == 2) {
				currentSearchClassId = InfoConstant.GONGCHENG_JIXIE;
			} else if (position == 3) {
				currentSearchClassId = InfoConstant.GEREN_LAOWU;
			}
			searchTypeSpinner.setSelection(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	};

	/**
	 * Starts a fresh search by fixing keyword and module, hiding the history, and resetting count,
	 * page and list, so the first response fills an empty list.
	 */
	private void startToSearch(String key) {
		searchKeyWord = key;
		searchedClassId = currentSearchClassId;
		searchKeyHistoryScrollview.setVisibility(View.GONE);
		totalRecordCount = 0;
		pageIndex = 1;
		searchResultList.clear();
		getSearchResult();
	}

	/**
	 * Built with the no-argument Handler constructor while the activity is created on the main
	 * thread, so handleMessage touches the adapter on the UI thread whichever thread delivers the
	 * search callback. The adapter is created on the first result and only notified afterwards.
	 */
	private Handler refreshHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (searchResultListAdapter == null) {
					searchResultListAdapter = new SearchResultListAdapter(SearchActivity.this, searchResultList);
					searchResultListView.setAdapter(searchResultListAdapter);
				} else {
					searchResultListAdapter.notifyDataSetChanged();
				}
				searchResultListAdapter.setCurrentModelId(searchedClassId);
				break;
			}
		};
	};

	/**
	 * 
	 * Description:搜索结果
	 * 
	 */
	private void getSearchResult() {
		// Without a network connection no request is sent and the list keeps its current contents;
		// the page asked for is asked for again on the next scroll.
		if (!CommonUtils.checkNet(this)) {
			Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
			if (pageIndex > 1) {
				pageIndex--;
			}
			return;
		}
		SearchReq searchReq = new SearchReq();
		searchReq.setKeyWord(searchKeyWord);
		searchReq.setPageNumber(pageSize);
		searchReq.setPageSize(pageIndex);
		searchReq.setModuleid(searchedClassId);
		SearchFactory.getInstance().getSearchResultList(searchReq, new IBaseUIListener<SearchRsp>() {

			@Override
			public void onSuccess(SearchRsp response) {
				Logger.i(TAG, "respons data is : " + response, false);
				// A zero total shows a notice but still runs the rest, leaving the count at 0 so
				// the scroll listener never requests more pages.
				if (response.getTotalRecord() == 0) {
					SingletonFactory.getInstance(ToastManager.class).showMessage("没有搜索到相关数据");
				}
				totalRecordCount = response.getTotalRecord();
				searchResultList.addAll(response.getCotentList());
				// Results are appended, so page N lands after pages 1 to N-1; dropping any queued
				// message 0 before sending keeps at most one refresh pending.
				refreshHandler.removeMessages(0);
				refreshHandler.sendEmptyMessage(0);
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				// Undoes the increment made by the scroll listener so the next idle scroll at the
				// bottom asks for the same page again; page 1 stays at 1.
				if (pageIndex > 1) {
					pageIndex--;
				}
				SingletonFactory.getInstance(ToastManager.class).showMessage("搜索失败, " + errorMsg);
				Logger.i(TAG, "onFailed errorCode is : " + errorCode + ", errorMsg is : " + errorMsg, false);
			}
		});
	}

	private OnScrollListener resultListViewScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// Loads another page only when scrolling stops with the last row visible and more
				// records exist. Example: total 25 and 10 rows loaded, last visible position 9
				// equals count 10 minus 1, so page 2 is requested; once 25 rows are loaded, 25 >
				// 25 fails and paging stops. With an empty list and total 0 the second test fails.
				if (view.getLastVisiblePosition() == view.getCount() - 1 && totalRecordCount > searchResultList.size()) {
					pageIndex++;
					getSearchResult();
				}
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};

	private OnItemClickListener recentSearchKeyworkClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Setting the text also fires the text watcher, which switches the button label; the
			// keyword is searched without saving because it already comes from the stored list.
			searchKeyEditText.setText(searchHistoryKeyList.get(position));
			startToSearch(searchHistoryKeyList.get(position));
		}
	};

	private OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.serach_or_cancel:
				// The button doubles as cancel: blank or whitespace-only text closes the screen,
				// otherwise the keyword is saved and searched as typed, untrimmed.
				String searchKey = searchKeyEditText.getText().toString();
				if (searchKey == null || "".equals(searchKey.trim())) {
					finish();
					return;
				}
				saveKeyword(searchKey);
				startToSearch(searchKey);
				break;
			case R.id.clear_recent_history_key:
				// Writes an empty string instead of removing the key; getSearchHistoryKey treats
				// that the same as no history.
				searchHistoryKeyList = null;
				searchKeyHistoryScrollview.setVisibility(View.GONE);
				SharedPreferences searchSharedPreferences = getSharedPreferences("searchkeysharedpreferences", Context.MODE_PRIVATE);
				Editor editor = searchSharedPreferences.edit();
				editor.putString("searchkeysavestring", "");
				editor.commit();
				break;
			}
		}
	};

	/**
	 * 
	 * Description:保存搜索过的关键字
	 * 
	 */
	private void saveKeyword(String key) {
		// Appends key to the stored string unless it is already one of the stored keys; an empty
		// key is ignored and an empty store gets the key with no leading separator. Example:
		// stored a#SPLIT#b plus key c gives a#SPLIT#b#SPLIT#c, while key b writes nothing.
		SharedPreferences searchSharedPreferences = getSharedPreferences("searchkeysharedpreferences", Context.MODE_PRIVATE);
		String searchKeyString = searchSharedPreferences.getString("searchkeysavestring", "");
		if (key == null || "".equals(key)) {
			return;
		}
		if (searchKeyString == null || "".equals(searchKeyString)) {
			Editor editor = searchSharedPreferences.edit();
			editor.putString("searchkeysavestring", key);
			editor.commit();
			return;
		}

		boolean isExists = false;
		String[] keyarr = searchKeyString.split(KEY_SPLIT);
		for (int i = 0; i < keyarr.length; i++) {
			if (key.equals(keyarr[i])) {
				isExists = true;
				break;
			}
		}
		if (!isExists) {
			searchKeyString += KEY_SPLIT + key;
			Editor editor = searchSharedPreferences.edit();
			editor.putString("searchkeysavestring", searchKeyString);
			editor.commit();
		}
	}

	/**
	 * 
	 * Description:获取历史搜索关键字
	 * 
	 */
	private List<String> getSearchHistoryKey() {
		// Splits the stored string back into keywords in the order they were saved, oldest first,
		// and returns null when nothing is stored.
		SharedPreferences searchSharedPreferences = getSharedPreferences("searchkeysharedpreferences", Context.MODE_PRIVATE);
		String searchKeyString = searchSharedPreferences.getString("searchkeysavestring", "");
		if (searchKeyString == null || "".equals(searchKeyString)) {
			return null;
		}
		List<String> keyList = new ArrayList<String>();
		String[] keyarr = searchKeyString.split(KEY_SPLIT);
		for (int i = 0; i < keyarr.length; i++) {
			keyList.add(keyarr[i]);
		}
		return keyList;
	}

	private TextWatcher searchTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only the final text matters: blank text shows the label whose click finishes the
			// activity, any other text the label whose click searches.
			String searchKey = searchKeyEditText.getText().toString();
			if (searchKey == null || "".equals(searchKey.trim())) {
				searchOrCancelTextView.setText("取消");
			} else {
				searchOrCancelTextView.setText("搜索");
			}
		}
	};
}
