/*
 * Stores, changes and reads rows of the SQLite table PointEntity through one RoomDatabase,
 * implementing PointEntityDao. The constructor builds every write helper once, and the public
 * methods reuse them: entity inserts, updates and deletes go through adapters, and column-targeted
 * deletes and the status change go through shared statements. Each write runs in its own
 * transaction. Each read binds its arguments to a pooled RoomSQLiteQuery, runs it with
 * DBUtil.query and copies every cursor row into a new PointEntity, column by column. The order of
 * columns in each SQL string must match the bind indexes and cursor reads below, because all of
 * them share the same 16-column layout.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrolio.database.entity.PointEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements every PointEntityDao operation against the single database passed to the constructor,
 * and holds no state besides the helpers built there.
 */
@SuppressWarnings("unchecked")
public final class PointEntityDao_Impl implements PointEntityDao {
  /**
   * Database shared by every adapter and statement below; each public method checks its thread
   * state and opens its transactions or queries on this instance.
   */
  private final RoomDatabase __db;

  /**
   * Insert helper with ABORT conflict handling: a row that clashes with an existing key or unique
   * value makes the statement fail instead of overwriting. Only insertPoint uses it.
   */
  private final EntityInsertionAdapter<PointEntity> __insertionAdapterOfPointEntity;

  /**
   * Insert helper with REPLACE conflict handling: a clashing row is removed and the new one
   * written in its place. Only insertPoints uses it.
   */
  private final EntityInsertionAdapter<PointEntity> __insertionAdapterOfPointEntity_1;

  /**
   * Delete helper that matches rows on the id column alone, shared by both entity-based delete
   * methods.
   */
  private final EntityDeletionOrUpdateAdapter<PointEntity> __deletionAdapterOfPointEntity;

  /**
   * Update helper with ABORT conflict handling, used by updatePoint for a single entity.
   */
  private final EntityDeletionOrUpdateAdapter<PointEntity> __updateAdapterOfPointEntity;

  /**
   * Update helper with REPLACE conflict handling, used by updatePoints for batches, so a batch
   * update can overwrite clashing rows where a single update would fail.
   */
  private final EntityDeletionOrUpdateAdapter<PointEntity> __updateAdapterOfPointEntity_1;

