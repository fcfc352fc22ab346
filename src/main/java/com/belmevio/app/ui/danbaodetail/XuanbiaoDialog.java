/*
 * Shows the bids for one item as selectable rows and sends the user's choice to the server.
 * onCreateFindView requests the bid list, and its callback fills toubiaoList and posts to
 * refreshHandler. intData then builds one row per bid: a CheckBox when xuanShang is set, or
 * otherwise a RadioButton inside one RadioGroup. Picking a checkbox, or pressing submit after
 * picking a radio button, opens a confirmation that sends XuanBiaoReq, fetches the list again to
 * fill the chosen entry's contact fields, and then posts to showContactHandler to reveal that
 * row's contact text and buttons. Once a choice exists, isReXuanbiao makes submit send
 * ReSelectBiaoReq instead.
 */
package com.belmevio.app.ui.danbaodetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.danbao.DanbaoFactory;
import com.belmevio.app.logic.danbao.req.GetToubiaoListReq;
import com.belmevio.app.logic.danbao.req.ReSelectBiaoReq;
import com.belmevio.app.logic.danbao.req.XuanBiaoReq;
import com.belmevio.app.logic.danbao.rsp.GetToubiaoListRsp;
import com.belmevio.app.logic.danbao.rsp.ReSelectBiaoRsp;
import com.belmevio.app.logic.danbao.rsp.XuanBiaoRsp;
import com.belmevio.app.logic.danbao.vo.ToubiaoInfo;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.window.BaseDialog;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.service.base.SingletonFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XuanbiaoDialog  extends BaseDialog {

	/**
	 * Filled only by the first list request, and rows are built from it in order, so position i
	 * here is row i in contactTvList, telLayoutTvList and whichever of radioList or checkBoxList
	 * is used.
	 */
	private List<ToubiaoInfo> toubiaoList = new ArrayList<ToubiaoInfo>();
	private Context mContext;
	private int itemId;
	private LinearLayout mainLinearLayout;
	private TextView submitTextView;
	/**
	 * Stays -1 until a row is clicked; row tags hold index+1, and the click listeners subtract one
	 * to get back to a zero-based index.
	 */
	private int selectIndex = -1;
	/**
	 * Set by submitXuanbiao to toubiaoList.get(selectIndex); its name and mobile are overwritten
	 * from the refetched list before showContactHandler reads them.
	 */
	private ToubiaoInfo t;
	/**
	 * True only when isFufei is exactly "1"; it selects checkbox rows with an immediate paid
	 * confirmation instead of radio rows with a submit button.
	 */
	private boolean xuanShang = false;
	private XuanbiaoListener listener;
	private List<RadioButton> radioList = new ArrayList<RadioButton>();
	private List<CheckBox>checkBoxList = new ArrayList<CheckBox>();
	private List<TextView> contactTvList = new ArrayList<TextView>();
	private List<LinearLayout> telLayoutTvList = new ArrayList<LinearLayout>();
	/**
	 * getAddtime is multiplied by 1000 before formatting, so it is treated as seconds since the
	 * epoch.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 /**
	  * The no-argument Handler binds to the looper of the thread that builds the dialog, so
	  * intData runs there rather than on the thread that delivers the network callback.
	  */
	 private Handler refreshHandler = new Handler() {
			@Override
			public void handleMessage(Message msg1) {
				intData();
			}
		};
		/**
		 * Locks every radio row and the chosen checkbox, then shows the contact text and buttons
		 * for selectIndex. The bounds checks keep an out-of-range selectIndex from throwing, and
		 * the progress shown in submitXuanbiao is dismissed here.
		 */
		private Handler showContactHandler = new Handler(){
			public void handleMessage(Message msg) {
				for(RadioButton r : radioList){
					r.setEnabled(false);
				}
				if(xuanShang && checkBoxList.size()>0 && selectIndex >=0 && selectIndex <checkBoxList.size()){
					checkBoxList.get(selectIndex).setEnabled(false);
				}
				if(contactTvList.size() > 0 && selectIndex >=0 && selectIndex <contactTvList.size()){
					contactTvList.get(selectIndex).setText("联系人："+t.getTurename()+t.getMobile());
					// Children 0 and 1 are the dial and SMS buttons, added in that order by
					// intData; both get t's refreshed mobile as their tag.
					telLayoutTvList.get(selectIndex).getChildAt(0).setTag(t.getMobile());
					telLayoutTvList.get(selectIndex).getChildAt(1).setTag(t.getMobile());
					contactTvList.get(selectIndex).setVisibility(View.VISIBLE);
					telLayoutTvList.get(selectIndex).setVisibility(View.VISIBLE);
				}
				submitTextView.setText("重新选标");
				BaseActivity.getLastActivity().dismissProgress();
			};
		};
		/**
		 * Set when any bid already has getZhongbiao()==1 or after a successful choice; it makes
		 * submit call reselectBiao.
		 */
		private boolean isReXuanbiao = false;
	public XuanbiaoDialog(Context context, int itemId,String isFufei, XuanbiaoListener listener) {
		super(context);
		this.mContext = context;
		this.itemId = itemId;
		// Any other value, including null, leaves xuanShang false; calling equals on the literal
		// avoids a null check.
		if("1".equals(isFufei)){
			xuanShang = true;
		}
		this.listener = listener;
	}

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.xuanbiao_dialog);
		mainLinearLayout = (LinearLayout) findViewById(R.id.main_list);
		submitTextView = (TextView) findViewById(R.id.submit);
		// The list is requested once; onFailed is empty, so on error the dialog stays without
		// rows.
		GetToubiaoListReq req = new GetToubiaoListReq();
		req.setInfoid(itemId);
		req.setPageSize(1);
		req.setPageNumber(1000);
		DanbaoFactory.getInstance().getToubiaoListByXuanbiao(req, new IBaseUIListener<GetToubiaoListRsp>() {

			@Override
			public void onSuccess(GetToubiaoListRsp m) {
				toubiaoList.addAll(m.getDbgcList());
				// The callback thread is not guaranteed to be the UI thread, so view building is
				// posted to refreshHandler.
				refreshHandler.sendEmptyMessage(0);
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
			}
		});
		return true;
	}

	private void intData() {
		// An empty list builds no rows and leaves the submit button as the layout defines it.
		if(toubiaoList != null && toubiaoList.size() >0){
			// Used only for radio rows; putting every RadioButton in one group keeps at most one
			// of them checked.
			RadioGroup g = new RadioGroup(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin=50;
			for(int i=0;i<toubiaoList.size();i++){
				String content = toubiaoList.get(i).getTitle() +"\n报价："
						+toubiaoList.get(i).getBaojia()+toubiaoList.get(i).getDjdanwei() +"\n投标时间："+timeFormat.format(new Date(toubiaoList.get(i).getAddtime()*1000L))+"\n投标理由："+toubiaoList.get(i).getReason() ;
				content += "\n";
				String contactInfo = "";
				// Name and mobile are joined with no separator, and null parts are dropped, so if
				// both are null the contact text is empty.
				if(toubiaoList.get(i).getTurename()!= null){
					contactInfo += "联系人："+toubiaoList.get(i).getTurename();
				}
				if(toubiaoList.get(i).getMobile()!= null){
					contactInfo += toubiaoList.get(i).getMobile();
				}
				LinearLayout telBtnLayout = new LinearLayout(mContext);
				telBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				param1.leftMargin=40;
				param1.rightMargin=20;
				param1.topMargin=20;
				param1.bottomMargin=30;
				
				TextView telBtn = new TextView(mContext);
				telBtn.setPadding(20, 5, 20, 5);
				telBtn.setBackgroundColor(mContext.getResources().getColor(R.color.red));
				telBtn.setTextColor(mContext.getResources().getColor(R.color.white));
				telBtn.setLayoutParams(param1);
				telBtn.setText("拨号");
				telBtn.setTag(toubiaoList.get(i).getMobile());
				telBtn.setOnClickListener(telClickListener);
				
				TextView msgBtn = new TextView(mContext);
				msgBtn.setPadding(20, 5, 20, 5);
				msgBtn.setLayoutParams(param1);
				msgBtn.setBackgroundColor(mContext.getResources().getColor(R.color.red));
				msgBtn.setTextColor(mContext.getResources().getColor(R.color.white));
				msgBtn.setText("短信");
				msgBtn.setTag(toubiaoList.get(i).getMobile());
				msgBtn.setOnClickListener(msgClickListener);
				
				telBtnLayout.addView(telBtn);
				telBtnLayout.addView(msgBtn);
				// Hidden until this bid is the chosen one, either already (getZhongbiao()==1) or
				// after showContactHandler runs.
				telBtnLayout.setVisibility(View.GONE);
				telLayoutTvList.add(telBtnLayout);
				if(xuanShang){
					CheckBox rb = new CheckBox(mContext);
					rb.setText(content);
					rb.setOnClickListener(checkClickListener);
					// The tag stores index+1; for example, the third bid gets tag 3, and clicking
					// it sets selectIndex to 2.
					rb.setTag(i+1);
					checkBoxList.add(rb);
					TextView contactTv = new TextView(mContext);
					contactTv.setText(contactInfo);
					// An already chosen bid is shown checked and locked, with its contact visible.
					// Other bids get INVISIBLE contact text, which still takes up space in the
					// row.
					if(toubiaoList.get(i).getZhongbiao()==1){
						rb.setChecked(true);
						rb.setEnabled(false);
						isReXuanbiao=true;
						telBtnLayout.setVisibility(View.VISIBLE);
					}else{
						contactTv.setVisibility(View.INVISIBLE);
					}
					contactTv.setTextColor(mContext.getResources().getColor(R.color.common_text_red));
					contactTv.setTextSize(14.0f);
					contactTv.setLayoutParams(params);
					mainLinearLayout.addView(rb);
					mainLinearLayout.addView(contactTv);
					contactTvList.add(contactTv);
					mainLinearLayout.addView(telBtnLayout);
				}else{
					RadioButton rb = new RadioButton(mContext);
					rb.setText(content);
					rb.setOnClickListener(selectClickListener);
					rb.setTag(i+1);
					TextView contactTv = new TextView(mContext);
					contactTv.setText(contactInfo);
					if(toubiaoList.get(i).getZhongbiao()==1){
						rb.setChecked(true);
						rb.setEnabled(false);
						isReXuanbiao=true;
						telBtnLayout.setVisibility(View.VISIBLE);
					}else{
						contactTv.setVisibility(View.INVISIBLE);
					}
					contactTv.setTextColor(mContext.getResources().getColor(R.color.common_text_red));
					contactTv.setTextSize(14.0f);
					contactTv.setLayoutParams(params);
					g.addView(rb);
					g.addView(contactTv);
					g.addView(telBtnLayout);
					radioList.add(rb);
					contactTvList.add(contactTv);
				}
			}
			// The RadioGroup is attached once, after the loop, and holds each radio row together
			// with its contact text and buttons.
			if(!xuanShang){
				mainLinearLayout.addView(g);
			}
			// Checkbox mode has no submit button, because clicking a checkbox opens the
			// confirmation directly.
			if(xuanShang){
				submitTextView.setVisibility(View.GONE);
			}
			else if(isReXuanbiao){
				// When a bid is already chosen, radio rows are locked and submit is relabelled,
				// since it now triggers reselectBiao.
				for(RadioButton b :radioList){
					b.setEnabled(false);
				}
				submitTextView.setText("重新选标");
			}
		}
	}
	
	/**
	 * The tag holds the bid's mobile, set in intData and replaced by showContactHandler;
	 * ACTION_CALL dials directly and needs the app's call permission.
	 */
	private View.OnClickListener telClickListener= new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String telMobile = (String) v.getTag();
			if(telMobile!= null && !TextUtils.isEmpty(telMobile)){
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ telMobile));
				mContext.startActivity(intent);
			}else{
				SingletonFactory.getInstance(ToastManager.class).showMessage("电话号为空");
			}
			
			
		}
	};
	/**
	 * Opens an SMS composer addressed to the tagged mobile, with the same empty-number toast as
	 * dialing.
	 */
	private View.OnClickListener msgClickListener= new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String telMobile = (String) v.getTag();
			if(telMobile!= null && !TextUtils.isEmpty(telMobile)){
				Uri smsToUri = Uri.parse("smsto:"+telMobile);//设置收信人
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                mContext.startActivity(intent);
			}else{
				SingletonFactory.getInstance(ToastManager.class).showMessage("电话号为空");
			}
			
		}
	};
	@Override
	protected boolean onCreateAddListener(Bundle savedInstanceState) {
		submitTextView.setOnClickListener(submitClickListener);
		return true;
	}

	/**
	 * A checkbox click confirms right away with the paid prompt (type 2).
	 */
	private View.OnClickListener checkClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int i = (Integer) v.getTag();
			selectIndex = i-1;
			submitXuanbiao(2);
		}
	};
	/**
	 * Only records which row was picked; nothing is sent until submit is pressed.
	 */
	private View.OnClickListener selectClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int i = (Integer) v.getTag();
			selectIndex = i-1;
		}
	};
	
	private View.OnClickListener submitClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Once a choice exists, submit requests a reselection whatever selectIndex holds.
			if(isReXuanbiao){
				reselectBiao();
			}
			else if(selectIndex != -1 && toubiaoList !=null){
				submitXuanbiao(1);
			}else {
				SingletonFactory.getInstance(ToastManager.class).showMessage("请选择信息 ");
			
			}

		}
	};
	/**
	 * type 1 is the free single choice and type 2 the paid one, quoting t.getFmoney(). Callers set
	 * selectIndex from a row tag first, so the get stays within toubiaoList.
	 */
	private void submitXuanbiao(int type){
		 t = toubiaoList.get(selectIndex);
		 String tipsInfo="只能免费选一家中标哦，您确定选此标吗？";
		 String confirmInfo ="果断选择";
		 if(type ==2){
			 tipsInfo = "此标需要支付 "+t.getFmoney()+" 建程币,确定选择此标吗？选择支付后将不可撤销";
			 confirmInfo ="确定支付";
		 }
		new AlertDialog.Builder(mContext).setTitle(tipsInfo)
		.setPositiveButton(confirmInfo, new 

		DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) { 

			// Progress stays visible until showContactHandler or this request's onFailed dismisses
			// it.
			BaseActivity.getLastActivity().showProgress();
			XuanBiaoReq req = new XuanBiaoReq();
			req.setItemid(itemId);
			req.setId(t.getId());
			req.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
			DanbaoFactory.getInstance().xuanBiaoRequest(req, new IBaseUIListener<XuanBiaoRsp>() {

				@Override
				public void onSuccess(XuanBiaoRsp m) {
					// The server gives the chosen bidder's name and mobile only now: read them
					// again before the contact row is revealed.
					GetToubiaoListReq again = new GetToubiaoListReq();
					again.setInfoid(itemId);
					again.setPageSize(1);
					again.setPageNumber(1000);
					// Both outcomes post to showContactHandler, and removeMessages drops any
					// pending post so it runs once. On failure, t keeps the contact fields from
					// the first list.
					DanbaoFactory.getInstance().getToubiaoListByXuanbiao(again, new IBaseUIListener<GetToubiaoListRsp>() {

						@Override
						public void onSuccess(GetToubiaoListRsp l) {
							for (ToubiaoInfo i : l.getDbgcList()) {
								// Only the entry whose id matches t updates it; if none matches, t
								// is unchanged.
								if (i.getId() == t.getId()) {
									t.setTurename(i.getTurename());
									t.setMobile(i.getMobile());
								}
							}
							showContactHandler.removeMessages(0);
							showContactHandler.sendEmptyMessage(0);
						}

						@Override
						public void onFailed(int errorCode, String errorMsg) {
							showContactHandler.removeMessages(0);
							showContactHandler.sendEmptyMessage(0);
						}
					});
					// Set at once, before the refetch finishes, so the next submit click requests
					// a reselection.
					isReXuanbiao = true;
					if(listener !=null){
						listener.xuanbiaoSuccess();
					}
					SingletonFactory.getInstance(ToastManager.class).showMessage("选标成功！ ");
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					BaseActivity.getLastActivity().dismissProgress();
					SingletonFactory.getInstance(ToastManager.class).showMessage("选标失败！ "+errorMsg);
				}
			});
		}

		}).setNegativeButton("再看看", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) { 
			// Cancelling unchecks the clicked checkbox in checkbox mode; in radio mode
			// checkBoxList is empty and nothing changes.
			if(checkBoxList.size()>0 && selectIndex >=0 && selectIndex <checkBoxList.size()){
				checkBoxList.get(selectIndex).setChecked(false);
			}
		} 
		}).show() ;
	
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}
	
	/**
	 * Sends only the item id, as a string, and the current user name; the result is shown only as
	 * a toast, with no change to the rows.
	 */
	private void reselectBiao(){
		ReSelectBiaoReq req = new ReSelectBiaoReq();
		req.setItemid(String.valueOf(itemId));
		req.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
		DanbaoFactory.getInstance().ReSelectBiao(req, new IBaseUIListener<ReSelectBiaoRsp>() {
			@Override
			public void onSuccess(ReSelectBiaoRsp m) {
				SingletonFactory.getInstance(ToastManager.class).showMessage("重新选标成功，请等待后台管理员处理！");
			}
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				SingletonFactory.getInstance(ToastManager.class).showMessage("重新选标失败！");
			}
		});
		
	}
}
