/*
 * Hosts a row of five tab labels and swaps the matching record fragment into the
 * jiexie_fragment_contaner child container. The weixiu tab starts selected with
 * JixieCailiaoFragment shown. The shared tapClick listener keeps exactly one label selected by
 * tracking it in current.
 */
package com.belmevio.app.ui.record.baogongjixie.jixie;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.ui.common.activity.BaseFragment;

/**
 * 记录大头部的处理
 */
public class JixieExpensiveFragment extends BaseFragment {
    private TextView tv_diangong, tv_baogong, tv_yuexin, tv_jiezhi, tv_weixiu;
    /**
     * The label now selected; tapClick compares taps against it to ignore repeats and clears its
     * selected state before switching.
     */
    private TextView current;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jixie_expensive, container, false);
        tv_baogong = (TextView) view.findViewById(R.id.tv_baogong);
        tv_yuexin = (TextView) view.findViewById(R.id.tv_yuexin);
        tv_diangong = (TextView) view.findViewById(R.id.tv_diangong);
        tv_jiezhi = (TextView) view.findViewById(R.id.tv_jiezhi);
        tv_weixiu = (TextView) view.findViewById(R.id.tv_weixiu);

        // The initial selection has to match the fragment committed below, so weixiu is paired
        // with JixieCailiaoFragment.
        current = tv_weixiu;
        current.setSelected(true);

        tv_jiezhi.setOnClickListener(tapClick);
        tv_weixiu.setOnClickListener(tapClick);
        tv_baogong.setOnClickListener(tapClick);
        tv_diangong.setOnClickListener(tapClick);
        tv_yuexin.setOnClickListener(tapClick);


        // replace() discards whatever child fragment was in the container, so each tab switch
        // builds a fresh fragment instead of reusing the old one.
        getChildFragmentManager().beginTransaction().replace(R.id.jiexie_fragment_contaner, new JixieCailiaoFragment()).commit();
        return view;
    }

    private View.OnClickListener tapClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Tapping the tab that is already selected returns early, so its fragment is not
            // rebuilt.
            if (current == v) {
                return;
            }
            // The old label is deselected before the switch; if the id matches no case, current
            // stays the same and is selected again below.
            current.setSelected(false);
            switch (v.getId()) {

                case R.id.tv_diangong:
                    current = tv_diangong;
                    getChildFragmentManager().beginTransaction().replace(R.id.jiexie_fragment_contaner, new JixieDianGongFragment()).commit();
                    break;
                case R.id.tv_baogong:
                    current = tv_baogong;
                    getChildFragmentManager().beginTransaction().replace(R.id.jiexie_fragment_contaner, new JixieBaoGongFragment()).commit();
                    break;
                case R.id.tv_yuexin:
                    current = tv_yuexin;
                    getChildFragmentManager().beginTransaction().replace(R.id.jiexie_fragment_contaner, new JixieYueXinFragment()).commit();
                    break;
                case R.id.tv_jiezhi:
                    current = tv_jiezhi;
                    getChildFragmentManager().beginTransaction().replace(R.id.jiexie_fragment_contaner, new JieXieJieZhiFragment()).commit();
                    break;
                case R.id.tv_weixiu:
                    current = tv_weixiu;
                    getChildFragmentManager().beginTransaction().replace(R.id.jiexie_fragment_contaner, new JixieCailiaoFragment()).commit();
                    break;
            }
            current.setSelected(true);
        }
    };

    @Override
    protected String getTopViewTitle() {
        return null;
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {

    }
}
