/*
 * A popup menu with three entries. One opens HeadManManageActivity directly, and one opens
 * HelpWebViewActivity with a help page address. The contacts entry requests the categories first,
 * and its callback moves to the main thread before starting ContactManageActivity.
 */
package com.belmevio.app.ui.record.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.record.contact.ContactCategoryManager;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryRsp;
import com.belmevio.app.ui.record.HeadManManageActivity;
import com.belmevio.app.ui.record.contact.ContactManageActivity;
import com.belmevio.app.ui.webview.HelpWebViewActivity;

/**
 * 工人管理的MoreView
 */

public class WorkerManageMoreView extends MoreMenuView {

    public WorkerManageMoreView(Context context) {
        super(context);
    }

    protected String[] getTexts() {
        return new String[]{"工头管理", "通讯录管理", "操作说明"};
    }

    @Override
    protected void itemClick(int position) {
        // Only position 0 uses this shared Intent; the help entry builds its own, and the contacts
        // entry starts nothing here.
        Intent it = new Intent();
        switch (position) {
            case 0:
                it.setClass(ctx, HeadManManageActivity.class);
                ctx.startActivity(it);
                break;
            case 1:
                // Nothing opens until the request answers through the callback field below.
                ContactCategoryManager.getInstance().requestContactsCatogory(contactCategoryRspISimpleJsonCallable);
                break;
            case 2:
                Intent intent3 = new Intent(ctx, HelpWebViewActivity.class);
                intent3.putExtra("url", "http://m.helpdesk.example/help.php");
                ctx.startActivity(intent3);
                break;
            default:
                return;
        }
    }


    /**
     * The cast requires ctx to be an Activity. onFailed does nothing, so a failed request leaves
     * the screen unchanged.
     */
    private ISimpleJsonCallable<ContactCategoryRsp> contactCategoryRspISimpleJsonCallable = new ISimpleJsonCallable<ContactCategoryRsp>() {
        @Override
        public void onSucceed(final ContactCategoryRsp result) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    headleCategory(result);
                }
            });
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {

        }
    };


    /**
     * Takes the second category group, so getDatas() needs at least two elements. A null result
     * shows a short error toast instead.
     */
    private void headleCategory(ContactCategoryRsp result) {
        if (result == null) {
            Toast.makeText(ctx, "出错啦", Toast.LENGTH_SHORT).show();
        } else {
            Intent it = new Intent();
            // 0 机械  1工头
            it.putExtra("category", result.getDatas().get(1).getOneCategorylist());
            it.setClass(ctx, ContactManageActivity.class);
            ctx.startActivity(it);
        }
    }
}
