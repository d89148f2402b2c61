/*
 * Models one abnormal-operation record as a three-level tree: the record, its list of processing
 * steps, and each step's list of attached files. Every level is a Serializable bean that is read
 * and written only through getters and setters. Integer constants name the codes for warning kind,
 * processing status and file type, and the fields store those codes as plain ints with no
 * checking. Java serialization of a record walks the whole tree, so the nested beans must stay
 * Serializable and any List put in must be too. No serialVersionUID is declared, so Java derives
 * one from each class's shape, and adding or removing a field stops older serialized copies from
 * being read back.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 异常操作记录
 */

public class RecordAbnormal implements Serializable {

    /**
     * WarningID : 1
     * RowNo : 1
     * BoxNo : 9001
     * BoxName : box1
     * RecordTime : 2016-06-27 14:52:13
     * RecordType : 0
     * DataCount : 0
     * ProcessUser : 处理人名字
     * ProcessResult : 0:未处理；1:处理中；2:已处理
     * ListProcessData : [{"ProcessID":1,"ProcessLoginNo":"登录ID","ProcessLoginName":"处理人","ProcessContent":"处理内容","ProcessTime":"处理时间","listProcessFile":[{"fileName":"http://abcdef.mp3", "fileType":1(语音)},{"fileName":"http://abcdef.png","fileType":0(图片)},{"fileName":"http://abcdef.mp4","fileType":2(视频)}]},{"ProcessID":2,...}]
     */

    public static int WARNING_TYPE_OVER_TIME_CLOSE_DOOR = 1;
    /**
     * Warning-kind codes: illegal door opening is 0, the others run 1 to 7, and box offline stands
     * alone at 13, so code that switches over these values cannot treat them as a dense range or
     * use them as array indexes.
     */
    public static int WARNING_TYPE_READ_LOGIN_ERROR = 2;
    public static int WARNING_TYPE_READ_CARD_ERROR = 3;
    public static int WARNING_TYPE_OPEN_DOOR_ERROR = 4;
    public static int WARNING_TYPE_ILLEGAL_OPEN_DOOR = 0;

    public static int WARNING_TYPE_KEY_DISLOCATION_ERROR = 5;
    public static int WARNING_TYPE_KEY_FOREIGN_ERROR = 6;
    public static int WARNING_TYPE_KEY_OVER_TIME_RETURN = 7;
    public static int WARNING_TYPE_BOX_OFF_LINE = 13;

    /**
     * Local selection flag. It is not one of the documented record fields, starts false on every
     * new object, and is still printed by toString.
     */
    private boolean isSelected = false;
    /**
     * Values for processResult, matching its 0/1/2 notes above; a record whose status was never
     * set reads 0, the not-handled value.
     */
    public static int PROCESS_RESULT_NO = 0;
    public static int PROCESS_RESULT_ING = 1;
    public static int PROCESS_RESULT_ED = 2;

    private int warningID;
    private int rowNo;
    /**
     * The box number is text even though the sample value 9001 is numeric, so compare it with
     * equals, not as a number.
     */
    private String boxNo;
    private String boxName;
    /**
     * Kept as the raw time string. Nothing here parses it, so sorting or comparing records by time
     * needs the caller to parse it first.
     */
    private String recordTime;
    private int recordType;
    private String processUser;
    private int dataCount;
    private int processResult;
    /**
     * Null until set. The getter returns this same list object, so adding to what it returns
     * changes the record directly.
     */
    private List<ListProcessDataBean> listProcessData;
    /**
     * keyName, loginName and keyNo are not in the documented sample and are left out of toString,
     * so log output of a record will not show them.
     */
    private String keyName;
    private String loginName;
    private int keyNo;

