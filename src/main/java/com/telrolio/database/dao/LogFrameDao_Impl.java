/*
 * Implements LogFrameDao on a RoomDatabase by binding LogFrame fields to SQL parameters and
 * reading cursor columns back into new LogFrame objects. The constructor builds one adapter or
 * shared statement per write operation. Each write method runs its adapter or statement inside a
 * transaction that is marked successful only after the SQL runs, so a thrown error rolls the write
 * back. The two read methods borrow a pooled query, map every row field by field, and release the
 * cursor and query in finally blocks. updateLogFrame and updateLogFrames bind the same columns but
 * differ on conflicts: the first aborts, the second replaces.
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

import com.telrolio.database.entity.LogFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogFrameDao_Impl implements LogFrameDao {
  // Database that every adapter and statement is bound to; all transactions below begin and end on
  // it.
  private final RoomDatabase __db;

  // Single-row insert used by insertLogFrame; a constraint conflict aborts it.
  private final EntityInsertionAdapter<LogFrame> __insertionAdapterOfLogFrame;

  // Deletes a row matched only by the frame's id; used by deleteLogFrame.
  private final EntityDeletionOrUpdateAdapter<LogFrame> __deletionAdapterOfLogFrame;

  // Update that aborts on a constraint conflict; used by updateLogFrame for one frame.
  private final EntityDeletionOrUpdateAdapter<LogFrame> __updateAdapterOfLogFrame;

  // Update that replaces the conflicting row on a constraint conflict; used by updateLogFrames for
  // a list.
  private final EntityDeletionOrUpdateAdapter<LogFrame> __updateAdapterOfLogFrame_1;

  // Reusable compiled DELETE by log_id, taken with acquire and handed back with release in
  // delLogFrameByLogId.
  private final SharedSQLiteStatement __preparedStmtOfDelLogFrameByLogId;

  // Reusable compiled UPDATE that gives every frame with a NULL log_id the bound value.
  private final SharedSQLiteStatement __preparedStmtOfUpNullLogId;

  // Builds every adapter and shared statement once, so each DAO call reuses them instead of
  // rebuilding its SQL.
  public LogFrameDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogFrame = new EntityInsertionAdapter<LogFrame>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow the column list exactly, 22 in all. nullif(?, 0) turns an id of 0
        // into NULL, so a frame whose id is still the default 0 is inserted without an id rather
        // than with 0. OR ABORT makes a conflict throw and undo only this statement.
        return "INSERT OR ABORT INTO `LogFrame` (`id`,`log_id`,`latitude`,`longitude`,`fc_mode`,`fc_voltage`,`electric`,`distance`,`height`,`h_speed`,`v_speed`,`direction`,`arrive`,`hook_cast_cabin`,`x`,`y`,`z`,`roll`,`pitch`,`weight`,`home_latitude`,`home_longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogFrame value) {
        // Parameter positions must match the column order in createQuery; position 1 carries the
        // id into the nullif check.
        stmt.bindLong(1, value.id);
        // logId is a nullable object, so it gets an explicit bindNull; an unassigned frame then
        // stores log_id as NULL, which is what getNullLogId and upNullLogId select on.
        if (value.logId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.logId);
        }
        stmt.bindDouble(3, value.latitude);
        stmt.bindDouble(4, value.longitude);
        // Integer fields such as fcMode, arrive and hookCastCabin are widened to long for binding,
        // while float fields such as fcVoltage go through bindDouble.
        stmt.bindLong(5, value.fcMode);
        stmt.bindDouble(6, value.fcVoltage);
        stmt.bindDouble(7, value.electric);
        stmt.bindDouble(8, value.distance);
        stmt.bindDouble(9, value.height);
        stmt.bindDouble(10, value.hSpeed);
        stmt.bindDouble(11, value.vSpeed);
        stmt.bindDouble(12, value.direction);
        stmt.bindLong(13, value.arrive);
        stmt.bindLong(14, value.hookCastCabin);
        stmt.bindDouble(15, value.x);
        stmt.bindDouble(16, value.y);
        stmt.bindDouble(17, value.z);
        stmt.bindDouble(18, value.roll);
        stmt.bindDouble(19, value.pitch);
        stmt.bindDouble(20, value.weight);
        // homeLatitude and homeLongitude are boxed, so a missing home position is stored as NULL
        // rather than 0.0 and stays distinct from a real coordinate of zero.
        if (value.homeLatitude == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.homeLatitude);
        }
        if (value.homeLongitude == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.homeLongitude);
        }
      }
    };
    this.__deletionAdapterOfLogFrame = new EntityDeletionOrUpdateAdapter<LogFrame>(__db) {
      @Override
      public String createQuery() {
        // Only the id picks the row, so the frame's other fields are ignored; an id that matches
        // nothing deletes nothing.
        return "DELETE FROM `LogFrame` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogFrame value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfLogFrame = new EntityDeletionOrUpdateAdapter<LogFrame>(__db) {
      @Override
      public String createQuery() {
        // Sets all 22 columns, id included, then matches the row through the 23rd placeholder in
        // WHERE id = ?; OR ABORT makes a conflict throw and undo this statement.
        return "UPDATE OR ABORT `LogFrame` SET `id` = ?,`log_id` = ?,`latitude` = ?,`longitude` = ?,`fc_mode` = ?,`fc_voltage` = ?,`electric` = ?,`distance` = ?,`height` = ?,`h_speed` = ?,`v_speed` = ?,`direction` = ?,`arrive` = ?,`hook_cast_cabin` = ?,`x` = ?,`y` = ?,`z` = ?,`roll` = ?,`pitch` = ?,`weight` = ?,`home_latitude` = ?,`home_longitude` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogFrame value) {
        stmt.bindLong(1, value.id);
        if (value.logId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.logId);
        }
        stmt.bindDouble(3, value.latitude);
        stmt.bindDouble(4, value.longitude);
        stmt.bindLong(5, value.fcMode);
        stmt.bindDouble(6, value.fcVoltage);
        stmt.bindDouble(7, value.electric);
        stmt.bindDouble(8, value.distance);
        stmt.bindDouble(9, value.height);
        stmt.bindDouble(10, value.hSpeed);
        stmt.bindDouble(11, value.vSpeed);
        stmt.bindDouble(12, value.direction);
        stmt.bindLong(13, value.arrive);
        stmt.bindLong(14, value.hookCastCabin);
        stmt.bindDouble(15, value.x);
        stmt.bindDouble(16, value.y);
        stmt.bindDouble(17, value.z);
        stmt.bindDouble(18, value.roll);
        stmt.bindDouble(19, value.pitch);
        stmt.bindDouble(20, value.weight);
        if (value.homeLatitude == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.homeLatitude);
        }
        if (value.homeLongitude == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.homeLongitude);
        }
        // The same id fills both the SET and the WHERE, so the update rewrites the row in place
        // and never moves it to another key.
        stmt.bindLong(23, value.id);
      }
    };
    this.__updateAdapterOfLogFrame_1 = new EntityDeletionOrUpdateAdapter<LogFrame>(__db) {
      @Override
      public String createQuery() {
        // Same SQL as the abort variant except OR REPLACE: if the new values collide with another
        // row on a uniqueness constraint, SQLite deletes that other row and the update goes
        // through.
        return "UPDATE OR REPLACE `LogFrame` SET `id` = ?,`log_id` = ?,`latitude` = ?,`longitude` = ?,`fc_mode` = ?,`fc_voltage` = ?,`electric` = ?,`distance` = ?,`height` = ?,`h_speed` = ?,`v_speed` = ?,`direction` = ?,`arrive` = ?,`hook_cast_cabin` = ?,`x` = ?,`y` = ?,`z` = ?,`roll` = ?,`pitch` = ?,`weight` = ?,`home_latitude` = ?,`home_longitude` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogFrame value) {
        stmt.bindLong(1, value.id);
        if (value.logId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.logId);
        }
        stmt.bindDouble(3, value.latitude);
        stmt.bindDouble(4, value.longitude);
        stmt.bindLong(5, value.fcMode);
        stmt.bindDouble(6, value.fcVoltage);
        stmt.bindDouble(7, value.electric);
        stmt.bindDouble(8, value.distance);
        stmt.bindDouble(9, value.height);
        stmt.bindDouble(10, value.hSpeed);
        stmt.bindDouble(11, value.vSpeed);
        stmt.bindDouble(12, value.direction);
        stmt.bindLong(13, value.arrive);
        stmt.bindLong(14, value.hookCastCabin);
        stmt.bindDouble(15, value.x);
        stmt.bindDouble(16, value.y);
        stmt.bindDouble(17, value.z);
        stmt.bindDouble(18, value.roll);
        stmt.bindDouble(19, value.pitch);
        stmt.bindDouble(20, value.weight);
        if (value.homeLatitude == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.homeLatitude);
        }
        if (value.homeLongitude == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.homeLongitude);
        }
        // Fills the WHERE id placeholder; a frame whose id matches no row updates nothing and
        // raises no error.
        stmt.bindLong(23, value.id);
      }
    };
    // One placeholder, bound to logId on each call.
    this.__preparedStmtOfDelLogFrameByLogId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LogFrame WHERE log_id = ?";
        return _query;
      }
    };
    // The only parameter is the new log_id; the target rows are chosen by IS NULL, so they need no
    // parameter.
    this.__preparedStmtOfUpNullLogId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LogFrame SET log_id = ? WHERE log_id IS NULL";
        return _query;
      }
    };
  }

  @Override
  public void insertLogFrame(final LogFrame logFrame) {
    // Runs Room's check against use inside a suspending transaction before any SQL, as every
    // method here does.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint violation throws here and skips setTransactionSuccessful, so the finally
      // block rolls the insert back.
      __insertionAdapterOfLogFrame.insert(logFrame);
      // Reached only when the insert succeeded; without this call endTransaction would discard the
      // row.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing or rolling back depending on whether it was marked
      // successful.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLogFrame(final LogFrame logFrame) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which this void method drops; 0 means no row
      // had that id.
      __deletionAdapterOfLogFrame.handle(logFrame);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLogFrame(final LogFrame logFrame) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the OR ABORT update; the affected-row count is dropped.
      __updateAdapterOfLogFrame.handle(logFrame);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLogFrames(final List<LogFrame> logFrame) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the OR REPLACE update once per frame inside this one transaction, so
      // if one frame throws, none of the list is kept; an empty list commits with no changes.
      __updateAdapterOfLogFrame_1.handleMultiple(logFrame);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delLogFrameByLogId(final String logId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, which must go back through release in the finally block
    // so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelLogFrameByLogId.acquire();
    int _argIndex = 1;
    // A null logId binds NULL, and log_id = NULL is never true in SQL, so the call then deletes
    // nothing.
    if (logId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, logId);
    }
    // Binding happens before the transaction opens; only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when execution threw, so the statement is never
      // left checked out.
      __preparedStmtOfDelLogFrameByLogId.release(_stmt);
    }
  }

  @Override
  public int upNullLogId(final String logId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpNullLogId.acquire();
    int _argIndex = 1;
    if (logId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, logId);
    }
    __db.beginTransaction();
    try {
      // Returns how many frames were claimed: with 5 unassigned frames and logId "A", all 5 get
      // log_id "A" and 5 is returned, and an immediate second call returns 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // The finally block still runs after this return, so the commit happens before the caller
      // receives the count.
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpNullLogId.release(_stmt);
    }
  }

  @Override
  public List<LogFrame> getPointList(final String logId) {
    final String _sql = "SELECT * FROM LogFrame WHERE log_id = ?";
    // Borrows a pooled query object sized for one argument; it goes back through release after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null logId binds NULL, which log_id = ? never matches, so the result is then an empty
    // list.
    if (logId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, logId);
    }
    __db.assertNotSuspendingTransaction();
    // The read runs without an explicit transaction; the cursor is closed in finally even if
    // mapping a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop, and a missing column throws
      // here instead of failing row by row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "log_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfFcMode = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_mode");
      final int _cursorIndexOfFcVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_voltage");
      final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfHSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "h_speed");
      final int _cursorIndexOfVSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "v_speed");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfArrive = CursorUtil.getColumnIndexOrThrow(_cursor, "arrive");
      final int _cursorIndexOfHookCastCabin = CursorUtil.getColumnIndexOrThrow(_cursor, "hook_cast_cabin");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfZ = CursorUtil.getColumnIndexOrThrow(_cursor, "z");
      final int _cursorIndexOfRoll = CursorUtil.getColumnIndexOrThrow(_cursor, "roll");
      final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "pitch");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfHomeLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "home_latitude");
      final int _cursorIndexOfHomeLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "home_longitude");
      // Presized to the row count; a query with no matches returns an empty list, not null.
      final List<LogFrame> _result = new ArrayList<LogFrame>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogFrame _item;
        _item = new LogFrame();
        // Each column is read with the getter matching its field type: getFloat for float fields,
        // getDouble for double fields, getInt for integers.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfLogId)) {
          _item.logId = null;
        } else {
          _item.logId = _cursor.getString(_cursorIndexOfLogId);
        }
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.fcMode = _cursor.getInt(_cursorIndexOfFcMode);
        _item.fcVoltage = _cursor.getFloat(_cursorIndexOfFcVoltage);
        _item.electric = _cursor.getFloat(_cursorIndexOfElectric);
        _item.distance = _cursor.getFloat(_cursorIndexOfDistance);
        _item.height = _cursor.getFloat(_cursorIndexOfHeight);
        _item.hSpeed = _cursor.getFloat(_cursorIndexOfHSpeed);
        _item.vSpeed = _cursor.getFloat(_cursorIndexOfVSpeed);
        _item.direction = _cursor.getDouble(_cursorIndexOfDirection);
        _item.arrive = _cursor.getInt(_cursorIndexOfArrive);
        _item.hookCastCabin = _cursor.getInt(_cursorIndexOfHookCastCabin);
        _item.x = _cursor.getDouble(_cursorIndexOfX);
        _item.y = _cursor.getDouble(_cursorIndexOfY);
        _item.z = _cursor.getDouble(_cursorIndexOfZ);
        _item.roll = _cursor.getDouble(_cursorIndexOfRoll);
        _item.pitch = _cursor.getDouble(_cursorIndexOfPitch);
        _item.weight = _cursor.getFloat(_cursorIndexOfWeight);
        // Checking isNull first keeps a stored NULL home coordinate as null instead of turning it
        // into a number.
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
        _result.add(_item);
      }
      // Rows come back in whatever order SQLite yields, since this query has no ORDER BY.
      return _result;
    } finally {
      // The cursor closes before the pooled query is released, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LogFrame> getNullLogId() {
    // Sorted by id descending, so frames with ids 3, 7 and 5 come back as 7, 5, 3.
    final String _sql = "SELECT * FROM LogFrame WHERE log_id IS NULL order by id desc ";
    // No arguments are bound, hence the count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "log_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfFcMode = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_mode");
      final int _cursorIndexOfFcVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_voltage");
      final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfHSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "h_speed");
      final int _cursorIndexOfVSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "v_speed");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfArrive = CursorUtil.getColumnIndexOrThrow(_cursor, "arrive");
      final int _cursorIndexOfHookCastCabin = CursorUtil.getColumnIndexOrThrow(_cursor, "hook_cast_cabin");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfZ = CursorUtil.getColumnIndexOrThrow(_cursor, "z");
      final int _cursorIndexOfRoll = CursorUtil.getColumnIndexOrThrow(_cursor, "roll");
      final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "pitch");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfHomeLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "home_latitude");
      final int _cursorIndexOfHomeLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "home_longitude");
      // Same field-by-field mapping as getPointList; a change to LogFrame columns has to be made
      // in both loops and in all three write bindings.
      final List<LogFrame> _result = new ArrayList<LogFrame>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogFrame _item;
        _item = new LogFrame();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfLogId)) {
          _item.logId = null;
        } else {
          _item.logId = _cursor.getString(_cursorIndexOfLogId);
        }
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.fcMode = _cursor.getInt(_cursorIndexOfFcMode);
        _item.fcVoltage = _cursor.getFloat(_cursorIndexOfFcVoltage);
        _item.electric = _cursor.getFloat(_cursorIndexOfElectric);
        _item.distance = _cursor.getFloat(_cursorIndexOfDistance);
        _item.height = _cursor.getFloat(_cursorIndexOfHeight);
        _item.hSpeed = _cursor.getFloat(_cursorIndexOfHSpeed);
        _item.vSpeed = _cursor.getFloat(_cursorIndexOfVSpeed);
        _item.direction = _cursor.getDouble(_cursorIndexOfDirection);
        _item.arrive = _cursor.getInt(_cursorIndexOfArrive);
        _item.hookCastCabin = _cursor.getInt(_cursorIndexOfHookCastCabin);
        _item.x = _cursor.getDouble(_cursorIndexOfX);
        _item.y = _cursor.getDouble(_cursorIndexOfY);
        _item.z = _cursor.getDouble(_cursorIndexOfZ);
        _item.roll = _cursor.getDouble(_cursorIndexOfRoll);
        _item.pitch = _cursor.getDouble(_cursorIndexOfPitch);
        _item.weight = _cursor.getFloat(_cursorIndexOfWeight);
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters, since every column maps to a primitive, a
  // String or a boxed Double read directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
