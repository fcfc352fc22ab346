/*
 * The base for small dropdown menus: a ListView with one text row per label, inside a focusable
 * PopupWindow. Subclasses give the labels through getTexts and handle a tapped position in
 * itemClick. The click listener dismisses the popup first and then calls itemClick.
 */
package com.belmevio.app.ui.record.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.utils.DensityUtil;

public abstract class MoreMenuView {

    protected Context ctx;

    protected ListView listview;

    protected PopupWindow popupWindow;

    protected String[] texts;

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * getTexts is called from this constructor, before the subclass's field initialisers run, so
     * its result must not depend on subclass fields.
     */
    public MoreMenuView(Context context) {
        this.ctx = context;
        listview = new ListView(context);
        texts = getTexts();
        // The getpopupWindowHeight value becomes the popup width in dp, while the height wraps the
        // list; the final true makes the popup focusable.
        popupWindow = new PopupWindow(listview, DensityUtil.dip2px(context, getpopupWindowHeight()), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        listview.setBackgroundResource(R.drawable.bg_more);
        listview.setAdapter(new ListViewAdpter());
        listview.setOnItemClickListener(this.itemClickListener);
    }

    protected int getpopupWindowHeight() {
        return 130;
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * constructor attaches it.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            popupWindow.dismiss();
            itemClick(position);
        }
    };
    
    protected abstract void itemClick(int position);

    protected abstract String[] getTexts();

    /**
     * Gravity.START aligns the popup's start edge with the anchor before the offsets are applied;
     * this showAsDropDown overload needs API 19.
     */
    public void showAsDropDown(View v, int x, int y) {
        popupWindow.showAsDropDown(v, x, y, Gravity.START);
    }

    /**
     * Offsets the popup by -102 dp horizontally and 6 dp down from the anchor.
     */
    public void show(View view) {
        showAsDropDown(view, -DensityUtil.dip2px(ctx,102), DensityUtil.dip2px(ctx, 6));
    }


    /**
     * The row count comes from texts. Every getView call builds a fresh TextView through
     * createView, so subclasses can override createView to change how rows look.
     */
    class ListViewAdpter extends BaseAdapter {

        @Override
        public int getCount() {
            return texts.length;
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
            return createView(position);
        }
    }

    protected View createView(final int position) {
        TextView tv = new TextView(ctx);
        tv.setTextColor(Color.WHITE);
        // The padding is in pixels, while setTextSize(float) takes scaled pixels.
        tv.setPadding(0, 12, 0, 12);
        tv.setTextSize(17);
        tv.setGravity(Gravity.CENTER);
        tv.setText(texts[position]);
        return tv;
    }
}
