/*
 * A RelativeLayout that shows a target time and a live countdown to it. initView parses the target
 * as seconds from a decimal string, converts it to milliseconds, inflates time_stat_layout into
 * this view and starts the refresh handler. Each handler tick recomputes the remaining time and
 * reschedules itself one second later until none is left, then hides the tip and shows the final
 * label. Attaching restarts the ticker only after initView has run, and detaching cancels the
 * pending tick. getTime separately parses a yyyy-MM-dd string and returns 0 when parsing fails.
 */
package com.belmevio.app.ui.danbaodetail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.service.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeView extends RelativeLayout  {
	private TextView startTv, endTv, endTipTv;
	private Long currentTimeMill, leftTimeMill, endTimeLong;
	private int d, h, m, s;
	private Context mContext ;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the view. Message
	 * 0 is its only message, so removeMessages(0) cancels any pending tick.
	 */
	private Handler refreshTimeHandler = new Handler() {
		public void handleMessage(Message msg) {
			currentTimeMill = System.currentTimeMillis();
			leftTimeMill = endTimeLong - currentTimeMill;
			if (leftTimeMill > 0) {
				endTv.setText(getStrTime(leftTimeMill));
				refreshTimeHandler.sendEmptyMessageDelayed(0, 1000);// 一秒后再次刷新UI
			} else {
				endTipTv.setVisibility(View.GONE);
				endTv.setText("已开标");
			}
		};
	};

	/**
	 * These are the millisecond lengths of a day, an hour and a minute, used by getStrTime.
	 */
	private Long dayT = 86400000L;
	private Long hourT = 3600000L;
	private Long minT = 60000L;

	public TimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	public TimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public TimeView(Context context) {
		super(context);
		this.mContext = context ;
	}

	public void initView(String endTime) {
		Logger.i("test", "starttime is : "+endTime, false);
		// Long.valueOf throws NumberFormatException for non-numeric input; for example, "90"
		// becomes 90000 ms.
		this.endTimeLong = Long.valueOf(endTime)*1000;

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.time_stat_layout, this);
		startTv = (TextView) this.findViewById(R.id.start_tv);
		endTipTv = (TextView) this.findViewById(R.id.end_t);
		endTv = (TextView) this.findViewById(R.id.end_tv);

		startTv.setText(getStringDate(endTimeLong));
		// Removing any queued tick before sending keeps a single one-second chain running.
		refreshTimeHandler.removeMessages(0);
		refreshTimeHandler.sendEmptyMessage(0);
	}

	public Long getTime(String user_time) {
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
		Long timeStemp = 0L ;
		try {
			timeStemp = simpleDateFormat.parse(user_time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeStemp ;
	}

	public String getStrTime(Long cc_time) {
		// Fields d, h, m and s are overwritten on each call. For example, 90061000 ms gives 1 day,
		// 1 hour, 1 minute and 1 second, since 86400000 + 3600000 + 60000 + 1000 = 90061000.
		d = (int) (cc_time / dayT);
		Long remainAfterDay = cc_time - d * dayT;

		h = (int) (remainAfterDay / hourT);
		Long remainAfterHour = remainAfterDay - h * hourT;

		m = (int) (remainAfterHour / minT);
		// The remainder here is under 60000, so it fits in an int; dividing by 1000 truncates to
		// whole seconds.
		s = (int) (remainAfterHour - m * minT) / 1000;

		return d + "天" + h + "时" + m + "分" + s + "秒";
	}
	
	private String getStringDate(Long time) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy年MM月dd日 HH时");
		String date = sdf.format(new Date(time));
		return date;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Both checks ensure initView has already run; otherwise the handler would have no end
		// time or views to use.
		if (endTimeLong != null && endTv != null) {
			refreshTimeHandler.removeMessages(0);
			refreshTimeHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling the pending tick stops the countdown while the view is off screen.
		refreshTimeHandler.removeMessages(0);
		super.onDetachedFromWindow();
	}
}
