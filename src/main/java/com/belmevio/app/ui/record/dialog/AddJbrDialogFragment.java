/*
 * Dialog for adding one operator to a given project. It shows the project name, checks the form,
 * and posts a one-entry operator list. The response goes to the inherited
 * addopeartorRspISimpleJsonCallable; this class only builds and sends the request.
 */
package com.belmevio.app.ui.record.dialog;

import android.widget.ImageView;
import android.widget.Toast;

import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.AddopeartorReq;
import com.belmevio.app.logic.record.request.OpeartorlistEntity;
import com.belmevio.app.logic.record.response.AddopeartorRsp;
import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.logic.utils.CheckString;

import java.util.ArrayList;
import java.util.List;

public class AddJbrDialogFragment extends JbrAddEditDialogFragment{

    /**
     * projectEntity may be null; configView then leaves the project button untouched and addJbr
     * refuses to submit.
     */
    public AddJbrDialogFragment(ProjectEntity projectEntity) {
        this.projectEntity = projectEntity;
    }

    @Override
    protected void saveClick() {
         addJbr();
    }

    @Override
    protected String getTitle() {
        return "增加经办人";
    }

    @Override
    protected void setLeftImageView(ImageView leftImageView) {

    }

    @Override
    protected void configView() {
        if(projectEntity!=null){
            btn_project.setText(projectEntity.getName());
        }
    }

    /**
     * Checks run in order and only the first failure is shown: project, name, empty phone, then
     * phone format through CheckString.isMobile. The job field is optional and is sent even when
     * empty.
     */
    private void addJbr(){
        if(projectEntity==null){
            Toast.makeText(getContext(),"请选择项目",Toast.LENGTH_SHORT).show();
        } else if(ed_name.getText().toString().isEmpty()){
            Toast.makeText(getContext(),"输入名字",Toast.LENGTH_SHORT).show();
        } else if(ed_phone.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入电话", Toast.LENGTH_SHORT).show();
        } else if (!CheckString.isMobile(ed_phone.getText().toString())) {
            Toast.makeText(getContext(), "手机号码不合法", Toast.LENGTH_SHORT).show();
        } else {
            AddopeartorReq req = new AddopeartorReq();
            // The numeric project id is sent as a string, e.g. 12 becomes "12".
            req.setProjectid(projectEntity.getId() + "");
            List<OpeartorlistEntity> opeartorlistEntityList = new ArrayList<>();
            OpeartorlistEntity entity = new OpeartorlistEntity();
            entity.setMobile(ed_phone.getText().toString());
            entity.setPosition(ed_job.getText().toString());
            entity.setRname(ed_name.getText().toString());
            opeartorlistEntityList.add(entity);
            req.setOpeartorlist(opeartorlistEntityList);
            BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=addopeartor", AddopeartorRsp.class, addopeartorRspISimpleJsonCallable);
        }
    }

}
