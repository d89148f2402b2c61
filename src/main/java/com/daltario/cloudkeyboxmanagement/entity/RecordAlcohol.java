/*
 * Holds one alcohol test as shown in the record list: the box, the user, the time, the measured
 * value, the two limits it is compared with, and any attached files. Fields are only read, through
 * getters.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 酒精检测记录-实体类. Values are in mg/100ml.
 */
public class RecordAlcohol implements Serializable {

    private String boxNo;

    private String boxName;

    private String loginName;

    /**
     * 检测时间
     */
    private String recordTime;

    /**
     * 酒精检测值
     */
    private double alcoholTestResult;

    /**
     * 酒驾值
     */
    private double drinkDrivingValue;

    /**
     * 醉驾值
     */
    private double drunkDrivingValue;

    /**
     * 附件
     */
    private List<FileData> fileInfos;

    /**
     * 总个数
     */
    private int dataCount;

    public String getBoxNo() {
        return boxNo;
    }

    public String getBoxName() {
        return boxName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public double getAlcoholTestResult() {
        return alcoholTestResult;
    }

    /**
     * Uses the same unit as getAlcoholTestResult, so the two values can be compared directly. The
     * same holds for getDrunkDrivingValue.
     */
    public double getDrinkDrivingValue() {
        return drinkDrivingValue;
    }

    public double getDrunkDrivingValue() {
        return drunkDrivingValue;
    }

    public List<FileData> getFileInfos() {
        return fileInfos;
    }

    /**
     * The total is carried on each record because the BaseArray wrapper has no count field of its
     * own.
     */
    public int getDataCount() {
        return dataCount;
    }
}
