/*
 * Adapts a value type to a column of another JDBC type for MyBatis. Writes pass the value through
 * toColumn and hand the result to setObject. All three reads fetch the column as columnType and
 * map it back through fromColumn. BaseTypeHandler deals with null parameters before
 * setNonNullParameter is reached, and reads turn SQL NULL into null before any conversion.
 */
package com.zalvono.mybatis;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.function.Function;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

// Keeps a value as a column value of another JDBC type, converted both ways.
public class ConvertingTypeHandler<T, C> extends BaseTypeHandler<T> {
  private final Class<C> columnType;
  private final Function<T, C> toColumn;
  private final Function<C, T> fromColumn;

  public ConvertingTypeHandler(Class<C> columnType, Function<T, C> toColumn, Function<C, T> fromColumn) {
    this.columnType = columnType;
    this.toColumn = toColumn;
    this.fromColumn = fromColumn;
  }

  @Override
  public void setNonNullParameter(PreparedStatement ps, int i, T parameter, JdbcType jdbcType) throws SQLException {
    // The jdbcType hint is ignored, so the driver picks the SQL type from the converted object's
    // class.
    ps.setObject(i, toColumn.apply(parameter));
  }

  @Override
  public T getNullableResult(ResultSet rs, String columnName) throws SQLException {
    return convert(rs.getObject(columnName, columnType));
  }

  @Override
  public T getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
    return convert(rs.getObject(columnIndex, columnType));
  }

  @Override
  public T getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
    return convert(cs.getObject(columnIndex, columnType));
  }

  private T convert(C value) {
    // A NULL column yields null without calling fromColumn, so converters never receive null.
    return value == null ? null : fromColumn.apply(value);
  }
}
