/*
 * Holds the fields of one message sent over a WebSocket to a key box: which box and login it
 * concerns, and either an operation on a key slot or a query of a given type with paging. The
 * public static ints are the codes that operateType, queryType and countType take. Nothing in the
 * class checks that a set value is one of them, so any int is stored as given. Callers fill the
 * object through the setters, and unset fields stay 0 or null.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * @Description: WebSocket发送的消息基本实体
 */

/**
 * 发送心跳和查询密钥信息
 */
public class WebSocketSendMessage {


    //使用哪个钥匙盒
    private String boxNo;
    /**
     * Held as a long, unlike the string loginNo below.
     */
    private long loginID;
    //发送指令需要的参数
    //操作类型|操作密钥信息(0:取钥匙,1:还钥匙,2:单个密钥注册,3:全部密钥注册)
    private int operateType;
    //密钥槽位号
    private int keyNo;

    //操作的工号
    private String loginNo;
    //操作的姓名
    private String loginName;

    //查询条件：1,控制 2,心跳 0,其他的查询
    private int queryType;
    //部门ID
    private int deptID;

    //计数类型，取值见 COUNT_TYPE_*
    private int countType;

    /**
     * Page requested, paired with rowCount; stays 0 unless set.
     */
    private int pageNo;
    // 返回数据行数
    private int rowCount;


    /**
     * ============通知钥匙盒===================
     */
    public static int operateTypeTake = 0;
    /**
     * These and operateTypeTake above are the values for operateType; since 0 is operateTypeTake,
     * a message whose operateType is never set reads as a take.
     */
    public static int operateTypeReturn = 1;
    public static int operateTypeRegisterSingle = 2;
    public static int operateTypeRegisterAll = 3;


    /*==========控制服务===========*/
    //控制
    public static int queryTypeControl = 1;
    //心跳 这里用来进行心跳和查询信息
    public static int queryTypeHeart = 2;
    /**
     * Matches the default of queryType, so a message with queryType never set is sent as this kind
     * of query.
     */
    public static int queryTypeQuery = 0;
    /*==========控制END===========*/
    public static int COUNT_TYPE_ALL = 0;
    public static int COUNT_TYPE_FREE = 1;
    public static int COUNT_TYPE_USED = 2;
    public static int COUNT_TYPE_APPLY = 3;
    public static int COUNT_TYPE_OVER_TIME = 4;
    public static int COUNT_TYPE_WARNING = 5;
    public static int COUNT_TYPE_APPOINTMENT = 6;

    public long getLoginID() {
        return loginID;
    }

    public void setLoginID(long loginID) {
        this.loginID = loginID;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(int keyNo) {
        this.keyNo = keyNo;
    }

    public String getLoginNo() {
        return loginNo;
    }

    public void setLoginNo(String loginNo) {
        this.loginNo = loginNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public int getDeptID() {
        return deptID;
    }

    public void setDeptID(int deptID) {
        this.deptID = deptID;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public int getCountType() {
        return countType;
    }

    public void setCountType(int countType) {
        this.countType = countType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
