/*
 * Serializes an object's public data map, plus the fields ReflectionTools picks out, into one JSON
 * string, and merges such a string back into an existing object. Both methods use the statically
 * injected mapper, which stays null until Guice static injection runs.
 */
package com.zalvono.mybatis;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.zalvono.lang.ReflectionTools;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class JSONColumnService {
  @Inject
  @Named("DatabaseObjectMapper")
  public static ObjectMapper objectMapper;

  public static String getDataToDatabase(Object object) throws IllegalAccessException, NoSuchFieldException, JsonProcessingException {
    // The public data field must exist and hold a Map, or this throws.
    Map<String, Object> fromInstance = (Map) object.getClass().getField("data").get(object);
    Map<String, Object> forDatabase = new LinkedHashMap<>();
    forDatabase.put("data", fromInstance);

    for (Field field : ReflectionTools.internalDataColumns(object.getClass())) {
      forDatabase.put(field.getName(), field.get(object));
    }

    // For data {a:1} and a field version=3 this yields {"data":{"a":1},"version":3}, with data
    // first because the map keeps insertion order.
    return objectMapper.writeValueAsString(forDatabase);
  }

  public static void setDataFromDatabase(Object object, String source) throws IOException {
    objectMapper.readerForUpdating(object).readValue(source);
  }
}
