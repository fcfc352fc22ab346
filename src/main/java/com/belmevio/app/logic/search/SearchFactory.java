/*
 * Hands callers the search manager typed as ISearchManage, obtained from SingletonFactory by the
 * SearchServiceManager class.
 */
package com.belmevio.app.logic.search;

import com.belmevio.app.logic.search.manage.ISearchManage;
import com.belmevio.app.logic.search.manage.SearchServiceManager;
import com.belmevio.service.base.SingletonFactory;

public class SearchFactory {

    public static ISearchManage getInstance() {
        return SingletonFactory.getInstance(SearchServiceManager.class);
    }

}