  /**
   * Reusable statement that deletes by point_id. Callers must pair each acquire with a release, as
   * deletePoint(String) does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePoint;

  /**
   * Reusable statement that rewrites status_id for one point_id, with status bound at index 1 and
   * point id at index 2.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetPointStatus;

  /**
   * Reusable statement that deletes every row of one user_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPointsByUserId;

  /**
   * Builds all write helpers against the same database, so every later write shares its connection
   * and transaction state.
   */
  public PointEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPointEntity = new EntityInsertionAdapter<PointEntity>(__db) {
      @Override
      public String createQuery() {
        // Column list and placeholders for the ABORT insert. The bind indexes 1 to 16 below follow
        // this exact order, so adding or moving a column means changing this string, all four bind
        // methods and every cursor reader together.
        return "INSERT OR ABORT INTO `PointEntity` (`id`,`latitude`,`longitude`,`user_id`,`type`,`device_type`,`descriptions`,`image`,`create_time`,`update_time`,`tag_id`,`tag_img`,`point_name`,`point_pics`,`status_id`,`point_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointEntity value) {
        // Boxed fields are tested for null and bound as SQL NULL, because unboxing a null Long or
        // String into bindLong or bindString would throw.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        // Latitude and longitude are bound with no null check, unlike the boxed fields, so every
        // stored row carries numeric coordinates.
        stmt.bindDouble(2, value.latitude);
        stmt.bindDouble(3, value.longitude);
        if (value.userId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userId);
        }
        // Type and device type are bound straight as integers with no NULL branch.
        stmt.bindLong(5, value.type);
        stmt.bindLong(6, value.deviceType);
        if (value.descriptions == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.descriptions);
        }
        if (value.image == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.image);
        }
        // Both timestamps are nullable Long values, and a missing time is stored as SQL NULL
        // rather than 0.
        if (value.createTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.createTime);
        }
        if (value.updateTime == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.updateTime);
        }
        if (value.tagId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.tagId);
        }
        if (value.tagImg == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.tagImg);
        }
        if (value.pointName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.pointName);
        }
        if (value.pointPics == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.pointPics);
        }
        // statusId is always written as a number. The read queries below filter on it, so its
        // value decides which lists a row appears in.
        stmt.bindLong(15, value.statusId);
        if (value.pointId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.pointId);
        }
      }
    };
    this.__insertionAdapterOfPointEntity_1 = new EntityInsertionAdapter<PointEntity>(__db) {
      @Override
      public String createQuery() {
        // Same column order and bind code as the ABORT insert. Only the conflict clause differs,
        // and that difference is what separates insertPoint from insertPoints.
        return "INSERT OR REPLACE INTO `PointEntity` (`id`,`latitude`,`longitude`,`user_id`,`type`,`device_type`,`descriptions`,`image`,`create_time`,`update_time`,`tag_id`,`tag_img`,`point_name`,`point_pics`,`status_id`,`point_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        stmt.bindDouble(2, value.latitude);
        stmt.bindDouble(3, value.longitude);
        if (value.userId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userId);
        }
        stmt.bindLong(5, value.type);
        stmt.bindLong(6, value.deviceType);
        if (value.descriptions == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.descriptions);
        }
        if (value.image == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.image);
        }
        if (value.createTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.createTime);
        }
        if (value.updateTime == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.updateTime);
        }
        if (value.tagId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.tagId);
        }
        if (value.tagImg == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.tagImg);
        }
        if (value.pointName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.pointName);
        }
        if (value.pointPics == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.pointPics);
        }
        stmt.bindLong(15, value.statusId);
        if (value.pointId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.pointId);
        }
      }
    };
    this.__deletionAdapterOfPointEntity = new EntityDeletionOrUpdateAdapter<PointEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id only, so the other fields of the passed entity play no part. An
        // entity whose id is null binds NULL, and `id = NULL` is never true in SQL, so that call
        // deletes nothing.
        return "DELETE FROM `PointEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfPointEntity = new EntityDeletionOrUpdateAdapter<PointEntity>(__db) {
      @Override
      public String createQuery() {
        // There are 17 placeholders: the 16 SET values, then the id again for the WHERE clause.
        // With ABORT, an update whose new values clash with a unique constraint fails the
        // statement and leaves the row unchanged.
        return "UPDATE OR ABORT `PointEntity` SET `id` = ?,`latitude` = ?,`longitude` = ?,`user_id` = ?,`type` = ?,`device_type` = ?,`descriptions` = ?,`image` = ?,`create_time` = ?,`update_time` = ?,`tag_id` = ?,`tag_img` = ?,`point_name` = ?,`point_pics` = ?,`status_id` = ?,`point_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointEntity value) {
        // Index 1 writes the id column itself. Index 17 below binds the same value for the WHERE
        // clause, so an update always keeps the row under its current key.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        stmt.bindDouble(2, value.latitude);
        stmt.bindDouble(3, value.longitude);
        if (value.userId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userId);
        }
        stmt.bindLong(5, value.type);
        stmt.bindLong(6, value.deviceType);
        if (value.descriptions == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.descriptions);
        }
        if (value.image == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.image);
        }
        if (value.createTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.createTime);
        }
        if (value.updateTime == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.updateTime);
        }
        if (value.tagId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.tagId);
        }
        if (value.tagImg == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.tagImg);
        }
        if (value.pointName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.pointName);
        }
        if (value.pointPics == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.pointPics);
        }
        stmt.bindLong(15, value.statusId);
        if (value.pointId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.pointId);
        }
        // WHERE key at index 17. It is taken from the same value.id as index 1, so the row to
        // change is found by the entity's own id. A null id matches no row.
        if (value.id == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.id);
        }
      }
    };
    this.__updateAdapterOfPointEntity_1 = new EntityDeletionOrUpdateAdapter<PointEntity>(__db) {
      @Override
      public String createQuery() {
        // REPLACE variant of the full-row update. If the new values clash with another row's
        // unique column, SQLite removes that other row before writing this one.
        return "UPDATE OR REPLACE `PointEntity` SET `id` = ?,`latitude` = ?,`longitude` = ?,`user_id` = ?,`type` = ?,`device_type` = ?,`descriptions` = ?,`image` = ?,`create_time` = ?,`update_time` = ?,`tag_id` = ?,`tag_img` = ?,`point_name` = ?,`point_pics` = ?,`status_id` = ?,`point_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        stmt.bindDouble(2, value.latitude);
        stmt.bindDouble(3, value.longitude);
        if (value.userId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userId);
        }
        stmt.bindLong(5, value.type);
        stmt.bindLong(6, value.deviceType);
        if (value.descriptions == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.descriptions);
        }
        if (value.image == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.image);
        }
        if (value.createTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.createTime);
        }
        if (value.updateTime == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.updateTime);
        }
        if (value.tagId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.tagId);
        }
        if (value.tagImg == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.tagImg);
        }
        if (value.pointName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.pointName);
        }
        if (value.pointPics == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.pointPics);
        }
        stmt.bindLong(15, value.statusId);
        if (value.pointId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.pointId);
        }
        // WHERE key for the REPLACE update, bound the same way as index 1 so the row keeps its id.
        if (value.id == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.id);
        }
      }
    };
    this.__preparedStmtOfDeletePoint = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by the point_id text column, not the integer id, so every row sharing that
        // point_id goes in one statement.
        final String _query = "DELETE FROM PointEntity WHERE `point_id` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetPointStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is status first, then point_id. setPointStatus binds its two arguments
        // at those indexes to match.
        final String _query = "UPDATE PointEntity SET `status_id` = ? WHERE `point_id` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPointsByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by user_id and removes the user's rows whatever their status_id.
        final String _query = "DELETE FROM PointEntity WHERE user_id=? ";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity with ABORT handling and returns the value insertAndReturnId reports for the
   * new row. A clash throws, so setTransactionSuccessful is skipped and endTransaction rolls the
   * write back.
   */
  @Override
  public Long insertPoint(final PointEntity pointEntity) {
    // Fails at once if called from inside a suspending transaction, before any transaction is
    // opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long _result = __insertionAdapterOfPointEntity.insertAndReturnId(pointEntity);
      // Marking success must come after the write and before endTransaction. If the write throws,
      // this line is skipped and the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPoints(final List<PointEntity> pointEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter loops over the list and binds each entity to the same REPLACE statement. For
      // example, with three entities whose second one reuses a stored id, the stored row is
      // replaced and three rows end up written.
      __insertionAdapterOfPointEntity_1.insert(pointEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePoint(final PointEntity pointEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPointEntity.handle(pointEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePoints(final List<PointEntity> pointEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPointEntity.handleMultiple(pointEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePoint(final PointEntity pointEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPointEntity.handle(pointEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePoints(final List<PointEntity> pointEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPointEntity_1.handleMultiple(pointEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePoint(final String pointId) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from its shared holder before the transaction begins. The finally
    // block gives it back even if the delete throws, so later callers can take it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePoint.acquire();
    int _argIndex = 1;
    if (pointId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pointId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of affected rows, but the count is dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is never handed to another caller
      // while this transaction is still open.
      __preparedStmtOfDeletePoint.release(_stmt);
    }
  }

  @Override
  public void setPointStatus(final int status, final String pointId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetPointStatus.acquire();
    int _argIndex = 1;
    // Status goes to index 1 and pointId to index 2, matching the order of the placeholders in the
    // UPDATE text. Swapping the indexes would try to match point_id against the status number.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (pointId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pointId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetPointStatus.release(_stmt);
    }
  }

  @Override
  public void deleteAllPointsByUserId(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPointsByUserId.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPointsByUserId.release(_stmt);
    }
  }

  @Override
  public List<PointEntity> getNotDeletePointByUserId(final String userId) {
    final String _sql = "SELECT * FROM PointEntity WHERE user_id=? AND `status_id`!=3";
    // Takes a pooled query object sized for one argument. It must be released in the finally
    // block, or the pool loses that instance.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // The two trailing arguments turn off cursor copying and pass no cancellation signal, so the
    // returned cursor reads the query result directly.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop, rather than per row. A missing
      // column throws, which with SELECT * only happens if the table lacks a column this class
      // expects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptions");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
      final int _cursorIndexOfTagImg = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_img");
      final int _cursorIndexOfPointName = CursorUtil.getColumnIndexOrThrow(_cursor, "point_name");
      final int _cursorIndexOfPointPics = CursorUtil.getColumnIndexOrThrow(_cursor, "point_pics");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "point_id");
      // The list is sized to the row count up front. A query with no matches returns this empty
      // list, never null.
      final List<PointEntity> _result = new ArrayList<PointEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PointEntity _item;
        _item = new PointEntity();
        // Nullable columns are tested with isNull first, so SQL NULL comes back as a Java null
        // rather than as a number such as 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        // Coordinates, type, device type and status are read directly, with no null test, matching
        // how they are bound on write.
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        if (_cursor.isNull(_cursorIndexOfDescriptions)) {
          _item.descriptions = null;
        } else {
          _item.descriptions = _cursor.getString(_cursorIndexOfDescriptions);
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.createTime = null;
        } else {
          _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _item.updateTime = null;
        } else {
          _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _item.tagId = null;
        } else {
          _item.tagId = _cursor.getString(_cursorIndexOfTagId);
        }
        if (_cursor.isNull(_cursorIndexOfTagImg)) {
          _item.tagImg = null;
        } else {
          _item.tagImg = _cursor.getString(_cursorIndexOfTagImg);
        }
        if (_cursor.isNull(_cursorIndexOfPointName)) {
          _item.pointName = null;
        } else {
          _item.pointName = _cursor.getString(_cursorIndexOfPointName);
        }
        if (_cursor.isNull(_cursorIndexOfPointPics)) {
          _item.pointPics = null;
        } else {
          _item.pointPics = _cursor.getString(_cursorIndexOfPointPics);
        }
        _item.statusId = _cursor.getInt(_cursorIndexOfStatusId);
        if (_cursor.isNull(_cursorIndexOfPointId)) {
          _item.pointId = null;
        } else {
          _item.pointId = _cursor.getString(_cursorIndexOfPointId);
        }
        // Each row gets its own PointEntity, so the returned list shares no objects with the
        // cursor or with other calls.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, on both normal return
      // and exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PointEntity> getPointListByType(final Integer type) {
    final String _sql = "SELECT * FROM PointEntity WHERE `type` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The Integer argument is unboxed into bindLong only after the null test, so a null argument
      // cannot throw here.
      _statement.bindLong(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptions");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
      final int _cursorIndexOfTagImg = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_img");
      final int _cursorIndexOfPointName = CursorUtil.getColumnIndexOrThrow(_cursor, "point_name");
      final int _cursorIndexOfPointPics = CursorUtil.getColumnIndexOrThrow(_cursor, "point_pics");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "point_id");
      final List<PointEntity> _result = new ArrayList<PointEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PointEntity _item;
        _item = new PointEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        if (_cursor.isNull(_cursorIndexOfDescriptions)) {
          _item.descriptions = null;
        } else {
          _item.descriptions = _cursor.getString(_cursorIndexOfDescriptions);
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.createTime = null;
        } else {
          _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _item.updateTime = null;
        } else {
          _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _item.tagId = null;
        } else {
          _item.tagId = _cursor.getString(_cursorIndexOfTagId);
        }
        if (_cursor.isNull(_cursorIndexOfTagImg)) {
          _item.tagImg = null;
        } else {
          _item.tagImg = _cursor.getString(_cursorIndexOfTagImg);
        }
        if (_cursor.isNull(_cursorIndexOfPointName)) {
          _item.pointName = null;
        } else {
          _item.pointName = _cursor.getString(_cursorIndexOfPointName);
        }
        if (_cursor.isNull(_cursorIndexOfPointPics)) {
          _item.pointPics = null;
        } else {
          _item.pointPics = _cursor.getString(_cursorIndexOfPointPics);
        }
        _item.statusId = _cursor.getInt(_cursorIndexOfStatusId);
        if (_cursor.isNull(_cursorIndexOfPointId)) {
          _item.pointId = null;
        } else {
          _item.pointId = _cursor.getString(_cursorIndexOfPointId);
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
  public List<PointEntity> getPointListByUserId(final String userId) {
    final String _sql = "SELECT * FROM PointEntity WHERE user_id=?";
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
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptions");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
      final int _cursorIndexOfTagImg = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_img");
      final int _cursorIndexOfPointName = CursorUtil.getColumnIndexOrThrow(_cursor, "point_name");
      final int _cursorIndexOfPointPics = CursorUtil.getColumnIndexOrThrow(_cursor, "point_pics");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "point_id");
      final List<PointEntity> _result = new ArrayList<PointEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PointEntity _item;
        _item = new PointEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        if (_cursor.isNull(_cursorIndexOfDescriptions)) {
          _item.descriptions = null;
        } else {
          _item.descriptions = _cursor.getString(_cursorIndexOfDescriptions);
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.createTime = null;
        } else {
          _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _item.updateTime = null;
        } else {
          _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _item.tagId = null;
        } else {
          _item.tagId = _cursor.getString(_cursorIndexOfTagId);
        }
        if (_cursor.isNull(_cursorIndexOfTagImg)) {
          _item.tagImg = null;
        } else {
          _item.tagImg = _cursor.getString(_cursorIndexOfTagImg);
        }
        if (_cursor.isNull(_cursorIndexOfPointName)) {
          _item.pointName = null;
        } else {
          _item.pointName = _cursor.getString(_cursorIndexOfPointName);
        }
        if (_cursor.isNull(_cursorIndexOfPointPics)) {
          _item.pointPics = null;
        } else {
          _item.pointPics = _cursor.getString(_cursorIndexOfPointPics);
        }
        _item.statusId = _cursor.getInt(_cursorIndexOfStatusId);
        if (_cursor.isNull(_cursorIndexOfPointId)) {
          _item.pointId = null;
        } else {
          _item.pointId = _cursor.getString(_cursorIndexOfPointId);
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
  public List<PointEntity> querySyncPointsByUserId(final String userId) {
    // Leaves out status_id 4 rather than 3. For example, a row with status 3 appears here but not
    // in getNotDeletePointByUserId, and a row with status 4 does the reverse.
    final String _sql = "SELECT * FROM PointEntity WHERE user_id=? AND status_id!=4";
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
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptions");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
      final int _cursorIndexOfTagImg = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_img");
      final int _cursorIndexOfPointName = CursorUtil.getColumnIndexOrThrow(_cursor, "point_name");
      final int _cursorIndexOfPointPics = CursorUtil.getColumnIndexOrThrow(_cursor, "point_pics");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "point_id");
      final List<PointEntity> _result = new ArrayList<PointEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PointEntity _item;
        _item = new PointEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        if (_cursor.isNull(_cursorIndexOfDescriptions)) {
          _item.descriptions = null;
        } else {
          _item.descriptions = _cursor.getString(_cursorIndexOfDescriptions);
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.createTime = null;
        } else {
          _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _item.updateTime = null;
        } else {
          _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _item.tagId = null;
        } else {
          _item.tagId = _cursor.getString(_cursorIndexOfTagId);
        }
        if (_cursor.isNull(_cursorIndexOfTagImg)) {
          _item.tagImg = null;
        } else {
          _item.tagImg = _cursor.getString(_cursorIndexOfTagImg);
        }
        if (_cursor.isNull(_cursorIndexOfPointName)) {
          _item.pointName = null;
        } else {
          _item.pointName = _cursor.getString(_cursorIndexOfPointName);
        }
        if (_cursor.isNull(_cursorIndexOfPointPics)) {
          _item.pointPics = null;
        } else {
          _item.pointPics = _cursor.getString(_cursorIndexOfPointPics);
        }
        _item.statusId = _cursor.getInt(_cursorIndexOfStatusId);
        if (_cursor.isNull(_cursorIndexOfPointId)) {
          _item.pointId = null;
        } else {
          _item.pointId = _cursor.getString(_cursorIndexOfPointId);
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
  public List<PointEntity> queryFishesPointsByBounds(final String userId, final double minLat,
      final double maxLat, final double minLong, final double maxLong) {
    // All four bounds are inclusive, and only rows with type 2 qualify. With minLat 10 and maxLat
    // 20, a point at latitude 20 is returned. If a minimum exceeds its maximum, for instance
    // minLong 170 and maxLong -170, no row can pass and the list is empty.
    final String _sql = "SELECT * FROM PointEntity WHERE user_id=? AND latitude>=? AND latitude<=? AND longitude>=? AND longitude<=? AND type=2";
    // Five arguments are reserved to match the five placeholders. Fewer would leave indexes
    // unbound, and more would not match the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Arguments bind in the order the SQL names them: user, minLat, maxLat, minLong, maxLong.
    // Swapping minLat and maxLat empties the result, because no latitude can be both at least the
    // larger value and at most the smaller one.
    _argIndex = 2;
    _statement.bindDouble(_argIndex, minLat);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, maxLat);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, minLong);
    _argIndex = 5;
    _statement.bindDouble(_argIndex, maxLong);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptions");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
      final int _cursorIndexOfTagImg = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_img");
      final int _cursorIndexOfPointName = CursorUtil.getColumnIndexOrThrow(_cursor, "point_name");
      final int _cursorIndexOfPointPics = CursorUtil.getColumnIndexOrThrow(_cursor, "point_pics");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "point_id");
      final List<PointEntity> _result = new ArrayList<PointEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PointEntity _item;
        _item = new PointEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        if (_cursor.isNull(_cursorIndexOfDescriptions)) {
          _item.descriptions = null;
        } else {
          _item.descriptions = _cursor.getString(_cursorIndexOfDescriptions);
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.createTime = null;
        } else {
          _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _item.updateTime = null;
        } else {
          _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _item.tagId = null;
        } else {
          _item.tagId = _cursor.getString(_cursorIndexOfTagId);
        }
        if (_cursor.isNull(_cursorIndexOfTagImg)) {
          _item.tagImg = null;
        } else {
          _item.tagImg = _cursor.getString(_cursorIndexOfTagImg);
        }
        if (_cursor.isNull(_cursorIndexOfPointName)) {
          _item.pointName = null;
        } else {
          _item.pointName = _cursor.getString(_cursorIndexOfPointName);
        }
        if (_cursor.isNull(_cursorIndexOfPointPics)) {
          _item.pointPics = null;
        } else {
          _item.pointPics = _cursor.getString(_cursorIndexOfPointPics);
        }
        _item.statusId = _cursor.getInt(_cursorIndexOfStatusId);
        if (_cursor.isNull(_cursorIndexOfPointId)) {
          _item.pointId = null;
        } else {
          _item.pointId = _cursor.getString(_cursorIndexOfPointId);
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
  public List<PointEntity> queryBySql(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    // The query object belongs to the caller, so only the cursor is closed here and nothing is
    // released to a pool. No transaction is opened for this read.
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      final List<PointEntity> _result = new ArrayList<PointEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PointEntity _item;
        // Conversion is delegated per row, and the converter looks up column positions again on
        // every call, unlike the fixed queries, which resolve them once.
        _item = __entityCursorConverter_comTelrolioDatabaseEntityPointEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list because every column is bound and read as a number or a String directly,
   * so no converter classes take part.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Copies one cursor row into a new PointEntity using only the columns that are present.
   * getColumnIndex returns -1 for a missing column, and that field is then left untouched.
   */
  private PointEntity __entityCursorConverter_comTelrolioDatabaseEntityPointEntity(
      final Cursor cursor) {
    final PointEntity entity;
    final int cursorIndexOfId = cursor.getColumnIndex("id");
    final int cursorIndexOfLatitude = cursor.getColumnIndex("latitude");
    final int cursorIndexOfLongitude = cursor.getColumnIndex("longitude");
    final int cursorIndexOfUserId = cursor.getColumnIndex("user_id");
    final int cursorIndexOfType = cursor.getColumnIndex("type");
    final int cursorIndexOfDeviceType = cursor.getColumnIndex("device_type");
    final int cursorIndexOfDescriptions = cursor.getColumnIndex("descriptions");
    final int cursorIndexOfImage = cursor.getColumnIndex("image");
    final int cursorIndexOfCreateTime = cursor.getColumnIndex("create_time");
    final int cursorIndexOfUpdateTime = cursor.getColumnIndex("update_time");
    final int cursorIndexOfTagId = cursor.getColumnIndex("tag_id");
    final int cursorIndexOfTagImg = cursor.getColumnIndex("tag_img");
    final int cursorIndexOfPointName = cursor.getColumnIndex("point_name");
    final int cursorIndexOfPointPics = cursor.getColumnIndex("point_pics");
    final int cursorIndexOfStatusId = cursor.getColumnIndex("status_id");
    final int cursorIndexOfPointId = cursor.getColumnIndex("point_id");
    entity = new PointEntity();
    // The -1 test lets partial projections work. For example, a query that selects only id and
    // latitude yields entities with those two fields set and every other field at the value a
    // fresh PointEntity has.
    if (cursorIndexOfId != -1) {
      // Inside a present column, SQL NULL still maps to a Java null, the same as in the fixed
      // queries.
      if (cursor.isNull(cursorIndexOfId)) {
        entity.id = null;
      } else {
        entity.id = cursor.getLong(cursorIndexOfId);
      }
    }
    // Coordinates are read with no null test, so here too a stored NULL is not turned into a Java
    // null.
    if (cursorIndexOfLatitude != -1) {
      entity.latitude = cursor.getDouble(cursorIndexOfLatitude);
    }
    if (cursorIndexOfLongitude != -1) {
      entity.longitude = cursor.getDouble(cursorIndexOfLongitude);
    }
    if (cursorIndexOfUserId != -1) {
      if (cursor.isNull(cursorIndexOfUserId)) {
        entity.userId = null;
      } else {
        entity.userId = cursor.getString(cursorIndexOfUserId);
      }
    }
    if (cursorIndexOfType != -1) {
      entity.type = cursor.getInt(cursorIndexOfType);
    }
    if (cursorIndexOfDeviceType != -1) {
      entity.deviceType = cursor.getInt(cursorIndexOfDeviceType);
    }
    if (cursorIndexOfDescriptions != -1) {
      if (cursor.isNull(cursorIndexOfDescriptions)) {
        entity.descriptions = null;
      } else {
        entity.descriptions = cursor.getString(cursorIndexOfDescriptions);
      }
    }
    if (cursorIndexOfImage != -1) {
      if (cursor.isNull(cursorIndexOfImage)) {
        entity.image = null;
      } else {
        entity.image = cursor.getString(cursorIndexOfImage);
      }
    }
    if (cursorIndexOfCreateTime != -1) {
      if (cursor.isNull(cursorIndexOfCreateTime)) {
        entity.createTime = null;
      } else {
        entity.createTime = cursor.getLong(cursorIndexOfCreateTime);
      }
    }
    if (cursorIndexOfUpdateTime != -1) {
      if (cursor.isNull(cursorIndexOfUpdateTime)) {
        entity.updateTime = null;
      } else {
        entity.updateTime = cursor.getLong(cursorIndexOfUpdateTime);
      }
    }
    if (cursorIndexOfTagId != -1) {
      if (cursor.isNull(cursorIndexOfTagId)) {
        entity.tagId = null;
      } else {
        entity.tagId = cursor.getString(cursorIndexOfTagId);
      }
    }
    if (cursorIndexOfTagImg != -1) {
      if (cursor.isNull(cursorIndexOfTagImg)) {
        entity.tagImg = null;
      } else {
        entity.tagImg = cursor.getString(cursorIndexOfTagImg);
      }
    }
    if (cursorIndexOfPointName != -1) {
      if (cursor.isNull(cursorIndexOfPointName)) {
        entity.pointName = null;
      } else {
        entity.pointName = cursor.getString(cursorIndexOfPointName);
      }
    }
    if (cursorIndexOfPointPics != -1) {
      if (cursor.isNull(cursorIndexOfPointPics)) {
        entity.pointPics = null;
      } else {
        entity.pointPics = cursor.getString(cursorIndexOfPointPics);
      }
    }
    // statusId is copied only when the column is selected. Otherwise the entity keeps the default
    // its constructor gives.
    if (cursorIndexOfStatusId != -1) {
      entity.statusId = cursor.getInt(cursorIndexOfStatusId);
    }
    if (cursorIndexOfPointId != -1) {
      if (cursor.isNull(cursorIndexOfPointId)) {
        entity.pointId = null;
      } else {
        entity.pointId = cursor.getString(cursorIndexOfPointId);
      }
    }
    // The entity is returned even when no expected column was present, in which case it equals a
    // freshly constructed PointEntity.
    return entity;
  }
}
