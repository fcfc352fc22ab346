/*
 * Response wrapping a list of CategoryItem entries, each pairing a first-level name with its
 * ChildCategoryItem children; setter and getter share the same list reference.
 */
package com.belmevio.app.logic.publishInfo.response;

import com.belmevio.app.logic.publishInfo.vo.CategoryItem;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

/**
 * <p/>
 * 获取信息或供求 的分类信息  --返回结果
 */
public class GetCategoryinfosgdRsp extends BaseResponse<GetCategoryinfosgdRsp> {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setDatas is called; toString then shows "datas=null".
     */
    private List<CategoryItem>  datas;

    public List<CategoryItem> getDatas() {
        return datas;
    }

    public void setDatas(List<CategoryItem> datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        return "GetCategoryinfosgdRsp [datas=" + datas + "]";
    }
    
}
