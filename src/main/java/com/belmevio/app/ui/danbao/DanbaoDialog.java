/*
 * Dialog for placing a bid on the item identified by infoid. On creation it requests the user's
 * own teams of the chosen type and lists them as radio buttons, or shows a link to publish one
 * when there are none. It also shows the minimum commission and the available balance. Submitting
 * checks the commission and the login, then sends the bid; on success the dialog is dismissed, a
 * toast is shown and the listener is notified. Network callbacks reach the UI through a handler,
 * with what 1 for bid success and 2 for the team list.
 */
package com.belmevio.app.ui.danbao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.danbao.DanbaoFactory;
import com.belmevio.app.logic.danbao.req.DanbaoMyTeamReq;
import com.belmevio.app.logic.danbao.req.ToubiaoReq;
import com.belmevio.app.logic.danbao.rsp.DanbaoMyTeamRsp;
import com.belmevio.app.logic.danbao.rsp.ToubiaoRsp;
import com.belmevio.app.logic.danbao.vo.DanbaoTeamInfo;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.publishInfo.vo.PublishCategory;
import com.belmevio.app.ui.common.window.BaseDialog;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.jubao.DanbaoListener;
import com.belmevio.app.ui.personcenter.OnlineChargeActivity;
import com.belmevio.app.ui.projectinfo.Tools;
import com.belmevio.app.ui.publishinfo.ChildCategoryActivity;
import com.belmevio.service.base.SingletonFactory;

public class DanbaoDialog extends BaseDialog {

	private Context mContext;

	/**
	 * 提交按钮
	 */
	private TextView submitTextView;

	/**
	 * Notified only after a successful bid; it may be null.
	 */
	private DanbaoListener danbaoListenr;

	/**
	 * 1施工队伍，2工程机械，3个人劳务
	 */
	private int type = 1;

	private LinearLayout teamLinearLaout;

	/**
	 * Zero until the user picks a team; submitInfo sends a team only when this is above zero.
	 */
	private int selectTeamId;
	
	private TextView chongzhiTv;
	
	private EditText tblyEt;
	
	/**
	 * Starts as the category passed in and is replaced by the chosen team's mid when a team button
	 * is clicked; whatever value it holds is sent as the bid's mid.
	 */
	private int catId;
	
	private TextView fabuTextView;
	
	private LinearLayout fabuLayout;
	
	private EditText baojiaEt;
	
	private EditText yongjinEt;
	
	private TextView selTipTextView;
	
	private TextView tv_detail;
	
	private float fee;
	
	public DanbaoDialog(Context context,int ccatId, int infoid, float fee,
			DanbaoListener jubaoListenr) {
		super(context);
		this.mContext = context;
		this.infoid = infoid;
		this.danbaoListenr = jubaoListenr;
		this.catId = ccatId;
		this.fee = fee;
		// Categories 27, 5 and 9 select types 1, 2 and 3; any other category keeps the default
		// type 1.
		if(catId == 27) {//施工队伍
			type = 1;
		}else if(catId == 5) {//工程机械
			type = 2;
		}else if(catId == 9) {//个人劳务
			type = 3;
		}
	}

