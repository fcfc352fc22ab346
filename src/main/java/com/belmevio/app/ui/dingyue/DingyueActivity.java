/*
 * Builds a subscription form in which three spinners, a category picker and an area dialog fill in
 * selection fields, then sends those fields to the server as an AddDingyueReq. The spinner
 * listeners turn positions into values through fixed int arrays and store them in the selected*
 * fields. The category and area callbacks store the ids they receive, and the subscribe click
 * calls addDingyue. Every selection field uses 0 for "not chosen", and a category can only be
 * picked after a non-zero module is set. On success the form shows a toast, reloads member info
 * and closes.
 */
package com.belmevio.app.ui.dingyue;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.discovery.DiscoveryFactory;
import com.belmevio.app.logic.discovery.requestmodel.AddDingyueReq;
import com.belmevio.app.logic.discovery.responsmodel.AddDingyueRsp;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.ui.area.AreaSelectDialog;
import com.belmevio.app.ui.area.SelecteCityListener;
import com.belmevio.app.ui.catselect.CategorySelectListener;
import com.belmevio.app.ui.catselect.CategorySelectView;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.entity.InfoMenuSelItem;
import com.belmevio.app.ui.minfolist.InfoMenuSelectListAdapter;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class DingyueActivity extends BaseActivity {
    
    
    private static final String TAG = DingyueActivity.class.getSimpleName();
    
    
    private Spinner sortSpinner;
    
    private Spinner rzSpinner;
    
    private Spinner lySpinner;
    
    private TextView gongzhongTv;
    private TextView areaTv;
    private TextView dingyueTv;
    
    private List<InfoMenuSelItem> infomenuItemList;
    private InfoMenuSelectListAdapter infomenuSelListAdapter;
    
    private List<String> sortList = new ArrayList<String>();
    private List<String> rzList = new ArrayList<String>();
    private List<String> lyList = new ArrayList<String>();
    
    /**
     * Maps sort spinner positions to the value stored in selectedSort. Index i matches sortList
     * entry i, so position 2 gives 27 and position 0 gives 0, which means no module.
     */
    private int[] sortArr = {0,6,27,5,9};
    /**
     * Position and value are equal here, 0 to 6, so position 3 sends isrz 3. Value 0 leaves the
     * filter out of the request.
     */
    private int[] rzArr = {0,1,2,3,4,5,6};
    /**
     * Source spinner values. Index i matches lyList entry i, and 0 means no source filter.
     */
    private int[] lyArr = {0,1,2};
    
    /**
     * These fields hold what the request will send. A field still at 0 is not copied into
     * AddDingyueReq by addDingyue.
     */
    private int selectedSort = 0;
    private int selectedRz = 0;
    private int selectedLy = 0;
    private int selectedCityId = 0;
    /**
     * Category id parsed from the picker's string id. It goes back to 0 whenever the module
     * changes.
     */
    private int selectedGongzhong = 0;
    
    /** 类型选择view组件 */
    private CategorySelectView categorySelectView;
    
    private ImageView backImageView;
    
    
    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.dingyue_activity_layout);
        sortSpinner = (Spinner) findViewById(R.id.sort_spinner);
        rzSpinner = (Spinner) findViewById(R.id.rz_spinner);
        lySpinner = (Spinner) findViewById(R.id.ly_spinner);
        gongzhongTv = (TextView) findViewById(R.id.gzsel_txt);
        areaTv = (TextView) findViewById(R.id.dqsel_txt);
        dingyueTv = (TextView) findViewById(R.id.dingyue_con);
        categorySelectView = (CategorySelectView) findViewById(R.id.seltype_listview);
        backImageView = (ImageView) findViewById(R.id.back_to_iv);

        
        
        sortList.add("全部");
        sortList.add("工程信息");
        sortList.add("施工队伍");
        sortList.add("工程机械");
        sortList.add("个人劳务");
        sortSpinner = (Spinner) findViewById(R.id.sort_spinner);
        // The closed spinner uses s_d_n_item, while the opened list uses the platform dropdown row
        // layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.s_d_n_item, sortList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(adapter);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                // Limits handled positions to the five entries of sortArr, so the array index
                // stays in range.
                if(position >= 0 && position <= 4){
                    // Compares mapped values rather than positions, so re-selecting the same
                    // module keeps the category already chosen.
                    if(sortArr[position] != selectedSort){
                        // A category belongs to one module, so it is dropped when the module changes.
                        selectedGongzhong = 0;
                        gongzhongTv.setText("请选择");
                    }
                    selectedSort = sortArr[position];
                }
                
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                
            }
        });
        
        
        rzList.add("全部");
        rzList.add("电话核实");
        rzList.add("手机认证");
        rzList.add("实名认证");
        rzList.add("企业认证 ");
        rzList.add("现场认证");
        rzList.add(" 担保工程");
        ArrayAdapter<String> rzAdapter = new ArrayAdapter<String>(this, R.layout.s_d_n_item, rzList);
        rzAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rzSpinner.setAdapter(rzAdapter);
        rzSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                // Bounded by rzArr.length, so any of the seven positions maps directly.
                if(position >= 0 && position < rzArr.length){
                    selectedRz = rzArr[position];
                }
                
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                
            }
        });
        
        lyList.add("全部");
        lyList.add("项目方");
        lyList.add("中介");
        sortSpinner = (Spinner) findViewById(R.id.sort_spinner);
        ArrayAdapter<String> lyAdapter = new ArrayAdapter<String>(this, R.layout.s_d_n_item, lyList);
        lyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lySpinner.setAdapter(lyAdapter);
        lySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                if(position >= 0 && position <= 4){
                    selectedLy = lyArr[position];
                }
                
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                
            }
        });
        
        
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        // One shared listener serves all four views and dispatches on view id in clickListener.
        areaTv.setOnClickListener(clickListener);
        dingyueTv.setOnClickListener(clickListener);
        gongzhongTv.setOnClickListener(clickListener);
        backImageView.setOnClickListener(clickListener);
        return true;
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {
        
        
    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    protected String getTopViewTitle() {
        return null;
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {
    }
    
    /**
     * categorySelectListener：分类选择回调
     */
    private CategorySelectListener categorySelectListener = new CategorySelectListener() {
        @Override
        public void selecCategory(String catId, String catName) {
            // catId must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            selectedGongzhong = Integer.parseInt(catId);
            // Hides the inline picker once a category is chosen and shows the chosen name in place
            // of the prompt.
            categorySelectView.setVisibility(View.GONE);
            gongzhongTv.setText(catName);
            Logger.i(TAG, "categorySelectListener catid is : " + catId + ", catName is : " + catName, false);
        }
    };
    
    /**
     * clickListener：点击事件监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
            switch(v.getId()){
            case R.id.back_to_iv:
                DingyueActivity.this.finish();
                break;
            case R.id.gzsel_txt:
                //选择分类
                if(selectedSort > 0){
                    categorySelectView.setVisibility(View.VISIBLE);
                    categorySelectView.initView(PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos(""+selectedSort), categorySelectListener, 0);
                }else{
                    SingletonFactory.getInstance(ToastManager.class).showMessage("请先选择分类");
                }
                
                break;
            case R.id.dqsel_txt:
                //选择地区
                AreaSelectDialog cityDialog = new AreaSelectDialog(DingyueActivity.this, citySelectedListener);
                cityDialog.show();
                break;
            case R.id.dingyue_con:
                //点击订阅
                addDingyue();
                Logger.i(TAG, "类型is： " + selectedSort + ", cityid is : " + selectedCityId , false);
                break;
            default:
                break;
            }
        }
    };
    
    /**
     * citySelectedListener：选择城市
     *
     */
    private SelecteCityListener citySelectedListener = new SelecteCityListener() {
        
        @Override
        public void selectCity(int areaId, String cityName) {
            selectedCityId = areaId;
            areaTv.setText(cityName);
        }
    };
    
    /**
     * The username is always set. Each other request field is set only when its selection is above
     * 0. Example: module 27, city 0 and rz 3 send moduleid 27 and isrz 3, with no areaid, catidid
     * or source.
     */
    private void addDingyue(){
        AddDingyueReq req = new AddDingyueReq();
        
        req.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
        if(selectedSort > 0){
            req.setModuleid(selectedSort);
        }
        if(selectedGongzhong > 0 ){
            req.setCatidid(selectedGongzhong);
        }
        if(selectedCityId > 0){
            req.setAreaid(selectedCityId);
        }
        if(selectedRz > 0){
            req.setIsrz(selectedRz);
        }
        if(selectedLy > 0){
            req.setSource(selectedLy);
        }
        DiscoveryFactory.getInstance().dingyueRequest(req, new IBaseUIListener<AddDingyueRsp>(){

            @Override
            public void onSuccess(AddDingyueRsp m) {
                SingletonFactory.getInstance(ToastManager.class).showMessage("订阅成功");
                // After a successful subscription, member info is requested again before the form
                // is closed.
                PersonCenterFactory.getInstance().getMemberInfo();
                DingyueActivity.this.finish();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // On failure the form stays open with every selection kept, so the user can retry.
                // The server message is appended to the toast.
                SingletonFactory.getInstance(ToastManager.class).showMessage("订阅失败！ " + errorMsg);
            }
            
        });
        
    }
    
}
