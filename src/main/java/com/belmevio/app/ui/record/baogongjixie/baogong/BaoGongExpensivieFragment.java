/*
 * Expense tab strip for the "gt" screens that hosts one of five record forms in
 * R.id.baogong_fragment_contaner. onCreateView inflates the strip, selects the material tab and
 * loads BaoGongCailiaoFragment. After that, the single shared clickListener keeps exactly one tab
 * selected and swaps the child fragment to match. current always points at the highlighted tab,
 * and the listener depends on that being non-null.
 */
package com.belmevio.app.ui.record.baogongjixie.baogong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.ui.common.activity.BaseFragment;

public class BaoGongExpensivieFragment extends BaseFragment{


    private TextView tv_baogong;
    private TextView tv_cailiao;
    private TextView tv_yuexin;
    private TextView tv_diangong;
    private TextView tv_jiezhi;

    /**
     * Set in onCreateView before any listener is attached, so clickListener can always clear the
     * previous highlight through it.
     */
    private TextView current;

    @Override
    protected String getTopViewTitle() {
        return null;
    }

    @Override
    protected void setTopViewRightBtn(TextView rightButton) {
    }

    /**
     * A tap on the already highlighted tab does nothing, which avoids rebuilding the visible form
     * and losing its input.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v!=current) {
                current.setSelected(false);
                // Each case first moves current to the tapped view and then replaces the child
                // fragment with a new instance, so earlier input in the form being replaced is
                // discarded.
                switch (v.getId()) {
                    case R.id.tv_cailiao:
                        current = tv_cailiao;
                        getChildFragmentManager().beginTransaction().replace(R.id.baogong_fragment_contaner,new BaoGongCailiaoFragment()).commit();
                        break;
                    case R.id.tv_diangong:
                        current = tv_diangong;
                        getChildFragmentManager().beginTransaction().replace(R.id.baogong_fragment_contaner,new BaoGongDianGongFragment()).commit();
                        break;
                    case R.id.tv_baogong:
                        current = tv_baogong;
                        getChildFragmentManager().beginTransaction().replace(R.id.baogong_fragment_contaner,new BaogongBaogongFragment()).commit();
                        break;
                    case R.id.tv_yuexin:
                        current = tv_yuexin;
                        getChildFragmentManager().beginTransaction().replace(R.id.baogong_fragment_contaner,new BaoGongYueXinFragment()).commit();
                        break;
                    case R.id.tv_jiezhi:
                        current = tv_jiezhi;
                        getChildFragmentManager().beginTransaction().replace(R.id.baogong_fragment_contaner,new BaoGongJieZhiFragment()).commit();
                        break;
                }
                // Highlights the newly chosen tab; a view id not listed above leaves current
                // unchanged, so the old tab is re-highlighted.
                current.setSelected(true);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, as the fragment framework requires,
        // because the container attaches the returned view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_baogong_expensive,container,false);
        tv_baogong = (TextView) view.findViewById(R.id.tv_baogong);
        tv_cailiao = (TextView) view.findViewById(R.id.tv_cailiao);
        tv_yuexin = (TextView) view.findViewById(R.id.tv_yuexin);
        tv_diangong = (TextView) view.findViewById(R.id.tv_diangong);
        tv_jiezhi = (TextView) view.findViewById(R.id.tv_jiezhi);
        // The default tab has to match the fragment loaded below, so the material tab and
        // BaoGongCailiaoFragment go together.
        current = tv_cailiao;
        current.setSelected(true);
        tv_diangong.setOnClickListener(clickListener);
        tv_baogong.setOnClickListener(clickListener);
        tv_jiezhi.setOnClickListener(clickListener);
        tv_yuexin.setOnClickListener(clickListener);
        tv_jiezhi.setOnClickListener(clickListener);
        tv_cailiao.setOnClickListener(clickListener);
        // The child transaction targets a container inside this fragment's own layout, which is
        // why the child fragment manager is used here.
        getChildFragmentManager().beginTransaction().replace(R.id.baogong_fragment_contaner,new BaoGongCailiaoFragment()).commit();
        return view;

    }
}
