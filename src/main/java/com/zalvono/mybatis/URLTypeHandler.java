/*
 * Stores a URL as its string form and parses it back on read.
 */
package com.zalvono.mybatis;

import java.net.MalformedURLException;
import java.net.URL;

public class URLTypeHandler extends ConvertingTypeHandler<URL, String> {
  public URLTypeHandler() {
    super(String.class, URL::toString, URLTypeHandler::toURL);
  }

  private static URL toURL(String value) {
    try {
      return new URL(value);
    } catch (MalformedURLException e) {
      // Function cannot throw a checked exception, so a malformed stored string surfaces as an
      // unchecked IllegalArgumentException.
      throw new IllegalArgumentException(e);
    }
  }
}
