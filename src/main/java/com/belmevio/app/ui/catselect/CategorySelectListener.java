/*
 * Callback receiving a chosen category's id and name.
 */
package com.belmevio.app.ui.catselect;

/**
 * 分类选择回调
 */
public abstract interface CategorySelectListener {
    public void selecCategory(String catId,String catName);
}
