/*
 * Base for the app's dialog fragments that fixes their lifecycle order. onCreate sets a title-less
 * dialog style and makes the dialog non-cancelable, onCreateView hands off to initView, and
 * onActivityCreated wires the shared header and then calls the subclass hooks. Subclasses supply
 * the layout, widget lookup, configuration, listeners, startup work and the left header icon. The
 * right icon closes the dialog unless a subclass overrides it.
 */
package com.belmevio.app.ui.record.dialog;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevio.R;

public abstract class BaseDialogFragment extends DialogFragment {

    protected TextView tv_title;
    protected ImageView iv_left;
    protected ImageView iv_right;
    protected ProgressDialog progressDialog;


    /**
     * Runs after the view exists, so the header ids are looked up in the subclass layout, and a
     * layout that lacks any of them just skips that part. The progress dialog is created before
     * the hooks so their click handlers can use it. findView must come before configView and
     * initListen because those two touch the widgets it binds.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_title = (TextView) getView().findViewById(R.id.tv_title);
        iv_left= (ImageView) getView().findViewById(R.id.iv_left);
        iv_right= (ImageView) getView().findViewById(R.id.iv_right);

        if(tv_title!=null){
            tv_title.setText(getTitle());
        }

        if(iv_left!=null){
            setLeftImageView(iv_left);
        }

        if(iv_right!=null){
            setRightImageView(iv_right);
        }

        progressDialog =new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在提交");

        findView(getView());
        configView();
        initListen();
        doBusiness();
    }
    protected abstract void doBusiness();


    protected abstract void initListen();

    protected abstract void findView(View view);

    protected abstract String getTitle();

    protected void setRightImageView(ImageView rightImageView) {
        rightImageView.setImageResource(R.drawable.ic_action_cancel);
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected abstract void setLeftImageView(ImageView leftImageView);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        return initView(inflater, container, savedInstanceState);
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void configView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
        setCancelable(false);
    }
}
