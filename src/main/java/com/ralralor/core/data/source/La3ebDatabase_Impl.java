/*
 * Implements La3ebDatabase on Room's open-helper API for a version 1 schema with the single table
 * past_searches. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and
 * validates that table and relays lifecycle events to mCallbacks. It then asks the configured
 * factory for the SQLite helper. The invalidation tracker watches past_searches, clearAllTables
 * empties it, and pastSearchesDao lazily builds one shared DAO on this database.
 */
package com.ralralor.core.data.source;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.PastSearchesDao;
import dao.PastSearchesDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


public final class La3ebDatabase_Impl extends La3ebDatabase {
  /**
   * The field is volatile so a DAO assigned inside the lock in pastSearchesDao is seen fully built
   * by threads that read it without locking.
   */
  private volatile PastSearchesDao _pastSearchesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The first string after the callback equals the identity_hash inserted in createAllTables. Change both
    // together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Columns here must match the expectations built in onValidateSchema, or it reports a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `past_searches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_query` TEXT NOT NULL, `sku` TEXT, `categoryId` TEXT, `brandId` TEXT, `type` TEXT)");
        // room_master_table holds the identity hash that RoomOpenHelper reads back on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a5526a51f1a447c17e0770ff7db80b98')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // The table is dropped before each callback in mCallbacks is notified. A null mCallbacks is skipped.
        db.execSQL("DROP TABLE IF EXISTS `past_searches`");
        if (La3ebDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = La3ebDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            La3ebDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Notifies each registered callback in list order. When there is no callbacks list,
        // nothing runs.
        if (La3ebDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = La3ebDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            La3ebDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores db in mDatabase before internalInitInvalidationTracker and the callbacks run, in this order.
        La3ebDatabase_Impl.this.mDatabase = db;
        La3ebDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (La3ebDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = La3ebDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            La3ebDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Runs after migration to remove Room's FTS sync triggers. This schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments start with name, SQL type, not-null flag, position in the primary key
        // (0 for none) and default value. id is the only key column, and id and search_query are
        // the only NOT NULL columns, matching the CREATE TABLE above.
        final HashMap<String, TableInfo.Column> _columnsPastSearches = new HashMap<String, TableInfo.Column>(6);
        _columnsPastSearches.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPastSearches.put("search_query", new TableInfo.Column("search_query", "TEXT", true, 0, null, 1));
        _columnsPastSearches.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, 1));
        _columnsPastSearches.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
        _columnsPastSearches.put("brandId", new TableInfo.Column("brandId", "TEXT", false, 0, null, 1));
        _columnsPastSearches.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPastSearches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPastSearches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPastSearches = new TableInfo("past_searches", _columnsPastSearches, _foreignKeysPastSearches, _indicesPastSearches);
        // TableInfo.read reads the table's actual columns, foreign keys and indices from the open
        // file, and equals compares them with the expected set. For example, if the file's
        // past_searches lacks the type column, the check fails and the message shows both shapes.
        final TableInfo _existingPastSearches = TableInfo.read(db, "past_searches");
        if (!_infoPastSearches.equals(_existingPastSearches)) {
          return new RoomOpenHelper.ValidationResult(false, "past_searches(com.ralralor.core.domain.model.shop.PastSearchesEntity).\n"
                  + " Expected:\n" + _infoPastSearches + "\n"
                  + " Found:\n" + _existingPastSearches);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a5526a51f1a447c17e0770ff7db80b98", "23ccb37f563e9a19749959281167e6db");
    // config.sqliteOpenHelperFactory decides which SQLite helper implementation is returned. This
    // method only supplies the context, file name and callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so only writes to past_searches itself invalidate
    // observers of that table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "past_searches");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `past_searches`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally so the checkpoint follows the end of the transaction whether the
      // delete succeeded or threw. close releases the cursor returned by query.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. So when this call sits inside an enclosing
      // transaction, inTransaction is still true after endTransaction and the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists, per DAO class, the type converter classes that the DAO's implementation requires.
    _typeConvertersMap.put(PastSearchesDao.class, PastSearchesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto migration specs. getAutoMigrations likewise returns an empty list.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Arrays.asList() with no arguments gives an empty fixed-size list.
    return Arrays.asList();
  }

  @Override
  public PastSearchesDao pastSearchesDao() {
    // Double-checked locking: the unlocked read serves the common case. The second null check
    // inside the lock stops two threads that both saw null from building two DAOs.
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
