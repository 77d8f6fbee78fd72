/*
 * Configures MyBatis under Guice. A subclass supplies the data source, then initialize registers
 * type handlers for java.time, Locale, UUID and URL values, sets the environment, transaction and
 * caching settings, and binds the JSON mapper that JSONColumnService receives through static
 * injection. A vendor-based database id lets mapper statements be specialised for MySQL or
 * PostgreSQL.
 */
package com.zalvono.mybatis.guice;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.name.Names;
import com.zalvono.mybatis.ExcludeFromJSONColumnFilter;
import com.zalvono.mybatis.JSONColumnService;
import com.zalvono.mybatis.LocalDateTypeHandler;
import com.zalvono.mybatis.LocaleTypeHandler;
import com.zalvono.mybatis.URLTypeHandler;
import com.zalvono.mybatis.UUIDTypeHandler;
import com.zalvono.mybatis.ZonedDateTimeTypeHandler;

import java.net.URL;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

import javax.sql.DataSource;

import org.apache.ibatis.mapping.VendorDatabaseIdProvider;
import org.apache.ibatis.session.LocalCacheScope;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.mybatis.guice.MyBatisModule;

/**
 * MyBatis module for Guice builders
 */
public abstract class ZalvonoMyBatisModule extends MyBatisModule {
  private final String environmentId;

  public ZalvonoMyBatisModule() {
    environmentId = "production";
  }

  public ZalvonoMyBatisModule(String environmentId) {
    // A null id falls back to the same default as the no-argument constructor.
    if (environmentId == null) environmentId = "production";
    this.environmentId = environmentId;
  }

  @Override
  protected void initialize() {
    // This subclass hook runs before the other bindings.
    installDataSourceProvider();

    handleType(ZonedDateTime.class).with(ZonedDateTimeTypeHandler.class);
    handleType(Locale.class).with(LocaleTypeHandler.class);
    handleType(LocalDate.class).with(LocalDateTypeHandler.class);
    handleType(UUID.class).with(UUIDTypeHandler.class);
    handleType(URL.class).with(URLTypeHandler.class);

    environmentId(environmentId);
    bindTransactionFactoryType(JdbcTransactionFactory.class);

    localCacheScope(LocalCacheScope.STATEMENT);
    // Result columns such as created_at then map to properties such as createdAt.
    bindConstant().annotatedWith(Names.named("mybatis.configuration.mapUnderscoreToCamelCase")).to(true);

    // For JSONColumnService.
    bind(ObjectMapper.class).annotatedWith(Names.named("DatabaseObjectMapper"))
        .toInstance(new ObjectMapper().setAnnotationIntrospector(new ExcludeFromJSONColumnFilter()));
    // Fills the static objectMapper field when the injector is built; until then,
    // JSONColumnService calls fail with a null mapper.
    requestStaticInjection(JSONColumnService.class);

    bindDatabaseIdProvider(new VendorDatabaseIdProvider() {
      @Override
      public String getDatabaseId(DataSource dataSource) {
        // Product names containing MySQL or PostgreSQL resolve to the short ids mysql and
        // postgresql.
        Properties p = new Properties();
        p.setProperty("MySQL", "mysql");
        p.setProperty("PostgreSQL", "postgresql");
        setProperties(p);
        return super.getDatabaseId(dataSource);
      }
    });
  }

  protected abstract void installDataSourceProvider();
}
