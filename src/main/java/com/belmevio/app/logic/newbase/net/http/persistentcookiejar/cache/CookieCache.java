/*
 * An in-memory cookie set that can be iterated, bulk-added and emptied.
 */
package com.belmevio.app.logic.newbase.net.http.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
    void addAll(Collection<Cookie> cookies);
    void clear();
}
