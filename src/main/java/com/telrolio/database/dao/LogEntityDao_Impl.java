/*
 * Keeps LogEntity records in the `LogEntity` SQLite table and reads them back through Room. The
 * constructor builds one insertion adapter, one deletion adapter, one update adapter and two
 * shared single-column update statements, and every write method below reuses them. Each write
 * wraps its statement in its own transaction, so a statement that throws leaves the table
 * unchanged and the exception reaches the caller. Reads acquire a pooled query, bind any
 * arguments, walk the cursor, and copy each row column by column into a new LogEntity, or read one
 * aggregate int. Some column names differ from field names: `userId` feeds ownerId, `start_time`
 * feeds createTime, `total_distance` feeds distance and `total_used_time` feeds duration.
 */
package com.telrolio.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrolio.database.entity.LogEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-built implementation of LogEntityDao. Every write runs in its own transaction; every read
 * maps each row onto a new LogEntity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogEntityDao_Impl implements LogEntityDao {
  // Database that runs every statement in this class and owns the transactions that the write
  // methods begin and end.
  private final RoomDatabase __db;

  // Holds the INSERT text and the binding of all 17 columns; insertLogEntity is its only caller.
  private final EntityInsertionAdapter<LogEntity> __insertionAdapterOfLogEntity;

  // Deletes by primary key only, so the caller's entity needs just a correct id.
  private final EntityDeletionOrUpdateAdapter<LogEntity> __deletionAdapterOfLogEntity;

  // Rewrites every column of the row whose id matches the entity's id; used by updateLogEntity and
  // updateLogEntities.
  private final EntityDeletionOrUpdateAdapter<LogEntity> __updateAdapterOfLogEntity;

  // One statement for end_time keyed by log_id. It is acquired and released on each call to
  // updateLogEndTime.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLogEndTime;

  // One statement for total_distance keyed by log_id. It is acquired and released on each call to
  // updateLogDistance.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLogDistance;

  // Only builds the adapters and statements; no rows are read or written here. Each object
  // supplies its SQL and its binding, and the methods below run them.
  public LogEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogEntity = new EntityInsertionAdapter<LogEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0): an entity whose id is still 0 gets the next rowid; a non-zero id is kept,
        // and OR ABORT makes a duplicate throw.
        return "INSERT OR ABORT INTO `LogEntity` (`id`,`log_id`,`userId`,`bind_id`,`city`,`title`,`home_latitude`,`home_longitude`,`total_distance`,`total_used_time`,`end_time`,`type`,`device_type`,`start_time`,`update_time`,`del`,`uploaded`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Nullable reference fields (logId through homeLongitude) bind NULL when null, and the
      // readers turn NULL back into null. Primitive fields are bound as they are, so they can
      // never be stored as NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, LogEntity value) {
        // Indexes follow the column order of createQuery.
        stmt.bindLong(1, value.id);
        if (value.logId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.logId);
        }
        if (value.ownerId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ownerId);
        }
        if (value.bindId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.bindId);
        }
        if (value.city == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.city);
        }
        if (value.title == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.title);
        }
        // homeLatitude is a boxed Double, so it can be absent. For example, a null latitude stores
        // NULL in parameter 7 and reads back as null, not 0.0.
        if (value.homeLatitude == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.homeLatitude);
        }
        if (value.homeLongitude == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.homeLongitude);
        }
        // Distance binds as a double. The int and long fields that follow all bind through
        // bindLong, which widens the ints without loss.
        stmt.bindDouble(9, value.distance);
        stmt.bindLong(10, value.duration);
        stmt.bindLong(11, value.endTime);
        stmt.bindLong(12, value.type);
        stmt.bindLong(13, value.deviceType);
        stmt.bindLong(14, value.createTime);
        stmt.bindLong(15, value.updateTime);
        stmt.bindLong(16, value.del);
        // The boolean is stored as 1 or 0. Readers treat any non-zero value as true, so a stored 2
        // would also read back as uploaded.
        final int _tmp = value.uploaded ? 1 : 0;
        stmt.bindLong(17, _tmp);
      }
    };
    this.__deletionAdapterOfLogEntity = new EntityDeletionOrUpdateAdapter<LogEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; the other fields of the passed entity are ignored.
        return "DELETE FROM `LogEntity` WHERE `id` = ?";
      }

      // Only the id is bound. An entity that still holds id 0 after insertLogEntity deletes no
      // inserted row, because that insert never assigns rowid 0.
      @Override
      public void bind(SupportSQLiteStatement stmt, LogEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfLogEntity = new EntityDeletionOrUpdateAdapter<LogEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes any constraint conflict from this UPDATE throw. The enclosing transaction
        // then rolls back the whole call.
        return "UPDATE OR ABORT `LogEntity` SET `id` = ?,`log_id` = ?,`userId` = ?,`bind_id` = ?,`city` = ?,`title` = ?,`home_latitude` = ?,`home_longitude` = ?,`total_distance` = ?,`total_used_time` = ?,`end_time` = ?,`type` = ?,`device_type` = ?,`start_time` = ?,`update_time` = ?,`del` = ?,`uploaded` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogEntity value) {
        // Parameter 1 sets id to the same value that parameter 18 matches on, so the row keeps its
        // key.
        stmt.bindLong(1, value.id);
        if (value.logId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.logId);
        }
        if (value.ownerId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ownerId);
        }
        if (value.bindId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.bindId);
        }
        if (value.city == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.city);
        }
        if (value.title == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.title);
        }
        if (value.homeLatitude == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.homeLatitude);
        }
        if (value.homeLongitude == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.homeLongitude);
        }
        stmt.bindDouble(9, value.distance);
        stmt.bindLong(10, value.duration);
        stmt.bindLong(11, value.endTime);
        stmt.bindLong(12, value.type);
        stmt.bindLong(13, value.deviceType);
        stmt.bindLong(14, value.createTime);
        stmt.bindLong(15, value.updateTime);
        stmt.bindLong(16, value.del);
        // This uses the same 1/0 encoding of uploaded as the insert binding.
        final int _tmp = value.uploaded ? 1 : 0;
        stmt.bindLong(17, _tmp);
        // Parameter 18 is the WHERE id, so an id with no row updates nothing.
        stmt.bindLong(18, value.id);
      }
    };
    this.__preparedStmtOfUpdateLogEndTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row that shares the given log_id is changed, not only the first one.
        final String _query = "update LogEntity set end_time = ? where log_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLogDistance = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row with this log_id gets the new total_distance; the other columns are left as
        // they are.
        final String _query = "update LogEntity set total_distance = ? where log_id = ?";
        return _query;
      }
    };
  }

  // The new rowid is neither returned nor written into logEntity. An entity passed in with id 0
  // therefore still holds 0 afterwards, and deleting or updating through that same object matches
  // no row.
  @Override
  public void insertLogEntity(final LogEntity logEntity) {
    __db.assertNotSuspendingTransaction();
    // Begins a transaction of its own, so a failing insert leaves no partial row behind.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLogEntity.insert(logEntity);
      // Success is marked only after insert returns. If insert throws, this line is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so no transaction is left open on this thread.
      __db.endTransaction();
    }
  }

  // The count of deleted rows is dropped. An id with no row is not an error, and the call just
  // returns.
  @Override
  public void deleteLogEntity(final LogEntity logEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLogEntity.handle(logEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The number of changed rows is discarded, so a caller cannot tell whether the entity existed.
  @Override
  public void updateLogEntity(final LogEntity logEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLogEntity.handle(logEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each entity is updated in turn and the changed-row counts are added up. For example, three
  // entities of which two have rows give 2. If any update throws, the return is skipped and every
  // update from this call is rolled back.
  @Override
  public int updateLogEntities(final List<LogEntity> entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // One transaction for the whole list; the sum of the rows each update changed.
      _total += __updateAdapterOfLogEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Arguments are bound before the transaction starts. The statement is released in the finally
  // block after endTransaction, so the next caller can acquire it even after a failure. The int
  // endTime widens to long when bound.
  @Override
  public void updateLogEndTime(final String logId, final int endTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLogEndTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, endTime);
    _argIndex = 2;
    // A null logId binds NULL, and "log_id = NULL" matches no row.
    if (logId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, logId);
    }
    __db.beginTransaction();
    try {
      // The number of affected rows is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLogEndTime.release(_stmt);
    }
  }

  // The float is widened to double before binding. For example, 0.1f is stored as
  // 0.10000000149011612, so equality checks against the stored value need that care.
  @Override
  public void updateLogDistance(final String logId, final float distance) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLogDistance.acquire();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, distance);
    _argIndex = 2;
    if (logId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, logId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing inside finally keeps the shared statement available even when the update throws.
      __preparedStmtOfUpdateLogDistance.release(_stmt);
    }
  }

  // Returns every row with no filter. With no ORDER BY, SQLite chooses the row order. An empty
  // table gives an empty list, never null.
  @Override
  public List<LogEntity> getLogEntityList() {
    final String _sql = "select * from LogEntity";
    // The second argument is the count of bind arguments, zero here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as SQLite returns it, without copying, and null gives no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A column missing from the
      // result makes this throw instead of reading a wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "log_id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBindId = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_id");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfHomeLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "home_latitude");
      final int _cursorIndexOfHomeLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "home_longitude");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "total_distance");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "total_used_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      // Capacity is set to the row count, so the list does not grow while it is filled.
      final List<LogEntity> _result = new ArrayList<LogEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogEntity _item;
        _item = new LogEntity();
        // Every iteration builds a fresh LogEntity, so entities returned to the caller share no
        // state.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfLogId)) {
          _item.logId = null;
        } else {
          _item.logId = _cursor.getString(_cursorIndexOfLogId);
        }
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _item.ownerId = null;
        } else {
          _item.ownerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        if (_cursor.isNull(_cursorIndexOfBindId)) {
          _item.bindId = null;
        } else {
          _item.bindId = _cursor.getString(_cursorIndexOfBindId);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item.city = null;
        } else {
          _item.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfHomeLatitude)) {
          _item.homeLatitude = null;
        } else {
          _item.homeLatitude = _cursor.getDouble(_cursorIndexOfHomeLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfHomeLongitude)) {
          _item.homeLongitude = null;
        } else {
          _item.homeLongitude = _cursor.getDouble(_cursorIndexOfHomeLongitude);
        }
        // Distance comes back as a double. Duration and endTime are read with getInt, matching the
        // int fields that insert bound with bindLong.
        _item.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        _item.endTime = _cursor.getInt(_cursorIndexOfEndTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        // Both times are read with getLong, so values above the int range survive the round trip.
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.del = _cursor.getInt(_cursorIndexOfDel);
        final int _tmp_uploaded;
        _tmp_uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        // Any non-zero stored value reads as true.
        _item.uploaded = _tmp_uploaded != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first and the pooled query released second; both happen on success
      // and on failure.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows of one userId whose del is 0. A null userId binds NULL, and `userId = NULL`
  // matches no row, so the result is empty.
  @Override
  public List<LogEntity> getDeleteLogEntityList(final String userId) {
    final String _sql = "select * from LogEntity where userId = ? and del = 0 ";
    // One argument slot, filled by the userId binding just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "log_id");
      // The `userId` column is copied into the ownerId field.
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBindId = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_id");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfHomeLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "home_latitude");
      final int _cursorIndexOfHomeLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "home_longitude");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "total_distance");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "total_used_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      // The list capacity equals the number of rows that matched the user and the del filter.
      final List<LogEntity> _result = new ArrayList<LogEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogEntity _item;
        _item = new LogEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfLogId)) {
          _item.logId = null;
        } else {
          _item.logId = _cursor.getString(_cursorIndexOfLogId);
        }
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _item.ownerId = null;
        } else {
          _item.ownerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        if (_cursor.isNull(_cursorIndexOfBindId)) {
          _item.bindId = null;
        } else {
          _item.bindId = _cursor.getString(_cursorIndexOfBindId);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item.city = null;
        } else {
          _item.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfHomeLatitude)) {
          _item.homeLatitude = null;
        } else {
          _item.homeLatitude = _cursor.getDouble(_cursorIndexOfHomeLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfHomeLongitude)) {
          _item.homeLongitude = null;
        } else {
          _item.homeLongitude = _cursor.getDouble(_cursorIndexOfHomeLongitude);
        }
        _item.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        _item.endTime = _cursor.getInt(_cursorIndexOfEndTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        // del is copied as stored, so it is always 0 for rows returned here.
        _item.del = _cursor.getInt(_cursorIndexOfDel);
        final int _tmp_uploaded;
        _tmp_uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploaded = _tmp_uploaded != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Takes no arguments and returns rows of every owner whose del is 1, highest id first.
  @Override
  public List<LogEntity> getNullIdEntity() {
    final String _sql = "select * from LogEntity where del = 1 order by id desc ";
    // Zero arguments, because the filter value 1 is written into the SQL itself.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "log_id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBindId = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_id");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfHomeLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "home_latitude");
      final int _cursorIndexOfHomeLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "home_longitude");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "total_distance");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "total_used_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      // The list holds only rows with del equal to 1, in descending id order.
      final List<LogEntity> _result = new ArrayList<LogEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogEntity _item;
        _item = new LogEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfLogId)) {
          _item.logId = null;
        } else {
          _item.logId = _cursor.getString(_cursorIndexOfLogId);
        }
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _item.ownerId = null;
        } else {
          _item.ownerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        if (_cursor.isNull(_cursorIndexOfBindId)) {
          _item.bindId = null;
        } else {
          _item.bindId = _cursor.getString(_cursorIndexOfBindId);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item.city = null;
        } else {
          _item.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfHomeLatitude)) {
          _item.homeLatitude = null;
        } else {
          _item.homeLatitude = _cursor.getDouble(_cursorIndexOfHomeLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfHomeLongitude)) {
          _item.homeLongitude = null;
        } else {
          _item.homeLongitude = _cursor.getDouble(_cursorIndexOfHomeLongitude);
        }
        _item.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        _item.endTime = _cursor.getInt(_cursorIndexOfEndTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        // del is copied as stored, so it is always 1 for rows returned here.
        _item.del = _cursor.getInt(_cursorIndexOfDel);
        final int _tmp_uploaded;
        _tmp_uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploaded = _tmp_uploaded != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row of the given userId, whatever its del or uploaded value. The rows come back
  // unordered.
  @Override
  public List<LogEntity> getUpLoadLogEntityList(final String userId) {
    final String _sql = "select * from LogEntity where userId = ?  ";
    // One argument slot, bound to userId or to NULL. NULL matches no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // "" selects the rows recorded while nobody was logged in.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "log_id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBindId = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_id");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfHomeLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "home_latitude");
      final int _cursorIndexOfHomeLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "home_longitude");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "total_distance");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "total_used_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      // An empty result still yields an empty list, never null.
      final List<LogEntity> _result = new ArrayList<LogEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogEntity _item;
        _item = new LogEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfLogId)) {
          _item.logId = null;
        } else {
          _item.logId = _cursor.getString(_cursorIndexOfLogId);
        }
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _item.ownerId = null;
        } else {
          _item.ownerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        if (_cursor.isNull(_cursorIndexOfBindId)) {
          _item.bindId = null;
        } else {
          _item.bindId = _cursor.getString(_cursorIndexOfBindId);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item.city = null;
        } else {
          _item.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfHomeLatitude)) {
          _item.homeLatitude = null;
        } else {
          _item.homeLatitude = _cursor.getDouble(_cursorIndexOfHomeLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfHomeLongitude)) {
          _item.homeLongitude = null;
        } else {
          _item.homeLongitude = _cursor.getDouble(_cursorIndexOfHomeLongitude);
        }
        _item.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        _item.endTime = _cursor.getInt(_cursorIndexOfEndTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.del = _cursor.getInt(_cursorIndexOfDel);
        final int _tmp_uploaded;
        _tmp_uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploaded = _tmp_uploaded != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sums total_distance over all rows, including rows with del set. The REAL sum is read with
  // getInt, so the fraction is cut: for example, rows of 2.5 and 3.7 give 6.2, which returns 6.
  @Override
  public int getTotalDistance() {
    final String _sql = "select sum(total_distance) from LogEntity ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is read; no row gives 0.
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTotalDistanceByDevice(final int deviceType, final String bindId) {
    // Both filters must match. A null bindId binds NULL, which equals no row, so no row
    // contributes to the sum.
    final String _sql = "select sum(total_distance) from LogEntity where device_type = ? and bind_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceType);
    _argIndex = 2;
    if (bindId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bindId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is read; no row gives 0.
      final int _result;
      if (_cursor.moveToFirst()) {
        // The fractional part of the summed distance is dropped here as well, as in
        // getTotalDistance.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Adds total_used_time across every row of the table, whether or not del is set, with no filter.
  @Override
  public int getTotalDuration() {
    final String _sql = "select sum(total_used_time) from LogEntity ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is read; no row gives 0.
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same sum restricted to one device_type and bind_id. A null bindId matches no row.
  @Override
  public int getTotalDurationByDevice(final int deviceType, final String bindId) {
    final String _sql = "select sum(total_used_time) from LogEntity where device_type = ? and bind_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceType);
    _argIndex = 2;
    if (bindId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bindId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is read; no row gives 0.
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // count(*) includes rows with del set, so it can differ from the size of getDeleteLogEntityList
  // for a user.
  @Override
  public int getTotalEntity() {
    final String _sql = "select count(*) from LogEntity ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is read; no row gives 0.
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts only rows matching both the device type and the bind id.
  @Override
  public int getTotalEntityByDevice(final int deviceType, final String bindId) {
    final String _sql = "select count(*) from LogEntity where device_type = ? and bind_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceType);
    _argIndex = 2;
    if (bindId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bindId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is read; no row gives 0.
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LogEntity> getLogEntityListByDevice(final int deviceType, final String bindId) {
    // Newest recording first.
    final String _sql = "select * from LogEntity where device_type = ? and bind_id = ? order by start_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Argument 1 is the device type and argument 2 the bind id, in the order they appear in the
    // SQL.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceType);
    _argIndex = 2;
    if (bindId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bindId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "log_id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBindId = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_id");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfHomeLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "home_latitude");
      final int _cursorIndexOfHomeLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "home_longitude");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "total_distance");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "total_used_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      // The list is sized to the rows that matched both filters.
      final List<LogEntity> _result = new ArrayList<LogEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogEntity _item;
        _item = new LogEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfLogId)) {
          _item.logId = null;
        } else {
          _item.logId = _cursor.getString(_cursorIndexOfLogId);
        }
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _item.ownerId = null;
        } else {
          _item.ownerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        if (_cursor.isNull(_cursorIndexOfBindId)) {
          _item.bindId = null;
        } else {
          _item.bindId = _cursor.getString(_cursorIndexOfBindId);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item.city = null;
        } else {
          _item.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfHomeLatitude)) {
          _item.homeLatitude = null;
        } else {
          _item.homeLatitude = _cursor.getDouble(_cursorIndexOfHomeLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfHomeLongitude)) {
          _item.homeLongitude = null;
        } else {
          _item.homeLongitude = _cursor.getDouble(_cursorIndexOfHomeLongitude);
        }
        _item.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        _item.endTime = _cursor.getInt(_cursorIndexOfEndTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        // start_time is read into createTime, the same column the ORDER BY above sorts on.
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.del = _cursor.getInt(_cursorIndexOfDel);
        final int _tmp_uploaded;
        _tmp_uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploaded = _tmp_uploaded != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every column maps to a String, a number, a boxed Double
  // or a boolean that the bindings above handle directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
