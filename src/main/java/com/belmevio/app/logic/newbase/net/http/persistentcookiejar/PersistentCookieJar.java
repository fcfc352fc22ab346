/*
 * Sits between OkHttp and two stores: a CookieCache serving every lookup and a CookiePersistor
 * kept in step on each save, expiry and clear. All three public methods are synchronized on the
 * jar, which is what guards the cache while it is iterated and changed.
 */
package com.belmevio.app.logic.newbase.net.http.persistentcookiejar;

import com.belmevio.app.logic.newbase.net.http.persistentcookiejar.cache.CookieCache;
import com.belmevio.app.logic.newbase.net.http.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies live in the cache; the persistent ones are also kept by the persistor, so they survive a
 * restart. Expired cookies are dropped from both when a request is made.
 */
public class PersistentCookieJar implements ClearableCookieJar {

    private CookieCache cache;
    private CookiePersistor persistor;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        // Persisted cookies are copied into the cache once here, so the persistor must already
        // hold its data when the jar is built.
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistentCookies = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistentCookies.add(cookie);
            }
        }
        // Only persistent cookies are written to the persistor; session cookies stay only in the
        // cache.
        persistor.saveAll(persistentCookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // Expiry is tested before the URL match, so a cookie with expiresAt 1000 is removed
            // when the clock reads 2000 even if this request's URL does not match it.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        persistor.removeAll(expired);
        return valid;
    }

    @Override
    public synchronized void clear() {
        cache.clear();
        persistor.clear();
    }
}
