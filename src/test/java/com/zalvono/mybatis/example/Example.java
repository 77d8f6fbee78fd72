/*
 * Runs a full round trip against a live database. It builds a sample entity, boots Guice with the
 * MyBatis module, creates the table, inserts the entity and selects it again by id. With no
 * arguments it falls back to a local PostgreSQL with a fixed login. ExampleTest reuses sample,
 * storeAndFind and ExampleModule as its setup.
 */
package com.zalvono.mybatis.example;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.name.Names;
import com.zalvono.mybatis.ExcludeFromJSONColumn;
import com.zalvono.mybatis.JSONColumn;
import com.zalvono.mybatis.JSONColumnable;
import com.zalvono.mybatis.guice.ZalvonoMyBatisModule;

import java.net.URL;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.mybatis.guice.datasource.builtin.PooledDataSourceProvider;

// Stores one entity and reads it back. Arguments: JDBC url, user and password.
public class Example {
  public static void main(String[] args) throws Exception {
    // Any non-empty args must hold url, user and password in that order, because args[0] to
    // args[2] are read unconditionally.
    if (args.length == 0) args = new String[] {"jdbc:postgresql://localhost/postgres", "postgres", "postgres"};
    ExampleEntity stored = sample();
    System.out.println("stored: " + stored);
    System.out.println("read:   " + storeAndFind(Guice.createInjector(new ExampleModule(args[0], args[1], args[2])), stored));
  }

  public static ExampleEntity storeAndFind(Injector injector, ExampleEntity entity) {
    ExampleMapper mapper = injector.getInstance(ExampleMapper.class);
    // IF NOT EXISTS lets repeated runs share one table, and each run adds a row under a fresh
    // random id.
    mapper.createTable();
    mapper.insert(entity);
    return mapper.find(entity.id);
  }

  public static ExampleEntity sample() throws Exception {
    ExampleEntity entity = new ExampleEntity();
    entity.id = UUID.randomUUID();
    // Whole seconds: MySQL Connector/J sends MariaDB no fractions.
    entity.createdAt = ZonedDateTime.now().truncatedTo(ChronoUnit.SECONDS);
    entity.locale = Locale.forLanguageTag("pt-BR");
    entity.birthday = LocalDate.of(1990, 5, 17);
    entity.homePage = new URL("http://localhost/owners/ana");
    entity.data = Map.of("tags", List.of("new", "vip"));
    // password carries ExcludeFromJSONColumn, so after a round trip the owner comes back with a
    // null password, as jsonColumnRoundTrip checks.
    entity.owner = new Owner("Ana", "secret");
    return entity;
  }

  public static class ExampleModule extends ZalvonoMyBatisModule {
    private final Map<String, String> jdbcProperties;

    public ExampleModule(String url, String user, String password) throws SQLException {
      // DriverManager resolves the driver class from the URL, so a matching JDBC driver must be on
      // the classpath or this throws SQLException.
      jdbcProperties = Map.of("JDBC.driver", DriverManager.getDriver(url).getClass().getName(), "JDBC.url", url,
          "JDBC.username", user, "JDBC.password", password);
    }

    @Override
    protected void installDataSourceProvider() {
      // Binds each JDBC.* entry as a named constant, which PooledDataSourceProvider injects for
      // its connection settings.
      Names.bindProperties(binder(), jdbcProperties);
      bindDataSourceProviderType(PooledDataSourceProvider.class);
      addMapperClass(ExampleMapper.class);
    }
  }

  public interface ExampleMapper {
    /**
     * The id column is varchar(36), the length of a canonical UUID string: 32 hex digits plus 4
     * hyphens.
     */
    @Update("CREATE TABLE IF NOT EXISTS example_entity (id varchar(36) PRIMARY KEY, created_at timestamp, "
        + "locale varchar(35), birthday date, home_page varchar(255), json_data text)")
    void createTable();

    /**
     * json_data is written from the entity's dataToDatabase property rather than from a field of
     * the same name.
     */
    @Insert("INSERT INTO example_entity (id, created_at, locale, birthday, home_page, json_data) "
        + "VALUES (#{id}, #{createdAt}, #{locale}, #{birthday}, #{homePage}, #{dataToDatabase})")
    void insert(ExampleEntity entity);

    /**
     * json_data is read back under the alias data_from_database, a different property from the one
     * the insert reads.
     */
    @Select("SELECT id, created_at, locale, birthday, home_page, json_data AS data_from_database "
        + "FROM example_entity WHERE id = #{id}")
    ExampleEntity find(UUID id);
  }

  public static class ExampleEntity implements JSONColumnable {
    public UUID id;
    public ZonedDateTime createdAt;
    public Locale locale;
    public LocalDate birthday;
    public URL homePage;
    public Map<String, Object> data;
    /**
     * owner is the one field here carrying JSONColumn; typeHandlersRoundTrip sets it to null to
     * check the other columns alone.
     */
    @JSONColumn
    public Owner owner;

    @Override
    public String toString() {
      // Tests compare entities by this string, so a persisted field is covered by their round-trip
      // checks only if it appears here.
      return id + " " + createdAt + " " + locale + " " + birthday + " " + homePage + " " + data + " " + owner;
    }
  }

  public record Owner(String name, @ExcludeFromJSONColumn String password) {
  }
}
