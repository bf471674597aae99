/*
 * Topic item held by the host, built either from its JSON string or from a Parcel, with all
 * parsing left to BaseItem.
 */
package com.tencent.dlplugin.helper.model;

import android.os.Parcel;

/**
 * A host-held forum topic item, made from its JSON.
 */
public class TopicItem extends BaseItem {

    public TopicItem(String json) {
        super(json);
    }

    protected TopicItem(Parcel parcel) {
        super(parcel);
    }

    /**
     * Creator that rebuilds TopicItem objects from a Parcel through the protected constructor. It
     * has to stay public static for the Parcel machinery to find it.
     */
    public static final Creator<TopicItem> CREATOR = new Creator<TopicItem>() {
        @Override
        public TopicItem createFromParcel(Parcel parcel) {
            return new TopicItem(parcel);
        }

        @Override
        public TopicItem[] newArray(int size) {
            return new TopicItem[size];
        }
    };
}
