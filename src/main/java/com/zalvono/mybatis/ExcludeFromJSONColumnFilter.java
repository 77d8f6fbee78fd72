/*
 * Makes Jackson skip any member annotated with ExcludeFromJSONColumn, while still honouring the
 * ignore markers the standard introspector already recognises.
 */
package com.zalvono.mybatis;

import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;

public class ExcludeFromJSONColumnFilter extends JacksonAnnotationIntrospector {
  @Override
  public boolean hasIgnoreMarker(final AnnotatedMember m) {
    return m.hasAnnotation(ExcludeFromJSONColumn.class) || super.hasIgnoreMarker(m);
  }
}
