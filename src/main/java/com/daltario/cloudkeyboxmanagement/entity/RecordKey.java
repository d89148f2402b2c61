/*
 * Holds one key-usage record that pairs a take event with a return event for a key in a box. It
 * covers who took and returned the key, who confirmed each side, the event times, door open and
 * close times, over-time flags, record type, reason and one attached file per side. It is a plain
 * Serializable bean of String, int and boolean fields with the default constructor, no validation
 * and no derived values. Two sets of constants give the take and return record-type codes. No
 * serialVersionUID is declared, so Java derives one from the class shape, and any field change
 * alters it.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import java.io.Serializable;

/**
 * 钥匙使用记录
 */

public class RecordKey implements Serializable {

    /**
     * 取钥匙类型
     */
    public final static int OPERATION_TYPE_TAKE_KEY_NORMAL = 0;//正常
    /**
     * The take codes and the return codes below both run 0 to 3. A stored 1 therefore means
     * illegal in keyTakeRecordType but abnormal in keyReturnRecordType, so always read the number
     * against the field it came from.
     */
    public final static int OPERATION_TYPE_TAKE_KEY_ILLEGALS = 1;//非法
    public final static int OPERATION_TYPE_TAKE_KEY_URGENT = 2;//紧急
    public final static int OPERATION_TYPE_TAKE_KEY_REMOTE = 3;//远程

    /**
     * 还钥匙类型
     */
    public final static int OPERATION_TYPE_KEY_RETURNED_NORMAL = 0;//正常
    public final static int OPERATION_TYPE_KEY_RETURN_ABNORMAL = 1;//异常
    public final static int OPERATION_TYPE_KEY_NO_RETURNED = 2;//未还
    public final static int OPERATION_TYPE_RETURN_KEY_REMOTE = 3;//远程

    /**
     * 字段介绍
     * RowNo: 行号
     * BoxNo: 安全柜编号
     * BoxName: 安全柜名称
     * KeyNo: 钥匙编号
     * KeyName: 钥匙名称
     * KeyCard: 钥匙卡号
     * TakeKeyLoginNo: 取钥匙人登录ID
     * TakeKeyLoginName: 取钥匙人登录名称
     * TakeKeyVerifyLoginName: 取钥匙时确认人登录名称
     * KeyTakeTime: 取钥匙时间
     * KeyTakeIsOverTimeCloseDoor: 取钥匙时柜门是否是超时关门
     * KeyTakeDoorOpenTime: 取钥匙时已开门时间
     * KeyTakeDoorCloseTime: 取钥匙时关门时间
     * KeyTakeRecordType: 取钥匙记录类型
     * KeyTakeReason：取钥匙原因
     * KeyTakeFileName：取远程钥匙文件内容
     * KeyTakeFileType：0:照片；1：录音；2:视频；3:其他，打开或下载进行处理
     * KeyReturnLoginNo: 还钥匙人登录ID
     * KeyReturnLoginName: 还钥匙人登录名称
     * KeyReturnVerifyLoginName: 还钥匙时确认人登录名称
     * KeyReturnTime: 还钥匙时间
     * KeyReturnIsOverTimeCloseDoor: 还钥匙时柜门是否是超时关门
     * KeyReturnDoorOpenTime: 还钥匙时开门时间
     * KeyReturnDoorCloseTime: 还钥匙时关门时间
     * KeyReturnRecordType: 还钥匙记录类型
     * KeyReturnFileName：还远程钥匙文件内容
     * KeyReturnFileType：0:照片；1：录音；2:视频；3:其他，打开或下载进行处理
     * DataCount: 总个数
     */

