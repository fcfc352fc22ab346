/*
 * Plain data holder for one category: module id, parent id, its own id and name, all as strings,
 * plus the list of child categories beneath it.
 */
package com.belmevio.app.ui.catselect;

import com.belmevio.app.logic.publishInfo.vo.SystemCategoryItem;
import com.belmevio.service.entity.BaseEntity;

import java.util.List;

/**
 * 分类实体类
 */
public class CategoryEntity extends BaseEntity<CategoryEntity>
{
    /**
     * 序列号
     */
    private static final long serialVersionUID = 1L;

    /**
     * 模块id
     */
    private String moduleid;

    /**
     * 所属父分类id
     */
    private String parentid;

    /**
     * 分类id
     */
    private String catid;

    /**
     * 分类名称
     */
    private String catname;
    /**
     * 子分类列表
     */
    private List<SystemCategoryItem> childCategoryList;

    /**
     * Builds a debug string from every field; null fields print as "null" and the child list is
     * shown through its own toString.
     */
    @Override
    public String toString()
    {
        return "CategoryEntity [moduleid=" + moduleid + ", parentid=" + parentid + ", catid=" + catid
                + ", catname=" + catname + ", childCategoryList=" + childCategoryList + "]";
    }



    public String getModuleid()
    {
        return moduleid;
    }

    public void setModuleid(String moduleid)
    {
        this.moduleid = moduleid;
    }

    public String getParentid()
    {
        return parentid;
    }

    public void setParentid(String parentid)
    {
        this.parentid = parentid;
    }

    public String getCatid()
    {
        return catid;
    }

    public void setCatid(String catid)
    {
        this.catid = catid;
    }

    public String getCatname()
    {
        return catname;
    }

    public void setCatname(String catname)
    {
        this.catname = catname;
    }

    public List<SystemCategoryItem> getChildCategoryList()
    {
        return childCategoryList;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getChildCategoryList.
     */
    public void setChildCategoryList(List<SystemCategoryItem> childCategoryList)
    {
        this.childCategoryList = childCategoryList;
    }

}
