/*
 * Names one synced value by category, type, id and an optional uin, and serves as the key for both
 * the value cache and listener lookup. Equality compares all four fields, with two nulls counting
 * as equal. Because the fields are public and working keys are reused, anything kept inside a map
 * must be a clone.
 */
package com.tencent.news.sports.common.sync;

import android.text.TextUtils;

public class CategoryTypeId {
    public String category;
    public String type;
    public String id;
    public String uin;

    /**
     * Holds a lazily built copy with uin left null, cached until resetForReuse.
     */
    private CategoryTypeId instanceIgnoreUin;

    public CategoryTypeId() {

    }

    public CategoryTypeId(String category, String type) {
        this.category = category;
        this.type = type;
    }

    public CategoryTypeId(String category, String type, String id, String uin) {
        this.category = category;
        this.type = type;
        this.id = id;
        this.uin = uin;
    }

    @Override
    protected CategoryTypeId clone() {
        // Copies the four fields only. The copy rebuilds its own uin-less key when that key is
        // first asked for.
        return new CategoryTypeId(category, type, id, uin);
    }

    void resetForReuse() {
        // Clears the derived key too, so a recycled key never hands out the uin-less copy of its
        // previous contents.
        instanceIgnoreUin = null;
        category = null;
        type = null;
        id = null;
        uin = null;
    }

    CategoryTypeId getInstanceIgnoreUin() {
        if (instanceIgnoreUin == null) {
            instanceIgnoreUin = new CategoryTypeId(category, type);
            instanceIgnoreUin.id = id;
        }

        return instanceIgnoreUin;
    }

    @Override
    public String toString() {
        return "CategoryTypeId{" +
                "category='" + category + '\'' +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", uin='" + uin + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        CategoryTypeId cId = (CategoryTypeId) obj;
        boolean equals = TextUtils.equals(category, cId.category)
                && TextUtils.equals(type, cId.type)
                && TextUtils.equals(uin, cId.uin)
                && TextUtils.equals(id, cId.id);

        return equals;
    }

    @Override
    public int hashCode() {
        // This is a plain sum of field hashes, so values swapped between fields hash alike:
        // category "a" with type "b" matches category "b" with type "a". equals still tells them
        // apart.
        int code = 0;

        if (category != null) {
            code += category.hashCode();
        }

        if (type != null) {
            code += type.hashCode();
        }

        if (id != null) {
            code += id.hashCode();
        }

        if (uin != null) {
            code += uin.hashCode();
        }

        return code;
    }
}
