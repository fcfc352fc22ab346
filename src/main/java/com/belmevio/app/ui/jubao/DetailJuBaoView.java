/*
 * Custom RelativeLayout that shows a report entry and opens a JubaoDialog when tapped, once
 * initLayout has been called. initLayout must run before the view is usable, because it stores the
 * category id, info id and listener, inflates the child layout and wires the click handler. Until
 * then the view has no children. The click handler refuses to open the dialog while either id is
 * zero and shows a toast instead.
 */
package com.belmevio.app.ui.jubao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;

public class DetailJuBaoView extends RelativeLayout {
	
	private Context mContext;	
	
	private TextView jubaoTextView;
	private int catId;
	private int infoId;
	private IJubaoListener jubaoListenr;
	
	public DetailJuBaoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	
	public DetailJuBaoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public DetailJuBaoView(Context context) {
		super(context);
		mContext = context;
	}
	
	public void initLayout(int catId, int infoId, IJubaoListener jubaoListenr) {
		this.catId = catId;
		this.infoId = infoId;
		this.jubaoListenr = jubaoListenr;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.common_info_jubao_layout, this);
		jubaoTextView = (TextView)findViewById(R.id.jubao);
		jubaoTextView.setOnClickListener(clickListener);
	}
	
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Zero is treated as unset, which is also the int default when initLayout has not
			// supplied real ids.
			if(catId == 0 || infoId == 0) {
				Toast.makeText(mContext, "该信息数据有误，不能举报", Toast.LENGTH_LONG).show();
				return;
			}
			
			JubaoDialog dialog = new JubaoDialog(mContext, catId, infoId, jubaoListenr);
			dialog.show();
		}
	};
}
