/*
 * Holds one slice of a category tree: a single SystemCategoryItem at level one and lists of
 * SystemCategoryItem for levels two, three and four. Nothing here links a level-two entry to its
 * parent, so consumers read the four fields side by side. Every field starts null and is filled
 * only through its setter, which stores the given object as is.
 */
package com.belmevio.app.logic.publishInfo.vo;

import com.belmevio.service.entity.BaseEntity;

import java.util.List;

/**
 * 分类信息
 */
public class BigSystemCategoryItem extends BaseEntity<BigSystemCategoryItem> {

    private static final long serialVersionUID = 1L;

    /**
     * A single item, unlike the three lower levels, which are lists.
     */
    private SystemCategoryItem oneCategorylist;

    private List<SystemCategoryItem> twoCategorylist;

    private List<SystemCategoryItem> threeCategorylist;

    private List<SystemCategoryItem> fourCategorylist;


    public SystemCategoryItem getOneCategorylist() {
        return oneCategorylist;
    }

    public void setOneCategorylist(SystemCategoryItem oneCategorylist) {
        this.oneCategorylist = oneCategorylist;
    }

    public List<SystemCategoryItem> getTwoCategorylist() {
        return twoCategorylist;
    }

    public void setTwoCategorylist(List<SystemCategoryItem> twoCategorylist) {
        this.twoCategorylist = twoCategorylist;
    }

    public List<SystemCategoryItem> getThreeCategorylist() {
        return threeCategorylist;
    }

    public void setThreeCategorylist(List<SystemCategoryItem> threeCategorylist) {
        this.threeCategorylist = threeCategorylist;
    }

    public List<SystemCategoryItem> getFourCategorylist() {
        return fourCategorylist;
    }

    public void setFourCategorylist(List<SystemCategoryItem> fourCategorylist) {
        this.fourCategorylist = fourCategorylist;
    }

    @Override
    public String toString() {
        // Prints each level through its own toString, so the nested lists expand in full.
        return "BigSystemCategoryItem [oneCategorylist=" + oneCategorylist + ", twoCategorylist=" + twoCategorylist
                + ", threeCategorylist=" + threeCategorylist + ", fourCategorylist=" + fourCategorylist + "]";
    }
}
