/*
 * Operator list dialog with the SMS, call and edit buttons hidden. It is built either from a
 * project or from a caller-supplied list.
 */
package com.belmevio.app.ui.record.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.belmevio.app.logic.record.request.OpeartorlistEntity;
import com.belmevio.app.logic.record.response.ProjectEntity;

import java.util.List;

public class AddJbrListDialogFragment extends ProjectJbrListDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHideSms_Call_Edit_Btn = true;
    }

    public AddJbrListDialogFragment(ProjectEntity projectEntity) {
        super(projectEntity);
    }

    /**
     * With a caller's list the project is null, and deletions act on that same list object.
     */
    public AddJbrListDialogFragment(List<OpeartorlistEntity> datas) {
        super(null);
        this.datas = datas;
    }

    @Override
    protected void setLeftImageView(ImageView leftImageView) {

    }

    /**
     * Deletion only removes the entry from datas; it then notifies sucessInterface if one is set
     * and closes the dialog.
     */
    @Override
    protected void delete(OpeartorlistEntity entity) {
        datas.remove(entity);
        if (sucessInterface != null) {
            sucessInterface.onSucessSave();
        }
        dismiss();
    }
}
