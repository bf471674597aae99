package com.tencent.news.sports.match.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.common.widget.listview.IListItem;

import java.io.Serializable;

/**
 * 比赛相关新闻条目
 */
public class MatchRelatedNewsItem extends Item implements Serializable, Parcelable, IListItem  {
    /**
     * serialVersion uid
     */
    private static final long serialVersionUID = -7828393002873112100L;
    /**
     * Stays 0 until setItemType is called, for example by the group's getChild.
     */
    private int mItemType = 0;

    @Override
    public int getType() {
        return mItemType;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    /**
     * This creator builds MatchRelatedNewsItem objects, so unparcelling through it keeps this
     * subclass.
     */
    public static final Parcelable.Creator<Item> CREATOR =
            new Parcelable.Creator<Item>() {
                @Override
                public Item createFromParcel(Parcel in) {
                    return new MatchRelatedNewsItem(in);
                }

                @Override
                public Item[] newArray(int size) {
                    return new MatchRelatedNewsItem[size];
                }
            };

    public MatchRelatedNewsItem() {
    };

    public MatchRelatedNewsItem(String source) {
        super(source);
    }

    /**
     * Reads back the Item fields and then the int written by writeToParcel. The two must keep the
     * same fields in the same order.
     */
    public MatchRelatedNewsItem(Parcel in) {
        super(in);
        mItemType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mItemType);
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

}
