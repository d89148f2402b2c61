/*
 * Describes one key slot: its box ID, key ID and number, card string, name, return time limit,
 * type and state, plus a row number, a data count and a UI selection flag. Type and state are
 * plain ints meant to match the constants declared at the top. The setters store any int
 * unchecked, so values outside those sets pass through.
 */
package com.daltario.cloudkeyboxmanagement.entity;

public class Key {

    /**
     * Both state and type use 0 for unregistered, so a newly constructed Key reads as unregistered
     * for both.
     */
    public static final int KEY_STATE_UNREGISTERED = 0;  // 未注册
    public static final int KEY_STATE_ONLINE = 1;  // 在线
    public static final int KEY_STATE_TAKE = 2;  // 已领钥匙
    public static final int KEY_STATE_DISLOCATION = 3;  // 错位
    public static final int KEY_STATE_OVER_TIME = 4;  // 还钥匙超时

    public static final int KEY_TYPE_NOT = 0;  // 未注册
    public static final int KEY_TYPE_KEY = 1;  // 钥匙类型
    public static final int KEY_TYPE_SMALL_DOOR = 2;  // 小门类型
    public static final int KEY_TYPE_KEY_AND_SMALL_DOOR = 3;  // 钥匙+小门类型

    private int rowNo;

    private int boxID;

    private int keyID;

    private int keyNo;

    private String keyCard;

    private String keyName;

    /**
     * An int limit with no unit given in this class. It defaults to 0.
     */
    private int returnOverTime;

    /**
     * Should hold a KEY_TYPE_* value from 0 to 3; setKeyType accepts any int.
     */
    private int keyType;

    /**
     * Should hold a KEY_STATE_* value from 0 to 4. For example, 2 marks a key as taken and 4 marks
     * it as overdue for return.
     */
    private int keyState;

    private int dataCount;

    /**
     * A UI selection flag. It starts false and is changed only through setSelect.
     */
    private boolean select;

    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public int getBoxID() {
        return boxID;
    }

    public void setBoxID(int boxID) {
        this.boxID = boxID;
    }

    public int getKeyID() {
        return keyID;
    }

    public void setKeyID(int keyID) {
        this.keyID = keyID;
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

    public int getReturnOverTime() {
        return returnOverTime;
    }

    public void setReturnOverTime(int returnOverTime) {
        this.returnOverTime = returnOverTime;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public int getKeyState() {
        return keyState;
    }

    public void setKeyState(int keyState) {
        this.keyState = keyState;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
