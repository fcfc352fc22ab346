/*
 * Plain bean with no logic: add starts false, so a new contact is unselected, and name, phone and
 * sortLetters stay null until set, with sortLetters stored as given and never derived from name
 * here.
 */
package com.belmevio.app.ui.record.model;

/**
 * 手机通讯录的一个联系人: 姓名, 电话, 拼音首字母, 是否选中导入
 */
public class ContactManageEntity {

    private String name;
    private String phone;
    private String sortLetters;
    private boolean add;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
