/*
 * Declares the sonar map record operations: single and batch insert, delete by entity, and queries
 * over a latitude/longitude box, optionally narrowed to one month.
 */
package com.telrolio.database.dao;

import com.telrolio.database.entity.SonarMapRecordEntity;

import java.util.List;

public interface SonarMapRecordEntityDao {

    abstract void insertMapRecord(SonarMapRecordEntity sonarMapRecord);

    abstract void insertMapRecords(List<SonarMapRecordEntity> sonarMapRecord);

    abstract void deleteMapRecord(SonarMapRecordEntity sonarMapRecord);

    /**
     * The implementation returns the distinct months that have records in the box, in ascending
     * order. It does not return per-month counts.
     */
    abstract List<Integer> getCountByMonth(double lonWest, double latNorth, double lonEast, double latSouth);

    abstract List<SonarMapRecordEntity> getAllRecord(double lonWest, double latNorth, double lonEast, double latSouth);

    abstract List<SonarMapRecordEntity> getAllRecordByMonth(int month,double lonWest, double latNorth, double lonEast, double latSouth);
}
