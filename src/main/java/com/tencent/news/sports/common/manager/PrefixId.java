/*
 * Key made of a prefix and an id that compares both strings, so equal pairs find the same map
 * entry. Its fields are mutable so that one instance can be reused for lookups, and an instance
 * stored in a map must not be changed afterwards. Being Serializable lets it be written out as
 * part of IdReadManager's read-id map.
 */
package com.tencent.news.sports.common.manager;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 专门用于带前缀的Id
 */
final class PrefixId implements Serializable {

    private static final long serialVersionUID = 7860892269309336758L;
    /**
     * prefix
     */
    String prefix;
    /**
     * id
     */
    String id;

    PrefixId() {
    }

    PrefixId(String prefix, String id) {
        this.prefix = prefix;
        this.id = id;
    }

    void init(String prefix, String id) {
        this.prefix = prefix;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PrefixId prefixId = (PrefixId) o;

        return TextUtils.equals(prefix, prefixId.prefix)
                && TextUtils.equals(id, prefixId.id);
    }

    @Override
    public int hashCode() {
        // The hash is built from both strings, tolerates nulls, and stays consistent with equals.
        return Arrays.hashCode(new String[]{prefix, id});
    }

    @Override
    public String toString() {
        return "PrefixId{" +
                "prefix='" + prefix + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
