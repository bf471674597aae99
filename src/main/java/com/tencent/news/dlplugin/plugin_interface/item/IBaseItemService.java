/*
 * newInstance, fromJson and getItemToken each hand out an int token; copyRef and release take one
 * back.
 */
package com.tencent.news.dlplugin.plugin_interface.item;

import android.os.Parcelable;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

/**
 * Host-held news items, addressed by an int token; 0 is no item.
 */
public interface IBaseItemService extends IRuntimeService {
    String code = "0.1";
    String name = "base_item_service";

    int newInstance();

    int fromJson(String json);

    int getItemToken(Parcelable parcelable);

    void copyRef(int token);

    void release(int token);
}
