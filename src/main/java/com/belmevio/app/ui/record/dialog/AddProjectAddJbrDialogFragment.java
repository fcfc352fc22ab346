/*
 * Collects one operator's name, job and phone while a project is being added, and hides the
 * project input. The entry is handed to the caller's IAddJbrIterface instead of being sent to the
 * server.
 */
package com.belmevio.app.ui.record.dialog;

import android.widget.ImageView;
import android.widget.Toast;

import com.belmevio.app.logic.record.request.OpeartorlistEntity;

public class AddProjectAddJbrDialogFragment extends JbrAddEditDialogFragment {

    private IAddJbrIterface addJbrIterface;

    public AddProjectAddJbrDialogFragment(IAddJbrIterface addJbrIterface){
        this.addJbrIterface = addJbrIterface;
    }

    @Override
    protected void saveClick() {
        // Only name and phone are required. Unlike AddJbrDialogFragment, the phone format is not
        // checked here.
        if (ed_name.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (ed_phone.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入电话", Toast.LENGTH_SHORT).show();
        } else {
            OpeartorlistEntity entity = new OpeartorlistEntity();
            entity.setRname(ed_name.getText().toString());
            entity.setPosition(ed_job.getText().toString());
            entity.setMobile(ed_phone.getText().toString());
            // With no callback the entry is dropped, but the dialog still closes.
            if (addJbrIterface!=null){
                addJbrIterface.onAddJbr(entity);
            }
            progressDialog.dismiss();
            dismiss();
        }
    }

    @Override
    protected String getTitle() {
        return "新增经办人";
    }

    @Override
    protected void setLeftImageView(ImageView leftImageView) {

    }

    @Override
    protected void configView() {
        hideProjectInput();
    }

}
