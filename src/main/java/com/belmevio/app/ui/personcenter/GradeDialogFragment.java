/*
 * Shows one membership grade's HTML introduction in a dialog titled with the grade's group name.
 * Its button opens GradeCheckActivity for that grade and closes both the dialog and the host
 * activity. The grade is stored in the fragment arguments so onCreate can read it back when the
 * fragment is rebuilt.
 */
package com.belmevio.app.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.personcenter.response.GradeEntity;
import com.belmevio.app.ui.record.dialog.BaseDialogFragment;

/**
 * 会员升级介绍dialog展示
 */

public class GradeDialogFragment extends BaseDialogFragment {

    private GradeEntity gradeEntity;

    /** Used when the system recreates the dialog: the grade comes back from the arguments. */
    public GradeDialogFragment() {
    }

    /**
     * Puts the grade into the arguments under the same key that onCreate reads.
     */
    public GradeDialogFragment(GradeEntity gradeEntity) {
        this.gradeEntity = gradeEntity;
        Bundle args = new Bundle();
        args.putSerializable("gradeEntity", gradeEntity);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the field from the arguments on every creation, so the value survives
        // recreation of the fragment.
        gradeEntity = (GradeEntity) getArguments().getSerializable("gradeEntity");
    }

    @Override
    protected void configView() {
        // Uses the views assigned in findView, so findView must have run first. The introduction
        // text is parsed as HTML.
        tv_detail.setText(Html.fromHtml(gradeEntity.getIntroduce()));
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GradeCheckActivity.class);
                // The grade is passed on as a Serializable extra under the same key name.
                intent.putExtra("gradeEntity", gradeEntity);
                getActivity().startActivity(intent);
                dismiss();
                // Finishes the host activity as well, so the list screen is removed behind the new
                // activity.
                getActivity().finish();
            }
        });
    }

    @Override
    protected String getTitle() {
        return gradeEntity.getGroupname();
    }

    @Override
    protected void setLeftImageView(ImageView leftImageView) {

    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_grade, container, false);
        return view;
    }

    @Override
    protected void findView(View view) {
        tv_detail = (TextView) view.findViewById(R.id.tv_detail);
        btn_open = (Button) view.findViewById(R.id.btn_open);
    }

    @Override
    protected void initListen() {

    }

    @Override
    protected void doBusiness() {

    }

    private Button btn_open;
    private TextView tv_detail;

}
