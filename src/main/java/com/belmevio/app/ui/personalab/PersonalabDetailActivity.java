/*
 * Shows one personal labour listing whose full detail arrives as a serialized
 * GetPersonalabInfoDetailRsp in the "content" intent extra. onCreateFindView binds the views and
 * reads that extra, and only when it is present fills every view through initData and wires the
 * collect and share icons; the back icon is wired separately in onCreateAddListener. Contact
 * lookup is delegated to CheckContactView, which calls back viewContactListener to fetch contact
 * info for the item and current user and then receives the result. A successful report closes the
 * screen, and onDestroy releases the image viewer.
 */
package com.belmevio.app.ui.personalab;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.infomation.InfomationFactory;
import com.belmevio.app.logic.infomation.requestmodel.GetContactReq;
import com.belmevio.app.logic.infomation.responsmodl.GetContactRsp;
import com.belmevio.app.logic.infomation.responsmodl.GetPersonalabInfoDetailRsp;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.ui.checkcontact.CheckContactView;
import com.belmevio.app.ui.checkcontact.IViewContactListener;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.imageshow.ImageShowView;
import com.belmevio.app.ui.jubao.IJubaoListener;
import com.belmevio.app.ui.projectinfo.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonalabDetailActivity extends BaseActivity {
    private ImageView backImageView;
    private ImageView collectionImageView;
    private ImageView shareImageView;
    private TextView titleTextView;
    private TextView publishDateTextView;
    private TextView renzhengTextView;
    private TextView viewNumTextView;
    private TextView truenameTextView;
    private TextView xingbieTextView;
    private TextView ageTextView;
    private TextView areaTextView;
    private TextView daiyuyaoqiuTextView;
    private TextView qiuzhizhuangtaiTextView;
    private TextView gznxTextView;
    private TextView qzyxTextView;
    private TextView qzjyjsTextView;
    private TextView qzjyTextView;
    private CheckContactView checkContactView;
    private TextView infoIdTextView;
    
    /**
     * Set once in onCreateFindView; the click handlers and both listeners read getGrdeTail() from
     * it without a null check, so they rely on the extra having been present.
     */
    private GetPersonalabInfoDetailRsp detailInfo;
    
    private ImageShowView imageShowView;
    /**
     * Receives at most one entry, the thumbnail URL, and may stay empty when the listing has none.
     */
    private List<String> urlList=new ArrayList<String>();
    
    /**
     * Formats in the device's default time zone, so the same timestamp can show a different day on
     * different devices.
     */
    private SimpleDateFormat timeFormat=new SimpleDateFormat("yyyy-MM-dd");
    
    /**
     * Shared by the back, collect and share icons and dispatched on the clicked view's id.
     */
    private View.OnClickListener viewClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.back_to_iv:
                finish();
                break;
            case R.id.collection_iv:
                Tools.collectArticle(detailInfo.getGrdeTail().getCatid(),detailInfo.getGrdeTail().getItemId());
                break;
            case R.id.share_iv:
                // The shared text is the title, two spaces and a line break, the labelled
                // introduction, the listing URL and a trailing platform tag, each on its own line.
                Tools.shareInfo(PersonalabDetailActivity.this,detailInfo.getGrdeTail().getTitle()+"  \n简介："+detailInfo.getGrdeTail().getIntroduce()+"\n"+detailInfo.getGrdeTail().getUrl()+"\n 【示例平台】");
                break;
            default:
                break;
            }
            
        }
    };

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.personalab_detail_activity_layout);

        backImageView = (ImageView)findViewById(R.id.back_to_iv);
        collectionImageView = (ImageView)findViewById(R.id.collection_iv);
        shareImageView = (ImageView)findViewById(R.id.share_iv);
        titleTextView = (TextView)findViewById(R.id.title);
        publishDateTextView = (TextView)findViewById(R.id.fabu_time_text);
        renzhengTextView = (TextView)findViewById(R.id.renzheng_tip);
        viewNumTextView =(TextView)findViewById(R.id.dianji_num);
        truenameTextView = (TextView)findViewById(R.id.truename);
        xingbieTextView = (TextView)findViewById(R.id.xingbie);
        ageTextView = (TextView)findViewById(R.id.ages);
        areaTextView = (TextView)findViewById(R.id.area);
        daiyuyaoqiuTextView = (TextView)findViewById(R.id.daiyuyaoqiu);
        qiuzhizhuangtaiTextView = (TextView)findViewById(R.id.qiuzhizhuangtai);
        gznxTextView = (TextView)findViewById(R.id.gznx);
        qzyxTextView = (TextView)findViewById(R.id.zwyx);
        qzjyjsTextView = (TextView)findViewById(R.id.gzjyjs_tv);
        qzjyTextView = (TextView)findViewById(R.id.gzjy_tv);
        checkContactView = (CheckContactView)findViewById(R.id.checkcontact_view);
        infoIdTextView = (TextView)findViewById(R.id.info_id);
        imageShowView=(ImageShowView)findViewById(R.id.imageshow);
        // The key "content" must match the key PersonalabInfoListAdapter uses when it starts this
        // screen.
        detailInfo=(GetPersonalabInfoDetailRsp)this.getIntent().getSerializableExtra("content");
        // When the extra is missing, this returns false before initData runs and before the
        // collect and share listeners are attached.
        if(detailInfo==null){
            return false;
        }else{
            initData();
            collectionImageView.setOnClickListener(viewClickListener);
            shareImageView.setOnClickListener(viewClickListener);
            return true;
        }
    }
    
    private void initData() {
        
        // A null thumbnail is skipped, so imageShowView.initView can receive an empty list.
        if(detailInfo.getGrdeTail().getThumb()!=null){
            urlList.add(detailInfo.getGrdeTail().getThumb());
        }
        
        imageShowView.initView(urlList);
        titleTextView.setText(detailInfo.getGrdeTail().getTitle());
        // addtime is in seconds
        publishDateTextView.setText(timeFormat.format(new Date(detailInfo.getGrdeTail().getAddtime()*1000l)));
        viewNumTextView.setText("已有"+String.valueOf(detailInfo.getGrdeTail().getHits())+"人浏览");
        truenameTextView.setText(detailInfo.getGrdeTail().getTruename());
        ageTextView.setText(String.valueOf(detailInfo.getGrdeTail().getAges())+"岁");
        gznxTextView.setText(detailInfo.getGrdeTail().getExperience()+"年");
        areaTextView.setText(AreaFactory.getInstance().getAreaName(detailInfo.getGrdeTail().getAreaid()));
        daiyuyaoqiuTextView.setText(detailInfo.getGrdeTail().getDanjia()+detailInfo.getGrdeTail().getDjdanwei());
        // The summary view shows only the experience summary, while the next view shows the
        // summary followed by the full content on a new line.
        qzjyjsTextView.setText(detailInfo.getGrdeTail().getSugzjy());
        qzjyTextView.setText(detailInfo.getGrdeTail().getSugzjy()+"\n"+detailInfo.getGrdeTail().getContent());
        infoIdTextView.setText("信息ID: "+detailInfo.getGrdeTail().getItemId());
        
        // With both flags equal to 1 the two labels are joined with no separator; with neither the
        // view is set to an empty string.
        String renzheng="";
        if(detailInfo.getGrdeTail().getVmobile()==1){
            renzheng=renzheng+"手机认证";
        }
        if(detailInfo.getGrdeTail().getVtruename()==1){
            renzheng=renzheng+"实名认证";
        }
        
        renzhengTextView.setText(renzheng);
        
        // Only the string "1" selects the male label; any other value, including null, shows the
        // female label, and calling equals on the literal avoids a null dereference.
        String xingbieString="女";
        if("1".equals(detailInfo.getGrdeTail().getGender()))
            xingbieString="男";
            
        xingbieTextView.setText(xingbieString);
        
        // A situation of 1 or 2 picks a specific status, and every other value falls back to the
        // actively-searching text.
        String qiuzhistatus="目前正在找工作";
        if(detailInfo.getGrdeTail().getSituation()==1){
            qiuzhistatus="观望有好机会再考虑";
        }else if(detailInfo.getGrdeTail().getSituation()==2){
            qiuzhistatus="半年内无换工作计划";
        }
        qiuzhizhuangtaiTextView.setText(qiuzhistatus);
        
        // Uses the same two flags as the label above, so this is true exactly when the
        // verification text is non-empty.
        boolean isAuthentication=false;
        if(detailInfo.getGrdeTail().getVmobile()==1){
            isAuthentication=true;
        }
        if(detailInfo.getGrdeTail().getVtruename()==1){
            isAuthentication=true;
        }
        
        // CheckContactView gets the ids, fee, manager name, title and verification flag, and
        // decides itself when to call the contact and report listeners.
        checkContactView.initView(detailInfo.getGrdeTail().getMid(), detailInfo.getGrdeTail().getCatid(), detailInfo.getGrdeTail().getItemId(),detailInfo.getGrdeTail().getFee(), detailInfo.getGrdeTail().getManager_name(),detailInfo.getGrdeTail().getTitle() ,isAuthentication,viewContactListener,jubaoListener);
    }

    @Override
    protected boolean onCreateAddListener() {
        // Wired here rather than next to the other icons, so the back icon works even when
        // onCreateFindView returned false early.
        backImageView.setOnClickListener(viewClickListener);
        return true;
    }


    
    @Override
    protected void onCreateTaskAddView() {       
    }
    
    @Override
    protected void onCreateTaskLoadData() {
       
    }

    @Override
    protected String getTopViewTitle() {
        return null;
    }
    
    @Override
    protected void setTopViewRightBtn(TextView rightTextView) {
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        return true;
    }
    
    /**
     * Any successful report closes the detail screen; the category and info ids passed in are not
     * used.
     */
    private IJubaoListener jubaoListener=new IJubaoListener() {
        
        @Override
        public void jubaoSuccess(int catid, int infoid) {
            finish();
        }
    };
    
    private IViewContactListener viewContactListener=new IViewContactListener() {
        
        @Override
        public void viewContact() {
            
            // The request carries the item id as a string and the current user's name.
            GetContactReq req=new GetContactReq();
            req.setGrid(String.valueOf(detailInfo.getGrdeTail().getItemId()));
            req.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
            
            InfomationFactory.getInstance().getContactInfo(req, new IBaseUIListener<GetContactRsp>() {
                
                @Override
                public void onSuccess(GetContactRsp m) {
                    checkContactView.loadContactInf(m.getIspay(),m.getGrContact(),m.getIscontent());
                }
                
                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    // Error code 2 is shown as an empty result (not paid, no contact, no content)
                    // instead of as a failure.
                    if(errorCode==2){
                        checkContactView.loadContactInf(0,null,0);
                        return;
                    }
                    checkContactView.failedLoadInfo(errorCode, errorMsg);
                }
            });
        }
    };
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The image viewer is released after the superclass teardown has run.
        imageShowView.imageShowDesdroy();
    }
}
