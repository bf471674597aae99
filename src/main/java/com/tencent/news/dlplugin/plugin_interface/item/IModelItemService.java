/*
 * Typed field access on item tokens; T is inferred from defaultValue, so the default also fixes
 * the result type.
 */
package com.tencent.news.dlplugin.plugin_interface.item;

/**
 * Host-held news items (IBaseItemService) and their fields by key; a value is a String or a
 * String[].
 */
public interface IModelItemService extends IBaseItemService {
    String code = "0.1";
    String name = "model_item_service";

    <T> T getField(int token, String key, T defaultValue);

    <T> void setField(int token, String key, T value);

    /**
     * Serialises a token's item back to a JSON string, the reverse direction of fromJson.
     */
    String getJson(int token);
}
