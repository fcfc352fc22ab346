/*
 * Builds a tab cell from an inflated icon and label layout centred inside a RelativeLayout. When
 * the view comes from XML, its text and image are filled from attributes. All three constructors
 * go through init. An optional thin divider can be pinned to the right edge. setSelected passes
 * the selected state on to the icon and label so their state-based drawables and colors can
 * change.
 */
package com.belmevio.app.ui.record.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.utils.DensityUtil;

public class BaoGongJiXieTopTab extends RelativeLayout {

    private Context context;
    private TextView textView;
    private ImageView imageView;
    private Boolean hasRightView = true;


    public BaoGongJiXieTopTab(Context context) {
        super(context);
        init(context, null);
    }

    public BaoGongJiXieTopTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaoGongJiXieTopTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }


    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        // Inflated with a null parent, so the item root's own layout params are dropped and the
        // wrap-content params below are used instead.
        View view = LayoutInflater.from(context).inflate(R.layout.baogong_jixie_top_tab_item, null);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView = (ImageView) view.findViewById(R.id.iv_left);
        textView = (TextView) view.findViewById(R.id.tv_right);
        // -1 equals RelativeLayout.TRUE, which turns on a rule that takes no anchor, such as
        // CENTER_IN_PARENT.
        params.addRule(CENTER_IN_PARENT, -1);
        this.addView(view, params);
        // A view built in code passes null attrs, so no divider is added and the layout's own text
        // and image stay as they are.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaoGongJiXieTopTab);
            // styleable indices: 0 = left image, 1 = text, 2 = whether to draw the right divider
            hasRightView = typedArray.getBoolean(2, true);
            String text = typedArray.getString(1);
            // 0 means no resource was given, so the layout's default image is kept.
            int image = typedArray.getResourceId(0, 0);
            if (text != null) {
                textView.setText(text);
            }
            if (image != 0) {
                imageView.setImageResource(image);
            }
            // Recycled before the divider is built, because only the flag already read is needed
            // after this point.
            typedArray.recycle();

            if (hasRightView) {
                View rightLine = new View(context);
                // The divider is 2dp wide and 22dp tall, converted to pixels for the current
                // screen density.
                LayoutParams rightLineparmar = new LayoutParams(DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 22));
                rightLine.setBackgroundColor(context.getResources().getColor(R.color.split_line_colore));
                rightLineparmar.addRule(ALIGN_PARENT_RIGHT, -1);
                rightLineparmar.addRule(CENTER_VERTICAL, -1);
                this.addView(rightLine, rightLineparmar);
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Children do not share the parent's selected state on their own, so it is set on each one
        // explicitly.
        imageView.setSelected(selected);
        textView.setSelected(selected);
    }

}
