/*
 * Lets Gson build an Item from any JSON element by giving its JSON text to Item's string
 * constructor, which has the item service parse it. The type and context arguments are ignored.
 */
package com.tencent.dlplugin.helper.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.tencent.dlplugin.helper.model.Item;

import java.lang.reflect.Type;

public class ItemDeserializer implements JsonDeserializer<Item> {
  @Override
  public Item deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
    return new Item(jsonElement.toString());
  }
}
