// The stored state of the key-box server stand-in (see KeyBoxServer). Gson reads these classes
// from keybox-data.json: the JSON keys are the field names below. Times are epoch milliseconds in
// memory (0 = none); the data file gives them as text, either absolute ("yyyy-MM-dd HH:mm") or
// relative to the start ("-90m", "+2h", "-3d"). Users are referred to by loginNo, boxes by boxNo.
package keyboxserver;

import java.util.ArrayList;
import java.util.List;

public final class Model {
    private Model() {
    }

    /** The whole data file. */
    public static class Data {
        public List<Domain> domains = new ArrayList<>();
        public List<User> users = new ArrayList<>();
        public List<Box> boxes = new ArrayList<>();
        public List<KeyRecord> keyRecords = new ArrayList<>();
        public List<LogRecord> logs = new ArrayList<>();
        public List<Warning> warnings = new ArrayList<>();
        public List<AlcoholTest> alcoholTests = new ArrayList<>();
        public List<Notice> notices = new ArrayList<>();
        public List<Application> applications = new ArrayList<>();
        public List<Reservation> reservations = new ArrayList<>();
        public List<TempAuth> tempAuths = new ArrayList<>();
        public List<Version> versions = new ArrayList<>();
        /** Files under stubs/keyboxserver/files/ served by GET under /media/ (photos, voice, ...). */
        public List<String> mediaFiles = new ArrayList<>();
    }

    public static class Domain {
        public int domainNo;
        public String domainName;
        /** The root departments of the domain, each with its children. */
        public List<Dept> departments = new ArrayList<>();
    }

    public static class Dept {
        public int deptID;
        public String deptName;
        public List<Dept> children = new ArrayList<>();
        // filled in when the tree is read
        public transient int parentID;
        public transient int domainNo;
    }

    public static class User {
        public long loginID;
        public String loginNo;
        public String loginName;
        public String password;
        /** 0 common, 1 admin, 2 custom role, 3 system admin. */
        public int loginRole;
        /** 0 use, 1 apply only, 2 manage. */
        public int roleGroupType;
        public String roleGroupNo;
        public String roleGroupName;
        public String roleNoList;
        /** 0 temporary, 1 normal. */
        public int loginType = 1;
        public int deptID;
        public int domainNo;
        public String contactPhone;
        public String contactEmail;
        public boolean lockFlag;
        public String avatarName;
        public int keyReturnOvertimeReminderInterval;
        /** The phone sign of the last login; another one logs the old device out (1001). */
        public transient String phoneCode;
    }

    public static class Box {
        public int boxID;
        public String boxNo;
        public String boxName;
        /** "V-200-A" and "QRNoScreenBox" are QR boxes for the app. */
        public String boxTypeNo;
        public int deptID;
        public boolean onlineFlag;
        public boolean longTimeValid;
        public long deadline;
        public List<Key> keys = new ArrayList<>();
    }

    public static class Key {
        public int keyID;
        public int keyNo;
        public String keyName;
        public String keyCard;
        /** 0 no key, 1 key, 2 small door, 3 key and door. */
        public int keyType = 1;
        /** 0 unregistered, 1 present, 2 taken, 3 dislocation, 4 overtime. */
        public int keyState;
        /** Minutes a taken key may stay out before it turns overtime (0 = no limit). */
        public int returnOverTime;
        /** 0 any time, 1 duration, 2 daily period (periodStart..periodEnd, "HH:mm"). */
        public int keyTimeType;
        public String periodStart;
        public String periodEnd;
        public int storageType;
        public boolean lockFlag;
        public boolean onlyApplyKeyGroupFlag;
        public boolean takeKeyVerify;
        public boolean returnKeyVerify;
        public boolean openKeyTakeReasonFlag;
        /** loginNo of the users whose key group holds this key (admins may use every key). */
        public List<String> permitted = new ArrayList<>();
    }

