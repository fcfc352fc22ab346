/*
 * Serves the contact category list through one shared instance: it fetches the list once from the
 * addresslist category command and answers later calls from memory. getInstance creates the
 * instance lazily under the class lock. requestContactsCatogory either hands the stored response
 * to the callback straight away, or sends a request with no body through BelmeVioHttpUtil. On
 * success it stores the result before forwarding it; a failure is forwarded and nothing is stored,
 * so the next call goes to the network again.
 */
package com.belmevio.app.logic.record.contact;

import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryRsp;

public class ContactCategoryManager {
    /**
     * Public int codes 0, 1 and 2 for callers; nothing in this class reads them.
     */
    public static final int JIXIE = 0;
    public static final int GONGREN = 1;
    public static final int BAOGONGTOU = 2;
    private static ContactCategoryManager instance;
    /**
     * Null until the first successful reply, then kept for the life of the process; nothing shown
     * clears it.
     */
    private ContactCategoryRsp category;

    protected ContactCategoryManager() {
    }

    /**
     * synchronized makes the null check and the construction one step, so two threads cannot each
     * create an instance.
     */
    public static synchronized ContactCategoryManager getInstance() {
        if (instance == null) {
            instance = new ContactCategoryManager();
        }
        return instance;
    }


    /**
     * A null callback is allowed: the request still runs and a reply still fills the cache. If a
     * second call arrives before the first reply, it sends its own request.
     */
    public void requestContactsCatogory(final ISimpleJsonCallable<ContactCategoryRsp> callback) {
        // The category list is cached after the first successful request.
        if (category != null) {
            if (callback != null) {
                callback.onSucceed(category);
            }
        } else {
            // No request entity is sent; the command in the path alone selects the category list.
            BelmeVioHttpUtil.callInterface(null, "mobile/addresslist.php?commend=category",
                    ContactCategoryRsp.class, new ISimpleJsonCallable<ContactCategoryRsp>() {
                        @Override
                        public void onSucceed(ContactCategoryRsp result) {
                            // The field is set before the caller is notified, so a request made
                            // from inside onSucceed is served from the cache.
                            ContactCategoryManager.this.category = result;
                            if (callback != null) {
                                callback.onSucceed(result);
                            }
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            if (callback != null) {
                                callback.onFailed(errorCode, errorMsg);
                            }
                        }
                    });
        }
    }


}
