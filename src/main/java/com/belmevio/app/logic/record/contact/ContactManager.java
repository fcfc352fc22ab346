/*
 * Builds paged, keyword-filtered contact list requests and posts them to the addresslist endpoint
 * through one lazily created shared instance. Both methods fill an AddresslistReq in the same way
 * and differ only in the command named in the path, addresslist or addressuserlist. The typed
 * AddresslistRsp, or the failure, goes directly to the caller's callback with no caching or
 * post-processing.
 */
package com.belmevio.app.logic.record.contact;

import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.contact.requestmodel.AddresslistReq;
import com.belmevio.app.logic.record.contact.respnse.AddresslistRsp;

public class ContactManager {
    private static ContactManager instance;

    protected ContactManager() {
    }

    public static synchronized ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }

    /**
     * size and keyword are copied as given, even when null; only the category is optional.
     */
    public void getContactList(String categoryid,String size, String keyword,
            final ISimpleJsonCallable<AddresslistRsp> callback) {
        AddresslistReq req = new AddresslistReq();
        req.setPageSize(size);
        req.setKeyword(keyword);
        // A null or empty id leaves the category unset, so the request is not narrowed by
        // category. For example, both "" and null skip setCategory, while "3" is sent.
        if (categoryid != null && !categoryid.equals("")) {
            req.setCategory(categoryid);
        }
        BelmeVioHttpUtil.callInterface(req, "mobile/addresslist.php?commend=addresslist",
                AddresslistRsp.class, callback);
    }

    public void getContactUsernameList(String categoryid,String size, String keyword,
            final ISimpleJsonCallable<AddresslistRsp> callback) {
        AddresslistReq req = new AddresslistReq();
        req.setPageSize(size);
        req.setKeyword(keyword);
        if (categoryid != null && !categoryid.equals("")) {
            req.setCategory(categoryid);
        }
        // Same request as getContactList; only the addressuserlist command differs.
        BelmeVioHttpUtil.callInterface(req, "mobile/addresslist.php?commend=addressuserlist",
                AddresslistRsp.class, callback);
    }


}
