/*
 * Models one server-to-client message: a result code with error text, optional dashboard counters
 * in MainPage, a list of box snapshots and a list of activity records. ERROR_REPEAT_LOGIN is the
 * only result code named here. Every part except resultCode stays null until its setter runs, so
 * readers must null-check mainPage, listBox and listRecord. The two toString methods produce a
 * readable dump: ListRecord prints its own fields, while MainPage and the boxes fall back to
 * Object's default text.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 服务端下发信息
 */
public class WebSocketReceveMessage implements Serializable {
    /**
     * Because it is static final int, this is a compile-time constant and can be used as a switch
     * case label on resultCode, unlike the RECORD_TYPE_ codes below.
     */
    public final static int ERROR_REPEAT_LOGIN = 1001;

    private int resultCode;
    private String errMsg;
    private MainPage mainPage;
    private List<WebSocketReceveBox> listBox;
    private List<ListRecord> listRecord;


    public List<ListRecord> getListRecord() {
        return listRecord;
    }

    public void setListRecord(List<ListRecord> listRecord) {
        this.listRecord = listRecord;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public List<WebSocketReceveBox> getListBox() {
        return listBox;
    }

    public void setListBox(List<WebSocketReceveBox> listBox) {
        this.listBox = listBox;
    }

    public MainPage getMainPage() {
        return mainPage;
    }

    public void setMainPage(MainPage mainPage) {
        this.mainPage = mainPage;
    }


    /**
     * MainPage is an inner, non-static class, so each instance holds a hidden reference to an
     * enclosing WebSocketReceveMessage. It can only be built as outerMessage.new MainPage(), and
     * its constructor takes that outer object as an implicit first argument under reflection.
     * Serializing a MainPage also serializes the outer message.
     */
    public class MainPage implements Serializable {
        private int countKeyBox;
        private int countReserve;
        private int countUsing;
        private int countApply;
        private int countIdle;
        private int countTimeout;
        private int countWarning;
        /**
         * The three yesterday counters are plain ints like the others; nothing here resets them or
         * computes them by date.
         */
        private int yesterdayCountKeyTake;
        private int yesterdayCountKeyReturn;
        private int yesterdayCountTimeout;


        public int getCountKeyBox() {
            return countKeyBox;
        }

        public void setCountKeyBox(int countKeyBox) {
            this.countKeyBox = countKeyBox;
        }

        public int getCountReserve() {
            return countReserve;
        }

        public void setCountReserve(int countReserve) {
            this.countReserve = countReserve;
        }

        public int getCountUsing() {
            return countUsing;
        }

        public void setCountUsing(int countUsing) {
            this.countUsing = countUsing;
        }

        public int getCountApply() {
            return countApply;
        }

        public void setCountApply(int countApply) {
            this.countApply = countApply;
        }

        public int getCountIdle() {
            return countIdle;
        }

        public void setCountIdle(int countIdle) {
            this.countIdle = countIdle;
        }

        public int getCountTimeout() {
            return countTimeout;
        }

        public void setCountTimeout(int countTimeout) {
            this.countTimeout = countTimeout;
        }

        public int getCountWarning() {
            return countWarning;
        }

        public void setCountWarning(int countWarning) {
            this.countWarning = countWarning;
        }

        public int getYesterdayCountKeyTake() {
            return yesterdayCountKeyTake;
        }

        public void setYesterdayCountKeyTake(int yesterdayCountKeyTake) {
            this.yesterdayCountKeyTake = yesterdayCountKeyTake;
        }

        public int getYesterdayCountKeyReturn() {
            return yesterdayCountKeyReturn;
        }

        public void setYesterdayCountKeyReturn(int yesterdayCountKeyReturn) {
            this.yesterdayCountKeyReturn = yesterdayCountKeyReturn;
        }

        public int getYesterdayCountTimeout() {
            return yesterdayCountTimeout;
        }

        public void setYesterdayCountTimeout(int yesterdayCountTimeout) {
            this.yesterdayCountTimeout = yesterdayCountTimeout;
        }


    }

    /**
     * Unlike MainPage, this holder is static, so it can be created without an outer message and
     * carries no hidden reference.
     */
    public static class ListRecord implements Serializable {
        private String operateTime;
        private String boxName;
        private String keyName;
        private String loginName;
        private String keyTakeReason;
        private int recordType;
        /**
         * warningType has no code table in this class and starts at 0.
         */
        private int warningType;

        //记录类型：0 取钥 1 还钥 2 申请 3 超时 4 告警 5 预约
        public static int RECORD_TYPE_TAKE_KEY = 0;
        /**
         * The RECORD_TYPE_ values are static but not final, so they are not compile-time
         * constants. They cannot be case labels, and any assignment changes them for all readers.
         */
        public static int RECORD_TYPE_RETURN_KEY = 1;
        public static int RECORD_TYPE_APPLY_KEY = 2;
        public static int RECORD_TYPE_OVER_TIME_KEY = 3;
        public static int RECORD_TYPE_WARNING = 4;
        public static int RECORD_TYPE_APPOINTMENT = 5;

        public String getBoxName() {
            return boxName;
        }

        public void setBoxName(String boxName) {
            this.boxName = boxName;
        }

        public String getKeyName() {
            return keyName;
        }

        public void setKeyName(String keyName) {
            this.keyName = keyName;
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


        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public int getWarningType() {
            return warningType;
        }

        public void setWarningType(int warningType) {
            this.warningType = warningType;
        }

        public String getKeyTakeReason() {
            return keyTakeReason;
        }

        public void setKeyTakeReason(String keyTakeReason) {
            this.keyTakeReason = keyTakeReason;
        }


        @Override
        public String toString() {
            // Prints the fields in a fixed order that differs from their declaration order,
            // quoting the five Strings and leaving the two ints bare. For example, boxName "A",
            // recordType 1 and everything else unset gives ListRecord{boxName='A', keyName='null',
            // loginName='null', operateTime='null', keyTakeReason='null', recordType=1,
            // warningType=0}.
            return "ListRecord{" +
                    "boxName='" + boxName + '\'' +
                    ", keyName='" + keyName + '\'' +
                    ", loginName='" + loginName + '\'' +
                    ", operateTime='" + operateTime + '\'' +
                    ", keyTakeReason='" + keyTakeReason + '\'' +
                    ", recordType=" + recordType +
                    ", warningType=" + warningType +
                    '}';
        }
    }

    @Override
    public String toString() {
        // mainPage is printed under the label MAIN_PAGER. Neither MainPage nor WebSocketReceveBox
        // overrides toString, so a set mainPage or box shows as its class name, an @ and a hex
        // hash code, while listRecord entries use ListRecord.toString. A fresh message with
        // resultCode 1001 prints WebSocketReceveMessage{resultCode=1001, errMsg='null',
        // MAIN_PAGER=null, listBox=null, listRecord=null}.
        return "WebSocketReceveMessage{" +
                "resultCode=" + resultCode +
                ", errMsg='" + errMsg + '\'' +
                ", MAIN_PAGER=" + mainPage +
                ", listBox=" + listBox +
                ", listRecord=" + listRecord +
                '}';
    }
}
