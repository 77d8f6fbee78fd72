/*
 * Exposes MyBatis's own LocalDate handler unchanged under this package.
 */
package com.zalvono.mybatis;

public class LocalDateTypeHandler extends org.apache.ibatis.type.LocalDateTypeHandler {
}
