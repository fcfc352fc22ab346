/*
 * Shows a two-step region picker: a grid of provinces, then, after a province is tapped, a grid of
 * its cities, with the chosen id and name handed to the caller's SelecteCityListener before the
 * dialog closes. provinceClickListener either reports a pick at once or fills cityList and posts
 * message 0 to mHandler. mHandler swaps the visible grid: message 0 shows the cities and the back
 * label, and message 1, sent by the back label, shows the provinces again. When needCity is false,
 * extra entries with areaid 0 stand for the whole country or a whole province.
 */
package com.belmevio.app.ui.area;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.area.vo.AreaInfo;
import com.belmevio.app.ui.common.window.BaseDialog;
import com.belmevio.app.ui.homepage.ProduceOrCitySeleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择dialog
 */
public class AreaSelectDialog extends BaseDialog {
    private Context mContext;

    private GridView produceGridView;

    /**
     * Filled in onCreateFindView; the optional "全国" entry is added before the provinces, so it
     * sits first in the grid.
     */
    private List<AreaInfo> produceList = new ArrayList<AreaInfo>();
    private ProduceOrCitySeleAdapter produceAdapter;

    /**
     * Created on the first province tap, then cleared and refilled in place, so it stays the same
     * list object that cityAdapter was built from.
     */
    private List<AreaInfo> cityList;
    private ProduceOrCitySeleAdapter cityAdapter;
    private TextView backToSelectProvinceTextView;


    private SelecteCityListener selecteCityListener;

    /**
     * False by default, so the country-wide and province-wide entries are offered; passing true to
     * the three-argument constructor leaves both out.
     */
    private boolean needCity = false;
    private GridView cityGridView;

    public AreaSelectDialog(Context context, SelecteCityListener selecteCityListener) {
        super(context);
        mContext = context;
        this.selecteCityListener = selecteCityListener;

    }
    public AreaSelectDialog(Context context, boolean needCity,SelecteCityListener selecteCityListener) {
        super(context);
        mContext = context;
        this.needCity = needCity;
        this.selecteCityListener = selecteCityListener;

    }
    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.common_city_pro_select_layout);

        produceGridView = (GridView)findViewById(R.id.produce_grid);
        cityGridView = (GridView)findViewById(R.id.city_grid);
        backToSelectProvinceTextView = (TextView)findViewById(R.id.back);

        if(!needCity) { //不要求选择城市，则在省中加入'全国'选项
            AreaInfo defaultAll = new AreaInfo();
            defaultAll.setAreaid(0);
            defaultAll.setAreaname("全国");
            produceList.add(defaultAll);
        }

        produceList.addAll(AreaFactory.getInstance().getProvinceList());
        produceAdapter = new ProduceOrCitySeleAdapter(mContext,produceList,provinceClickListener);
        produceGridView.setAdapter(produceAdapter);
        return true;
    }

    @Override
    protected boolean onCreateAddListener(Bundle savedInstanceState) {
        // Relies on onCreateFindView having already looked up the back label, or this field would
        // still be null.
        backToSelectProvinceTextView.setOnClickListener(backToProviceClickListener);
        return true;
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {

        return true;
    }

    private View.OnClickListener backToProviceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Removing a queued message 1 first means rapid taps leave at most one pending switch
            // back to the province grid.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessage(1);
        }
    };
    private SelecteCityListener provinceClickListener = new SelecteCityListener() {

        @Override
        public void selectCity(int areaid, String areaname) {
            if(cityList !=null) {
                cityList.clear();
            }else {
                cityList = new ArrayList<AreaInfo>();
            }
            List<AreaInfo> areaInfoList =AreaFactory.getInstance().getCityList(areaid);

            // A province whose city list is null or empty, or a call with areaid 0, is treated as
            // the final choice and reported at once instead of opening the city grid.
            if(areaInfoList==null||areaInfoList.size()==0|| areaid == 0){

                if(selecteCityListener!=null) {
                    selecteCityListener.selectCity(areaid, areaname);
                    // The dialog closes only when a listener was given; with no listener the tap
                    // changes nothing visible.
                    dismiss();
                }

            } else {
                if(!needCity) {

                    // This entry has areaid 0, the province name as areaname and the province id
                    // as parentid, so the first city cell stands for the whole province rather
                    // than one city.
                    AreaInfo allInfo = new AreaInfo();
                    allInfo.setAreaid(0);
                    allInfo.setnAareaName("全省");
                    allInfo.setAreaname(areaname);
                    allInfo.setParentid(areaid);
                    cityList.add(allInfo);
                }

                cityList.addAll(areaInfoList);
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessage(0);
            }
        }
    };

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    if(cityAdapter!=null){
                        cityAdapter.notifyDataSetChanged();
                    }else {
                        // The adapter is built only once; later province taps reuse it and just
                        // refresh, which works because cityList is never replaced.
                        cityAdapter = new ProduceOrCitySeleAdapter(mContext,cityList,cityClickListener);
                        cityGridView.setAdapter(cityAdapter);
                   }
                    produceGridView.setVisibility(View.GONE);
                    cityGridView.setVisibility(View.VISIBLE);
                    backToSelectProvinceTextView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    produceGridView.setVisibility(View.VISIBLE);
                    cityGridView.setVisibility(View.GONE);
                    backToSelectProvinceTextView.setVisibility(View.GONE);
                    break;
            }
        }
    };
    private SelecteCityListener cityClickListener = new SelecteCityListener() {
        @Override
        public void selectCity(int areaid, String areaname) {
            if(selecteCityListener!=null) {
                selecteCityListener.selectCity(areaid, areaname);
                dismiss();
            }
        }
    };
}
