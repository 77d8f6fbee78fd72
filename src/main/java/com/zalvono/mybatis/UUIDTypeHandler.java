/*
 * Stores a UUID as its 36-character canonical string and parses it back.
 */
package com.zalvono.mybatis;

import java.util.UUID;

public class UUIDTypeHandler extends ConvertingTypeHandler<UUID, String> {
  public UUIDTypeHandler() {
    super(String.class, UUID::toString, UUID::fromString);
  }
}
