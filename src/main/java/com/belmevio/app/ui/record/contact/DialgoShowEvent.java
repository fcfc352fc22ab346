package com.belmevio.app.ui.record.contact;

import com.belmevio.app.ui.record.dialog.ListDialogInterface;
import com.belmevio.app.ui.record.model.ListDiaologDataEntity;

/**
 * 请求显示分类选择框: category 1 为一级分类, 其它为 currentID 下的二级分类
 */
public class DialgoShowEvent {

    private int category;
    private int currentID;
    private ListDialogInterface<ListDiaologDataEntity> dialogInterface;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCurrentID() {
        return currentID;
    }

    public void setCurrentID(int currentID) {
        this.currentID = currentID;
    }

    public ListDialogInterface<ListDiaologDataEntity> getDialogInterface() {
        return dialogInterface;
    }

    public void setDialogInterface(ListDialogInterface<ListDiaologDataEntity> dialogInterface) {
        this.dialogInterface = dialogInterface;
    }
}
