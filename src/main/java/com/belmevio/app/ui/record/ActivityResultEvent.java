/*
 * Plain carrier of one onActivityResult call: the activity that received it, the request and
 * result codes, and the returned Intent.
 */
package com.belmevio.app.ui.record;

import android.app.Activity;
import android.content.Intent;

/**
 * An onActivityResult of the record screens, posted on EventBus so their fragments receive it.
 */
public class ActivityResultEvent {

    private Activity activity;
    private int requestCode;
    private int resultCode;
    /**
     * The result Intent, which Android gives as null when the started activity set no data.
     */
    private Intent data;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }
}
