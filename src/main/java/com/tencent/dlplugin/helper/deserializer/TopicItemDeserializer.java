/*
 * Lets Gson build a TopicItem from any JSON element by passing that element's JSON text to
 * TopicItem's string constructor. The declared type and the context arguments are not used.
 */
package com.tencent.dlplugin.helper.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.tencent.dlplugin.helper.model.TopicItem;

import java.lang.reflect.Type;

public class TopicItemDeserializer implements JsonDeserializer<TopicItem> {
  @Override
  public TopicItem deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
    return new TopicItem(jsonElement.toString());
  }
}
