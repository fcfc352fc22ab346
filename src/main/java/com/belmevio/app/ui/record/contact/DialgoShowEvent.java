/*
 * Plain holder with getters, setters and no checks: category and currentID start at 0 and
 * dialogInterface at null until set. The callback is typed on ListDiaologDataEntity rows, so
 * whoever handles the event must set all three before using it.
 */
package com.belmevio.app.ui.record.contact;

import com.belmevio.app.ui.record.dialog.ListDialogInterface;
import com.belmevio.app.ui.record.model.ListDiaologDataEntity;

/**
 * Asks the contact batch screen to show a category list: category 1 is the first level, any
 * other value the second level under currentID.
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
