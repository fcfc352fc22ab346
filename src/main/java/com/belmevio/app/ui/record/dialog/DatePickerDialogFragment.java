/*
 * Shows a date picker in a dialog and returns the chosen day through
 * IDateSelectInterface.didSelectDate. The picker starts from the calendar given to the
 * constructor, or from the current time if that is null. findView does all the setup in one pass:
 * it seeds the picker, optionally hides the day column, optionally caps the date at now, and wires
 * the OK button. Set hideDay and limitDate before the view is built, because findView reads them
 * only once.
 */
package com.belmevio.app.ui.record.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;

import com.belmevio.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerDialogFragment extends BaseDialogFragment {
    private Calendar calendar;
    private DatePicker datePicker;
    private IDateSelectInterface dateSelectInterface;
    /**
     * Defaults to true. findView then caps the picker at the current moment, so no future date can
     * be picked. Setting it after the view exists has no effect.
     */
    public boolean limitDate = true;

    public DatePickerDialogFragment(Calendar calendar, IDateSelectInterface dateSelectInterface) {
        this.calendar = calendar;
        this.dateSelectInterface = dateSelectInterface;
        // With a null argument the dialog falls back to now in the default locale, so findView can
        // always read YEAR, MONTH and DAY_OF_MONTH from this field.
        if (this.calendar==null){
            this.calendar= Calendar.getInstance(Locale.getDefault());
        }
    }

    /**
     * Defaults to true, so by default the picker shows only year and month.
     */
    private boolean hideDay = true;

    public boolean isHideDay() {
        return hideDay;
    }

    public void setHideDay(boolean hideDay) {
        this.hideDay = hideDay;
    }

    @Override
    protected String getTitle() {
        return "选择日期";
    }

    @Override
    protected void setLeftImageView(ImageView leftImageView) {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.dialog_date_select,container,false);
        return view;
    }

    @Override
    protected void findView(View view) {
        datePicker= (DatePicker) view.findViewById(R.id.datepicker);
        // Calendar.MONTH and DatePicker months are both zero-based, so the values pass through
        // unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        // Hiding the column does not remove the day value. The day seeded here is still read on
        // OK, so a dialog seeded on the 15th and moved to another month returns the 15th.
        if (hideDay){
            //隐藏选择器内部的“日”列
            ((ViewGroup)((ViewGroup)datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);

        }
        if (limitDate){
            // The limit is taken from the clock each time the view is built.
            datePicker.setMaxDate(new Date().getTime());
        }

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar=Calendar.getInstance(Locale.getDefault());
                // Clearing focus commits any value still being typed into a picker field, so the
                // getters below read the edited value.
                datePicker.clearFocus();
                // set(y, m, d, 0, 0, 0) leaves the milliseconds from getInstance untouched, so
                // MILLISECOND must be zeroed below. For example, picking month 2, day 9 gives
                // 00:00:00.000 on March 9.
                calendar.set(datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth(),0,0,0);
               calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // The field keeps the last choice, so a rebuilt view seeds the picker from it.
                DatePickerDialogFragment.this.calendar=calendar;
                if (dateSelectInterface!=null){
                    dateSelectInterface.didSelectDate(calendar);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void initListen() {

    }

    @Override
    protected void doBusiness() {

    }

    @Override
    protected void configView() {

    }
}
