/*
 * Draws the 27 index letters top to bottom in equal slots and turns a touch position into a slot
 * index. choose is the highlighted slot, shared by drawing and touch handling: a touch on a new
 * slot sets it, reports the letter and redraws, and lifting or cancelling clears it to -1.
 */
package com.belmevio.app.ui.record.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belmevio.app.logic.utils.DensityUtil;

/**
 * 通讯录右侧的字母索引条: 按下或滑过某个字母时通知监听者
 */
public class SortSideBar extends View {

    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1;
    private Paint paint = new Paint();

    public SortSideBar(Context context) {
        super(context);
    }

    public SortSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SortSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer slot height, so a 550 px bar gives 550 / 27 = 20 px per slot and the 10 leftover
        // pixels stay blank at the bottom.
        int singleHeight = height / letters.length;
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.dip2px(getContext(), 12));
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.RED : Color.DKGRAY);
            float x = width / 2 - paint.measureText(letters[i]) / 2;
            float y = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The slot is the touch's share of the full height: y 100 on a 540 px bar gives 100 / 540
        // * 27 = 5, the letter F. The cast truncates toward zero, so a point less than one slot
        // above the top still maps to A, while points farther out fall outside 0 to 26 and are
        // ignored.
        int c = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel only clears the highlight; the listener is not told.
                choose = -1;
                invalidate();
                break;
            default:
                // The listener fires only when the slot changes, so sliding within one letter
                // reports it once.
                if (c != choose && c >= 0 && c < letters.length) {
                    choose = c;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the following moves and the release coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
