/*
 * Stores a Locale as its BCP 47 language tag string, such as pt-BR.
 */
package com.zalvono.mybatis;

import java.util.Locale;

public class LocaleTypeHandler extends ConvertingTypeHandler<Locale, String> {
  public LocaleTypeHandler() {
    super(String.class, Locale::toLanguageTag, Locale::forLanguageTag);
  }
}
