/*
 * Callback that receives the row item tapped in a list dialog, just before that dialog dismisses.
 */
package com.belmevio.app.ui.record.dialog;

public interface ListDialogInterface<T> {
    void didSelect(T t);
}
