/*
 * Contract for fetching search results: a SearchReq goes in, and the outcome comes back through an
 * IBaseUIListener typed to SearchRsp rather than as a return value.
 */
package com.belmevio.app.logic.search.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.search.req.SearchReq;
import com.belmevio.app.logic.search.rsp.SearchRsp;

public interface ISearchManage {

    /**
     * 获取搜索结果的列表
     *
     * @param req
     * @param listener
     */
    void getSearchResultList(SearchReq req, IBaseUIListener<SearchRsp> listener);

}
