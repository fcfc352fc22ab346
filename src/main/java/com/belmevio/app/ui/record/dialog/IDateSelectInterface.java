/*
 * Callback for date choices: either one Calendar or a list of them.
 */
package com.belmevio.app.ui.record.dialog;

import java.util.Calendar;
import java.util.List;

public interface IDateSelectInterface {
    void didSelectDate(Calendar calendar);
    void didSelectDates(List<Calendar> calendar);
}
