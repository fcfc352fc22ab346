/*
 * Edit form for an existing operator, built on the shared operator dialog. The constructor stores
 * the operator, and configView fills name, phone and job and hides the project inputs. Saving
 * validates the fields and posts an editopeartor request. The response is handled by the inherited
 * addopeartorRspISimpleJsonCallable.
 */
package com.belmevio.app.ui.record.dialog;

import android.widget.ImageView;
import android.widget.Toast;

import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.OpeartorlistEntity;
import com.belmevio.app.logic.record.response.AddopeartorRsp;

public class JbrEditDialogFragment extends JbrAddEditDialogFragment {
    /**
     * The entity must be non-null: configView and editJBr dereference it without checks.
     */
    public JbrEditDialogFragment(OpeartorlistEntity opeartorlistEntity) {
        this.opeartorlistEntity = opeartorlistEntity;
    }


    @Override
    protected void saveClick() {
        editJBr();
    }

    @Override
    protected String getTitle() {
        return "修改经办人";
    }

    @Override
    protected void setLeftImageView(ImageView leftImageView) {

    }

    @Override
    protected void configView() {
        ed_name.setText(opeartorlistEntity.getRealname());
        ed_phone.setText(opeartorlistEntity.getMobile());
        ed_job.setText(opeartorlistEntity.getPosition());
        hideProjectInput();
    }

    private void editJBr() {
        // Only emptiness is checked, and name is checked first, so with both fields empty only the
        // name prompt appears. Job may be left empty.
        if (ed_name.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "输入名字", Toast.LENGTH_SHORT).show();
            return;
        } else if (ed_phone.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // The id comes from the entity being edited; every other field comes from the inputs. The
        // name text is written to rname, realname and name alike.
        OpeartorlistEntity req = new OpeartorlistEntity();
        req.setId(opeartorlistEntity.getId());
        req.setRname(ed_name.getText().toString());
        req.setRealname(ed_name.getText().toString());
        req.setMobile(ed_phone.getText().toString());
        req.setPosition(ed_job.getText().toString());
        req.setName(ed_name.getText().toString());
        BelmeVioHttpUtil.callInterface(
                req, "mobile/record.php?commend=editopeartor",
                AddopeartorRsp.class, addopeartorRspISimpleJsonCallable);
    }

}
