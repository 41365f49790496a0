package com.telrolio.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.telrolio.database.dao.LogEntityDao;
import com.telrolio.database.dao.LogFrameDao;
import com.telrolio.database.dao.PointEntityDao;
import com.telrolio.database.dao.SonarMapRecordEntityDao;
import com.telrolio.database.entity.LogEntity;
import com.telrolio.database.entity.LogFrame;
import com.telrolio.database.entity.PointEntity;
import com.telrolio.database.entity.SonarMapRecordEntity;

/**
 * The app's single Room database (trip logs, their frames, map points, sonar map records). Room
 * builds it through the generated TelrolioDatabase_Impl.
 */
@Database(entities = {LogEntity.class, LogFrame.class, PointEntity.class, SonarMapRecordEntity.class},
        version = 1, exportSchema = false)
public abstract class TelrolioDatabase extends RoomDatabase {
    private static final String DB_NAME = "telrolio.db";

    private static volatile TelrolioDatabase sInstance;

    public abstract LogEntityDao logEntityDao();

    public abstract LogFrameDao logFrameDao();

    public abstract PointEntityDao pointEntityDao();

    public abstract SonarMapRecordEntityDao sonarMapRecordEntityDao();

    /**
     * Builds the database on first use, bound to the application context so no activity is kept.
     * Main-thread access is allowed because several callers (trip recording ticks, login callback)
     * read and write from the main thread.
     */
    public static TelrolioDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TelrolioDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(),
                                    TelrolioDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }

    /**
     * The instance an earlier getInstance(Context) built, for callers that have no Context at hand.
     */
    static TelrolioDatabase requireInstance() {
        final TelrolioDatabase instance = sInstance;
        if (instance == null) {
            throw new IllegalStateException("TelrolioDatabase.getInstance(Context) was never called");
        }
        return instance;
    }
}
