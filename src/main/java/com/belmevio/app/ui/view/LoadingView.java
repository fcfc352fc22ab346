/*
 * Modal loading dialog with no title; back key and outside touches cannot cancel it, so it stays
 * until dismiss is called.
 */
package com.belmevio.app.ui.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevio.R;

/**
 * 加载中的对话框. show和dismiss可以重复调用, 未显示时dismiss不做任何事.
 */
public class LoadingView extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.loading_view, container, false);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// Adding a fragment that is already added would throw, so a repeated show is dropped here.
		if (isAdded()) {
			return;
		}
		super.show(manager, tag);
	}

	@Override
	public void dismiss() {
		// getFragmentManager is null until show has added this fragment
		if (getFragmentManager() != null) {
			// Allowing state loss lets it close even after the host has saved its state.
			super.dismissAllowingStateLoss();
		}
	}
}
