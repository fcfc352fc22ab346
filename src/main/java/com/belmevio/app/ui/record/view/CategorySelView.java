/*
 * Shows a full-screen popup below an anchor view: a white list of contact categories over a dimmed
 * backdrop. The tapped category is reported through IBaseCallBack. The constructor builds the
 * whole view tree and the PopupWindow once, so show can be called many times. The list always
 * reads the datas reference given at construction. Tapping a row closes the popup before the
 * callback runs, and touching the dimmed area only closes it.
 */
package com.belmevio.app.ui.record.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.record.contact.respnse.ContactCategogyEntity;
import com.belmevio.app.logic.utils.DensityUtil;
import com.belmevio.app.ui.IBaseCallBack;

import java.util.List;

public class CategorySelView {
    private Context context;
    private PopupWindow popupWindow;
    private List<ContactCategogyEntity> datas;
    private IBaseCallBack<ContactCategogyEntity> categogyEntityIBaseCallBack;
    private int pad;
    private ListView listview;


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            popupWindow.dismiss();
            if (categogyEntityIBaseCallBack != null) {
                categogyEntityIBaseCallBack.callBack(datas.get(position));
            }
        }
    };

    public CategorySelView(Context context, List<ContactCategogyEntity> datas, IBaseCallBack<ContactCategogyEntity> categogyEntityIBaseCallBack) {
        this.context = context;
        this.datas = datas;
        this.categogyEntityIBaseCallBack = categogyEntityIBaseCallBack;
        // 10dp of vertical padding for each row, converted to pixels once.
        pad = DensityUtil.dip2px(context, 10);

        listview = new ListView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams listviewlayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Wrap-content height lets the list take only the height of its rows, and the backdrop
        // below fills the rest of the screen.
        linearLayout.addView(listview, listviewlayout);

        // Dimmed area below the list; touching it closes the popup
        View view = new View(context);
        LinearLayout.LayoutParams viewlayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.addView(view, viewlayout);
        view.setBackgroundColor(Color.BLACK);
        view.setAlpha(0.3f);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                popupWindow.dismiss();
                // Returning true consumes the touch so it does not reach the views underneath.
                return true;
            }
        });
        // The last argument makes the popup focusable, so it receives key events such as back.
        popupWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.category_sel_anim);
        // A non-null background drawable, even one with no bitmap, is what lets PopupWindow close
        // on outside touches and back on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

        listview.setBackgroundColor(Color.WHITE);
        listview.setAdapter(new ListViewAdpter());
        listview.setSelector(R.drawable.bg_list_item);
        listview.setOnItemClickListener(itemClickListener);
    }

    public void show(View view) {
        popupWindow.showAsDropDown(view);
    }


    private class ListViewAdpter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built for every row and convertView is not reused. The 16dp text
            // size is converted to pixels and set with COMPLEX_UNIT_PX, so it is not scaled a
            // second time.
            ContactCategogyEntity entity = datas.get(position);
            TextView tv = new TextView(context);
            tv.setPadding(0, pad, 0, pad);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(context, 16));
            tv.setGravity(Gravity.CENTER);
            tv.setText(entity.getName());
            return tv;
        }
    }
}
