package com.telrolio.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Header row of one recorded trip. Its LogFrame rows point back to it through logId. Passed between
 * screens as a Parcelable extra and uploaded as the JSON body of updateLogEntity.
 */
@Entity
public class LogEntity implements Parcelable {
    /**
     * Local row id. 0 means "not stored yet": the insert turns it into a fresh rowid.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "log_id")
    public String logId;
    /**
     * Owner's user id, "" while nobody is logged in. Rows left with "" are handed to the next user
     * who logs in.
     */
    @ColumnInfo(name = "userId")
    public String ownerId = "";
    /**
     * The id the log list and totals filter on (getLogEntityListByDevice, get*ByDevice).
     */
    @ColumnInfo(name = "bind_id")
    public String bindId = "";
    public String city = "";
    public String title = "";
    /**
     * Start (home) position; null when the home point was unknown.
     */
    @ColumnInfo(name = "home_latitude")
    public Double homeLatitude;
    @ColumnInfo(name = "home_longitude")
    public Double homeLongitude;
    /** 距离，单位米 */
    @ColumnInfo(name = "total_distance")
    public double distance;
    /** 时长，单位秒 */
    @ColumnInfo(name = "total_used_time")
    public int duration;
    /**
     * Seconds from createTime to the end of the recording, written by updateLogEndTime.
     */
    @ColumnInfo(name = "end_time")
    public int endTime;
    public int type;
    @ColumnInfo(name = "device_type")
    public int deviceType;//设备类型
    /**
     * Epoch milliseconds. Both default to construction time.
     */
    @ColumnInfo(name = "start_time")
    public long createTime = System.currentTimeMillis();
    @ColumnInfo(name = "update_time")
    public long updateTime = System.currentTimeMillis();
    /**
     * 0 for a live row, 1 for a row flagged for removal.
     */
    public int del;
    /**
     * Set once the header and its frames were accepted by the server.
     */
    public boolean uploaded;

    public LogEntity() {
    }

    protected LogEntity(Parcel in) {
        id = in.readInt();
        logId = in.readString();
        ownerId = in.readString();
        bindId = in.readString();
        city = in.readString();
        title = in.readString();
        homeLatitude = (Double) in.readValue(Double.class.getClassLoader());
        homeLongitude = (Double) in.readValue(Double.class.getClassLoader());
        distance = in.readDouble();
        duration = in.readInt();
        endTime = in.readInt();
        type = in.readInt();
        deviceType = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
        del = in.readInt();
        uploaded = in.readByte() != 0;
    }

    /**
     * Field order here must match the constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(logId);
        dest.writeString(ownerId);
        dest.writeString(bindId);
        dest.writeString(city);
        dest.writeString(title);
        dest.writeValue(homeLatitude);
        dest.writeValue(homeLongitude);
        dest.writeDouble(distance);
        dest.writeInt(duration);
        dest.writeInt(endTime);
        dest.writeInt(type);
        dest.writeInt(deviceType);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeInt(del);
        dest.writeByte((byte) (uploaded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LogEntity> CREATOR = new Creator<LogEntity>() {
        @Override
        public LogEntity createFromParcel(Parcel in) {
            return new LogEntity(in);
        }

        @Override
        public LogEntity[] newArray(int size) {
            return new LogEntity[size];
        }
    };
}
