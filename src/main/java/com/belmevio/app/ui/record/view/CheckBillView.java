/*
 * Draws a month calendar grid under a weekday header, fills the days that have a bill entry, and
 * reports taps on some of them. setDate works out the month's layout, copies the entries, and asks
 * for a new layout and redraw. onMeasure takes its height from the row count. onDraw lays out the
 * cells and records each day's rectangle in dayRect. onTouchEvent reads dayRect, so a tap resolves
 * only against the cells of the last draw.
 */
package com.belmevio.app.ui.record.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belmevio.R;
import com.belmevio.app.logic.record.response.CheckBillEntity;
import com.belmevio.app.logic.utils.DensityUtil;
import com.belmevio.app.ui.IBaseCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CheckBillView extends View {

    private Context context;
    private int linewidth;
    private int weekHeight;
    private int topPad;
    /**
     * The labels start at Sunday, so column j matches Calendar.DAY_OF_WEEK value j + 1, which the
     * day formula in onDraw relies on.
     */
    private String[] weeks = new String[]{"日", "一", "二", "三", "四", "五", "六",};
    private int firstDayofWeek;
    private int lastDay;
    private int row;// 行
    private int itemHeight;//行高
    /**
     * Maps each drawn cell's inset rectangle to its day of month; onDraw clears and refills it on
     * every draw.
     */
    private Map<Rect, Integer> dayRect;
    private List<CheckBillEntity> checkBillEntities;
    private IBaseCallBack<CheckBillEntity> checkBillEntityIBaseCallBack;

    public CheckBillView(Context context) {
        super(context);
        init(context);
    }

    public CheckBillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckBillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CheckBillView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setCheckBillEntityIBaseCallBack(IBaseCallBack<CheckBillEntity> checkBillEntityIBaseCallBack) {
        this.checkBillEntityIBaseCallBack = checkBillEntityIBaseCallBack;
    }

    private void init(Context context) {
        this.context = context;
        dayRect = new LinkedHashMap<>();
        topPad = DensityUtil.dip2px(context, 1);
        itemHeight = DensityUtil.dip2px(context, 48);
        linewidth = DensityUtil.dip2px(context, 1);
        weekHeight = DensityUtil.dip2px(context, 30);
        checkBillEntities = new ArrayList<>();
        // Calendar.MONTH is zero-based, so one is added to fit setDate's one-based month.
        setDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, checkBillEntities);
    }

    /**
     * month runs from 1 to 12. The row count covers the blank cells before day 1 plus the days: a
     * 31-day month starting on Wednesday (4) gives ceil((31 + 3) / 7) = 5 rows, and one starting
     * on Saturday (7) gives ceil(37 / 7) = 6.
     */
    public void setDate(int year, int month, List<CheckBillEntity> checkBillEntities) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        firstDayofWeek = calendar.get(Calendar.DAY_OF_WEEK);
        lastDay = calendar.getActualMaximum(Calendar.DATE);
        row = (int) Math.ceil((lastDay + firstDayofWeek - 1) / 7d);
        this.checkBillEntities.clear();
        this.checkBillEntities.addAll(checkBillEntities);
        // The row count can change from month to month, so a layout pass is needed for
        // measureHeight to apply the new height.
        requestLayout();
        postInvalidateOnAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN is inspected, and true is returned for every event so the view keeps
        // receiving the gesture. The callback gets the first entry whose day matches the touched
        // cell, and only when that entry's isRight() is false. Empty cells and touches outside all
        // cells do nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (Map.Entry<Rect, Integer> entity : dayRect.entrySet()) {
                Rect rect = entity.getKey();
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    for (CheckBillEntity checkBillEntity : checkBillEntities) {
                        if (checkBillEntity.getDay() == entity.getValue()) {
                            if (checkBillEntityIBaseCallBack != null && !checkBillEntity.isRight())
                                checkBillEntityIBaseCallBack.callBack(checkBillEntity);
                            break;
                        }
                    }
                    break;
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dayRect.clear();
        float weidth = getRight() - getLeft();
        Paint weekTextpaint = new Paint();
        weekTextpaint.setAntiAlias(true);
        weekTextpaint.setTextSize(DensityUtil.dip2px(context, 16));
        weekTextpaint.setColor(Color.BLACK);
        weekTextpaint.setTextAlign(Paint.Align.CENTER);
        // The column width is truncated to whole pixels, so the seven columns can end up to six
        // pixels short of the full width.
        int itemWidth = (int) (weidth / 7f);
        Paint.FontMetricsInt fontMetrics = weekTextpaint.getFontMetricsInt();
        for (int i = 0; i < 7; i++) {
            int x = itemWidth * i + itemWidth / 2;
            // The font top is negative and the bottom positive, so this baseline centres the glyph
            // box in the band from 0 to topPad + weekHeight.
            int y = (topPad + weekHeight - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(weeks[i], x, y, weekTextpaint);
        }

        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(linewidth);
        linePaint.setColor(Color.GRAY);
        canvas.drawLine(0, topPad, weidth, topPad, linePaint);


        //日信息
        Paint dayPaint = new Paint();
        dayPaint.setTextSize(DensityUtil.dip2px(context, 18));
        dayPaint.setAntiAlias(true);


        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setColor(Color.GREEN);

        Paint moneyPaint = new Paint();

        moneyPaint.setAntiAlias(true);

        moneyPaint.setColor(Color.WHITE);
        moneyPaint.setTextAlign(Paint.Align.CENTER);
        moneyPaint.setTextSize(DensityUtil.dip2px(context, 12));
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < 7; j++) {
                // Reset for every cell because a cell with an entry switches the day number to
                // white.
                dayPaint.setColor(Color.DKGRAY);
                // 画横线
                int top = topPad + weekHeight + itemHeight * i;
                int left = itemWidth * j;
                // Each pass draws its row's top line and its column's left line; the closing right
                // and bottom lines are drawn after the loop.
                canvas.drawLine(0, top, weidth, top, linePaint);
                //画竖线
                canvas.drawLine(left, topPad, left, topPad + weekHeight + row * itemHeight, linePaint);

                int bottom = topPad + weekHeight + itemHeight * i + itemHeight;
                int right = (itemWidth * j) + itemWidth;
                // Turns a grid position into a day of month, and positions before day 1 or past
                // lastDay are left empty. With the 1st on Wednesday (4), row 0, column 3 gives 0 +
                // 3 - 4 + 2 = 1.
                int day = i * 7 + j - firstDayofWeek + 2;

                if (day > 0 && day <= lastDay) {
                    // Inset by the line width so the fill leaves the grid lines visible; the same
                    // rectangle serves as the tap target.
                    Rect rect = new Rect(left + linewidth, top + linewidth, right - linewidth, bottom - linewidth);
                    dayRect.put(rect, day);
                    int textX = rect.left + DensityUtil.dip2px(context, 1);
                    // ascent is negative, so the baseline sits one ascent below the cell top,
                    // which puts the number in the top-left corner.
                    int textY = rect.top - dayPaint.getFontMetricsInt().ascent - dayPaint.getFontMetricsInt().leading;
                    for (CheckBillEntity checkBillEntity : checkBillEntities) {
                        if (checkBillEntity.getDay() == day) {
                            if (checkBillEntity.isRight())
                                rectPaint.setColor(ContextCompat.getColor(context, R.color.checkbill_true));
                            else
                                rectPaint.setColor(ContextCompat.getColor(context, R.color.checkbill_fasle));
                            canvas.drawRect(rect, rectPaint);


                            int moneytextX = (rect.left + rect.right) / 2;
                            // The amount goes just under the day number: the day text's descent is
                            // added to its baseline, then the amount's ascent is subtracted.
                            int moneytextY = dayPaint.getFontMetricsInt().bottom + textY - moneyPaint.getFontMetricsInt().ascent - moneyPaint.getFontMetricsInt().leading;
                            canvas.drawText(checkBillEntity.getMoney(), moneytextX, moneytextY, moneyPaint);


                            dayPaint.setColor(Color.WHITE);
                            break;
                        }
                    }

                    canvas.drawText(day + "", textX, textY, dayPaint);
                }
            }
        }

        //画竖线
        canvas.drawLine(itemWidth * 7, topPad, itemWidth * 7, topPad + weekHeight + row * itemHeight, linePaint);

        //底线
        canvas.drawLine(0, topPad + weekHeight + itemHeight * row, weidth, topPad + weekHeight + itemHeight * row, linePaint);


    }

    /**
     * The width follows the parent's spec, but the height ignores its spec and comes only from the
     * row count.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), measureHeight());
    }

    /**
     * Adds the header, the padding, the row heights and one line width for each of row + 1 lines.
     * At 1 px per dp with 5 rows this gives 6 + 1 + 30 + 240 = 277 px.
     */
    private int measureHeight() {
        return (row + 1) * linewidth + topPad + weekHeight + row * itemHeight;
    }
}
