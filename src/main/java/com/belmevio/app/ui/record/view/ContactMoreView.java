/*
 * A popup menu with three contact actions, each of which opens its own activity with the category
 * given at construction passed as the "category" extra.
 */
package com.belmevio.app.ui.record.view;

import android.content.Context;
import android.content.Intent;

import com.belmevio.app.logic.record.contact.respnse.ContactCategogyEntity;
import com.belmevio.app.ui.record.contact.ContactBatchEditActivity;
import com.belmevio.app.ui.record.contact.ContactImportActivity;
import com.belmevio.app.ui.record.contact.NewContactActivity;

public class ContactMoreView extends MoreMenuView {

    private ContactCategogyEntity categogyEntity;

    public ContactMoreView(Context context) {
        super(context);
    }

    /**
     * The one-argument constructor leaves the category null, so that extra is null.
     */
    public ContactMoreView(Context context, ContactCategogyEntity categogyEntity) {
        super(context);
        this.categogyEntity = categogyEntity;
    }

    protected String[] getTexts() {
        return new String[]{"新增", "批量导入", "批量修改"};
    }

    /**
     * Positions follow the order in getTexts; any other position returns before starting anything.
     */
    protected void itemClick(int position) {
        Intent it = new Intent();
        switch (position) {
            case 0:
                it.setClass(ctx, NewContactActivity.class);
                break;
            case 1:
                it.setClass(ctx, ContactImportActivity.class);
                break;
            case 2:
                it.setClass(ctx, ContactBatchEditActivity.class);
                break;
            default:
                return;
        }
        it.putExtra("category", categogyEntity);
        ctx.startActivity(it);
    }
}
