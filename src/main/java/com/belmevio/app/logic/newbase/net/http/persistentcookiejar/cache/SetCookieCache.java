/*
 * In-memory cookie store used through PersistentCookieJar; it has no locking of its own.
 */
package com.belmevio.app.logic.newbase.net.http.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * A set of cookies keyed by name, domain and path: a newer cookie replaces the older one.
 */
public class SetCookieCache implements CookieCache {

    private Map<String, Cookie> cookies = new LinkedHashMap<>();

    @Override
    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            String key = cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
            // Removing first makes put append the entry at the end, since LinkedHashMap keeps the
            // old position on a plain overwrite: adding A, B, then a new A iterates B, A.
            cookies.remove(key);
            cookies.put(key, cookie);
        }
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
