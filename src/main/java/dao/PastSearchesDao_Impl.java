/*
 * Runs the three search-history operations on a RoomDatabase. Inserts go through a reusable
 * insertion adapter inside a transaction. Reads borrow a pooled query, map each cursor row to a
 * PastSearchesEntity, then close the cursor and release the query. deleteAll runs one shared
 * prepared statement in a transaction. Each method first asserts it is not inside a suspending
 * transaction.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralralor.core.domain.model.shop.PastSearchesEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** PastSearchesDao on Room, as Room's compiler writes it: PastSearchesEntity.query is column search_query. */
public final class PastSearchesDao_Impl implements PastSearchesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PastSearchesEntity> __insertionAdapterOfPastSearchesEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PastSearchesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPastSearchesEntity = new EntityInsertionAdapter<PastSearchesEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database chooses the id; any other id is
        // written as given. OR ABORT fails the insert on a constraint clash.
        return "INSERT OR ABORT INTO `past_searches` (`id`,`search_query`,`sku`,`categoryId`,`brandId`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PastSearchesEntity entity) {
        // Bind positions 1 to 6 follow the column order of the INSERT above.
        stmt.bindLong(1, entity.getId());
        // The query is bound without a null check, so getQuery() must not be null here; the other
        // four columns go through bindNullable.
        stmt.bindString(2, entity.getQuery());
        bindNullable(stmt, 3, entity.getSku());
        bindNullable(stmt, 4, entity.getCategoryId());
        bindNullable(stmt, 5, entity.getBrandId());
        bindNullable(stmt, 6, entity.getType());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM past_searches";
      }
    };
  }

  /**
   * The bind calls take no null string, so a missing value is bound as SQL NULL instead.
   */
  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insert(PastSearchesEntity search) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPastSearchesEntity.insertAndReturnId(search);
      // Without this call, endTransaction rolls the insert back, so an exception leaves the table
      // unchanged.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PastSearchesEntity> getPastSearches(int limit) {
    // A pooled query with one argument slot for the LIMIT; it is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM past_searches ORDER BY id DESC LIMIT ?", 1);
    // In SQLite a negative LIMIT means no limit, and 0 returns an empty list.
    _statement.bindLong(1, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, so the loop reads rows by index; a missing
      // column throws.
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _query = CursorUtil.getColumnIndexOrThrow(_cursor, "search_query");
      final int _sku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _categoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _brandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
      final int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // With no rows the result is an empty list, never null.
      final List<PastSearchesEntity> _result = new ArrayList<PastSearchesEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new PastSearchesEntity(_cursor.getLong(_id), _cursor.getString(_query),
            _cursor.getString(_sku), _cursor.getString(_categoryId), _cursor.getString(_brandId),
            _cursor.getString(_type)));
      }
      return _result;
    } finally {
      // Cursor and query are freed even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken per call and handed back only after the transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * No type converters are needed, as every column is bound as a long or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
