/*
 * Shows the user's balance and points next to a table of point packages, and buys the chosen one.
 * onCreateTaskLoadData requests the rates, and a non-empty result goes to mHandler. handleMessage
 * stores the balance, rebuilds the table as a header plus one row per package, and adds each row's
 * select button to imgBtnList. Tapping a button sets selectRateItem, and setBtnSelectStatus
 * selects the buttons whose tagged item equals it. Buying checks the network, the selection, and
 * that the price does not exceed curBalance. It then sends the package type and, on success,
 * reloads the rates through the same handler path.
 */
package com.belmevio.app.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.requestmodel.BuyCreditReq;
import com.belmevio.app.logic.personcenter.response.BuyCreditRsp;
import com.belmevio.app.logic.personcenter.response.BuyRateRsp;
import com.belmevio.app.logic.personcenter.vo.BuyRateItem;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.service.ui.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BuyCreditActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * The only message code: a non-empty rate response to render.
	 */
	private static final int LOAD_DATA = 100;
	
	private TextView balanceText;
	private Button chongzhiBtn;
	private TextView creditText;
	private LinearLayout rateItemListLayout;
	private Button saveBtn;
	/**
	 * Null until a row's button is tapped; buying stops with a toast while it is null.
	 */
	private BuyRateItem selectRateItem;
	/**
	 * Select buttons of the package rows only; the header's button is never added.
	 */
	private List<ImageButton> imgBtnList;
	
	/**
	 * Balance from the latest rate response; a package's price is compared against it before
	 * buying.
	 */
	private BigDecimal curBalance;
	private BigDecimal selectCreditPrice;
	
	private User curUser = UserFactory.getInstance().getCurrentUser();
	
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
			case LOAD_DATA:
				BuyRateRsp buyRateRsp = (BuyRateRsp)msg.obj;
				
				if(buyRateRsp != null) {
					
					// BigDecimal parses the balance text; non-numeric text throws
					// NumberFormatException.
					curBalance = new BigDecimal(buyRateRsp.getBalance());
					
					String balanceStr = curBalance + "元";
					SpannableStringBuilder style = new SpannableStringBuilder(balanceStr);
					// The span covers only the raw balance characters, so the unit stays
					// uncoloured. Example: "12.50" colours indices 0 to 5 of "12.50元".
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 
							0, buyRateRsp.getBalance().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); 
					
				    balanceText.setText(style);
					if(!TextUtils.isEmpty(buyRateRsp.getCredit())) {
						creditText.setText(buyRateRsp.getCredit());
					}
					
					List<BuyRateItem> rateList = buyRateRsp.getBuyrateinfo();
					
					// header row
					View view = View.inflate(BuyCreditActivity.this, R.layout.credit_buy_item_layout, null);
					TextView jifenText = (TextView)view.findViewById(R.id.credit_buy_item_jifen);
					TextView moneyText = (TextView)view.findViewById(R.id.credit_buy_item_money);
					ImageButton imgBtn = (ImageButton)view.findViewById(R.id.credit_buy_item_select);
					
					// Clearing first makes a reload after a purchase replace the rows rather than
					// append to them.
					if(rateItemListLayout.getChildCount() != 0) {
						rateItemListLayout.removeAllViews();
					}
					
					jifenText.setText("积分");
					moneyText.setText("建程币");
					// INVISIBLE, unlike GONE, keeps the button's space in the header row.
					imgBtn.setVisibility(View.INVISIBLE);
					rateItemListLayout.addView(view);
					
					for(final BuyRateItem item : rateList) {
						view = View.inflate(BuyCreditActivity.this, R.layout.credit_buy_item_layout, null);
						jifenText = (TextView)view.findViewById(R.id.credit_buy_item_jifen);
						jifenText.setTextColor(getResources().getColor(R.color.red));
						moneyText = (TextView)view.findViewById(R.id.credit_buy_item_money);
						moneyText.setTextColor(getResources().getColor(R.color.blue));
						
						final ImageButton imgBtn2 = (ImageButton)view.findViewById(R.id.credit_buy_item_select);
						
						// intValue drops any fractional part, so a price of 9.9 would display as
						// 9.
						jifenText.setText(Integer.toString(item.getCredit_buy().intValue()));
						moneyText.setText(Integer.toString(item.getCredit_price().intValue()));
						// The tag carries the package, so the click listener and
						// setBtnSelectStatus read it back from the button.
						imgBtn2.setTag(item);
						rateItemListLayout.addView(view);
						imgBtnList.add(imgBtn2);
						imgBtn2.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View arg0) {
								selectRateItem = (BuyRateItem)imgBtn2.getTag();
								setBtnSelectStatus(selectRateItem);
							}});
					}
					
					// Passing a null listener means this screen ignores the member info result.
					PersonCenterFactory.getInstance().getMemberInfo(curUser.getUserName(), null);
				}
				break;
			default:
				break;
			}
        }

    };

	/**
	 * Matches by equals against each button's tag; a null item clears every selection.
	 */
	private void setBtnSelectStatus(BuyRateItem item) {
		for(ImageButton btn : imgBtnList) {
			BuyRateItem itemTmp = (BuyRateItem)btn.getTag();
			if(itemTmp != null && itemTmp.equals(item)) {
				btn.setSelected(true);
			} else {
				btn.setSelected(false);
			}
		}
	}
	
	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.buyrate_list_layout);
		balanceText = (TextView)findViewById(R.id.buyrate_list_balance);
		chongzhiBtn = (Button)findViewById(R.id.buyrate_chongzhi);
		creditText = (TextView)findViewById(R.id.buyrate_list_credit);
		rateItemListLayout = (LinearLayout)findViewById(R.id.buyrate_list_items_view);
		saveBtn = (Button)findViewById(R.id.buyrate_list_start);
		
		imgBtnList = new ArrayList<ImageButton>();
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
		chongzhiBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}

	@Override
	protected void onCreateTaskLoadData() {
		PersonCenterFactory.getInstance().buyrate(new IBaseUIListener<BuyRateRsp>() {
			
			@Override
			public void onSuccess(BuyRateRsp m) {
				if(m != null && m.getBuyrateinfo() != null && !m.getBuyrateinfo().isEmpty()) {
					mHandler.sendMessage(mHandler.obtainMessage(LOAD_DATA, m));
				} else {
					toastInfor("获取数据为空!");
				}
				
			}
			
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				toastInfor("获取数据失败!原因:" + errorMsg);
			}
		});
	}

	@Override
	protected void onCreateTaskAddView() {
		
	}

	@Override
	protected String getTopViewTitle() {
		return "积分购买";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.buyrate_chongzhi:
			
			Intent intent = new Intent(BuyCreditActivity.this, OnlineChargeActivity.class);
			startActivity(intent);
			// finish removes this screen, so Back from the charge screen does not return here.
			finish();
			break;
		case R.id.buyrate_list_start:
			if(!CommonUtils.checkNet(this)) {
				toastInfor("网络未连接!");
				return;
			} else if(selectRateItem == null) {
				toastInfor("未选择购买额度!");
				return;
			} else {
				
				// compareTo returns 1 only when the price is greater. A price of 50 against a
				// balance of 30.00 is refused, and a price equal to the balance is allowed.
				selectCreditPrice = new BigDecimal(selectRateItem.getCredit_price().intValue());
				if(selectCreditPrice.compareTo(curBalance) == 1) {
					toastInfor("余额不够，请先充值!");
					return;
				} 
				
				BuyCreditReq req = new BuyCreditReq();
				req.setUsername(curUser.getUserName());
				// The request carries only the user name and package type, not the price.
				req.setType(selectRateItem.getType());
				
				PersonCenterFactory.getInstance().buycredit(req, new IBaseUIListener<BuyCreditRsp>() {
					
					@Override
					public void onSuccess(BuyCreditRsp m) {
						toastInfor("购买积分成功!");
						// Reloads the rates so LOAD_DATA redraws the balance, points and table;
						// selectRateItem keeps its old value.
						PersonCenterFactory.getInstance().buyrate(new IBaseUIListener<BuyRateRsp>() {
							
							@Override
							public void onSuccess(BuyRateRsp m) {
								if(m != null && m.getBuyrateinfo() != null && !m.getBuyrateinfo().isEmpty()) {
									mHandler.sendMessage(mHandler.obtainMessage(LOAD_DATA, m));
								} else {
									toastInfor("获取数据为空!");
								}
								
							}
							
							@Override
							public void onFailed(int errorCode, String errorMsg) {
								toastInfor("获取数据失败!原因:" + errorMsg);
							}
						});
					}
					
					@Override
					public void onFailed(int errorCode, String errorMsg) {
						toastInfor("购买积分失败! 原因：" + errorMsg);
					}
				});
				
			}
			break;
		default:
			break;
		}
	}

}
