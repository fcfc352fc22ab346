/*
 * One entry of the contact category data: it pairs a single ContactCategogyEntity with a list of
 * ContactCategogyEntity items. toString prints both fields.
 */
package com.belmevio.app.logic.record.contact.respnse;

import com.belmevio.service.entity.BaseEntity;

import java.util.List;

public class ContactCategoryDatasEntity extends BaseEntity<ContactCategoryDatasEntity> {

    /**
     * Despite the name, this holds one entity, not a list.
     */
    private ContactCategogyEntity oneCategorylist;
    /**
     * A list of the same entity type as oneCategorylist. It may be null when unset, and toString
     * then prints "null".
     */
    private List<ContactCategogyEntity> twoCategorylist;

    @Override
    public String toString() {
        return "ContactCategoryDatasEntity{" +
                "oneCategorylist=" + oneCategorylist +
                ", twoCategorylist=" + twoCategorylist +
                '}';
    }

    public ContactCategogyEntity getOneCategorylist() {
        return oneCategorylist;
    }

    public void setOneCategorylist(ContactCategogyEntity oneCategorylist) {
        this.oneCategorylist = oneCategorylist;
    }

    public List<ContactCategogyEntity> getTwoCategorylist() {
        return twoCategorylist;
    }

    public void setTwoCategorylist(List<ContactCategogyEntity> twoCategorylist) {
        this.twoCategorylist = twoCategorylist;
    }
}
