/*
 * Entity carrying one list of ChildCategoryItem under the name oneCategorylist; the list is stored
 * and returned by reference and is null until set.
 */
package com.belmevio.app.logic.publishInfo.vo;

import com.belmevio.service.entity.BaseEntity;

import java.util.List;

/**
 * <p/>
 *   信息或供求   的信息或供求 分 类信息
 */
public class CategoryInfosItem extends BaseEntity<CategoryInfosItem> {
    private static final long serialVersionUID = 1L;

    /**
     * Holds ChildCategoryItem entries, not SystemCategoryItem as in BigSystemCategoryItem.
     */
    private List<ChildCategoryItem> oneCategorylist;

    public List<ChildCategoryItem> getOneCategorylist() {
        return oneCategorylist;
    }

    public void setOneCategorylist(List<ChildCategoryItem> oneCategorylist) {
        this.oneCategorylist = oneCategorylist;
    }

    @Override
    public String toString() {
        return "CategoryInfosItem [oneCategorylist=" + oneCategorylist + "]";
    }
}
