/*
 * Holds one operation-log row: who acted, when, on which kind of object, what operation, and from
 * which platform. It also carries two free-text content fields whose layout depends on the log
 * type. Three groups of int constants give the operation numbers, the log-type codes and the
 * platform codes. Unlike the record classes beside it, it does not implement Serializable.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 操作记录
 */

public class RecordLog {

    /**
     * Operation numbers for operateNo. The shared actions take 1 to 9, login takes 0, and the
     * page-specific numbers continue at 10 and 11.
     */
    public static int OPERATE_NO_ADD = 1;//增加
    public static int OPERATE_NO_DELETE = 2;//删除
    public static int OPERATE_NO_UPDATA = 3;//更改
    public static int OPERATE_NO_REGISTER = 4;//注册
    public static int OPERATE_NO_RESET = 5;//重置
    public static int OPERATE_NO_URGE = 6;//催办
    public static int OPERATE_NO_PASS = 7;//通过
    public static int OPERATE_NO_REFUSE = 8;//拒绝
    public static int OPERATE_NO_DEPART_SWITCH = 9;//切换


    /**
     * Login is 0, which is also the value a new object holds in operateNo before it is set.
     */
    public static int OPERATE_NO_LOGIN = 0;//登录 操作编号

    /**
     *  钥匙管理 操作编号
     */

    public static int OPERATE_NO_TEM_USER_TO_ = 10;//将临时用户状态从激活修改为其他状态（1：可用，2：注销，3：删除）


    /**
     * 注册页 操作编号
     */
    public static int OPERATE_NO_RETRIEVE_PASSWORD = 11;//重置平台密码


    /**
     * Log-type codes for operateType, 0 to 20. They overlap the operation numbers above, so 11 is
     * the temporary-user log type here but the platform-password reset as an operation number.
     */
    public static int OPERATE_LOG_TYPE_SYS = 0;//系统

    public static int OPERATE_LOG_TYPE_DEPARTMENT = 1;//部门
    public static int OPERATE_LOG_TYPE_BOX = 2;//安全柜
    public static int OPERATE_LOG_TYPE_KEY = 3;//钥匙
    public static int OPERATE_LOG_TYPE_GROUP = 4;//群组
    public static int OPERATE_LOG_TYPE_USER = 5;//用户
    public static int OPERATE_LOG_TYPE_TAKE_KEY_REASON = 6;//取钥匙原因
    public static int OPERATE_LOG_TYPE_DEVICE_REGISTER = 7;//设备注册
    public static int OPERATE_LOG_TYPE_LOGIN_PASSWORD = 8;//登录密码
    public static int OPERATE_LOG_TYPE_USER_KEY_PREMISSION = 9;//用户钥匙权限

    public static int OPERATE_LOG_TYPE_USER_AUTHENTICATION = 10;//用户认证
    public static int OPERATE_LOG_TYPE_USER_TEMP = 11;//临时用户
    public static int OPERATE_LOG_TYPE_APPOINTMENT = 12;//预约审核
    public static int OPERATE_LOG_TYPE_APPROVAL = 13;//钥匙审核
    public static int OPERATE_LOG_TYPE_NOTICE = 14;//消息通知
    public static int OPERATE_LOG_TYPE_APPLY = 15;//远程申请

    public static int OPERATE_LOG_TYPE_SMS_BUY = 16;//购买短信账号
    public static int OPERATE_LOG_TYPE_SMS_DISTRIBUTION = 17;//分配短信账号
    public static int OPERATE_LOG_TYPE_EMAIL_BUY = 18;//购买邮箱账号
    public static int OPERATE_LOG_TYPE_EMAIL_DISTRIBUTION = 19;//分配邮箱账号

    public static int OPERATE_LOG_TYPE_USER_GROUP = 20;//用户群组



    /**
     * A new object holds 0 in platformType, which reads as the web code until set.
     */
    public static int PlatformTypeWeb =0;//web
    public static int PlatformTypeAndroid = 1;//Android
    public static int PlatformTypePhone = 2;//IPhone

    /**
     * RowNo: 行号
     * LoginNo: 登录ID
     * LoginName: 登录名称
     * OperateTime: 操作时间
     * OperateType: 操作类型
     * Content1->OperateType=13:{部门ID>部门名称>审核结果}
     * Content1->OperateType=12:{DeptName(部门名称)>BoxName(柜体名称)>BoxNo（柜体编号）}
     * Content2->OperateType=12:{KeyCard(钥匙卡号)>开始时间>结束时间}
     * Content1->OperateType=11:{临时用户账号}
     * Content2->OperateType=11:{临时用户名称}
     * Content1->OperateType=17:{子账号ID}
     * Content2->ContentX=4时：{框体名称}
     * Content2->ContentX=5时：{柜体名称}
     * Content2->ContentX=6时：{柜体名称>钥匙编号>钥匙名称}
     * Content2->ContentX=7时：{原群组名称}
     * Content2->ContentX=8时：{原权限}
     * Content2->ContentX=9时：{部门ID}
     * Content2->ContentX=10时：{群组ID}
     *
     * OperateNo: 操作编号
     * PlatformType: 平台类型 0：Web，1：Android，2：IPhone
     * DataCount: 统计总数
     */

    private int rowNo;
    private String loginNo;
    private String loginName;
    /**
     * Operation time as a raw string; nothing here parses it.
     */
    private String operateTime;
    private int operateType;
    /**
     * content1 and content2 are plain text whose parts, per the notes above, are joined with '>'
     * in an order set by operateType. Nothing here splits or checks them, so any split on '>' is
     * left to whoever reads the value.
     */
    private String content1;
    private String content2;
    private int operateNo;
    private int platformType;
    /**
     * Total count, stored as given and never computed here.
     */
    private int dataCount;

    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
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

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public int getOperateNo() {
        return operateNo;
    }

    public void setOperateNo(int operateNo) {
        this.operateNo = operateNo;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }
}
