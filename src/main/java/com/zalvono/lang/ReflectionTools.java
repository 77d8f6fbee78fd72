package com.zalvono.lang;

import com.zalvono.mybatis.JSONColumn;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ReflectionTools {
  // The public fields, own and inherited, that carry JSONColumn.
  public static List<Field> internalDataColumns(Class<?> type) {
    return Arrays.stream(type.getFields()).filter(field -> field.isAnnotationPresent(JSONColumn.class))
        .collect(Collectors.toList());
  }
}
