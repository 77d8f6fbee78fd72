/*
 * Gives implementing entities instance methods that delegate to JSONColumnService, so a MyBatis
 * mapping can read and write the JSON column through them.
 */
package com.zalvono.mybatis;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;

public interface JSONColumnable {
  /**
   * Stops Jackson from treating this method as a property.
   */
  @JsonIgnore
  default String getDataToDatabase() throws IllegalAccessException, NoSuchFieldException, JsonProcessingException {
    return JSONColumnService.getDataToDatabase(this);
  }

  @JsonIgnore
  default void setDataFromDatabase(String source) throws NoSuchFieldException, IllegalAccessException, IOException {
    JSONColumnService.setDataFromDatabase(this, source);
  }
}