    /**
     * This pair exposes the flag to bean tools as the property selected, not isSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getWarningID() {
        return warningID;
    }

    public void setWarningID(int warningID) {
        this.warningID = warningID;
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

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public String getProcessUser() {
        return processUser;
    }

    public void setProcessUser(String processUser) {
        this.processUser = processUser;
    }

    public int getProcessResult() {
        return processResult;
    }

    public void setProcessResult(int processResult) {
        this.processResult = processResult;
    }

    public List<ListProcessDataBean> getListProcessData() {
        return listProcessData;
    }

    public void setListProcessData(List<ListProcessDataBean> listProcessData) {
        this.listProcessData = listProcessData;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public int getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(int keyNo) {
        this.keyNo = keyNo;
    }

    @Override
    public String toString() {
        // Process steps print through ListProcessDataBean.toString, which in turn prints its
        // files, so one call shows the whole tree; null strings and lists appear as null.
        return "RecordAbnormal{" +
                "warningID=" + warningID +
                ", rowNo=" + rowNo +
                ", boxNo='" + boxNo + '\'' +
                ", boxName='" + boxName + '\'' +
                ", recordTime='" + recordTime + '\'' +
                ", recordType=" + recordType +
                ", processUser='" + processUser + '\'' +
                ", dataCount=" + dataCount +
                ", processResult=" + processResult +
                ", isSelected=" + isSelected +
                ", listProcessData=" + listProcessData +
                '}';
    }

    /**
     * One handling step on the record. It has no constructor of its own, so it is built empty and
     * filled through its setters.
     */
    public static class ListProcessDataBean implements Serializable {
        /**
         * ProcessID : 1
         * ProcessLoginNo : 登录ID
         * ProcessLoginName : 处理人
         * ProcessContent : 处理内容
         * ProcessTime : 处理时间
         * listProcessFile : [{"FileName":"abcdef.mp3","FileType":1},{"FileName":"abcdef.png","FileType":0}]
         */

        private int processID;
        private String processLoginNo;
        private String processLoginName;
        private String processTime;
        private String processContent;
        /**
         * Null until set, and the getter returns the same list object, as with the record-level
         * list.
         */
        private List<ListProcessFileBean> listProcessFile;

        public int getProcessID() {
            return processID;
        }

        public void setProcessID(int processID) {
            this.processID = processID;
        }

        public String getProcessLoginNo() {
            return processLoginNo;
        }

        public void setProcessLoginNo(String processLoginNo) {
            this.processLoginNo = processLoginNo;
        }

        public String getProcessLoginName() {
            return processLoginName;
        }

        public void setProcessLoginName(String processLoginName) {
            this.processLoginName = processLoginName;
        }

        public String getProcessTime() {
            return processTime;
        }

        public void setProcessTime(String processTime) {
            this.processTime = processTime;
        }

        public String getProcessContent() {
            return processContent;
        }

        public void setProcessContent(String processContent) {
            this.processContent = processContent;
        }

        public List<ListProcessFileBean> getListProcessFile() {
            return listProcessFile;
        }

        public void setListProcessFile(List<ListProcessFileBean> listProcessFile) {
            this.listProcessFile = listProcessFile;
        }

        @Override
        public String toString() {
            return "ListProcessDataBean{" +
                    "processID=" + processID +
                    ", processLoginNo='" + processLoginNo + '\'' +
                    ", processLoginName='" + processLoginName + '\'' +
                    ", processTime='" + processTime + '\'' +
                    ", processContent='" + processContent + '\'' +
                    ", listProcessFile=" + listProcessFile +
                    '}';
        }

        /**
         * One attached file. The only constructor takes name, type and locality together, so there
         * is no no-argument form and every creator must supply all three.
         */
        public static class ListProcessFileBean implements Serializable {
            /**
             * FileName : abcdef.mp3
             * FileType : 1
             */

            public static final int FILE_TYPE_PHOTO = 0;
            /**
             * fileType takes one of these; per the notes above, abcdef.mp3 carries 1 (voice) and
             * abcdef.png carries 0 (photo). Nothing here rejects a value outside 0 to 3.
             */
            public static final int FILE_TYPE_VOICE = 1;
            public static final int FILE_TYPE_VIDEO = 2;
            public static final int FILE_TYPE_OTHER = 3;
            private String fileName;
            private int fileType;
            /**
             * The constructor overwrites this initializer, so the value always comes from the
             * caller's third argument or a later setLocal.
             */
            private boolean isLocal = false;

            public ListProcessFileBean(String fileName, int fileType, boolean isLocal) {
                this.fileName = fileName;
                this.fileType = fileType;
                this.isLocal = isLocal;
            }

            public boolean isLocal() {
                return isLocal;
            }

            public void setLocal(boolean local) {
                isLocal = local;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public int getFileType() {
                return fileType;
            }

            public void setFileType(int fileType) {
                this.fileType = fileType;
            }

            @Override
            public String toString() {
                // Includes isLocal alongside name and type.
                return "ListProcessFileBean{" +
                        "fileName='" + fileName + '\'' +
                        ", fileType=" + fileType +
                        ", isLocal=" + isLocal +
                        '}';
            }
        }
    }
}
