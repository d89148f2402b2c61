/*
 * Request body for adding a temporary key authorization: one time window, given both as
 * millisecond values and as formatted strings, plus the user's loginID, the keyNo and boxNo it
 * applies to, and the multiTakeReturn flag.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 添加临时授权-实体请求类
 */
public class TempAuthorizeAddRequest {

    /**
     * 开始、结束时间（毫秒），checked before the request is sent
     */
    private Long startTimeLong;

    private Long endTimeLong;

    /**
     * 开始、结束时间 "yyyy-MM-dd HH:mm:ss"
     */
    private String startTime;

    private String endTime;

    /**
     * loginID and boxNo have setters but no getters in this class.
     */
    private long loginID;

    /**
     * keyNo is an int while boxNo is a String, so the box is identified by text and the key by
     * number.
     */
    private int keyNo;

    private String boxNo;

    /**
     * 是否可多次取还
     */
    private boolean multiTakeReturn;

    public Long getStartTimeLong() {
        return startTimeLong;
    }

    public void setStartTimeLong(Long startTimeLong) {
        this.startTimeLong = startTimeLong;
    }

    public Long getEndTimeLong() {
        return endTimeLong;
    }

    public void setEndTimeLong(Long endTimeLong) {
        this.endTimeLong = endTimeLong;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLoginID(long loginID) {
        this.loginID = loginID;
    }

    public int getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(int keyNo) {
        this.keyNo = keyNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public boolean isMultiTakeReturn() {
        return multiTakeReturn;
    }

    public void setMultiTakeReturn(boolean multiTakeReturn) {
        this.multiTakeReturn = multiTakeReturn;
    }
}
