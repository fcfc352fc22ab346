/*
 * Response wrapping a list of CategoryInfosItem entries on top of BaseResponse; the setter stores
 * the caller's list and the getter hands back that same reference.
 */
package com.belmevio.app.logic.publishInfo.response;

import com.belmevio.app.logic.publishInfo.vo.CategoryInfosItem;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

/**
 * <p/>
 * 获取分类信息  --返回结果
 */
public class GetCategoryinfosRsp extends BaseResponse<GetCategoryinfosRsp> {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setDatas is called.
     */
    private List<CategoryInfosItem>  datas;

    public List<CategoryInfosItem> getDatas() {
        return datas;
    }

    public void setDatas(List<CategoryInfosItem> datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        return "GetCategoryinfosgdRsp [datas=" + datas + "]";
    }
    
}
