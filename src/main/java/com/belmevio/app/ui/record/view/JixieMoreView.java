/*
 * A popup menu with four entries. Two of them open WorkerManageActivity and ProjectManageActivity
 * directly, and the last opens HelpWebViewActivity with a help page address. The contacts entry is
 * asynchronous: requestContactsCatogory answers through the callback field, which moves to the
 * main thread and only then starts ContactManageActivity.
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

public class JixieMoreView extends MoreMenuView {

    public JixieMoreView(Context context) {
        super(context);
    }

    protected String[] getTexts() {
        return new String[]{"工人管理", "项目管理", "通讯录管理", "操作说明"};
    }

    protected void itemClick(int position) {
        switch (position) {
            case 0:
                Intent intent = new Intent(ctx, WorkerManageActivity.class);
                ctx.startActivity(intent);
                break;
            case 1:
                Intent intent2 = new Intent(ctx, ProjectManageActivity.class);
                ctx.startActivity(intent2);
                break;
            case 2:
                // Nothing opens until the request answers; MoreMenuView has already dismissed the
                // menu by this point.
                ContactCategoryManager.getInstance().requestContactsCatogory(contactCategoryRspISimpleJsonCallable);
                break;
            case 3:
                Intent intent3 = new Intent(ctx, HelpWebViewActivity.class);
                intent3.putExtra("url", "http://m.helpdesk.example/help.php");
                ctx.startActivity(intent3);
                break;
            default:
                break;
        }
    }

    /**
     * ctx is cast to Activity, so this menu has to be built with an Activity context. onFailed
     * leaves the screen unchanged.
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
     * A null result shows a short error toast. Otherwise the first category group is passed on, so
     * getDatas() needs at least one element.
     */
    private void headleCategory(ContactCategoryRsp result) {
        if (result == null) {
            Toast.makeText(ctx, "出错啦", Toast.LENGTH_SHORT).show();
        } else {
            Intent it = new Intent();
            // 0 机械  1工头
            it.putExtra("category", result.getDatas().get(0).getOneCategorylist());
            it.setClass(ctx, ContactManageActivity.class);
            ctx.startActivity(it);
        }
    }


}
