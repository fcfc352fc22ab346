package com.belmevio.app.logic.newbase.net.http.persistentcookiejar;

import okhttp3.CookieJar;

/**
 * A cookie jar that can be cleared.
 */
public interface ClearableCookieJar extends CookieJar {
    /**
     * Clear the entire cookie store.
     */
    void clear();
}
