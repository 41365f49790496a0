/*
 * Declares Room access to LogFrame rows, which belong to a log through log_id. A frame can be
 * stored with no log_id and claimed later: getNullLogId lists the unassigned frames by id
 * descending, and upNullLogId stamps one log_id on all of them at once and returns how many
 * changed.
 */
package com.telrolio.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.telrolio.database.entity.LogFrame;

import java.util.List;

@Dao
public interface LogFrameDao {

    @Insert
    void insertLogFrame(LogFrame logFrame);
    @Delete
    void deleteLogFrame(LogFrame logFrame);


    @Update
    void updateLogFrame(LogFrame logFrame);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateLogFrames(List<LogFrame> logFrameList);

    @Query("DELETE FROM LogFrame WHERE log_id = :logId")
    void delLogFrameByLogId(String logId);

    @Query("UPDATE LogFrame SET log_id = :logId WHERE log_id IS NULL")
    int upNullLogId(String logId);

    @Query("SELECT * FROM LogFrame WHERE log_id = :logId")
    List<LogFrame> getPointList(String logId);

    @Query("SELECT * FROM LogFrame WHERE log_id IS NULL order by id desc ")
    List<LogFrame> getNullLogId();

}
