package com.zalvono.mybatis;

import java.sql.Timestamp;
import java.time.ZoneId;
import java.time.ZonedDateTime;

// Keeps the instant as an SQL timestamp, read back in the JVM's zone.
public class ZonedDateTimeTypeHandler extends ConvertingTypeHandler<ZonedDateTime, Timestamp> {
  public ZonedDateTimeTypeHandler() {
    super(Timestamp.class, value -> Timestamp.from(value.toInstant()),
        value -> ZonedDateTime.ofInstant(value.toInstant(), ZoneId.systemDefault()));
  }
}
