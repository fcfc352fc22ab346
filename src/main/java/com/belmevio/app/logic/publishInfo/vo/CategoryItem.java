/*
 * Pairs a first-level category, known only by its name string, with the list of ChildCategoryItem
 * entries under it. Both fields are null until their setters run, and the list is kept by
 * reference.
 */
package com.belmevio.app.logic.publishInfo.vo;

import com.belmevio.service.entity.BaseEntity;

import java.util.List;

/**
 * <p/>
 *   信息或供求   的个人 分 类信息
 */
public class CategoryItem extends BaseEntity<CategoryItem> {
    private static final long serialVersionUID = 1L;

    /**
     * Only the name is kept for this level, with no id or nested object.
     */
    private String oneCategoryname ;

    private List<ChildCategoryItem> twoCategorylist;

    public String getOneCategoryname() {
        return oneCategoryname;
    }

    public void setOneCategoryname(String oneCategoryname) {
        this.oneCategoryname = oneCategoryname;
    }

    public List<ChildCategoryItem> getTwoCategorylist() {
        return twoCategorylist;
    }

    public void setTwoCategorylist(List<ChildCategoryItem> twoCategorylist) {
        this.twoCategorylist = twoCategorylist;
    }

    @Override
    public String toString() {
        return "CategoryItem [oneCategoryname=" + oneCategoryname + ", twoCategorylist=" + twoCategorylist + "]";
    }
}
