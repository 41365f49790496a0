/*
 * Declares Room access to LogEntity rows: whole-row insert, update and delete, targeted updates of
 * one log's end time or distance by log_id, lists filtered by user, the del column or device, and
 * summed totals. Every per-device query filters on the same device_type and bind_id pair, so a
 * device total covers exactly the rows getLogEntityListByDevice lists. Each method returns a plain
 * value or List rather than an observable type, so each call blocks its calling thread until the
 * SQL finishes.
 */
package com.telrolio.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.telrolio.database.entity.LogEntity;

import java.util.List;

@Dao
public interface LogEntityDao {
    @Insert
    void insertLogEntity(LogEntity logEntity);

    @Query("select * from LogEntity")
    List<LogEntity> getLogEntityList();

    @Delete
    void deleteLogEntity(LogEntity logEntity);

    @Update
    void updateLogEntity(LogEntity logEntity);

    /**
     * Touches only rows with a matching log_id, so an unknown id changes nothing and raises no
     * error; updateLogDistance below behaves the same way.
     */
    @Query("update LogEntity set end_time = :endTime where log_id = :logId")
    void updateLogEndTime(String logId, int endTime);

    @Query("update LogEntity set total_distance = :distance where log_id = :logId")
    void updateLogDistance(String logId, float distance);

    @Query("select * from LogEntity where userId = :userId and del = 0 ")
    List<LogEntity> getDeleteLogEntityList(String userId);

    @Query("select * from LogEntity where del = 1 order by id desc ")
    List<LogEntity> getNullIdEntity();

    /**
     * Returns how many of the given rows were updated, each matched by its primary key.
     */
    @Update
    int updateLogEntities(List<LogEntity> entities);


    @Query("select * from LogEntity where userId = :userId  ")
    List<LogEntity> getUpLoadLogEntityList(String userId);

    /**
     * SQL sum yields NULL rather than 0 when no rows exist; the per-device totals do the same when
     * nothing matches the pair.
     */
    @Query("select sum(total_distance) from LogEntity ")
    int getTotalDistance();
    @Query("select sum(total_distance) from LogEntity where device_type = :deviceType and bind_id = :bindId ")
    int getTotalDistanceByDevice(int deviceType,String bindId);

    @Query("select sum(total_used_time) from LogEntity ")
    int getTotalDuration();
    @Query("select sum(total_used_time) from LogEntity where device_type = :deviceType and bind_id = :bindId ")
    int getTotalDurationByDevice(int deviceType,String bindId);

    @Query("select count(*) from LogEntity ")
    int getTotalEntity();
    @Query("select count(*) from LogEntity where device_type = :deviceType and bind_id = :bindId ")
    int getTotalEntityByDevice(int deviceType,String bindId);

    @Query("select * from LogEntity where device_type = :deviceType and bind_id = :bindId order by start_time desc")
    List<LogEntity> getLogEntityListByDevice(int deviceType,String bindId);
}