    /** One take of a key and, once it is back, its return. */
    public static class KeyRecord {
        public String boxNo;
        public int keyNo;
        public String takeLoginNo;
        public long takeTime;
        /** 0 normal, 1 illegal, 2 urgent, 3 remote. */
        public int takeType;
        public String takeReason;
        public String takeFileName;
        public int takeFileType;
        public String takeApplyReason;
        public String takeApprovalUser;
        public long takeDoorOpenTime;
        public long takeDoorCloseTime;
        public String returnLoginNo;
        public long returnTime;
        /** 0 normal, 1 abnormal, 2 not returned, 3 remote. */
        public int returnType;
        public String returnFileName;
        public int returnFileType;
        public long returnDoorOpenTime;
        public long returnDoorCloseTime;
        public boolean overTimeReturn;
    }

    public static class LogRecord {
        public String loginNo;
        public long operateTime;
        /** Module, RecordLog.OPERATE_LOG_TYPE_*. */
        public int operateType;
        /** Action, RecordLog.OPERATE_NO_*. */
        public int operateNo;
        /** 0 web, 1 android, 2 iphone. */
        public int platformType;
        public String content1;
        public String content2;
    }

    public static class Warning {
        public int warningID;
        public String boxNo;
        public int keyNo;
        public String loginNo;
        public long recordTime;
        /** RecordAbnormal.WARNING_TYPE_*. */
        public int recordType;
        /** 0 open, 1 in progress, 2 done. */
        public int processResult;
        public List<Process> process = new ArrayList<>();
    }

    public static class Process {
        public int processID;
        public String loginNo;
        public String processContent;
        public long processTime;
        public List<FileRef> files = new ArrayList<>();
    }

    public static class FileRef {
        public String fileName;
        /** 0 photo, 1 voice, 2 video, 3 other. */
        public int fileType;

        public FileRef() {
        }

        public FileRef(String fileName, int fileType) {
            this.fileName = fileName;
            this.fileType = fileType;
        }
    }

    public static class AlcoholTest {
        public String boxNo;
        public String loginNo;
        public long recordTime;
        public int recordType;
        public double alcoholTestResult;
        public double drinkDrivingValue;
        public double drunkDrivingValue;
        public List<FileRef> fileInfos = new ArrayList<>();
    }

    /** A system message to one user. */
    public static class Notice {
        public int noticeID;
        public String loginNo;
        public String noticeTitle;
        public String noticeContent;
        public String noticePublisher;
        public long noticePubdate;
        public boolean viewedFlag;
    }

    /** A key application: pending until an approver passes or refuses it. */
    public static class Application {
        public int dataID;
        public String loginNo;
        public List<KeyRef> keys = new ArrayList<>();
        public long startTime;
        public long endTime;
        public long timestamp;
        public String applyReason;
        /** 0 pending, 1 passed, 2 refused. */
        public int applyResult;
        public String refuseReason;
        public String approvalUser;
        public boolean isCancelled;
        public boolean containUrge;
        /** 0 new, 1 done (the key went out and came back). */
        public int keyApplyState;
        public boolean multiTakeReturn;
        /** loginNo of the chosen approvers. */
        public List<String> approvers = new ArrayList<>();
        public List<Operation> operations = new ArrayList<>();
    }

    public static class KeyRef {
        public String boxNo;
        public int keyNo;

        public KeyRef() {
        }

        public KeyRef(String boxNo, int keyNo) {
            this.boxNo = boxNo;
            this.keyNo = keyNo;
        }
    }

    /** History of an application: 0 add, 1 urge, 2 pass, 3 refuse. */
    public static class Operation {
        public String loginNo;
        public int operateType;
        public String appendContent;
        public long operateTime;
    }

    public static class Reservation {
        public int dataID;
        public String loginNo;
        public String boxNo;
        public int keyNo;
        public long startTime;
        public long endTime;
        public long timestamp;
        public boolean isCancelled;
        /** 0 new, 1 done (the key was taken in the window). */
        public int reserveState;
    }

    /** A temporary key authorisation (a QR code that opens one key in a time window). */
    public static class TempAuth {
        public int id;
        public String loginNo;
        public String boxNo;
        public int keyNo;
        public long startTime;
        public long endTime;
        public boolean multiTakeReturn;
    }

    public static class Version {
        /** 0 android, 1 web, 2 box. */
        public int versionType;
        public String versionNo;
        /** JSON text that the app parses into Version.VersionUpdataContent. */
        public String updateContent;
        public boolean forcedUpdateFlag;
        /** The file under stubs/keyboxserver/files/ that downloadFile sends. */
        public String fileName;
    }
}
