package com.belmevio.app.ui.checkcontact;

/**
 * 点击查看联系人的回调.
 */
public interface IViewContactListener {

    /**
     * 点击回调方法.
     */
    void viewContact();
}
