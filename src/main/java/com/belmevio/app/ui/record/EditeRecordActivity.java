/*
 * Picks and hosts the edit fragment for one record. The record comes from the "checkBillEntity"
 * extra or, failing that, the "recordentity" extra, which gives its type code and id. The app-wide
 * gongzhong value from BelmeVioApplication then chooses among the fragment variants for that type
 * code. The id is written back into this activity's intent as "id" before the fragment is added.
 * onActivityResult forwards every result as an ActivityResultEvent on the default EventBus instead
 * of handling it here.
 */
package com.belmevio.app.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.record.response.CheckBillEntity;
import com.belmevio.app.logic.record.response.RecordlistEntity;
import com.belmevio.app.ui.app.BelmeVioApplication;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.baogongjixie.baogong.BaoGongEditDianGong;
import com.belmevio.app.ui.record.baogongjixie.baogong.BaoGongEditXmsrFragment;
import com.belmevio.app.ui.record.baogongjixie.baogong.BaogongEditBaogongFragment;
import com.belmevio.app.ui.record.baogongjixie.baogong.BaogongEditCailiaoFragment;
import com.belmevio.app.ui.record.baogongjixie.baogong.BaogongEditJiezhiFragment;
import com.belmevio.app.ui.record.baogongjixie.baogong.BaogongEditXmjzFragment;
import com.belmevio.app.ui.record.baogongjixie.baogong.BaogongEditYuexinFragment;
import com.belmevio.app.ui.record.baogongjixie.jixie.JiXieEditDiangongFragment;
import com.belmevio.app.ui.record.baogongjixie.jixie.JixieEditCailiaoFragment;
import com.belmevio.app.ui.record.baogongjixie.jixie.JixieEditJiezhiFragment;
import com.belmevio.app.ui.record.baogongjixie.jixie.JixieEditXmsrFragment;
import com.belmevio.app.ui.record.baogongjixie.jixie.JixieEditXmzcFragment;
import com.belmevio.app.ui.record.baogongjixie.jixie.JixieEditYueXinFragment;
import com.belmevio.app.ui.record.baogongjixie.jixie.JixieEditeBaogongFragment;
import com.belmevio.app.ui.record.worker.GongrenEditDianGongFragment;
import com.belmevio.app.ui.record.worker.GongrenEditYueXinFragment;
import com.belmevio.app.ui.record.worker.GongrenEditeBaogongFragment;
import com.belmevio.app.ui.record.worker.GongrenJieZhiEditFragment;

import de.greenrobot.event.EventBus;

/**
 * 编辑相应记录
 */
public class EditeRecordActivity extends BaseActivity {
    /**
     * The record's type code as a string, compared against "1" to "8" below.
     */
    private String type;
    private String gongzhong;
    /**
     * Stays 0 when neither extra is present.
     */
    private int id;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edite_record);
        CheckBillEntity checkBillEntity = (CheckBillEntity) getIntent().getSerializableExtra("checkBillEntity");
        RecordlistEntity recordlistEntity = (RecordlistEntity) getIntent().getSerializableExtra("recordentity");
        // When both extras are present, checkBillEntity wins; its code comes from getType, while a
        // RecordlistEntity supplies it through getLeibie.
        if(checkBillEntity!=null){
            type=checkBillEntity.getType();
            id=checkBillEntity.getId();
        }else if(recordlistEntity!=null){
            type=recordlistEntity.getLeibie();
            id=recordlistEntity.getId();
        }
        gongzhong = BelmeVioApplication.getInstance().getGongZhong();

        // The id is written even when no entity was found, in which case it is 0.
        getIntent().putExtra("id",id);
        Fragment fragment = null;
        // If the type or gongzhong is empty, no fragment is added and the container stays empty.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(gongzhong)) {
            if (type.equals("1")) {
                // Types "1" to "4" have three variants each: "gr", "gt", and a Jixie fragment for
                // any other gongzhong value.
                if(gongzhong.equals("gr")){
                    fragment = new GongrenEditDianGongFragment();
                }else if(gongzhong.equals("gt")){
                    fragment = new BaoGongEditDianGong();
                }else{
                    fragment = new JiXieEditDiangongFragment();
                }
            } else if (type.equals("4")) {
                if(gongzhong.equals("gr")){
                    fragment = new GongrenJieZhiEditFragment();
                }else if(gongzhong.equals("gt")){
                    fragment = new BaogongEditJiezhiFragment();
                }else{
                    fragment = new JixieEditJiezhiFragment();
                }
            } else if (type.equals("3")) {
                if(gongzhong.equals("gr")){
                    fragment = new GongrenEditYueXinFragment();
                }else if(gongzhong.equals("gt")){
                    fragment = new BaogongEditYuexinFragment();
                }else{
                    fragment = new JixieEditYueXinFragment();
                }
            } else if (type.equals("2")) {
                if(gongzhong.equals("gr")){
                    fragment = new GongrenEditeBaogongFragment();
                }else if(gongzhong.equals("gt")){
                    fragment = new BaogongEditBaogongFragment();
                }else{
                    fragment = new JixieEditeBaogongFragment();
                }
            } else if (type.equals("7")) {
                // Types "7" and "8" ignore gongzhong and always get the same fragment.
                fragment = new BaogongEditCailiaoFragment();
            } else if (type.equals("5")) {
                // Types "5" and "6" only test for "gt", so any other value, "gr" included, falls
                // to the Jixie fragment; for example, type "5" with "gr" hosts
                // JixieEditXmsrFragment.
                if(gongzhong.equals("gt")){
                    fragment = new BaoGongEditXmsrFragment();
                }else{
                    fragment = new JixieEditXmsrFragment();
                }
            } else if (type.equals("6")) {
                if(gongzhong.equals("gt")){
                    fragment = new BaogongEditXmjzFragment();
                }else{
                    fragment = new JixieEditXmzcFragment();
                }
            } else if (type.equals("8")) {
                fragment = new JixieEditCailiaoFragment();
            }
            // An unmatched type code, such as "9", leaves fragment null, and nothing is committed.
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment)
                        .commit();
            }

        }
        return true;
    }

    /**
     * These lifecycle hooks return true or do nothing, because all setup happens in
     * onCreateFindView.
     */
    @Override
    protected boolean onCreateAddListener() {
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
        return "修改记录";
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The event carries this activity together with the request code, result code and data, so
        // a subscriber gets the whole result.
        ActivityResultEvent event=new ActivityResultEvent();
        event.setActivity(this);
        event.setData(data);
        event.setResultCode(resultCode);
        event.setRequestCode(requestCode);
        EventBus.getDefault().post(event);
    }
}
