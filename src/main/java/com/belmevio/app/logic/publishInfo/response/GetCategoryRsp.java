/*
 * Response holding a list of BigSystemCategoryItem, each grouping one top-level category with its
 * lower-level lists; the list is kept as given and returned without copying.
 */
package com.belmevio.app.logic.publishInfo.response;

import com.belmevio.app.logic.publishInfo.vo.BigSystemCategoryItem;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

/**
 * 获取分类信息
 */
public class GetCategoryRsp extends BaseResponse<GetCategoryRsp> {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null if never set.
     */
    private List<BigSystemCategoryItem> datas;

    public List<BigSystemCategoryItem> getDatas() {
        return datas;
    }

    public void setDatas(List<BigSystemCategoryItem> datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        return "GetCategoryRsp [datas=" + datas + "]";
    }
}
