/*
 * Acts as a Parcelable.Creator whose untyped methods forward to typed helpers: createItem passes
 * the Parcel to Item's constructor, and newItemArray returns a new Item array of the given length.
 */
package com.tencent.news.sports.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.news.model.pojo.Item;

final class ItemParcelCreatorAlt implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }

    public Item createItem(Parcel source) {
        return new Item(source);
    }

    public Item[] newItemArray(int size) {
        return new Item[size];
    }

}
