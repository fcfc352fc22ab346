/*
 * Callback the record dialogs invoke after a server change succeeds, such as deleting an operator.
 */
package com.belmevio.app.ui.record.dialog;

public interface SaveSucessInterface {
    void onSucessSave();
}
