/*
 * Implements TelrolioDatabase for Room. createOpenHelper wires in a RoomOpenHelper delegate that
 * does several jobs: it creates the four tables and the end_time trigger on a fresh file, drops
 * them on a destructive migration, checks each table's shape against the entities, and forwards
 * lifecycle events to the registered callbacks. The invalidation tracker is told which tables
 * exist, so observable queries can be notified when those tables change. Each DAO accessor builds
 * its implementation on this database the first time it is called, then returns that same
 * instance. clearAllTables empties all four tables in one transaction and then compacts the file.
 */
package com.telrolio.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.telrolio.database.dao.LogEntityDao;
import com.telrolio.database.dao.LogEntityDao_Impl;
import com.telrolio.database.dao.LogFrameDao;
import com.telrolio.database.dao.LogFrameDao_Impl;
import com.telrolio.database.dao.PointEntityDao;
import com.telrolio.database.dao.PointEntityDao_Impl;
import com.telrolio.database.dao.SonarMapRecordEntityDao;
import com.telrolio.database.dao.SonarMapRecordEntityDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room-built implementation of TelrolioDatabase, found by Room.databaseBuilder through its name.
 * The CREATE TABLE statements below are the schema the DAO implementations read and write; the
 * identity hash changes whenever they do.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TelrolioDatabase_Impl extends TelrolioDatabase {
  // Set once by logEntityDao. volatile lets a thread that skips the lock still see a fully built
  // DAO.
  private volatile LogEntityDao _logEntityDao;

  // Same lazy, volatile pattern as _logEntityDao, one field per DAO.
  private volatile LogFrameDao _logFrameDao;

  private volatile PointEntityDao _pointEntityDao;

  private volatile SonarMapRecordEntityDao _sonarMapRecordEntityDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) carries schema version 1. RoomOpenHelper compares it with the file's version to
    // decide whether to create, migrate or just open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is NOT NULL with AUTOINCREMENT, so SQLite hands out increasing row ids and does not
        // reuse ids freed by deletes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LogEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `log_id` TEXT, `userId` TEXT, `bind_id` TEXT, `city` TEXT, `title` TEXT, `home_latitude` REAL, `home_longitude` REAL, `total_distance` REAL NOT NULL, `total_used_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `device_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `del` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL)");
        // the boat screens record a log's seconds through updateLogEndTime (end_time); its time is read from total_used_time
        db.execSQL("CREATE TRIGGER IF NOT EXISTS `LogEntity_end_time` AFTER UPDATE OF `end_time` ON `LogEntity` WHEN NEW.`end_time` <> OLD.`end_time` BEGIN UPDATE `LogEntity` SET `total_used_time` = NEW.`end_time` WHERE `id` = NEW.`id`; END");
        // LogFrame rows are tied to a log only by the log_id text. No foreign key links the two
        // tables, so SQLite does not cascade deletes from LogEntity to its frames.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LogFrame` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `log_id` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `fc_mode` INTEGER NOT NULL, `fc_voltage` REAL NOT NULL, `electric` REAL NOT NULL, `distance` REAL NOT NULL, `height` REAL NOT NULL, `h_speed` REAL NOT NULL, `v_speed` REAL NOT NULL, `direction` REAL NOT NULL, `arrive` INTEGER NOT NULL, `hook_cast_cabin` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `z` REAL NOT NULL, `roll` REAL NOT NULL, `pitch` REAL NOT NULL, `weight` REAL NOT NULL, `home_latitude` REAL, `home_longitude` REAL)");
        // Unlike LogEntity, this id has no NOT NULL, matching the nullable id that
        // onValidateSchema expects. Inserting a null id still makes SQLite assign the next one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PointEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `user_id` TEXT, `type` INTEGER NOT NULL, `device_type` INTEGER NOT NULL, `descriptions` TEXT, `image` TEXT, `create_time` INTEGER, `update_time` INTEGER, `tag_id` TEXT, `tag_img` TEXT, `point_name` TEXT, `point_pics` TEXT, `status_id` INTEGER NOT NULL, `point_id` TEXT)");
        // SonarMapRecordEntity's id is nullable in the same way as PointEntity's.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SonarMapRecordEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `month` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `max_deep` INTEGER NOT NULL, `file_path` TEXT)");
        // room_master_table holds one row under a fixed key with the schema hash. RoomOpenHelper
        // reads that row on open and refuses a file whose stored hash matches neither hash passed
        // below.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps that row single even if the statement runs on a file that
        // already has it.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e77fd2357b6d415f27da0d4f2a5a1665')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops the same four tables createAllTables made. SQLite removes a table's triggers with
        // the table, so the end_time trigger goes with LogEntity.
        db.execSQL("DROP TABLE IF EXISTS `LogEntity`");
        db.execSQL("DROP TABLE IF EXISTS `LogFrame`");
        db.execSQL("DROP TABLE IF EXISTS `PointEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SonarMapRecordEntity`");
        // mCallbacks is read once into a local; null means the builder registered no callbacks.
        // Each callback is told of the data loss through onDestructiveMigration.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after createAllTables on a new file, so callbacks can seed the fresh tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the opened connection first, then starts change tracking on it, and only then
        // runs the callbacks; the callbacks therefore see a tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's full-text sync triggers before a migration. No FTS table is declared
        // here, so there is nothing for it to find.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is restored after a migration, since no full-text triggers were removed before it.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      /**
       * Compares each table as found on disk with the one the entities describe. A mismatch makes
       * Room throw on open instead of letting a DAO hit a missing column later.
       */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each expected column gives its name, SQL type, NOT NULL flag, primary-key position (1
        // for id, 0 for the rest) and no default. The capacity of 17 is the column count.
        final HashMap<String, TableInfo.Column> _columnsLogEntity = new HashMap<String, TableInfo.Column>(17);
        _columnsLogEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntity.put("log_id", new TableInfo.Column("log_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntity.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntity.put("bind_id", new TableInfo.Column("bind_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntity.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntity.put("home_latitude", new TableInfo.Column("home_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntity.put("home_longitude", new TableInfo.Column("home_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntity.put("total_distance", new TableInfo.Column("total_distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntity.put("total_used_time", new TableInfo.Column("total_used_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntity.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntity.put("device_type", new TableInfo.Column("device_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntity.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntity.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntity.put("del", new TableInfo.Column("del", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntity.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogEntity = new TableInfo("LogEntity", _columnsLogEntity, _foreignKeysLogEntity, _indicesLogEntity);
        // TableInfo.read gets columns, foreign keys and indices from the file. Triggers are not
        // part of it, so the end_time trigger is never checked here.
        final TableInfo _existingLogEntity = TableInfo.read(db, "LogEntity");
        // Any difference fails the check and puts both shapes in the message. For example, a file
        // whose total_distance lacks NOT NULL reads back notNull false against the expected true,
        // so the tables are not equal.
        if (!_infoLogEntity.equals(_existingLogEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LogEntity(com.telrolio.database.entity.LogEntity).\n"
                  + " Expected:\n" + _infoLogEntity + "\n"
                  + " Found:\n" + _existingLogEntity);
        }
        // 22 columns. Every REAL column except the two home coordinates is NOT NULL, so each frame
        // row must supply all of them.
        final HashMap<String, TableInfo.Column> _columnsLogFrame = new HashMap<String, TableInfo.Column>(22);
        _columnsLogFrame.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("log_id", new TableInfo.Column("log_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("fc_mode", new TableInfo.Column("fc_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("fc_voltage", new TableInfo.Column("fc_voltage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("electric", new TableInfo.Column("electric", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("h_speed", new TableInfo.Column("h_speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("v_speed", new TableInfo.Column("v_speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("direction", new TableInfo.Column("direction", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("arrive", new TableInfo.Column("arrive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("hook_cast_cabin", new TableInfo.Column("hook_cast_cabin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("x", new TableInfo.Column("x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("y", new TableInfo.Column("y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("z", new TableInfo.Column("z", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("roll", new TableInfo.Column("roll", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("pitch", new TableInfo.Column("pitch", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // home_latitude and home_longitude are the only nullable REAL columns in LogFrame,
        // matching its CREATE statement.
        _columnsLogFrame.put("home_latitude", new TableInfo.Column("home_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFrame.put("home_longitude", new TableInfo.Column("home_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogFrame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogFrame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogFrame = new TableInfo("LogFrame", _columnsLogFrame, _foreignKeysLogFrame, _indicesLogFrame);
        final TableInfo _existingLogFrame = TableInfo.read(db, "LogFrame");
        if (!_infoLogFrame.equals(_existingLogFrame)) {
          return new RoomOpenHelper.ValidationResult(false, "LogFrame(com.telrolio.database.entity.LogFrame).\n"
                  + " Expected:\n" + _infoLogFrame + "\n"
                  + " Found:\n" + _existingLogFrame);
        }
        final HashMap<String, TableInfo.Column> _columnsPointEntity = new HashMap<String, TableInfo.Column>(16);
        // notNull false with primary-key position 1 matches the CREATE TABLE id without NOT NULL.
        // Changing only one side of that pair makes validation fail.
        _columnsPointEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEntity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEntity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEntity.put("device_type", new TableInfo.Column("device_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEntity.put("descriptions", new TableInfo.Column("descriptions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEntity.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Here create_time and update_time are nullable, whereas LogEntity's update_time and
        // start_time are NOT NULL.
        _columnsPointEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEntity.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEntity.put("tag_id", new TableInfo.Column("tag_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEntity.put("tag_img", new TableInfo.Column("tag_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEntity.put("point_name", new TableInfo.Column("point_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEntity.put("point_pics", new TableInfo.Column("point_pics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // status_id is NOT NULL, like latitude, longitude, type and device_type; every other
        // PointEntity column is nullable.
        _columnsPointEntity.put("status_id", new TableInfo.Column("status_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEntity.put("point_id", new TableInfo.Column("point_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPointEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPointEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPointEntity = new TableInfo("PointEntity", _columnsPointEntity, _foreignKeysPointEntity, _indicesPointEntity);
        final TableInfo _existingPointEntity = TableInfo.read(db, "PointEntity");
        if (!_infoPointEntity.equals(_existingPointEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PointEntity(com.telrolio.database.entity.PointEntity).\n"
                  + " Expected:\n" + _infoPointEntity + "\n"
                  + " Found:\n" + _existingPointEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSonarMapRecordEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsSonarMapRecordEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSonarMapRecordEntity.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSonarMapRecordEntity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSonarMapRecordEntity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // max_deep is an INTEGER column, so depths are stored as whole numbers.
        _columnsSonarMapRecordEntity.put("max_deep", new TableInfo.Column("max_deep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSonarMapRecordEntity.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSonarMapRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSonarMapRecordEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSonarMapRecordEntity = new TableInfo("SonarMapRecordEntity", _columnsSonarMapRecordEntity, _foreignKeysSonarMapRecordEntity, _indicesSonarMapRecordEntity);
        final TableInfo _existingSonarMapRecordEntity = TableInfo.read(db, "SonarMapRecordEntity");
        if (!_infoSonarMapRecordEntity.equals(_existingSonarMapRecordEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SonarMapRecordEntity(com.telrolio.database.entity.SonarMapRecordEntity).\n"
                  + " Expected:\n" + _infoSonarMapRecordEntity + "\n"
                  + " Found:\n" + _existingSonarMapRecordEntity);
        }
        // Reached only when all four tables match what the entities declare.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e77fd2357b6d415f27da0d4f2a5a1665", "e77fd2357b6d415f27da0d4f2a5a1665");
    // The file name comes from the builder configuration, and the callback is the RoomOpenHelper
    // above. The helper calls back into the delegate when the file is created, upgraded or opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // Uses the builder's helper factory; Room falls back to the framework SQLite helper when none
    // was supplied.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS tables means no shadow tables, and no views means an empty view-to-table map.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these four names can be observed. A write to one of them notifies the queries that read
    // it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LogEntity","LogFrame","PointEntity","SonarMapRecordEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes commit together or not at all.
      super.beginTransaction();
      // With no foreign keys between the tables, the order of the deletes does not matter.
      _db.execSQL("DELETE FROM `LogEntity`");
      _db.execSQL("DELETE FROM `LogFrame`");
      _db.execSQL("DELETE FROM `PointEntity`");
      _db.execSQL("DELETE FROM `SonarMapRecordEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction whether or not the deletes succeeded. The checkpoint moves
      // write-ahead-log pages into the main file, so VACUUM can then shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction, so it is skipped when this call was
      // nested in a caller's transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the converter classes its implementation needs, so Room can check that the
    // builder supplied every one.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LogEntityDao.class, LogEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LogFrameDao.class, LogFrameDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PointEntityDao.class, PointEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SonarMapRecordEntityDao.class, SonarMapRecordEntityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the set stays empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist at version 1, so the list is empty.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public LogEntityDao logEntityDao() {
    // Fast path with no lock once the DAO exists. The second null check under the lock stops two
    // threads from each building an instance.
    if (_logEntityDao != null) {
      return _logEntityDao;
    } else {
      synchronized(this) {
        if(_logEntityDao == null) {
          _logEntityDao = new LogEntityDao_Impl(this);
        }
        // Returns from inside the lock, so the value returned is the one set under it.
        return _logEntityDao;
      }
    }
  }

  @Override
  public LogFrameDao logFrameDao() {
    // Same double-checked creation as logEntityDao, so every caller shares one LogFrameDao_Impl.
    if (_logFrameDao != null) {
      return _logFrameDao;
    } else {
      synchronized(this) {
        if(_logFrameDao == null) {
          _logFrameDao = new LogFrameDao_Impl(this);
        }
        return _logFrameDao;
      }
    }
  }

  @Override
  public PointEntityDao pointEntityDao() {
    // Same double-checked creation, so every caller shares one PointEntityDao_Impl.
    if (_pointEntityDao != null) {
      return _pointEntityDao;
    } else {
      synchronized(this) {
        if(_pointEntityDao == null) {
          _pointEntityDao = new PointEntityDao_Impl(this);
        }
        return _pointEntityDao;
      }
    }
  }

  @Override
  public SonarMapRecordEntityDao sonarMapRecordEntityDao() {
    // Same double-checked creation, so every caller shares one SonarMapRecordEntityDao_Impl.
    if (_sonarMapRecordEntityDao != null) {
      return _sonarMapRecordEntityDao;
    } else {
      synchronized(this) {
        if(_sonarMapRecordEntityDao == null) {
          _sonarMapRecordEntityDao = new SonarMapRecordEntityDao_Impl(this);
        }
        return _sonarMapRecordEntityDao;
      }
    }
  }
}
