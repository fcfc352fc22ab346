/*
 * Abstract fragment that shows two selectable text views from the fragment_income layout and keeps
 * exactly one of them selected, tracked in current. Subclasses supply what each choice shows
 * through jiezhiClick and shouruClick; tv_shouru starts selected and its hook runs once on
 * creation.
 */
package com.belmevio.app.ui.record.baogongjixie;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.ui.common.activity.BaseFragment;

public abstract class BaoGongJixieIncomeFragment extends BaseFragment {


    private TextView tv_jiezhi;
    private TextView tv_shouru;
    /**
     * Points at the selected view; onClick relies on it being set, which onCreateView guarantees
     * before any click.
     */
    private TextView current;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_income, container, false);
        tv_jiezhi = (TextView) view.findViewById(R.id.tv_jiezhi);
        tv_shouru = (TextView) view.findViewById(R.id.tv_shouru);
        tv_shouru.setSelected(true);
        current=tv_shouru;
        tv_shouru.setOnClickListener(clickListener);
        tv_jiezhi.setOnClickListener(clickListener);
        // Runs the hook for the initially selected view so the content matches the selection.
        shouruClick();
        return view;
    }

    View.OnClickListener clickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A repeat click on the selected view does nothing, so its hook does not rerun.
            if(v==current){
                return ;
            }
            current.setSelected(false);
            switch (v.getId()){
                case R.id.tv_jiezhi:
                    current=tv_jiezhi;
                    jiezhiClick();
                    break;
                case R.id.tv_shouru:
                    current=tv_shouru;
                    shouruClick();
                    break;
                default:

                    break;
            }
            current.setSelected(true);
        }
    };
    protected abstract void  jiezhiClick();
    //收入
    protected abstract void  shouruClick();


    @Override
    protected String getTopViewTitle() {
        return null;
    }

    /**
     * Leaves the right button unchanged.
     */
    @Override
    protected void setTopViewRightBtn(TextView tvRight) {

    }



}
