/*
 * Holds an application Context and fills it lazily from BelmeVioApplication when none has been
 * set.
 */
package com.belmevio.app.service.app;

import android.content.Context;

import com.belmevio.app.ui.app.BelmeVioApplication;

public class ApplicationServiceInfo {
    private Context applicationContext;

    public Context getApplicationContext() {
        // The lookup runs only while the field is null and the application instance exists.
        // Otherwise the stored value, possibly still null, is returned as is, and a value set
        // through the setter takes precedence.
        if (applicationContext == null && BelmeVioApplication.getInstance() != null) {
            applicationContext = BelmeVioApplication.getInstance().getApplicationContext();
        }
        return applicationContext;
    }
    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }
}
