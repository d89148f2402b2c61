/*
 * Carries one key box's status as a serializable snapshot: its identity and name, its department,
 * online and warning flags, per-state key counts, a validity flag with a deadline string, and its
 * keys as WebSocketReceveKey objects. Every field is set and read independently. Nothing here
 * derives the counts from listKey or checks that they add up.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding, removing or retyping a field changes it. Each listKey element must also be Serializable,
 * which WebSocketReceveKey is.
 */
public class WebSocketReceveBox implements Serializable {
    private boolean onlineFlag;
    private int rowNo;
    private int dataCount;
    private boolean warningFlag;
    private String boxNo;
    private String boxName;
    private String boxTypeNo;//电子设备码：
    private int boxID;
    /**
     * The five counters are plain ints starting at 0 and are never computed from listKey; for
     * example, setting listKey to ten keys leaves countKeyAll at 0 until setCountKeyAll(10) is
     * called.
     */
    private int countKeyAll;
    private int countUsing;
    private int countReserve;
    private int countTimeout;
    private int countApply;
    /**
     * Null until setListKey runs; getListKey returns that same list, not a copy.
     */
    private List<WebSocketReceveKey> listKey;
    private int deptID;
    private String deptName;
    /**
     * longTimeValid and deadline are stored separately. The deadline String is never parsed here,
     * so its format and its agreement with the flag are left to whoever sets them.
     */
    private boolean longTimeValid;
    private String deadline;

    public int getDeptID() {
        return deptID;
    }

    public void setDeptID(int deptID) {
        this.deptID = deptID;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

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

    public int getCountKeyAll() {
        return countKeyAll;
    }

    public void setCountKeyAll(int countKeyAll) {
        this.countKeyAll = countKeyAll;
    }

    public int getCountUsing() {
        return countUsing;
    }

    public void setCountUsing(int countUsing) {
        this.countUsing = countUsing;
    }

    public int getCountTimeout() {
        return countTimeout;
    }

    public void setCountTimeout(int countTimeout) {
        this.countTimeout = countTimeout;
    }

    public int getCountApply() {
        return countApply;
    }

    public void setCountApply(int countApply) {
        this.countApply = countApply;
    }

    public int getCountReserve() {
        return countReserve;
    }

    public void setCountReserve(int countReserve) {
        this.countReserve = countReserve;
    }


    public boolean isWarningFlag() {
        return warningFlag;
    }

    public void setWarningFlag(boolean warningFlag) {
        this.warningFlag = warningFlag;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public boolean isOnlineFlag() {
        return onlineFlag;
    }

    public void setOnlineFlag(boolean onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public String getBoxTypeNo() {
        return boxTypeNo;
    }

    public void setBoxTypeNo(String boxTypeNo) {
        this.boxTypeNo = boxTypeNo;
    }

    public List<WebSocketReceveKey> getListKey() {
        return listKey;
    }

    public void setListKey(List<WebSocketReceveKey> listKey) {
        this.listKey = listKey;
    }

    public boolean isLongTimeValid() {
        return longTimeValid;
    }

    public void setLongTimeValid(boolean longTimeValid) {
        this.longTimeValid = longTimeValid;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }


}
