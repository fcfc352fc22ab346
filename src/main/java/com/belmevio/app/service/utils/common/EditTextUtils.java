/*
 * Limits an EditText to a maximum length and shows a toast with the given message when an edit
 * would exceed it.
 */
package com.belmevio.app.service.utils.common;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.service.base.SingletonFactory;

public class EditTextUtils
{
    public static void lengthFilter(Context ctx, EditText editText, final int max_length, final String err_msg)
    {
        // setFilters replaces any filters already on the field with this single one.
        InputFilter[] filters = { new InputFilter.LengthFilter(max_length) {
            // This counts dest without the replaced range plus the whole of src.
            // With max 10, a full 10-character field with 3 characters selected accepts one typed
            // character, because the count is 8.
            public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend)
            {
                int dindex = 0;
                int count = 0;
                int source_length = 0;
                if (!TextUtils.isEmpty(dest.toString()))
                {
                    dindex = dest.toString().length();
                }
                if (!TextUtils.isEmpty(src.toString()))
                {
                    source_length = src.toString().length();
                }

                // filter overrides LengthFilter without calling it, so this check is the only
                // length limit applied.
                count = dindex - (dend - dstart) + source_length;
                if (count > max_length)
                {
                    SingletonFactory.getInstance(ToastManager.class).showMessage(err_msg);
                    // Returning "" drops the whole insertion instead of trimming it: with max 5,
                    // field "abcd" and "xyz" pasted, count is 4 - 0 + 3 = 7, so nothing is
                    // inserted and the field stays "abcd".
                    return "";
                }
                // Returning src keeps the edit exactly as typed.
                return src;
            }
        } };
        editText.setFilters(filters);
    }
}