    private int rowNo;
    private String boxNo;
    private String boxName;
    /**
     * The key number is an int, while keyCard is text.
     */
    private int keyNo;
    /**
     * The card number is a String, so leading zeros or letters are kept exactly as given.
     */
    private String keyCard;
    private String keyName;
    private String takeKeyLoginNo;
    private String takeKeyLoginName;
    private String takeKeyVerifyLoginName;
    /**
     * All times in this class are raw strings. Nothing here parses or orders them, so time
     * comparisons need the caller to parse first.
     */
    private String keyTakeTime;
    /**
     * Take-side over-time door flag; false on a new object.
     */
    private boolean keyTakeIsOverTimeCloseDoor;
    private String keyTakeDoorOpenTime;
    private String keyTakeDoorCloseTime;
    /**
     * Both record-type fields start at 0 on a new object, which reads as the normal code on both
     * the take and the return side until a value is set.
     */
    private int keyTakeRecordType;
    private String keyTakeReason;
    private String keyTakeFileName;
    /**
     * Uses the same 0 to 3 file-type numbers as the FILE_TYPE constants in
     * RecordAbnormal.ListProcessFileBean. Each side here holds only a single file name and type,
     * not a list.
     */
    private int keyTakeFileType;
    /**
     * keyTakeApplyReason, keyTakeApprovalUser, overTimeReturn and keyType are not in the field
     * notes above. Their accessors sit next to these declarations rather than with the rest.
     */
    private String keyTakeApplyReason;

    public String getKeyTakeApplyReason() {
        return keyTakeApplyReason;
    }

    public void setKeyTakeApplyReason(String keyTakeApplyReason) {
        this.keyTakeApplyReason = keyTakeApplyReason;
    }

    /**
     * Reads keyTakeApprovalUser, which is declared below this method; Java lets a method use a
     * field that is declared later in the class.
     */
    public String getKeyTakeApprovalUser() {
        return keyTakeApprovalUser;
    }

    public void setKeyTakeApprovalUser(String keyTakeApprovalUser) {
        this.keyTakeApprovalUser = keyTakeApprovalUser;
    }

    private String keyTakeApprovalUser;
    private String keyReturnFileName;
    private int keyReturnFileType;
    /**
     * Flag kept apart from the two door over-time flags; false until set.
     */
    private boolean overTimeReturn;
    private String keyReturnLoginNo;
    /**
     * keyReturnDoorCloseTime is declared apart from the other return-side fields; its position in
     * the class has no effect on behaviour.
     */
    private String keyReturnDoorCloseTime;

    public boolean isOverTimeReturn() {
        return overTimeReturn;
    }

    public void setOverTimeReturn(boolean overTimeReturn) {
        this.overTimeReturn = overTimeReturn;
    }

    private String keyReturnLoginName;
    private String keyReturnVerifyLoginName;
    private String keyReturnTime;
    private boolean keyReturnIsOverTimeCloseDoor;
    private String keyReturnDoorOpenTime;
    private int keyReturnRecordType;
    private int dataCount;
    /**
     * No codes for keyType are defined in this class; it is stored as given.
     */
    private int keyType;

    public String getKeyTakeFileName() {
        return keyTakeFileName;
    }

    public void setKeyTakeFileName(String keyTakeFileName) {
        this.keyTakeFileName = keyTakeFileName;
    }

    public int getKeyTakeFileType() {
        return keyTakeFileType;
    }

    public void setKeyTakeFileType(int keyTakeFileType) {
        this.keyTakeFileType = keyTakeFileType;
    }

    public String getKeyReturnFileName() {
        return keyReturnFileName;
    }

    public void setKeyReturnFileName(String keyReturnFileName) {
        this.keyReturnFileName = keyReturnFileName;
    }

    public int getKeyReturnFileType() {
        return keyReturnFileType;
    }

