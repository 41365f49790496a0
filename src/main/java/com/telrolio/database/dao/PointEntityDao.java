/*
 * Declares Room access to stored map points: batch and single insert, update and delete, deletion
 * by id, a latitude and longitude box search for one type, lookups by type or user, a direct write
 * of the sync column, and a raw query for caller-built SQL. The sync column is the state these
 * calls share: setPointStatus writes it, and several queries and the user-scoped delete select
 * rows by its value.
 */
package com.telrolio.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.telrolio.database.entity.PointEntity;

import java.util.List;

@Dao
public interface PointEntityDao {

    /**
     * REPLACE means a point whose key already exists overwrites the stored row instead of failing
     * the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPoints(List<PointEntity> pointList);

    /**
     * Returns the row id of the inserted point.
     */
    @Insert
    Long insertPoint(PointEntity pointEntity);

    @Update
    void updatePoints(List<PointEntity> pointList);

    @Update
    void updatePoint(PointEntity pointEntity);

    @Delete
    void deletePoints(List<PointEntity> pointList);

    @Delete
    void deletePoint(PointEntity pointEntity);

    @Query("DELETE FROM PointEntity WHERE id = :id")
    void deletePoint(String id);


    /**
     * BETWEEN includes both bounds, so a point lying exactly on an edge of the box is returned.
     */
    @Query("SELECT * FROM PointEntity WHERE latitude BETWEEN :minLatitude and :maxLatitude and longitude BETWEEN :minLongitude and :maxLongitude and type = :type")
    List<PointEntity> queryFishesPointsByBounds(String type, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    /**
     * A row whose sync is NULL fails the != test in SQL and is left out, as it is in
     * querySyncPointsByUserId.
     */
    @Query("SELECT * FROM PointEntity WHERE type = :type and sync != 2 ")
    List<PointEntity> getPointListByType(Integer type);

    @Query("SELECT * FROM PointEntity WHERE user_id = :userId")
    List<PointEntity> getPointListByUserId(String userId);

    @Query("SELECT * FROM PointEntity WHERE user_id = :userId and sync = 2")
    List<PointEntity> getNotDeletePointByUserId(String userId);

    /**
     * Deletes only the user's rows with sync = 1; rows with any other sync value stay.
     */
    @Query("DELETE FROM PointEntity WHERE user_id = :userId and sync = 1")
    void deleteAllPointsByUserId(String userId);

    @Query("Update PointEntity set sync = :status where id = :id")
    void setPointStatus(int status,String id);


    @Query("SELECT * FROM PointEntity WHERE user_id = :userId and sync != -1 ")
    List<PointEntity> querySyncPointsByUserId(String userId);

    @RawQuery
    List<PointEntity> queryBySql(SupportSQLiteQuery sql);

}
