package com.ralralor.core.data.source;

import b3.g_2;
import b3.h_2;

import dao.PastSearchesDao;
import dao.PastSearchesDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import x2.p_2;
import x2.y_2;
import z2.e_2;

public final class La3ebDatabase_Impl extends La3ebDatabase {
  private volatile PastSearchesDao _pastSearchesDao;

  @Override
  protected h_2 h(x2.h_2 config) {
    // The first string after the callback equals the identity_hash inserted in a. Change both
    // together.
    final y_2 _openCallback = new y_2(config, new y_2.b_2(1) {
      @Override
      public void a(g_2 db) {
        // Columns here must match the expectations built in g, or g reports a mismatch.
        db.w("CREATE TABLE IF NOT EXISTS `past_searches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_query` TEXT NOT NULL, `sku` TEXT, `categoryId` TEXT, `brandId` TEXT, `type` TEXT)");
        db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so running this again adds no
        // duplicate.
        db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a5526a51f1a447c17e0770ff7db80b98')");
      }

      @Override
      public void b(g_2 db) {
        // The table is dropped before each callback in h is notified. A null h is skipped.
        db.w("DROP TABLE IF EXISTS `past_searches`");
        if (La3ebDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = La3ebDatabase_Impl.this.h.size(); _i < _size; _i++) {
            La3ebDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(g_2 db) {
        if (La3ebDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = La3ebDatabase_Impl.this.h.size(); _i < _size; _i++) {
            La3ebDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(g_2 db) {
        // Stores db in a before x and the callbacks run, in this order.
        La3ebDatabase_Impl.this.a = db;
        La3ebDatabase_Impl.this.x(db);
        if (La3ebDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = La3ebDatabase_Impl.this.h.size(); _i < _size; _i++) {
            La3ebDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(g_2 db) {
      }

      @Override
      public void f(g_2 db) {
        z2.b_2.b(db);
      }

      @Override
      public y_2.c_2 g(g_2 db) {
        // The boolean follows the CREATE statement. It is true only for the NOT NULL columns id
        // and search_query. The next number is 1 only for the primary key id.
        final HashMap<String, e_2.a_2> _columnsPastSearches = new HashMap<String, e_2.a_2>(6);
        _columnsPastSearches.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPastSearches.put("search_query", new e_2.a_2("search_query", "TEXT", true, 0, null, 1));
        _columnsPastSearches.put("sku", new e_2.a_2("sku", "TEXT", false, 0, null, 1));
        _columnsPastSearches.put("categoryId", new e_2.a_2("categoryId", "TEXT", false, 0, null, 1));
        _columnsPastSearches.put("brandId", new e_2.a_2("brandId", "TEXT", false, 0, null, 1));
        _columnsPastSearches.put("type", new e_2.a_2("type", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are expected. Adding either to the table requires adding them
        // here too.
        final HashSet<e_2.c_2> _foreignKeysPastSearches = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesPastSearches = new HashSet<e_2.e_3>(0);
        final e_2 _infoPastSearches = new e_2("past_searches", _columnsPastSearches, _foreignKeysPastSearches, _indicesPastSearches);
        final e_2 _existingPastSearches = e_2.a(db, "past_searches");
        // A mismatch returns false with both descriptions rather than throwing.
        if (!_infoPastSearches.equals(_existingPastSearches)) {
          return new y_2.c_2(false, "past_searches(com.ralralor.core.domain.model.shop.PastSearchesEntity).\n"
                  + " Expected:\n" + _infoPastSearches + "\n"
                  + " Found:\n" + _existingPastSearches);
        }
        return new y_2.c_2(true, null);
      }
    }, "a5526a51f1a447c17e0770ff7db80b98", "23ccb37f563e9a19749959281167e6db");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected p_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // past_searches is the only table passed. No shadow tables or views exist.
    return new p_2(this, _shadowTablesMap, _viewTables, "past_searches");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Converters needed by the DAO are registered under its class.
    _typeConvertersMap.put(PastSearchesDao.class, PastSearchesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<Object>> p() {
    final Set<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    // No auto migration specs. j likewise returns an empty list.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<y2.a_2> j(
      Map<Class<Object>, Object> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public PastSearchesDao pastSearchesDao() {
    // Double-checked locking. The volatile field makes the unlocked read see a fully built DAO,
    // and the lock ensures only one instance is created.
    if (_pastSearchesDao != null) {
      return _pastSearchesDao;
    } else {
      synchronized(this) {
        if(_pastSearchesDao == null) {
          _pastSearchesDao = new PastSearchesDao_Impl(this);
        }
        return _pastSearchesDao;
      }
    }
  }
}
