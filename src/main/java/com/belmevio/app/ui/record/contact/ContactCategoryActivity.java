/*
 * Shows the top-level contact categories in a list and routes a tap either to the contact list or
 * to the second-level category screen. The first row is a synthetic "全部" entry with id 0.
 * onCreateFindView and onNewIntent both show progress and request the category tree through
 * ContactCategoryManager, using the same callback. The callback moves to the UI thread, where
 * headleCategory rebuilds the shared datas list that the adapter reads. The click handler reads
 * both datas and the stored response, so it relies on datas being shifted by one row against
 * rsp.getDatas().
 */
package com.belmevio.app.ui.record.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * 通讯录分类
 */
public class ContactCategoryActivity extends BaseActivity
{
    private ListView listview;

    /**
     * Backing list shared with the adapter; it is changed in place, so the adapter only shows
     * changes after notifyDataSetChanged.
     */
    private List<ContactCategogyEntity> datas;

    private ContactCategoryAdpter listViewAdpter;

    /**
     * Last successful response, kept so the click handler can check whether a group has
     * second-level entries; null until the first success.
     */
    private ContactCategoryRsp contactCategoryRsp;

    /**
     * One callback serves both request sites; each branch posts to the UI thread because the
     * progress view, the toast and the adapter must be touched there.
     */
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

                @Override
                public void onFailed(int errorCode, final String errorMsg)
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // On failure the progress is hidden and the server message is shown;
                            // the list keeps whatever it held before.
                            dismissProgress();
                            Toast.makeText(ContactCategoryActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            };

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_contact_category);

        listview = (ListView) findViewById(R.id.listview);

        // 创建数据源
        datas = new ArrayList<ContactCategogyEntity>();

        // 创建adapter
        listViewAdpter = new ContactCategoryAdpter(this, datas);

        // 加载
        listview.setAdapter(listViewAdpter);

        // 加载数据
        showProgress();

        // The request starts after the adapter is attached, so a result can fill datas straight
        // away.
        ContactCategoryManager.getInstance().requestContactsCatogory(contactCategoryRspISimpleJsonCallable);

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // 加载数据
        showProgress();

        // Reloads the categories when the running activity receives a new intent; the intent's
        // contents are not read.
        ContactCategoryManager.getInstance().requestContactsCatogory(contactCategoryRspISimpleJsonCallable);

    }

    private void headleCategory(ContactCategoryRsp rsp)
    {
        contactCategoryRsp = rsp;

        // Clearing first stops repeated loads from piling up rows. After the synthetic row is
        // added, datas index i matches rsp.getDatas() index i-1; for example, a response with 3
        // groups gives 4 rows: "全部" at 0 and the groups at 1 to 3.
        datas.clear();
        ContactCategogyEntity entityall = new ContactCategogyEntity();
        entityall.setName("全部");
        entityall.setId(0);
        datas.add(entityall);
        for (ContactCategoryDatasEntity entity : rsp.getDatas())
        {
            datas.add(entity.getOneCategorylist());
        }

        dismissProgress();
        listViewAdpter.notifyDataSetChanged();
    }

    @Override
    protected boolean onCreateAddListener()
    {

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // Row 0 is the synthetic "全部" entry, so the contact list opens with no category
                // extra.
                if (position == 0)
                {
                    Intent it = new Intent(ContactCategoryActivity.this, ContactManageActivity.class);
                    startActivity(it);
                }
                else if (contactCategoryRsp.getDatas().get(position - 1).getTwoCategorylist().size() == 0)
                {
                    // The tapped group has no second-level entries, so the contact list opens
                    // filtered by this category under the key "category".
                    Intent intent = new Intent(ContactCategoryActivity.this, ContactManageActivity.class);
                    intent.putExtra("category", (Serializable) datas.get(position));
                    startActivity(intent);
                }
                else
                {
                    // The group has children, so it is handed over as "super" for
                    // ContactCategoryTwoActivity to list its subcategories.
                    Intent it = new Intent(ContactCategoryActivity.this, ContactCategoryTwoActivity.class);
                    it.putExtra("super", (Serializable) datas.get(position));
                    startActivity(it);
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