    public void setKeyReturnFileType(int keyReturnFileType) {
        this.keyReturnFileType = keyReturnFileType;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public int getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(int keyNo) {
        this.keyNo = keyNo;
    }

    public String getKeyCard() {
        return keyCard;
    }

    public void setKeyCard(String keyCard) {
        this.keyCard = keyCard;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getTakeKeyLoginNo() {
        return takeKeyLoginNo;
    }

    public void setTakeKeyLoginNo(String takeKeyLoginNo) {
        this.takeKeyLoginNo = takeKeyLoginNo;
    }

    public String getTakeKeyLoginName() {
        return takeKeyLoginName;
    }

    public void setTakeKeyLoginName(String takeKeyLoginName) {
        this.takeKeyLoginName = takeKeyLoginName;
    }

    public String getTakeKeyVerifyLoginName() {
        return takeKeyVerifyLoginName;
    }

    public void setTakeKeyVerifyLoginName(String takeKeyVerifyLoginName) {
        this.takeKeyVerifyLoginName = takeKeyVerifyLoginName;
    }

    public String getKeyTakeTime() {
        return keyTakeTime;
    }

    public void setKeyTakeTime(String keyTakeTime) {
        this.keyTakeTime = keyTakeTime;
    }

    /**
     * Boolean getters use the is prefix, so bean tools see the properties
     * keyTakeIsOverTimeCloseDoor, keyReturnIsOverTimeCloseDoor and overTimeReturn.
     */
    public boolean isKeyTakeIsOverTimeCloseDoor() {
        return keyTakeIsOverTimeCloseDoor;
    }

    public void setKeyTakeIsOverTimeCloseDoor(boolean keyTakeIsOverTimeCloseDoor) {
        this.keyTakeIsOverTimeCloseDoor = keyTakeIsOverTimeCloseDoor;
    }

    public String getKeyTakeDoorOpenTime() {
        return keyTakeDoorOpenTime;
    }

    public void setKeyTakeDoorOpenTime(String keyTakeDoorOpenTime) {
        this.keyTakeDoorOpenTime = keyTakeDoorOpenTime;
    }

    public String getKeyTakeDoorCloseTime() {
        return keyTakeDoorCloseTime;
    }

    public void setKeyTakeDoorCloseTime(String keyTakeDoorCloseTime) {
        this.keyTakeDoorCloseTime = keyTakeDoorCloseTime;
    }

    public int getKeyTakeRecordType() {
        return keyTakeRecordType;
    }

    public void setKeyTakeRecordType(int keyTakeRecordType) {
        this.keyTakeRecordType = keyTakeRecordType;
    }

    public String getKeyTakeReason() {
        return keyTakeReason;
    }

    public void setKeyTakeReason(String keyTakeReason) {
        this.keyTakeReason = keyTakeReason;
    }

    public String getKeyReturnLoginNo() {
        return keyReturnLoginNo;
    }

    public void setKeyReturnLoginNo(String keyReturnLoginNo) {
        this.keyReturnLoginNo = keyReturnLoginNo;
    }

    public String getKeyReturnLoginName() {
        return keyReturnLoginName;
    }

    public void setKeyReturnLoginName(String keyReturnLoginName) {
        this.keyReturnLoginName = keyReturnLoginName;
    }

    public String getKeyReturnVerifyLoginName() {
        return keyReturnVerifyLoginName;
    }

    public void setKeyReturnVerifyLoginName(String keyReturnVerifyLoginName) {
        this.keyReturnVerifyLoginName = keyReturnVerifyLoginName;
    }

    public String getKeyReturnTime() {
        return keyReturnTime;
    }

    public void setKeyReturnTime(String keyReturnTime) {
        this.keyReturnTime = keyReturnTime;
    }

    public boolean isKeyReturnIsOverTimeCloseDoor() {
        return keyReturnIsOverTimeCloseDoor;
    }

    public void setKeyReturnIsOverTimeCloseDoor(boolean keyReturnIsOverTimeCloseDoor) {
        this.keyReturnIsOverTimeCloseDoor = keyReturnIsOverTimeCloseDoor;
    }

    public String getKeyReturnDoorOpenTime() {
        return keyReturnDoorOpenTime;
    }

    public void setKeyReturnDoorOpenTime(String keyReturnDoorOpenTime) {
        this.keyReturnDoorOpenTime = keyReturnDoorOpenTime;
    }

    public String getKeyReturnDoorCloseTime() {
        return keyReturnDoorCloseTime;
    }

    public void setKeyReturnDoorCloseTime(String keyReturnDoorCloseTime) {
        this.keyReturnDoorCloseTime = keyReturnDoorCloseTime;
    }

    public int getKeyReturnRecordType() {
        return keyReturnRecordType;
    }

    public void setKeyReturnRecordType(int keyReturnRecordType) {
        this.keyReturnRecordType = keyReturnRecordType;
    }

    /**
     * Total count from the field notes, stored as given; nothing here computes it from the
     * records.
     */
    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }


}
