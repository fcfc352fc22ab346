/*
 * Gives fragments the same top-bar setup as BaseActivity, using the top-bar views found in the
 * fragment's own layout with the back button hidden. It forwards loading-indicator calls to the
 * hosting BaseActivity.
 */
package com.belmevio.app.ui.common.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevio.R;

public abstract class BaseFragment extends Fragment{

	private ImageView backImage;
	protected TextView titleText;
	protected TextView rightText;
	private ImageView rightImage;
	
	public ImageView getRightImage(){
		return rightImage;
	}
	
	/**
	 * Does nothing while detached. It throws ClassCastException if the host is not a BaseActivity.
	 */
	public void showLoading(){
		if(getActivity() != null){
			((BaseActivity)getActivity()).showLoading();
		}
	}
	
	public void dismissLoading(){
		if(getActivity() != null){
			((BaseActivity)getActivity()).dismissLoading();
		}
	}
	
	/**
	 * Returns early when the layout lacks back, title or right text. INVISIBLE hides the back
	 * button but keeps its space in the bar.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		backImage = (ImageView) getView().findViewById(R.id.top_title_btn);
		titleText = (TextView) getView().findViewById(R.id.top_title_title);
		rightText = (TextView) getView().findViewById(R.id.top_title_right);
		rightImage = (ImageView)getView().findViewById(R.id.top_image_right);
		if(backImage == null || titleText == null || rightText == null)
		{
			return;
		}
		backImage.setVisibility(View.INVISIBLE);
		if(!TextUtils.isEmpty(getTopViewTitle()))
		{
			titleText.setText(getTopViewTitle());
		}
		setTopViewRightBtn(rightText);
	}
	
	protected abstract String getTopViewTitle();
	protected abstract void setTopViewRightBtn(TextView rightBtn);

}