	private int infoid;

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.danbao_dialog);
		baojiaEt = (EditText) findViewById(R.id.baojia_et);
		yongjinEt = (EditText) findViewById(R.id.yongjin_et);
		submitTextView = (TextView) findViewById(R.id.submit_tv);
		teamLinearLaout = (LinearLayout) findViewById(R.id.team_list);
		chongzhiTv = (TextView) findViewById(R.id.chongzhi);
		tblyEt = (EditText) findViewById(R.id.tbly_et);
		fabuLayout = (LinearLayout) findViewById(R.id.fabuteam_text_layout);
		fabuTextView = (TextView) findViewById(R.id.fabu_tv);
		selTipTextView = (TextView)findViewById(R.id.sgdwsz_t);
		tv_detail = (TextView)findViewById(R.id.tv_detail);
		// The team request is sent here, when the dialog is first created; by then type has
		// already been fixed by the constructor.
		initTeamView();
		
		if(UserFactory.getInstance().getCurrentUser() != null)
		{
			// The available balance is the user's money minus the locked amount; both the minimum
			// fee and this balance are shown in red.
			double yueText = UserFactory.getInstance().getCurrentUser().getMoney() - UserFactory.getInstance().getCurrentUser().getLocking();
			tv_detail.setText(Html.fromHtml("最低佣金<font color='red'>"+fee+"</font>元可用余额<font color='red'>"+yueText+"</font>元<br>不中标无费用,招标后收取佣金"));
		}
		// type is always 1, 2 or 3, so exactly one of these prompts is set.
		if(type == 1){
			selTipTextView.setText("请选择施工队伍：");
		}else if(type == 2){
			selTipTextView.setText("请选择工程机械：");
		}else if(type == 3){
			selTipTextView.setText("请选择个人劳务：");
		}
		return true;
	}

	@Override
	protected boolean onCreateAddListener(Bundle savedInstanceState) {
		submitTextView.setOnClickListener(clickListener);
		chongzhiTv.setOnClickListener(clickListener);
		fabuTextView.setOnClickListener(clickListener);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {

		return true;
	}

	private void initTeamView() {
		DanbaoMyTeamReq req = new DanbaoMyTeamReq();
		if (UserFactory.getInstance().getCurrentUser() != null) {
			req.setUsername(UserFactory.getInstance().getCurrentUser()
					.getUserName());
		}
		req.setType(type);

		DanbaoFactory.getInstance().getMyTeamList(req,
				new IBaseUIListener<DanbaoMyTeamRsp>() {

					@Override
					public void onSuccess(DanbaoMyTeamRsp m) {
						handler.sendMessage(handler.obtainMessage(2, m));
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						SingletonFactory.getInstance(ToastManager.class)
								.showMessage("获取我的队伍失败！ " + errorMsg);
					}

				});
	}

	/**
	 * Created without a looper, so it runs on the thread that builds the dialog; the network
	 * listeners post to it so that views are changed on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dismiss();
				SingletonFactory.getInstance(ToastManager.class).showMessage(
						"投标成功");
				if (danbaoListenr != null) {
					danbaoListenr.success();
				}
				break;

			case 2:
				DanbaoMyTeamRsp team = (DanbaoMyTeamRsp) msg.obj;
				// A missing or empty list adds no radio group and shows the publish link instead.
				if (team != null && team.getMybidList() != null
						&& team.getMybidList().size() > 0) {
					RadioGroup rtg = new RadioGroup(mContext);
					teamLinearLaout.addView(rtg);
					for (DanbaoTeamInfo t : team.getMybidList()) {
						RadioButton bt = new RadioButton(mContext);
						bt.setText(t.getTitle());
						// Each button's id is the team's itemid and its tag is the team record,
						// which teamClickListener reads back.
						bt.setId(t.getItemid());
						rtg.addView(bt);
						bt.setTag(t);
						bt.setOnClickListener(teamClickListener);
					}
				} else {
					fabuLayout.setVisibility(View.VISIBLE);
				}
				break;
			}
		};
	};

	private View.OnClickListener teamClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			DanbaoTeamInfo t = (DanbaoTeamInfo) v.getTag();
			if (t != null) {
				selectTeamId = t.getItemid();
				catId = t.getMid();
			}
		}
	};

	/**
	 * 事件监听器
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.submit_tv:
				submitInfo();
				break;
				
			case R.id.chongzhi:
				Intent intent1 = new Intent(mContext, OnlineChargeActivity.class);
				mContext.startActivity(intent1);
				break;
				
			case R.id.fabu_tv:
				String fabuType = PublishCategory.workTeam.getValue();
				// Type 1 publishes a workTeam, 2 a projectDevice and 3 a privateLaowu entry; the
				// chosen value goes to ChildCategoryActivity as categoryType.
				if(type == 2){
					fabuType = PublishCategory.projectDevice.getValue();
				}else if(type == 3)
				{
					fabuType = PublishCategory.privateLaowu.getValue();
				}
				Intent ai = new Intent(mContext,ChildCategoryActivity.class);
				ai.putExtra("categoryType", fabuType);
				mContext.startActivity(ai);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 提交投标
	 */
	private void submitInfo() {
		// A commission is required. It must not be below fee; a value equal to fee passes.
		// Text that is not a number, such as a lone ".", gets the same toast as an empty field.
		if(yongjinEt.getText() == null || "".equals(yongjinEt.getText().toString())){
			SingletonFactory.getInstance(ToastManager.class).showMessage("请填写正确佣金！");
			return;
		}
		
		float yongjin;
		try {
			yongjin = Float.valueOf(yongjinEt.getText().toString());
		} catch (NumberFormatException e) {
			SingletonFactory.getInstance(ToastManager.class).showMessage("请填写正确佣金！");
			return;
		}
		// The commission checks run before the login check, so a logged-out user who enters a bad
		// commission sees the commission toast first.
		if(yongjin < fee){
			SingletonFactory.getInstance(ToastManager.class).showMessage("佣金必须大于最低佣金");
			return;
		}
		// 检测是否已经登录
		if (!Tools.isUserLogined()) {
			SingletonFactory.getInstance(ToastManager.class)
					.showMessage("请先登录");
			return;
		}
		String userName = null;
		if (UserFactory.getInstance().getCurrentUser() != null
				&& UserFactory.getInstance().getCurrentUser().getUserName() != null) {
			userName = UserFactory.getInstance().getCurrentUser().getUserName();
		}
		if (userName == null) {
			SingletonFactory.getInstance(ToastManager.class).showMessage(
					"请先登录");
			return;
		}
		ToubiaoReq req = new ToubiaoReq();
		req.setInfoid(infoid);
		req.setMid(catId);
		// The quote is optional, but when it is filled in it must parse; otherwise the bid is not
		// sent.
		if(!TextUtils.isEmpty(baojiaEt.getText().toString())){
			try {
				req.setBaojia(Float.valueOf(baojiaEt.getText().toString()));
			} catch (NumberFormatException e) {
				SingletonFactory.getInstance(ToastManager.class).showMessage("请填写正确报价！");
				return;
			}
		}
		
		// The commission was already parsed successfully above, so this always sets it.
		if(!TextUtils.isEmpty(yongjinEt.getText().toString())){
			req.setYongjin(Float.valueOf(yongjinEt.getText().toString()));
		}
		
		req.setUsername(userName);
		if(selectTeamId > 0){
			req.setSelitemid(selectTeamId);
		}
		// The reason text is sent as entered and may be empty.
		req.setReason(tblyEt.getText().toString());

		DanbaoFactory.getInstance().toubiao(req,
				new IBaseUIListener<ToubiaoRsp>() {

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						SingletonFactory.getInstance(ToastManager.class)
								.showMessage("投标失败！  " + errorMsg);
					}

					@Override
					public void onSuccess(ToubiaoRsp m) {
						// Success goes through the handler, so dismissing the dialog and showing
						// the toast happen on its thread; a failure only shows a toast and leaves
						// the dialog open.
						handler.sendEmptyMessage(1);
					}

				});
	}
}
