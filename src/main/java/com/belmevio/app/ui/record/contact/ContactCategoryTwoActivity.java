/*
 * Lists the second-level categories under a parent category passed in the "super" extra, with the
 * parent itself, relabelled "全部", as the first row. loaddata reads the extra into superEntity and
 * requests the whole category tree. On the UI thread, the callback rebuilds datas from the group
 * whose first-level id matches the parent. If that group has no children, the screen goes straight
 * to ContactManageActivity with the parent and finishes. onNewIntent replaces the stored intent
 * before reloading, so the same instance can show a different parent.
 */
package com.belmevio.app.ui.record.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.record.contact.ContactCategoryManager;
import com.belmevio.app.logic.record.contact.respnse.ContactCategogyEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryDatasEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.adapter.ContactCategoryAdpter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactCategoryTwoActivity extends BaseActivity
{
    private ListView listView;

    private List<ContactCategogyEntity> datas;

    private ContactCategoryAdpter listViewAdpter;

    /**
     * Parent category taken from the intent; it is set in loaddata before the request, so
     * headleCategory can read it.
     */
    private ContactCategogyEntity superEntity;

    private ISimpleJsonCallable<ContactCategoryRsp> contactCategoryRspISimpleJsonCallable = new
            ISimpleJsonCallable<ContactCategoryRsp>()
            {
                @Override
                public void onSucceed(final ContactCategoryRsp result)
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            headleCategory(result);
                        }
                    });

                }

                // Failure only hides the progress; no message is shown and the list keeps its old
                // rows.
                @Override
                public void onFailed(int errorCode, String errorMsg)
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            dismissProgress();
                        }
                    });
                }
            };

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_contact_category);

        listView = (ListView) findViewById(R.id.listview);

        datas = new ArrayList<ContactCategogyEntity>();

        listViewAdpter = new ContactCategoryAdpter(this, datas);

        listView.setAdapter(listViewAdpter);

        loaddata();

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // loaddata reads getIntent(), so without setIntent the old "super" extra would be loaded
        // again.
        setIntent(intent);

        loaddata();
    }

    public void headleCategory(ContactCategoryRsp rsp)
    {
        datas.clear();
        // The parent goes first, so tapping it opens contacts for the whole parent category.
        datas.add(superEntity);
        dismissProgress();
        for (ContactCategoryDatasEntity entitys : rsp.getDatas())
        {

            // Groups are matched by their first-level id, and the loop stops at the first match.
            // If no group matches, the list holds only the parent and no forwarding happens.
            if (superEntity.getId() == entitys.getOneCategorylist().getId())
            {
                for (ContactCategogyEntity entity : entitys.getTwoCategorylist())
                {
                    datas.add(entity);
                }
                listViewAdpter.notifyDataSetChanged();
                // One row means the matched group had no children. For example, parent id 5 with
                // an empty twoCategorylist leaves datas as [parent]; the screen then forwards to
                // the contact list and finishes, so the user never sees a one-row list.
                if (datas.size() == 1)
                {
                    Intent intent = new Intent(ContactCategoryTwoActivity.this, ContactManageActivity.class);
                    intent.putExtra("category", datas.get(0));
                    startActivity(intent);
                    finish();
                }
                break;
            }
        }
        // Also refreshes the adapter when no group matched, so the parent row still appears.
        listViewAdpter.notifyDataSetChanged();
    }

    private void loaddata()
    {
        // This local variable hides the field; the field is assigned only when the extra is
        // present.
        ContactCategogyEntity superEntity = (ContactCategogyEntity) getIntent().getSerializableExtra("super");

        if (superEntity == null)
        {
            // Without a parent there is nothing to list, so the screen closes without making a
            // request.
            finish();
        }
        else
        {
            this.superEntity = superEntity;


            // The parent row is labelled "全部". This is the same object later put into the
            // "category" extra, so that extra carries the new name too.
            superEntity.setName("全部");

            // 加载数据
            showProgress();

            ContactCategoryManager.getInstance().requestContactsCatogory(contactCategoryRspISimpleJsonCallable);

        }

    }

    @Override
    protected boolean onCreateAddListener()
    {
        //设置项目item的click事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                {
                    // Every row, including the parent row, opens the contact list filtered by the
                    // tapped entity.
                    Intent intent = new Intent(ContactCategoryTwoActivity.this, ContactManageActivity.class);
                    intent.putExtra("category", (Serializable) datas.get(position));
                    startActivity(intent);
                }
            }
        });
        return true;
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState)
    {
        return true;
    }

    @Override
    protected void onCreateTaskLoadData()
    {

    }

    @Override
    protected void onCreateTaskAddView()
    {

    }

    @Override
    protected String getTopViewTitle()
    {
        return "分类";
    }

    @Override
    protected void setTopViewRightBtn(TextView text)
    {

    }
}
