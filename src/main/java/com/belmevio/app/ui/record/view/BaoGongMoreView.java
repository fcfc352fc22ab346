/*
 * Supplies the four entries of a MoreMenuView and maps each position to an action. Three entries
 * open a screen directly. The contact entry first requests the contact categories and opens the
 * contact manager once the response arrives. That response is posted to the UI thread by casting
 * ctx to Activity, so this view must be created with an Activity context.
 */
package com.belmevio.app.ui.record.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.record.contact.ContactCategoryManager;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryRsp;
import com.belmevio.app.ui.record.ProjectManageActivity;
import com.belmevio.app.ui.record.WorkerManageActivity;
import com.belmevio.app.ui.record.contact.ContactManageActivity;
import com.belmevio.app.ui.webview.HelpWebViewActivity;

public class BaoGongMoreView extends MoreMenuView {


    /**
     * Shared callback for the category request. Failures are ignored, so a failed request leaves
     * the menu tap with no visible result.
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

    public BaoGongMoreView(Context context) {
        super(context);
    }

    @Override
    protected String[] getTexts() {
        // The array order must match the itemClick cases 0 to 3.
        String[] str = {"工人管理", "项目管理", "通讯录管理", "操作说明"};
        return str;
    }

    @Override
    protected void itemClick(int position) {
        switch (position) {
            case 0:
                Intent intent = new Intent(ctx, WorkerManageActivity.class);
                ctx.startActivity(intent);
                break;
            case 1:
                Intent intent1 = new Intent(ctx, ProjectManageActivity.class);
                ctx.startActivity(intent1);
                break;
            case 2:
                // Nothing opens here; headleCategory starts the screen when the asynchronous
                // response arrives.
                ContactCategoryManager.getInstance().requestContactsCatogory(contactCategoryRspISimpleJsonCallable);
                break;
            case 3:
                Intent intentHelp = new Intent(ctx, HelpWebViewActivity.class);
                // The help page address is passed as the url extra that the web view screen reads.
                intentHelp.putExtra("url", "http://m.help-site.example/help.php");
                ctx.startActivity(intentHelp);
                break;
        }
    }


    private void headleCategory(ContactCategoryRsp result) {
        // A null response shows an error toast instead of opening the screen.
        if (result == null) {
            Toast.makeText(ctx, "出错啦", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent it = new Intent();
        // Passes only the category list of the group at index 2, so the response must hold at
        // least three groups.
        it.putExtra("category", result.getDatas().get(2).getOneCategorylist());
        it.setClass(ctx, ContactManageActivity.class);
        ctx.startActivity(it);
    }
}
