/*
 * Date-picker dialog built on TimesSquare's CalendarPickerView, spanning from six months back to
 * tomorrow's date as the end bound and pre-selecting the dates passed in. The left icon cancels.
 * The right icon posts the selected dates as a List<Date> on the default EventBus and closes, so
 * whoever needs the result must be registered for that event type.
 */
package com.belmevio.app.ui.record.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmevio.R;
import com.squareup.timessquare.CalendarPickerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarDialgoFragment extends BaseDialogFragment {

    private CalendarPickerView calendarPickerView;
    private List<Date> dates;
    private CalendarPickerView.SelectionMode mode= CalendarPickerView.SelectionMode.MULTIPLE;


    /**
     * A null list becomes an empty one, so withSelectedDates in configView always receives a list;
     * the selection mode stays at its MULTIPLE default.
     */
    public CalendarDialgoFragment(List<Date> dates){
        this.dates=dates;
        if(this.dates ==null){
            this.dates=new ArrayList<>();
        }
    }

    /**
     * Same as above, but with an explicit selection mode such as SINGLE.
     */
    public CalendarDialgoFragment(List<Date> dates,CalendarPickerView.SelectionMode mode){
        this(dates);
        this.mode=mode;
    }

    @Override
    protected String getTitle() {
        return "选择日期";
    }

    @Override
    protected void setLeftImageView(ImageView leftImageView) {
        leftImageView.setImageResource(R.drawable.ic_action_cancel);
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void setRightImageView(ImageView rightImageView) {
        rightImageView.setImageResource(R.drawable.ic_action_accept);
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(calendarPickerView.getSelectedDates());
                dismiss();
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater,
                            ViewGroup container,
                            Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_calendar, container, false);

        return view;
    }

    @Override
    protected void findView(View view) {
        calendarPickerView= (CalendarPickerView) view.findViewById(R.id.datepicker);
    }

    @Override
    protected void initListen() {

    }

    @Override
    protected void doBusiness() {

    }

    /**
     * The range is built from the current time: the start is six months back and the end one day
     * ahead, both keeping the current time of day. init is called here because configView runs
     * after findView has bound the picker.
     */
    @Override
    protected void configView() {
        Calendar nextDay = Calendar.getInstance();
        nextDay.add(Calendar.DAY_OF_MONTH,1);
        Calendar lastHalfYear = Calendar.getInstance();
        lastHalfYear.add(Calendar.MONTH,-6);

        calendarPickerView.init(lastHalfYear.getTime(), nextDay.getTime()).inMode(mode).withSelectedDates(dates);

    }
}
