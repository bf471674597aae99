/*
 * Adds a list-view type to the shared news Item so it can act as a child row in
 * MatchRelatedNewsGroup. The type is parcelled after the parent's fields: the Parcel constructor
 * reads it back in the same order that writeToParcel writes it, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.tencent.news.sports.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.news.model.pojo.Item;

import java.io.Serializable;

public class MatchRelatedNewsItem extends Item implements ListChild, Serializable {

    private static final long serialVersionUID = -7828393002873112100L;

    public MatchRelatedNewsItem() {
    }

    public MatchRelatedNewsItem(Parcel in) {
        super(in);
        // Must come after super(in), because writeToParcel appends this int after the parent's
        // data.
        this.mItemType = in.readInt();
    }

    /**
     * Typed as Item, but createFromParcel builds a MatchRelatedNewsItem, so the parcelled type
     * survives the round trip.
     */
    public static final Parcelable.Creator<Item> CREATOR = new Creator<Item>() {

        @Override
        public Item createFromParcel(Parcel source) {
            return new MatchRelatedNewsItem(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];

        }

    };

    /**
     * Stays 0 until MatchRelatedNewsGroup.getChild assigns a type.
     */
    private int mItemType = 0;

    @Override
    public int getType() {
        return mItemType;
    }

    public void setItemType(int type) {
        mItemType = type;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.mItemType);
    }

}
