/*
 * A three-item bottom bar that highlights the tapped item and reports which one it was. The
 * constructors only keep the context; initLayout inflates the children, looks them up and attaches
 * one shared click handler, so it must run before any tap. A tap maps the item's container id to
 * type 1, 2 or 3 and passes it to initBottomLayout. That method recolors all three items and
 * forwards the zero-based index to the listener.
 */
package com.belmevio.app.ui.minfolist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevio.R;

public class CommonListBottomView extends RelativeLayout {
	
	private Context mContext;
	
	private LinearLayout recentTimeLinearLayout;
	private ImageView recentTimeImageView;
	private TextView recentTimeTextView;
	
	private LinearLayout nearLinearLayout;
	private ImageView nearImageView;
	private TextView nearTextView;
	
	private LinearLayout rankLinearLayout;
	private ImageView rankImageView;
	private TextView rankTextView;
	
	private CommonListBottomListener bottomItemListener;
	
	/**
	 * Maps each container id to a type number: a tap on near_way gives type 2, so the listener
	 * later receives 1. Ids other than these three are ignored.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.time_recent:
				initBottomLayout(1);
				break;
			case R.id.near_way:
				initBottomLayout(2);
				break;
			case R.id.tuijian_rank:
				initBottomLayout(3);
				break;
			default:
				break;
			}
		}
	};

	public CommonListBottomView(Context context) {
		super(context);
		mContext = context;
	}

	public CommonListBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public CommonListBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	/**
	 * The listener may be null; taps then still move the highlight but nothing is reported. No
	 * item is highlighted until the first tap, because nothing here calls initBottomLayout.
	 */
	public void initLayout(CommonListBottomListener bottomItemListener) {
		this.bottomItemListener = bottomItemListener;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.common_list_bottom_layout, this);
		
		recentTimeLinearLayout = (LinearLayout)findViewById(R.id.time_recent);
		recentTimeImageView = (ImageView)findViewById(R.id.time_recent_img);
		recentTimeTextView = (TextView)findViewById(R.id.time_recent_text);
		
		nearLinearLayout = (LinearLayout)findViewById(R.id.near_way);
		nearImageView = (ImageView)findViewById(R.id.near_way_img);
		nearTextView = (TextView)findViewById(R.id.near_way_text);
		
		rankLinearLayout = (LinearLayout)findViewById(R.id.tuijian_rank);
		rankImageView = (ImageView)findViewById(R.id.tuijian_rank_img);
		rankTextView = (TextView)findViewById(R.id.tuijian_rank_text);
		
		recentTimeLinearLayout.setOnClickListener(clickListener);
		nearLinearLayout.setOnClickListener(clickListener);
		rankLinearLayout.setOnClickListener(clickListener);
		
		
	}
	
	/**
	 * Every item is first reset to its normal image and text color so that only one stays
	 * highlighted; then only the matching type gets its selected image and red text.
	 */
	private void initBottomLayout(int type) {
		recentTimeImageView.setImageResource(R.drawable.per_b_1_normal);
		recentTimeTextView.setTextColor(getResources().getColor(R.color.common_menu_normal_text_color));
		
		nearImageView.setImageResource(R.drawable.per_b_2_normal);
		nearTextView.setTextColor(getResources().getColor(R.color.common_menu_normal_text_color));
		
		rankImageView.setImageResource(R.drawable.per_b_3_normal);
		rankTextView.setTextColor(getResources().getColor(R.color.common_menu_normal_text_color));
		
		
		if (type == 1) {
			recentTimeImageView.setImageResource(R.drawable.per_b_1_selected);
			recentTimeTextView.setTextColor(getResources().getColor(R.color.common_text_red));
		} else if (type == 2) {
			nearImageView.setImageResource(R.drawable.per_b_2_selected);
			nearTextView.setTextColor(getResources().getColor(R.color.common_text_red));
		} else if (type == 3) {
			rankImageView.setImageResource(R.drawable.per_b_3_selected);
			rankTextView.setTextColor(getResources().getColor(R.color.common_text_red));
		}
		
		// The range check keeps the reported index between 0 and 2, so an unknown type neither
		// highlights an item nor calls the listener.
		if (bottomItemListener != null && (type >= 1 && type <=3)) {
			bottomItemListener.clickItem(type-1);
		}
	}

}
