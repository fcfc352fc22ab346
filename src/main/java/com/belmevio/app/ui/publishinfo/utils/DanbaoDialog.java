/*
 * Dialog for choosing the guarantee service mode: paid with a fee, or free with a date and time,
 * and both need the agreement toggle. The constructor's values prefill the controls in
 * onCreateFindView; onCreateAddListener then routes every click to onClick. The date and time
 * pickers write dateString and timeString, and submit checks the inputs before it passes the mode,
 * fee and "date time" text to IDanbaoSelectListener and dismisses.
 */
package com.belmevio.app.ui.publishinfo.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belmevio.R;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.window.BaseDialog;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.utils.date.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class DanbaoDialog extends BaseDialog implements View.OnClickListener {
	
	private ImageButton xieyiImageBtn;
	private View feeLayout;
	private View freeLayout;
	private ImageButton feeImageBtn;
	private ImageButton freeImageBtn;
	private Button submitBtn;
	
	private static final int DATE_DIALOG_ID = 1;
	private static final int TIME_DIALOG_ID = 3;
	
	private DatePickerDialog datePickerDialog;
	private TimePickerDialog timePickerDialog;
	
	/**
	 * Picker state; mMonth is zero-based like Calendar, so it is printed plus one.
	 */
	private int mYear, mMonth, mDay,mHour,mMinute;
	
	/**
	 * Reset each time the time picker opens, so an out-of-range hour warns once per opening.
	 */
	private boolean isShow = true;
	
	/**
	 * 服务费金额编辑框
	 */
	private EditText feeEdit;
	//费用描述
	private TextView feeDescText;
	/**
	 * 时间控件
	 */
	private TextView dateText;
	private TextView hourTimeText;
	
	//服务费方式  1是付费 2是免费
	private String isfufei;
	/**
	 * Shown in feeEdit when the prefilled mode is paid.
	 */
	private String fmoney;
	//担保时间
	private String ftime;
	
	/**
	 * 用于传入数据参数
	 * @param context
	 */
	public DanbaoDialog(Context context,String isfufei,String fmoney,String ftime,IDanbaoSelectListener iDanbaoSelectListener) {
		super(context);
		this.isfufei = isfufei;
		this.fmoney = fmoney;
		this.ftime = ftime;
		this.iDanbaoSelectListener = iDanbaoSelectListener;
	}
	
	// 选择返回接口
	public interface IDanbaoSelectListener {
		
		/**
		 * @param isfufei  1是付费  2是不付费
		 * @param fmoney
		 * @param ftime
		 */
		void onSelect(String isfufei, float fmoney,String ftime);
	};

	private IDanbaoSelectListener iDanbaoSelectListener;

	/**
	 * 用于组件初始化
	 */
	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.danbao_warn_layout);
		
		xieyiImageBtn = (ImageButton)findViewById(R.id.danbao_warn_xieyi);
		
		feeImageBtn = (ImageButton)findViewById(R.id.danbao_warn_type_fee);
		freeImageBtn = (ImageButton)findViewById(R.id.danbao_warn_type_free);
		
		feeLayout = (View)findViewById(R.id.danbao_warn_fee_layout);
		freeLayout = (View)findViewById(R.id.danbao_warn_time_layout);
		
		feeEdit = (EditText)findViewById(R.id.danbao_warn_fee);
		feeDescText = (TextView)findViewById(R.id.danbao_warn_fee_desc);
		
		dateText = (TextView)findViewById(R.id.danbao_warn_time_date);
		hourTimeText = (TextView)findViewById(R.id.danbao_warn_time_hour);
		submitBtn = (Button)findViewById(R.id.danbao_warn_submit);
		
		
		
		// A non-empty mode means earlier values are being edited, so the agreement is shown as
		// already accepted.
		if(!TextUtils.isEmpty(this.isfufei)){
			//有服务费方式说明之前已经设置过
			xieyiImageBtn.setSelected(true);
			if("1".equals(this.isfufei)){
				// 有偿服务
				feeImageBtn.setSelected(true);
				freeImageBtn.setSelected(false);
				feeLayout.setVisibility(View.VISIBLE);
				freeLayout.setVisibility(View.GONE);
				feeEdit.setText(fmoney);
			}else{
				// 无偿服务
				feeImageBtn.setSelected(false);
				freeImageBtn.setSelected(true);
				feeLayout.setVisibility(View.GONE);
				freeLayout.setVisibility(View.VISIBLE);
				// A time holding a space is taken as already formatted; otherwise it must parse as
				// a long timestamp and is formatted to "yyyy-MM-dd HH:mm:ss". A non-numeric value
				// throws here.
				String fotime = ftime.contains(" ") ? ftime : DateUtil.getDateString(Long.parseLong(ftime), "yyyy-MM-dd HH:mm:ss");
				if(!TextUtils.isEmpty(fotime)){
					String[] timeArrs = fotime.split(" ");
					// Only a "date time" pair fills the labels; any other shape leaves them and
					// the strings unset.
					if(timeArrs!=null && timeArrs.length==2){
						if(!TextUtils.isEmpty(timeArrs[0])){
							dateString = timeArrs[0];
							dateText.setText(timeArrs[0]);
						}
						
						if(!TextUtils.isEmpty(timeArrs[1])){
							timeString = timeArrs[1];
							hourTimeText.setText(timeArrs[1]);
						}
					}
				}
			}
		}else{
			// 第一次设置,默认为无偿
			feeImageBtn.setSelected(false);
			freeImageBtn.setSelected(true);
			feeLayout.setVisibility(View.GONE);
			freeLayout.setVisibility(View.VISIBLE);
			
			// The hour is read before the date moves; the date is set two days ahead, and a
			// lenient Calendar carries the overflow into the next month or year.
			final Calendar c = Calendar.getInstance(); 
			mHour = c.get(Calendar.HOUR_OF_DAY);
			c.setTime(new Date());
			c.set(Calendar.DATE, c.get(Calendar.DATE)+2);
			mYear = c.get(Calendar.YEAR); //获取当前年份
			mMonth = c.get(Calendar.MONTH);//获取当前月份
			mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
			// Zero-pads month and day to yyyy-MM-dd; for example mMonth 2 and mDay 5 give the part
			// "03-05".
			dateString = String.valueOf(mYear) + "-";
			if ((mMonth + 1) < 10) {
				dateString = dateString + "0" + (mMonth + 1) + "-";
			} else {
				dateString = dateString + (mMonth + 1) + "-";
			}
			if (mDay < 10) {
				dateString = dateString + "0" + mDay;
			} else {
				dateString = dateString + mDay;
			}
			dateText.setText(dateString);
			
			// Clamps the default hour to 10–17 with minutes 00: hour 8 gives "10:00:00", 20 gives
			// "17:00:00" and 14 gives "14:00:00".
			if (mHour < 10) {
				timeString = String.valueOf(10) + ":";
			} else{
				if(mHour>17){
					timeString = String.valueOf(17) + ":";
				}else{
					timeString = String.valueOf(mHour) + ":";
				}
			}
			 
			timeString = timeString+"00:00";
			hourTimeText.setText(timeString);
		}
		
		
		return true;
	}

	@Override
	protected boolean onCreateAddListener(Bundle savedInstanceState) {
		xieyiImageBtn.setOnClickListener(this);
		feeImageBtn.setOnClickListener(this);
		freeImageBtn.setOnClickListener(this);
		
		dateText.setOnClickListener(this);
		hourTimeText.setOnClickListener(this);
		
		submitBtn.setOnClickListener(this);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
			case R.id.danbao_warn_xieyi:{
				if(xieyiImageBtn.isSelected()){
					xieyiImageBtn.setSelected(false);
				}else{
					xieyiImageBtn.setSelected(true);
				}
				break;
			}
			case R.id.danbao_warn_type_fee:{
				feeImageBtn.setSelected(true);
				freeImageBtn.setSelected(false);
				feeLayout.setVisibility(View.VISIBLE);
				freeLayout.setVisibility(View.GONE);
				break;
			}
			case R.id.danbao_warn_type_free:{
				feeImageBtn.setSelected(false);
				freeImageBtn.setSelected(true);
				feeLayout.setVisibility(View.GONE);
				freeLayout.setVisibility(View.VISIBLE);
				break;
			}
			case R.id.danbao_warn_time_date:{
				
				
				// The picker opens at the current mYear, mMonth and mDay, and the chosen date
				// replaces them.
				datePickerDialog = new DatePickerDialog(getContext(),new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						
						mYear = year;
						mMonth = monthOfYear;
						mDay = dayOfMonth;
						
						// The label update is posted to the UI thread of the most recent activity.
						BaseActivity.getLastActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
		                        dateString = String.valueOf(mYear) + "-";
		            			if ((mMonth + 1) < 10) {
		            				dateString = dateString + "0" + (mMonth + 1) + "-";
		            			} else {
		            				dateString = dateString + (mMonth + 1) + "-";
		            			}
		            			if (mDay < 10) {
		            				dateString = dateString + "0" + mDay;
		            			} else {
		            				dateString = dateString + mDay;
		            			}
		                        dateText.setText(dateString);
							}
						});
						
					}
				}, mYear, mMonth, mDay);
				
				datePickerDialog.show();
				
				break;
			}
			case R.id.danbao_warn_time_hour:{
				isShow = true;
				
				timePickerDialog = new TimePickerDialog(getContext(),new TimePickerDialog.OnTimeSetListener() {
					
					@Override
					public void onTimeSet(TimePicker view, final int hourOfDay, final int minute) {
						
						BaseActivity.getLastActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								
								// Hours outside 10–17 are rejected and leave the time unchanged;
								// hour 17 still accepts any minute, so 17:30 becomes "17:30:00".
								if(hourOfDay < 10 || hourOfDay > 17){
									
									if(isShow)
										SingletonFactory.getInstance(ToastManager.class).showMessage("请设置10~17点之间的时间点!");
									
									isShow = false;
								
								}else{
									mHour = hourOfDay;
			        	            mMinute = minute;
			        				
			        	            if (mHour < 10) {
			        	            	timeString = "0" + String.valueOf(mHour)+":";
			        				} else {
			        					timeString = String.valueOf(mHour)+":";
			        				}
			        				if (mMinute < 10) {
			        					timeString = timeString + "0" + String.valueOf(mMinute)+":00";
			        				} else {
			        					timeString = timeString + String.valueOf(mMinute)+":00";
			        				}
			        				hourTimeText.setText(timeString);

								}
								
								
							}
						});
						
						
					}
				}, mHour, mMinute,true);
				
				timePickerDialog.show();
			
				break;
			}
			case R.id.danbao_warn_submit:{
				
				// Checks run in order, and each failure shows a toast and stops the submit without
				// dismissing.
				if(!xieyiImageBtn.isSelected()){
					SingletonFactory.getInstance(ToastManager.class).showMessage("请同意协议!");
					break;
				}
				float feeValue = 0f;
				if(feeImageBtn.isSelected() && TextUtils.isEmpty(feeEdit.getText().toString())){
					SingletonFactory.getInstance(ToastManager.class).showMessage("服务费用未填!");
					break;
				}
				
				// Any non-empty fee is checked, even in free mode. Text that does not parse
				// becomes 0 and so falls below the 30 minimum, and "25" is rejected as well.
				if(!TextUtils.isEmpty(feeEdit.getText().toString())){
					try {
						feeValue = Float.valueOf(feeEdit.getText().toString());
					} catch (NumberFormatException e) {
						feeValue = 0f;
					}
					if(feeValue<30f){
						SingletonFactory.getInstance(ToastManager.class).showMessage("服务费最低30元!");
						break;
					}
				}
				
				if(freeImageBtn.isSelected()){
					// The labels still showing their placeholder text mean no date or time was
					// set.
					if("设置日期".equals(dateText.getText().toString()) || "设置时间".equals(hourTimeText.getText().toString())){
						SingletonFactory.getInstance(ToastManager.class).showMessage("时间未填!");
						break;
					}
				}
				
				String isfufeiType;
				if(feeImageBtn.isSelected()){
					isfufeiType = "1";
				}else{
					isfufeiType = "2";
				}
				if (iDanbaoSelectListener != null)
					iDanbaoSelectListener.onSelect(isfufeiType, feeValue, dateString+" "+timeString);
				dismiss();
				break;
			}
			default:
				break;
		}
	}

	
	
	/**
	 * 日期格式为yyyy-MM-dd
	 */
	private String dateString;
	/**
	 * HH:mm:ss text from the default, the prefill or the time picker, joined with dateString on
	 * submit.
	 */
	private String timeString;

}
