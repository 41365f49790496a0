/*
 * A serializable point record whose fields start with non-null defaults, so a new instance has
 * empty strings rather than nulls.
 */
package com.telrolio.database.entity;

import java.io.Serializable;

public class PointEntity implements Serializable {
    public Long id;
    public double latitude = 0.0;
    public double longitude = 0.0;
    public String userId = "";
    public int type;
    public String descriptions = "";
    public String image = "";
    /**
     * Evaluated for each new instance, so both timestamps start at the construction time in epoch
     * milliseconds.
     */
    public Long createTime = System.currentTimeMillis();
    public Long updateTime = System.currentTimeMillis();
    public int deviceType;//设备类型
    public String tagId = "";
    public String tagImg = "";
    public String pointName = "";
    public String pointPics = "";
    public int statusId = 1;//同步状态，取值见 STATUS_* 常量
    public String pointId = "";
    /**
     * The default statusId of 1 equals STATUS_ADD.
     */
    public static final int STATUS_ADD = 1;
    public static final int STATUS_UPDATE = 2;
    public static final int STATUS_DELETE = 3;
    public static final int STATUS_SYNC = 4;
}
