/*
 * Shows a worker's wage summary and two ranking lists, and shares a ranking text through the
 * system share sheet. Each time the fragment resumes, and only when a user is logged in, three
 * HTTP requests go out. Their callbacks wrap the result or error text in a Message for the
 * Handler, which fills the summary text views or refreshes the adapter-backed lists. The click
 * listener sends logged-out users to login before any action, including the share request, which
 * returns to the UI thread through runOnUiThread rather than the Handler.
 */
package com.belmevio.app.ui.record.worker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.response.IncomeRsp;
import com.belmevio.app.logic.record.response.RankRsp;
import com.belmevio.app.logic.record.worker.response.GrpandectRsp;
import com.belmevio.app.logic.record.worker.response.HomeRankEntity;
import com.belmevio.app.logic.record.worker.response.OvertimeRsp;
import com.belmevio.app.logic.utils.ToastUtils;
import com.belmevio.app.ui.common.activity.BaseFragment;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.record.adapter.OvertimeIncomeRankAdapter;
import com.belmevio.app.ui.record.contact.ContactImportActivity;
import com.belmevio.app.ui.record.view.MoreMenuView;
import com.belmevio.app.ui.record.view.WorkerManageMoreView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WorkerHomeFragment extends BaseFragment {

	/**
	 * Message codes for the Handler: one success/failure pair for each of the overtime, income and
	 * summary requests, so one handleMessage can tell the six outcomes apart.
	 */
	private static final int SUCESS_OVERTIME = 101;
	private static final int FAIL_OVERTIME = 102;
	private static final int SUCESS_INCOME = 103;
	private static final int FAIL_INCOME = 104;
	private static final int FAIL_DETAIL = 105;
	private static final int SUCESS_DETAIL = 106;
	private ListView listview_overtime;
	/**
	 * This list instance is shared with overTimeRankAdapter, so it must be refilled in place;
	 * assigning a new list would leave the adapter showing the old rows.
	 */
	private List<HomeRankEntity> overTimeRankList;
	private OvertimeIncomeRankAdapter overTimeRankAdapter;
	private ListView listview_income;
	private List<HomeRankEntity> incomeRankList;
	private OvertimeIncomeRankAdapter incomeRankAdapter;
	private TextView tv_income;
	private TextView tv_diangong;
	private TextView tv_jiaban;
	private TextView tv_yuexin;
	private TextView tv_baogong;
	private Button bt_share;
	private Button bt_add_worker_share;
	private MoreMenuView moreMenuView;
	private TextView tv_baogong_pj;
	private TextView tv_yuexin_pj;
	private TextView tv_diangong_pj;

	/**
	 * Binds the views and builds both adapters over empty lists. It must run before onResume,
	 * because the Handler writes into these lists and views.
	 */
	protected void findView(View view) {
		listview_overtime = (ListView) view.findViewById(R.id.listview_overtime);
		overTimeRankList = new ArrayList<HomeRankEntity>();
		overTimeRankAdapter = new OvertimeIncomeRankAdapter(overTimeRankList,
				getContext());
		listview_overtime.setAdapter(overTimeRankAdapter);
		listview_income = (ListView) view.findViewById(R.id.listview_income);
		incomeRankList = new ArrayList<HomeRankEntity>();
		incomeRankAdapter = new OvertimeIncomeRankAdapter(incomeRankList,
				getContext());
		listview_income.setAdapter(incomeRankAdapter);
		tv_income = (TextView) view.findViewById(R.id.tv_income);
		tv_diangong = (TextView) view.findViewById(R.id.tv_diangong);
		tv_jiaban = (TextView) view.findViewById(R.id.tv_jiaban);
		tv_diangong_pj = (TextView) view.findViewById(R.id.tv_pingjun_1);
		tv_yuexin = (TextView) view.findViewById(R.id.tv_yuexin);
		tv_yuexin_pj = (TextView) view.findViewById(R.id.tv_pingjun_2);
		tv_baogong = (TextView) view.findViewById(R.id.tv_baogong);
		tv_baogong_pj = (TextView) view.findViewById(R.id.tv_pingjun_3);
		bt_share = (Button) view.findViewById(R.id.bt_share);
		bt_add_worker_share = (Button) view
				.findViewById(R.id.bt_add_worker_share);
		// One listener serves the three buttons and the top-bar image, and it tells them apart by
		// view id.
		view.findViewById(R.id.btn_add_record).setOnClickListener(btnClick);
		bt_share.setOnClickListener(btnClick);
		bt_add_worker_share.setOnClickListener(btnClick);

		// The more menu is built once here and is only shown later, from the top-bar image click.
		moreMenuView = new WorkerManageMoreView(getContext());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment system attaches the returned view to the
		// container itself.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.fragment_woker_home, container, false);
		findView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// All three requests are repeated on every resume, so the figures refresh when the user
		// returns from adding a record. The replies can arrive in any order, and each one updates
		// only its own views.
		loadData();
		loadOvertimeRank();
		loadIncomeRank();
	}

	private void loadIncomeRank() {
		// When logged out no request is made, so the list stays as it was or empty.
		if (UserFactory.getInstance().isUserLogined()) {
			BelmeVioHttpUtil.callInterface(
					null,
					"mobile/record.php?commend=income",
					IncomeRsp.class,
					new ISimpleJsonCallable<IncomeRsp>() {

						@Override
						public void onSucceed(IncomeRsp result) {
							// The parsed response rides in msg.obj, and the Handler casts it back
							// to IncomeRsp.
							Message.obtain(handler, SUCESS_INCOME, result)
									.sendToTarget();

						}

						@Override
						public void onFailed(int errorCode, String errorMsg) {
							Message.obtain(handler, FAIL_INCOME, errorMsg)
									.sendToTarget();
						}
					});
		}
	}

	// 记工汇总数据
	private void loadData() {
		// Same pattern as the ranking loaders: the result goes to the Handler under SUCESS_DETAIL,
		// or the error text under FAIL_DETAIL.
		if (UserFactory.getInstance().isUserLogined()) {
			BelmeVioHttpUtil.callInterface(
					null,
					"mobile/record.php?commend=grpandect",
					GrpandectRsp.class,
					new ISimpleJsonCallable<GrpandectRsp>() {

						@Override
						public void onSucceed(GrpandectRsp result) {
							Message.obtain(handler, SUCESS_DETAIL, result)
									.sendToTarget();

						}

						@Override
						public void onFailed(int errorCode, String errorMsg) {
							Message.obtain(handler, FAIL_DETAIL, errorMsg)
									.sendToTarget();
						}
					});
		}
	}

	// 加班排名
	private void loadOvertimeRank() {
		if (UserFactory.getInstance().isUserLogined()) {
			BelmeVioHttpUtil.callInterface(
					null,
					"mobile/record.php?commend=overtime",
					OvertimeRsp.class,
					new ISimpleJsonCallable<OvertimeRsp>() {

						@Override
						public void onSucceed(OvertimeRsp result) {
							Message.obtain(handler, SUCESS_OVERTIME, result)
									.sendToTarget();

						}

						@Override
						public void onFailed(int errorCode, String errorMsg) {
							Message.obtain(handler, FAIL_OVERTIME, errorMsg)
									.sendToTarget();

						}
					});
		}
	}

	/**
	 * This Handler is built with no Looper argument, so it uses the Looper of the thread that
	 * creates the fragment. View updates in handleMessage run there, whatever thread the HTTP
	 * callbacks use.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCESS_OVERTIME:
				// Clearing first makes a repeat load replace the rows instead of adding to them,
				// and notifyDataSetChanged then redraws the ListView.
				overTimeRankList.clear();
				OvertimeRsp result = (OvertimeRsp) msg.obj;
				overTimeRankList.addAll(result.getOvertimeList());
				overTimeRankAdapter.notifyDataSetChanged();
				break;
			case FAIL_OVERTIME:
				// The failure callback may pass a null message, and this shows the plain text
				// instead of appending "null".
				if (msg.obj == null) {
					Toast.makeText(getContext(), "获取加班排名信息失败",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getContext(), "获取加班排名信息失败:" + msg.obj,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case SUCESS_INCOME:
				incomeRankList.clear();
				IncomeRsp incomeRsp = (IncomeRsp) msg.obj;
				incomeRankList.addAll(incomeRsp.getIncomeList());
				incomeRankAdapter.notifyDataSetChanged();
				break;
			case FAIL_INCOME:
				if (msg.obj == null) {
					Toast.makeText(getContext(), "获取收入排名信息失败",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getContext(), "获取收入排名信息失败:" + msg.obj,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case FAIL_DETAIL:
				// The error text in msg.obj is passed to ToastUtils along with the fixed prefix.
				ToastUtils.showErrorMsg(getContext(), "获取记功数据失败", msg.obj);
				break;
			case SUCESS_DETAIL:
				GrpandectRsp res = (GrpandectRsp) msg.obj;
				// Only a null response is caught here. The nested time-job, salary and contractor
				// parts are read without checks.
				if (res != null) {
					tv_income
							.setText(renderIncomeSting(res.getIncome()));
					// Each value is built into a label string, and renderDetailSptring then turns
					// its first number red.
					tv_diangong.setText(renderDetailSptring("点工:"
							+ res.getTimeJob().getDays() + "天"));
					tv_jiaban.setText(renderDetailSptring("加班:"
							+ res.getTimeJob().getOvertime() + "小时"));
					tv_diangong_pj.setText(renderDetailSptring("平均:"
							+ res.getTimeJob().getAverage() + "元/天"));
					tv_yuexin.setText(renderDetailSptring("月薪:"
							+ res.getSalary().getMonths() + "月"));
					tv_yuexin_pj.setText(renderDetailSptring("平均:"
							+ res.getSalary().getAverage() + "元/天"));
					tv_baogong.setText(renderDetailSptring("包工:"
							+ res.getContractorJob().getDays() + "天"));
					tv_baogong_pj.setText(renderDetailSptring("平均:"
							+ res.getContractorJob().getAverage() + "元/天"));

				} else {
					Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT)
							.show();
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Field initializer, so it exists before findView and setTopViewRightBtn attach it to views.
	 */
	View.OnClickListener btnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The login check comes before the id switch, so a logged-out tap on any button, or on
			// the more image, only shows the prompt and opens LoginActivity.
			if (!UserFactory.getInstance().isUserLogined()) {
				Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
				return;
			}
			switch (v.getId()) {
			case R.id.btn_add_record:
				Intent it = new Intent(getContext(),
						WorkerAddRecordActivity.class);
				startActivity(it);
				break;
			case R.id.bt_share:
				share();
				break;
			case R.id.bt_add_worker_share:
				workerShare();
				break;
			// This id is the top-bar image wired up in setTopViewRightBtn, and the menu drops down
			// from the tapped view.
			case R.id.top_image_right:
				moreMenuView.show(v);
				break;
			}
		}
	};

	@Override
	protected String getTopViewTitle() {
		return "工人/司机";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {
		// The text button is hidden and the "more" image shown in its place, with the same click
		// listener.
		text.setVisibility(View.GONE);
		getRightImage().setImageResource(R.drawable.more);
		getRightImage().setOnClickListener(btnClick);
		getRightImage().setVisibility(View.VISIBLE);
	}

	private void workerShare() {
		// Opens the contact import screen; no data is passed in the intent.
		Intent intent = new Intent(getContext(), ContactImportActivity.class);
		getActivity().startActivity(intent);
	}

	private void share() {
		// The click listener already checks login, so this second check only matters if share is
		// called from elsewhere.
		if (!UserFactory.getInstance().isUserLogined()) {
			return;
		}
		BelmeVioHttpUtil.callInterface(null,
				"mobile/record.php?commend=rank", RankRsp.class,
				new ISimpleJsonCallable<RankRsp>() {

					@Override
					public void onSucceed(final RankRsp result) {
						// The share reply is not sent through the Handler, so it moves to the UI
						// thread itself before it shows a toast or starts an activity.
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if(result == null){
									Toast.makeText(getContext(), "获取排名信息失败", Toast.LENGTH_SHORT)
									.show();
								}else{
									// ACTION_SEND with type text/plain lets the system show apps
									// that can take the ranking text.
									Intent sendIntent = new Intent();
									sendIntent.setAction(Intent.ACTION_SEND);
									sendIntent.putExtra(Intent.EXTRA_TEXT,
											result.getRankInfo());
									sendIntent.setType("text/plain");
									startActivity(sendIntent);
								}
							}
						});

					}

					@Override
					public void onFailed(final int errorCode,
							final String errorMsg) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (errorMsg == null) {
									Toast.makeText(getContext(), "获取排名信息失败",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(getContext(), "获取排名信息失败:"
											+ errorMsg, Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
					}
				});
	}

	/**
	 * Appends the unit and a second line label, then enlarges the first number found. For "1234.5"
	 * the text is "1234.5元\n收入总额", and the span covers "1234.5".
	 */
	private SpannableString renderIncomeSting(String string) {
		String str = string + "元" + "\n" + "收入总额";
		SpannableString spannableString = new SpannableString(str);
		Pattern pattern = Pattern.compile("\\d+\\.*\\d+");
		Matcher matcher = pattern.matcher(str);
		if (matcher.find()) {
			// The true flag means 22 is taken in dip, not pixels.
			spannableString.setSpan(new AbsoluteSizeSpan(22, true),
					matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * Colours only the first number in the label red. For "加班:12.5小时" the span covers "12.5"; the
	 * later numbers in a label are not searched.
	 */
	private SpannableString renderDetailSptring(String string) {
		SpannableString spannableString = new SpannableString(string);
		// \d* lets a whole number with no decimal part match too, so "300" in "平均:300元/天" is
		// coloured in full.
		Pattern pattern = Pattern.compile("\\d+\\.*\\d*");
		Matcher matcher = pattern.matcher(string);
		if (matcher.find()) {
			spannableString.setSpan(new ForegroundColorSpan(Color.RED),
					matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
}
