/*
 * Implements the sonar map record DAO on a Room database using fixed SQL. The constructor builds
 * two adapters once: one binds an entity into a prepared insert, the other into a prepared delete.
 * Each write method wraps its adapter call in a transaction. Each read method binds the box edges
 * (and the month) into a pooled query, copies the cursor rows into a list, then closes the cursor
 * and releases the query.
 */
package com.telrolio.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrolio.database.entity.SonarMapRecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SonarMapRecordEntityDao_Impl implements SonarMapRecordEntityDao {
  // The database every method runs against; both adapters are also created with it.
  private final RoomDatabase __db;

  // Created once and reused for every insert, single or batch.
  private final EntityInsertionAdapter<SonarMapRecordEntity> __insertionAdapterOfSonarMapRecordEntity;

  private final EntityDeletionOrUpdateAdapter<SonarMapRecordEntity> __deletionAdapterOfSonarMapRecordEntity;

  public SonarMapRecordEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSonarMapRecordEntity = new EntityInsertionAdapter<SonarMapRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes any constraint violation fail the statement with an exception instead of
        // replacing or skipping the row.
        return "INSERT OR ABORT INTO `SonarMapRecordEntity` (`id`,`month`,`latitude`,`longitude`,`max_deep`,`file_path`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SonarMapRecordEntity value) {
        // A null id is bound as SQL NULL rather than unboxed, which would throw a
        // NullPointerException.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        // Placeholders are 1-based and follow the column list: 2 month, 3 latitude, 4 longitude, 5
        // max_deep, 6 file_path.
        stmt.bindLong(2, value.month);
        stmt.bindDouble(3, value.latitude);
        stmt.bindDouble(4, value.longitude);
        stmt.bindLong(5, value.maxDeep);
        if (value.filePath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.filePath);
        }
      }
    };
    this.__deletionAdapterOfSonarMapRecordEntity = new EntityDeletionOrUpdateAdapter<SonarMapRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone and ignores the entity's other fields. A null id binds NULL, which
        // `id = ?` never matches, so nothing is removed.
        return "DELETE FROM `SonarMapRecordEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SonarMapRecordEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
  }

  @Override
  public void insertMapRecord(final SonarMapRecordEntity sonarMapRecord) {
    // Room's check that this blocking call is not made inside a suspending transaction; it runs
    // before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSonarMapRecordEntity.insert(sonarMapRecord);
      // Only marks success: endTransaction in finally commits if this line ran and rolls back if
      // insert threw first.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMapRecords(final List<SonarMapRecordEntity> sonarMapRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction. If any element fails, setTransactionSuccessful is
      // skipped and rows already inserted from this list are rolled back.
      __insertionAdapterOfSonarMapRecordEntity.insert(sonarMapRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMapRecord(final SonarMapRecordEntity sonarMapRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete for this one entity; an id with no matching row deletes zero rows without
      // error.
      __deletionAdapterOfSonarMapRecordEntity.handle(sonarMapRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Integer> getCountByMonth(final double lonWest, final double latNorth, final double lonEast,
      final double latSouth) {
    // The bounds here are inclusive. For example, latNorth 31, latSouth 30, lonWest 120 and
    // lonEast 121 keep a record at latitude 31.0, longitude 120.5, and its month appears once
    // however many rows share it.
    final String _sql = "SELECT month FROM sonarmaprecordentity WHERE latitude<=? AND latitude>=? AND longitude>=? AND longitude<=? GROUP BY month ORDER BY month ASC";
    final int _argCount = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind order follows the placeholders, not the parameter order: latNorth, latSouth, lonWest,
    // lonEast. A box whose lonWest is greater than lonEast matches no rows.
    _statement.bindDouble(_argIndex, latNorth);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, latSouth);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, lonWest);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, lonEast);
    __db.assertNotSuspendingTransaction();
    // false tells Room not to copy the cursor into memory; null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // The query returns one column, so index 0 is month; a NULL month is kept as a null
        // element.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps run even if reading throws; release hands the query object back to Room's pool
      // for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SonarMapRecordEntity> getAllRecord(final double lonWest, final double latNorth,
      final double lonEast, final double latSouth) {
    // Same box as getCountByMonth, but the comparisons are strict. A record exactly on an edge,
    // such as latitude 31.0 with latNorth 31, is excluded. Rows come deepest first.
    final String _sql = "SELECT * FROM sonarmaprecordentity WHERE latitude<? AND latitude>? AND longitude>? AND longitude<? ORDER BY max_deep DESC";
    final int _argCount = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, latNorth);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, latSouth);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, lonWest);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, lonEast);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * fixes no order; a missing column throws
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfMaxDeep = CursorUtil.getColumnIndexOrThrow(_cursor, "max_deep");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final List<SonarMapRecordEntity> _result = new ArrayList<SonarMapRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SonarMapRecordEntity _item;
        _item = new SonarMapRecordEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        _item.month = _cursor.getInt(_cursorIndexOfMonth);
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.maxDeep = _cursor.getInt(_cursorIndexOfMaxDeep);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SonarMapRecordEntity> getAllRecordByMonth(final int month, final double lonWest,
      final double latNorth, final double lonEast, final double latSouth) {
    // Same strict box and deepest-first order as getAllRecord, plus an exact match on month bound
    // as the fifth placeholder.
    final String _sql = "SELECT * FROM sonarmaprecordentity WHERE latitude<? AND latitude>? AND longitude>? AND longitude<? AND month = ? ORDER BY max_deep DESC";
    final int _argCount = 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, latNorth);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, latSouth);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, lonWest);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, lonEast);
    _argIndex = 5;
    _statement.bindLong(_argIndex, month);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfMaxDeep = CursorUtil.getColumnIndexOrThrow(_cursor, "max_deep");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final List<SonarMapRecordEntity> _result = new ArrayList<SonarMapRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SonarMapRecordEntity _item;
        _item = new SonarMapRecordEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        _item.month = _cursor.getInt(_cursorIndexOfMonth);
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.maxDeep = _cursor.getInt(_cursorIndexOfMaxDeep);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Room asks this for the type converters the DAO needs; the list is empty because every field
  // binds directly as a long, double or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
