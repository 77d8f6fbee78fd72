/*
 * Runs each check against both a PostgreSQL and a MariaDB URL, using the Example helpers for
 * setup. The checks cover database id detection and session behaviour, plain type-handler round
 * trips including an entity with only an id, and the JSON column with its excluded field.
 */
package com.zalvono.mybatis.example;

import static com.zalvono.mybatis.example.Example.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.zalvono.mybatis.JSONColumnable;

import java.util.List;
import java.util.UUID;

import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionManager;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class ExampleTest {
  static final String POSTGRESQL = "jdbc:postgresql://localhost/postgres";
  static final String MARIADB = "jdbc:mysql://localhost/test";

  // In .ci/run's logins, user and password are the database's name.
  static Injector injector(String url) throws Exception {
    // Takes the text after the last slash as both user and password: test for MARIADB and postgres
    // for POSTGRESQL.
    String login = url.substring(url.lastIndexOf('/') + 1);
    return Guice.createInjector(new ExampleModule(url, login, login));
  }

  @ParameterizedTest
  @ValueSource(strings = {POSTGRESQL, MARIADB})
  void moduleConfiguresMyBatis(String url) throws Exception {
    Injector injector = injector(url);
    // The expected databaseId follows the URL scheme: jdbc:mysql gives mysql, and anything else
    // gives postgresql.
    assertEquals(url.startsWith("jdbc:mysql") ? "mysql" : "postgresql",
        injector.getInstance(Configuration.class).getDatabaseId());
    UUID id = storeAndFind(injector, sample()).id;
    ExampleMapper mapper = injector.getInstance(ExampleMapper.class);
    SqlSessionManager sessions = injector.getInstance(SqlSessionManager.class);
    sessions.startManagedSession();
    // Two finds by the same id inside one managed session must return distinct objects.
    assertNotSame(mapper.find(id), mapper.find(id));
    sessions.close();
  }

  @ParameterizedTest
  @ValueSource(strings = {POSTGRESQL, MARIADB})
  void typeHandlersRoundTrip(String url) throws Exception {
    ExampleEntity stored = sample();
    stored.owner = null;
    // With only the id set, every other typed column is written and read as NULL, exercising the
    // handlers' null paths.
    ExampleEntity empty = new ExampleEntity();
    empty.id = UUID.randomUUID();
    Injector injector = injector(url);
    for (ExampleEntity entity : List.of(stored, empty)) {
      assertEquals(entity.toString(), storeAndFind(injector, entity).toString());
    }
  }

  @ParameterizedTest
  @ValueSource(strings = {POSTGRESQL, MARIADB})
  void jsonColumnRoundTrip(String url) throws Exception {
    ExampleEntity stored = sample();
    ExampleEntity found = storeAndFind(injector(url), stored);
    // The password is cleared before comparing because ExcludeFromJSONColumn keeps it out of
    // json_data, so found carries null there.
    stored.owner = new Owner(stored.owner.name(), null);
    assertEquals(stored.toString(), found.toString());
    // An anonymous JSONColumnable with no fields of its own makes getDataToDatabase throw
    // NoSuchFieldException.
    assertThrows(NoSuchFieldException.class, new JSONColumnable() {}::getDataToDatabase);
  }
}
