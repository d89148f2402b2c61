// The state and the calls of the key-box server stand-in (see KeyBoxServer): seeded from
// keybox-data.json, changed by the app's calls. Every reply is the app's wrapper
// {"resultCode", "data"} with the field names of the app's entity classes. All methods lock the
// store, so the HTTP and WebSocket threads see one state.
package keyboxserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import keyboxserver.Model.AlcoholTest;
import keyboxserver.Model.Application;
import keyboxserver.Model.Box;
import keyboxserver.Model.Dept;
import keyboxserver.Model.Domain;
import keyboxserver.Model.FileRef;
import keyboxserver.Model.Key;
import keyboxserver.Model.KeyRecord;
import keyboxserver.Model.KeyRef;
import keyboxserver.Model.LogRecord;
import keyboxserver.Model.Notice;
import keyboxserver.Model.Operation;
import keyboxserver.Model.Process;
import keyboxserver.Model.Reservation;
import keyboxserver.Model.TempAuth;
import keyboxserver.Model.User;
import keyboxserver.Model.Version;
import keyboxserver.Model.Warning;

public class Store {
    public static final String DATA_FILE = "/keyboxserver/keybox-data.json";
    /** A new SMS or e-mail code to the same address is refused this long (3001 / 3004). */
    public static final long CODE_RESEND_MS = 60 * 1000L;
    /** A code is accepted this long after it was sent. */
    public static final long CODE_VALID_MS = 10 * 60 * 1000L;

    /** Told when a user logs in from another phone, so the old one gets the 1001 message. */
    public interface DeviceListener {
        void loggedInElsewhere(long loginID);
    }

    private final Model.Data data;
    private final Map<Integer, Dept> depts = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, SentCode> outbox = new LinkedHashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Random random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private DeviceListener deviceListener;
    private int nextId = 1000;

    private static class SentCode {
        final String code;
        final long sentAt;

        SentCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    public Store() throws IOException {
        final long start = System.currentTimeMillis();
        // Times in the data file are text (absolute or relative to now); ids are numbers.
        TypeAdapter<Long> time = new TypeAdapter<Long>() {
            @Override
            public void write(JsonWriter out, Long value) throws IOException {
                out.value(value);
            }

            @Override
            public Long read(JsonReader in) throws IOException {
                return in.peek() == JsonToken.STRING ? parseTime(in.nextString(), start) : in.nextLong();
            }
        };
        Gson reader = new GsonBuilder().registerTypeAdapter(long.class, time).registerTypeAdapter(Long.class, time).create();
        try (InputStream in = resource(DATA_FILE)) {
            data = reader.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Model.Data.class);
        }
        for (Domain domain : data.domains) {
            for (Dept dept : domain.departments) {
                addDept(dept, 0, domain.domainNo);
            }
        }
        for (Box box : data.boxes) {
            for (Key key : box.keys) {
                key.periodStart = hourMinute(key.periodStart, start);
                key.periodEnd = hourMinute(key.periodEnd, start);
            }
        }
        for (String name : data.mediaFiles) {
            files.put(name, readFile(name));
        }
        for (Version version : data.versions) {
            files.put(version.fileName, readFile(version.fileName));
        }
    }

    private void addDept(Dept dept, int parentID, int domainNo) {
        dept.parentID = parentID;
        dept.domainNo = domainNo;
        depts.put(dept.deptID, dept);
        for (Dept child : dept.children) {
            addDept(child, dept.deptID, domainNo);
        }
    }

    public synchronized void setDeviceListener(DeviceListener listener) {
        this.deviceListener = listener;
    }

    // ---------------------------------------------------------------- HTTP calls

    /** One JSON call under /cloudKeyBox/api/; path is e.g. "phone/v2/loginPwd". */
    public synchronized Object call(String path, JsonObject j) {
        switch (path) {
            case "phone/v2/loginPwd": return loginPwd(j);
            case "phone/v2/getDomainNoFromBoxNo": return domainOfBox(s(j, "boxNo"));
            case "login/v2/getSysInfo": return sysInfo(j);
            case "login/v2/addLogin": return addLogin(j);
            case "login/v2/deleteLogin": return deleteLogin(j);
            case "login/v2/editLoginPwd": return editLoginPwd(j);
            case "login/v2/resetNewPwd": return resetNewPwd(j);
            case "login/v2_1/editPersonalInfo": return editPersonalInfo(j);
            case "login/v2/addLoginApply": return addApply(j);
            case "login/v2/getLoginApplyList": return applyList(j);
            case "login/v2/getLoginApplyDetail": return applyDetail(j);
            case "login/v2_1/getLoginApplyValidList": return applyValidList(j);
            case "login/v2/getApproverList":
            case "login/v2_1/getApproverListForNoGroupLogin": return approverList(j);
            case "login/v2/setLoginUrge": return urge(j);
            case "login/v2/setApprovalResult": return approve(j);
            case "login/v2/cancelLogin": return cancel(j);
            case "login/v2_1/addLoginReserve": return addReservation(j);
            case "login/v2/getLoginReserveList": return reservationList(j);
            case "login/v2/getNewApprovalForLogin": return pendingApprovals(j);
            case "login/v2_1/getLoginApprovalList":
            case "login/v2_1/getLoginApprovalList_Longest": return approvalRecords(j);
            case "login/v2/getLoginList": return userList(j);
            case "login/v2/getLoginTemp": return tempUser(j);
            case "login/v2/tempLoginTransferDepartment": return transferTempUser(j);
            case "login/v2_1/addTempKeyAuth": return addTempAuth(j);
            case "login/v2_1/getTempKeyAuth": return tempAuthList(j);
            case "login/v2_1/deleteTempKeyAuth": return deleteTempAuth(j);
            case "mainPage/v2/getMainPageRecord": return mainPageRecords(j);
            case "version/v2/getVersionList": return versionList(j);
            case "sms/v2_1/createRegisterSms": return createRegisterSms(j);
            case "sms/v2/resetPwdSms": return resetPwdSms(j);
            case "sms/v2/checkRegisterSms":
            case "sms/v2/checkResetPwdSms": return checkCode(s(j, "phoneNo"), s(j, "registerCode"));
            case "email/v2/createRegisterEmail": return createRegisterEmail(j);
            case "email/v2/resetPwdEmail": return resetPwdEmail(j);
            case "email/v2/checkRegisterEmail":
            case "email/v2/checkResetPwdEmail": return checkCode(s(j, "contactEmail"), s(j, "registerCode"));
            case "box/v2/getBoxList": return boxList(j);
            case "dept/v2/getDeptList": return deptList(j);
            case "key/v2/getKeyListFromBox": return keyList(j);
            case "report/v2/getReportWarningRecord": return warningReport(j);
            case "report/v2_1/getReportKeyTakeReturnRecord": return keyRecordReport(j);
            case "report/v2/getReportSysLogRecord": return logReport(j);
            case "report/v2_2/getReportAlcoholTestRecord": return alcoholReport(j);
            case "warning/v2/getWarningData": return warningData(j);
            case "notice/v2/getNoticeList": return noticeList(j);
            case "notice/v2/setNoticeRead": return setNoticeRead(j);
            default: return reply(-1, "unknown call " + path);
        }
    }

    private Object loginPwd(JsonObject j) {
        User user = findUser(s(j, "loginNo"));
        int domainNo = i(j, "domainNo");
        if (user == null || (domainNo >= 0 && user.domainNo != domainNo)) {
            return reply(2001, null);
        }
        if (user.lockFlag) {
            return reply(1003, null);
        }
        if (user.password == null) {
            // a self-registered user's first login sets the password (see addLogin)
            user.password = s(j, "loginPwdM");
        }
        if (!user.password.equals(s(j, "loginPwdM"))) {
            return reply(2002, null);
        }
        String phoneCode = s(j, "phoneCode");
        if (!phoneCode.isEmpty()) {
            if (user.phoneCode != null && !user.phoneCode.equals(phoneCode) && deviceListener != null) {
                deviceListener.loggedInElsewhere(user.loginID);
            }
            user.phoneCode = phoneCode;
        }
        log(user.loginNo, 0, 0, "", "");
        return reply(0, loginJson(user));
    }

    private Map<String, Object> loginJson(User u) {
        return row("loginID", u.loginID, "loginNo", u.loginNo, "loginName", u.loginName, "loginRole", u.loginRole,
                "roleGroupNo", u.roleGroupNo, "roleGroupName", u.roleGroupName, "roleNoList", u.roleNoList,
                "roleGroupType", u.roleGroupType, "deptID", u.deptID, "deptName", deptName(u.deptID),
                "loginType", u.loginType, "avatarName", u.avatarName, "contactPhone", u.contactPhone,
                "contactEmail", u.contactEmail,
                "keyReturnOvertimeReminderInterval", u.keyReturnOvertimeReminderInterval);
    }

    private Object domainOfBox(String boxNo) {
        Box box = findBox(boxNo);
        return box == null ? reply(2006, null) : reply(0, depts.get(box.deptID).domainNo);
    }

    private Object sysInfo(JsonObject j) {
        User user = findUser(l(j, "loginID"));
        if (user == null) {
            return reply(2001, null);
        }
        boolean unread = false;
        for (Notice n : data.notices) {
            unread |= n.loginNo.equals(user.loginNo) && !n.viewedFlag;
        }
        boolean approvals = false;
        for (Application a : data.applications) {
            approvals |= isPending(a) && approvesFor(user, a);
        }
        return reply(0, row("noticeFlag", unread, "approvalFlag", approvals));
    }

    private Object addLogin(JsonObject j) {
        String loginNo = s(j, "loginNo");
        if (loginNo.isEmpty() || s(j, "loginPwd").isEmpty()) {
            return reply(-1, null);
        }
        if (findUser(loginNo) != null) {
            return reply(2010, null);
        }
        User u = new User();
        u.loginID = newId();
        u.loginNo = loginNo;
        u.loginName = s(j, "loginName");
        // loginPwd comes RSA-encrypted and can't be read here: the first login sets the password.
        u.password = null;
        u.loginRole = i(j, "loginRole");
        u.loginType = i(j, "loginType");
        u.deptID = i(j, "deptID");
        u.domainNo = i(j, "domainNo");
        u.roleGroupNo = s(j, "roleGroupNo");
        u.contactPhone = s(j, "contactPhone").isEmpty() ? s(j, "phoneNo") : s(j, "contactPhone");
        u.contactEmail = s(j, "contactEmail");
        data.users.add(u);
        log(u.loginNo, 11, 1, u.loginName, u.loginNo);
        return reply(0, null);
    }

    private Object deleteLogin(JsonObject j) {
        User user = findUser(l(j, "loginID"));
        if (user == null) {
            return reply(2001, null);
        }
        data.users.remove(user);
        log(user.loginNo, 5, 2, user.loginName, user.loginNo);
        return reply(0, null);
    }

    private Object editLoginPwd(JsonObject j) {
        User user = findUser(l(j, "loginID"));
        if (user == null) {
            return reply(2001, null);
        }
        // oldPwd and newPwd come RSA-encrypted and can't be read here; againPwd is the plain new one.
        if (s(j, "againPwd").isEmpty()) {
            return reply(-1, null);
        }
        user.password = s(j, "againPwd");
        log(user.loginNo, 8, 3, "", "");
        return reply(0, null);
    }

    private Object resetNewPwd(JsonObject j) {
        String contact = s(j, "contactInfo");
        boolean byEmail = i(j, "resetType") == 1;
        User user = byEmail ? userByEmail(contact, i(j, "domainNo")) : userByPhone(contact, i(j, "domainNo"));
        if (user == null) {
            return reply(byEmail ? 3010 : 3009, null);
        }
        if (!verified.remove(contact)) {
            return reply(3008, null);
        }
        user.password = s(j, "newPwd");
        log(user.loginNo, 8, 11, "", "");
        return reply(0, null);
    }

    private Object editPersonalInfo(JsonObject j) {
        User user = findUser(l(j, "loginID"));
        if (user == null) {
            return reply(2001, null);
        }
        if (j.has("contactPhone")) {
            user.contactPhone = s(j, "contactPhone");
        }
        if (j.has("contactEmail")) {
            user.contactEmail = s(j, "contactEmail");
        }
        if (j.has("keyReturnOvertimeReminderInterval")) {
            user.keyReturnOvertimeReminderInterval = i(j, "keyReturnOvertimeReminderInterval");
        }
        log(user.loginNo, 5, 3, user.loginName, user.loginNo);
        return reply(0, null);
    }

    // ---------------------------------------------------------------- applications and approvals

    private Object addApply(JsonObject j) {
        User user = findUser(l(j, "loginID"));
        if (user == null) {
            return reply(2001, null);
        }
        Application a = new Application();
        for (JsonElement box : array(j, "listKeyRole")) {
            for (JsonElement tempKey : keysOf(box.getAsJsonObject())) {
                KeyRef ref = keyRefById(i(tempKey.getAsJsonObject(), "keyID"));
                if (ref != null) {
                    a.keys.add(ref);
                    a.multiTakeReturn |= b(tempKey.getAsJsonObject(), "multiTakeReturn");
                }
            }
        }
        a.startTime = time(j, "startTime", "startTimeLong");
        a.endTime = time(j, "endTime", "endTimeLong");
        if (a.keys.isEmpty() || a.startTime == 0 || a.endTime <= a.startTime) {
            return reply(-1, null);
        }
        for (Application other : data.applications) {
            if (other.loginNo.equals(user.loginNo) && !other.isCancelled && other.applyResult != 2
                    && sharesKey(other.keys, a.keys) && other.startTime < a.endTime && a.startTime < other.endTime) {
                return reply(1002, applyResultJson(other));
            }
        }
        a.dataID = newId();
        a.loginNo = user.loginNo;
        a.timestamp = now();
        a.applyReason = s(j, "applyReason");
        for (JsonElement approver : array(j, "listApproval")) {
            User u = findUser(l(approver.getAsJsonObject(), "approvalLoginID"));
            if (u != null) {
                a.approvers.add(u.loginNo);
            }
        }
        // administrators' applications pass at once
        if (isAdmin(user)) {
            a.applyResult = 1;
            a.approvalUser = user.loginName;
        }
        a.operations.add(operation(user.loginNo, 0, a.applyReason));
        data.applications.add(a);
        log(user.loginNo, 15, 1, keyName(a.keys.get(0)), "");
        return reply(0, applyResultJson(a));
    }

    private Map<String, Object> applyResultJson(Application a) {
        return row("loginID", findUserId(a.loginNo), "startTime", sec(a.startTime), "endTime", sec(a.endTime),
                "applyReason", a.applyReason, "applyResult", a.applyResult, "refuseReason", a.refuseReason,
                "timestamp", sec(a.timestamp), "approvalUser", a.approvalUser);
    }

    private Object applyList(JsonObject j) {
        User user = findUser(l(j, "loginID"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Application a : newestFirst(data.applications)) {
            if (user != null && a.loginNo.equals(user.loginNo)) {
                rows.add(applicationRow(a, false));
            }
        }
        return reply(0, page(rows, j));
    }

    private Object applyDetail(JsonObject j) {
        Application a = application((int) l(j, "applyID"));
        if (a == null) {
            return reply(-1, null);
        }
        List<Map<String, Object>> boxes = new ArrayList<>();
        for (KeyRef ref : a.keys) {
            Box box = findBox(ref.boxNo);
            Key key = findKey(ref.boxNo, ref.keyNo);
            boxes.add(row("boxID", box.boxID, "boxNo", box.boxNo, "boxName", box.boxName,
                    "listKeyRoleDetail", Collections.singletonList(row("keyID", key.keyID, "keyNo", key.keyNo,
                            "keyName", key.keyName, "multiTakeReturn", a.multiTakeReturn))));
        }
        List<Map<String, Object>> approvers = new ArrayList<>();
        for (String loginNo : a.approvers) {
            approvers.add(row("loginID", findUserId(loginNo), "loginNo", loginNo, "loginName", name(loginNo)));
        }
        List<Map<String, Object>> history = new ArrayList<>();
        for (Operation o : a.operations) {
            history.add(row("operateLoginNo", o.loginNo, "operateLoginName", name(o.loginNo),
                    "operateType", o.operateType, "appendContent", o.appendContent, "operateTime", min(o.operateTime)));
        }
        return reply(0, row("loginID", findUserId(a.loginNo), "listKeyRole", boxes, "listApproval", approvers,
                "listOperateRecord", history, "listSchedule", new ArrayList<>()));
    }

    /** The applications of one key that still count: not cancelled, not ended (the app leaves out refused ones). */
    private Object applyValidList(JsonObject j) {
        KeyRef ref = new KeyRef(s(j, "boxNo"), i(j, "keyNo"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Application a : newestFirst(data.applications)) {
            if (sharesKey(a.keys, Collections.singletonList(ref)) && !a.isCancelled && a.endTime > now()) {
                rows.add(applicationRow(a, true));
            }
        }
        return reply(0, page(rows, j));
    }

    private Object approverList(JsonObject j) {
        User requester = findUser(l(j, "loginID"));
        Box box = findBox(s(j, "boxNo"));
        int scope = box != null ? box.deptID : i(j, "deptID");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : data.users) {
            boolean approver = isAdmin(u) || (u.loginRole == 2 && u.roleGroupType == 2);
            if (approver && u != requester && (requester == null || u.domainNo == requester.domainNo)
                    && (inDept(u.deptID, scope) || inDept(scope, u.deptID))) {
                rows.add(row("loginID", u.loginID, "loginNo", u.loginNo, "loginName", u.loginName));
            }
        }
        return reply(0, page(rows, j));
    }

    private Object urge(JsonObject j) {
        Application a = application(i(j, "dataID"));
        User user = findUser(l(j, "loginIDSys"));
        if (a == null || user == null || !isPending(a)) {
            return reply(-1, null);
        }
        a.containUrge = true;
        a.operations.add(operation(user.loginNo, 1, s(j, "appendContent")));
        log(user.loginNo, 15, 6, keyName(a.keys.get(0)), "");
        return reply(0, null);
    }

    private Object approve(JsonObject j) {
        Application a = application(i(j, "dataID"));
        User approver = findUser(l(j, "loginIDSys"));
        int result = i(j, "approvalResult");
        if (a == null || approver == null || !isPending(a) || (result != 1 && result != 2)) {
            return reply(-1, null);
        }
        a.applyResult = result;
        a.approvalUser = approver.loginName;
        if (result == 2) {
            a.refuseReason = s(j, "approvalRefuseReason");
        }
        a.operations.add(operation(approver.loginNo, result == 1 ? 2 : 3, result == 1 ? "" : a.refuseReason));
        log(approver.loginNo, 13, result == 1 ? 7 : 8, keyName(a.keys.get(0)), name(a.loginNo));
        return reply(0, null);
    }

    /** dataType 2 cancels a reservation, otherwise an application. */
    private Object cancel(JsonObject j) {
        int dataID = i(j, "dataID");
        if (i(j, "dataType") == 2) {
            Reservation r = reservation(dataID);
            if (r == null || r.isCancelled) {
                return reply(-1, null);
            }
            r.isCancelled = true;
        } else {
            Application a = application(dataID);
            if (a == null || a.isCancelled) {
                return reply(-1, null);
            }
            a.isCancelled = true;
        }
        return reply(0, null);
    }

    private Object pendingApprovals(JsonObject j) {
        User user = findUser(l(j, "loginID"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Application a : newestFirst(data.applications)) {
            if (user != null && isPending(a) && approvesFor(user, a)) {
                rows.add(applicationRow(a, false));
            }
        }
        return reply(0, page(rows, j));
    }

    /** Applications that the approver (approvalLoginNo, or the asking user when empty) handles. */
    private Object approvalRecords(JsonObject j) {
        User approver = s(j, "approvalLoginNo").isEmpty() ? findUser(l(j, "loginID")) : findUser(s(j, "approvalLoginNo"));
        long from = parseTime(s(j, "startTime"), 0);
        long to = parseTime(s(j, "endTime"), 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Application a : newestFirst(data.applications)) {
            KeyRef ref = a.keys.get(0);
            if (approver != null && approvesFor(approver, a)
                    && (s(j, "boxNo").isEmpty() || ref.boxNo.equals(s(j, "boxNo")))
                    && (i(j, "keyNo") == 0 || ref.keyNo == i(j, "keyNo"))
                    && (from == 0 || a.endTime >= from) && (to == 0 || a.startTime <= to)) {
                rows.add(applicationRow(a, false));
            }
        }
        return reply(0, page(rows, j));
    }

    private boolean isPending(Application a) {
        return a.applyResult == 0 && !a.isCancelled;
    }

    /** A chosen approver, or an administrator over the key's department. */
    private boolean approvesFor(User user, Application a) {
        return a.approvers.contains(user.loginNo)
                || (isAdmin(user) && inDept(findBox(a.keys.get(0).boxNo).deptID, user.deptID));
    }

    private Map<String, Object> applicationRow(Application a, boolean withSeconds) {
        KeyRef ref = a.keys.get(0);
        Box box = findBox(ref.boxNo);
        User user = findUser(a.loginNo);
        int deptID = user != null ? user.deptID : box.deptID;
        String start = withSeconds ? sec(a.startTime) : min(a.startTime);
        String end = withSeconds ? sec(a.endTime) : min(a.endTime);
        return row("dataID", a.dataID, "loginNo", a.loginNo, "loginName", name(a.loginNo), "deptID", deptID,
                "deptName", deptName(deptID), "phoneNo", user != null ? user.contactPhone : null,
                "refuseReason", a.refuseReason, "deadline", end, "applyResult", a.applyResult,
                "startTime", start, "endTime", end, "applyReason", a.applyReason, "timestamp", min(a.timestamp),
                "dataType", 1, "containUrge", a.containUrge, "reserveState", 0, "isCancelled", a.isCancelled,
                "reserveApplyKeyName", keyName(ref), "reserveApplyBoxName", box.boxName, "reserveApplyKeyNo", ref.keyNo,
                "keyApplyState", a.keyApplyState, "keyMultiTakeReturn", a.multiTakeReturn,
                "approvalUser", a.approvalUser);
    }

    // ---------------------------------------------------------------- reservations

    private Object addReservation(JsonObject j) {
        User user = findUser(l(j, "loginID"));
        if (user == null) {
            return reply(2001, null);
        }
        KeyRef ref = null;
        for (JsonElement box : array(j, "listKeyRole")) {
            for (JsonElement tempKey : keysOf(box.getAsJsonObject())) {
                ref = ref != null ? ref : keyRefById(i(tempKey.getAsJsonObject(), "keyID"));
            }
        }
        Reservation r = new Reservation();
        r.startTime = parseTime(s(j, "startTime"), 0);
        r.endTime = parseTime(s(j, "endTime"), 0);
        if (ref == null || r.startTime == 0 || r.endTime <= r.startTime) {
            return reply(-1, new ArrayList<>());
        }
        List<Map<String, Object>> clashes = new ArrayList<>();
        for (Reservation other : data.reservations) {
            if (other.boxNo.equals(ref.boxNo) && other.keyNo == ref.keyNo && !other.isCancelled
                    && other.reserveState == 0 && other.startTime <= r.endTime && r.startTime <= other.endTime) {
                clashes.add(row("startTime", min(other.startTime), "endTime", min(other.endTime)));
            }
        }
        if (!clashes.isEmpty()) {
            return reply(1002, clashes);
        }
        r.dataID = newId();
        r.loginNo = user.loginNo;
        r.boxNo = ref.boxNo;
        r.keyNo = ref.keyNo;
        r.timestamp = now();
        data.reservations.add(r);
        log(user.loginNo, 12, 1, keyName(ref), "");
        return reply(0, new ArrayList<>());
    }

    private Object reservationList(JsonObject j) {
        User user = findUser(l(j, "loginID"));
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Reservation> list = new ArrayList<>(data.reservations);
        Collections.reverse(list);
        for (Reservation r : list) {
            if (user != null && r.loginNo.equals(user.loginNo)) {
                Box box = findBox(r.boxNo);
                // a cancelled reservation is no longer new (reserveState 1), so it offers no revoke
                rows.add(row("dataID", r.dataID, "loginNo", r.loginNo, "loginName", name(r.loginNo),
                        "deptID", user.deptID, "deptName", deptName(user.deptID), "startTime", min(r.startTime),
                        "endTime", min(r.endTime), "deadline", min(r.endTime), "timestamp", min(r.timestamp),
                        "dataType", 2, "applyResult", 1, "reserveState", r.isCancelled ? 1 : r.reserveState, "isCancelled", r.isCancelled,
                        "reserveApplyKeyName", keyName(new KeyRef(r.boxNo, r.keyNo)), "reserveApplyBoxName", box.boxName,
                        "reserveApplyKeyNo", r.keyNo));
            }
        }
        return reply(0, page(rows, j));
    }

    /** The reservation that a key shows: not cancelled, not used, not over; the earliest. */
    private Reservation activeReservation(Box box, Key key) {
        Reservation found = null;
        for (Reservation r : data.reservations) {
            if (r.boxNo.equals(box.boxNo) && r.keyNo == key.keyNo && !r.isCancelled && r.reserveState == 0
                    && r.endTime > now() && (found == null || r.startTime < found.startTime)) {
                found = r;
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- users, temporary users and authorisations

    private Object userList(JsonObject j) {
        String name = s(j, "loginName");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : data.users) {
            if (inDept(u.deptID, i(j, "deptID")) && u.loginName.contains(name)) {
                rows.add(row("loginID", u.loginID, "loginNo", u.loginNo, "loginName", u.loginName));
            }
        }
        return reply(0, page(rows, j));
    }

    private Object tempUser(JsonObject j) {
        User u = findUser(s(j, "loginNo"));
        if (u == null || u.loginType != 0 || u.domainNo != i(j, "domainNo")) {
            return reply(0, null);
        }
        return reply(0, row("loginID", u.loginID, "domainNo", u.domainNo, "loginNo", u.loginNo, "loginName", u.loginName,
                "loginRole", u.loginRole, "roleGroupNo", u.roleGroupNo, "roleGroupType", u.roleGroupType, "deptID", u.deptID,
                "phoneNo", u.contactPhone, "contactPhone", u.contactPhone, "contactEmail", u.contactEmail,
                "loginType", u.loginType, "lockFlag", u.lockFlag));
    }

    private Object transferTempUser(JsonObject j) {
        User u = findUser(l(j, "targetLoginID"));
        Dept dept = depts.get(i(j, "targetDeptID"));
        if (u == null) {
            return reply(2001, null);
        }
        if (dept == null) {
            return reply(2003, null);
        }
        u.deptID = dept.deptID;
        u.domainNo = dept.domainNo;
        u.loginType = 1;
        User admin = findUser(l(j, "loginIDSys"));
        log(admin != null ? admin.loginNo : u.loginNo, 11, 10, u.loginName, dept.deptName);
        return reply(0, null);
    }

    private Object addTempAuth(JsonObject j) {
        User user = findUser(l(j, "loginID"));
        Key key = findKey(s(j, "boxNo"), i(j, "keyNo"));
        TempAuth t = new TempAuth();
        t.startTime = time(j, "startTime", "startTimeLong");
        t.endTime = time(j, "endTime", "endTimeLong");
        if (user == null || key == null || t.startTime == 0 || t.endTime <= t.startTime) {
            return reply(-1, null);
        }
        t.id = newId();
        t.loginNo = user.loginNo;
        t.boxNo = s(j, "boxNo");
        t.keyNo = key.keyNo;
        t.multiTakeReturn = b(j, "multiTakeReturn");
        data.tempAuths.add(t);
        return reply(0, t.id);
    }

    private Object tempAuthList(JsonObject j) {
        User user = findUser(l(j, "loginID"));
        List<Map<String, Object>> rows = new ArrayList<>();
        List<TempAuth> list = new ArrayList<>(data.tempAuths);
        Collections.reverse(list);
        for (TempAuth t : list) {
            if (user != null && t.loginNo.equals(user.loginNo)) {
                Box box = findBox(t.boxNo);
                rows.add(row("id", t.id, "authState", t.endTime < now() ? 1 : 0, "multiTakeReturn", t.multiTakeReturn,
                        "startTime", sec(t.startTime), "endTime", sec(t.endTime), "keyNo", t.keyNo,
                        "keyName", keyName(new KeyRef(t.boxNo, t.keyNo)), "boxName", box.boxName, "boxNo", box.boxNo,
                        "deptName", deptName(box.deptID), "loginID", user.loginID));
            }
        }
        return reply(0, page(rows, j));
    }

    private Object deleteTempAuth(JsonObject j) {
        for (Iterator<TempAuth> it = data.tempAuths.iterator(); it.hasNext(); ) {
            if (it.next().id == i(j, "tempKeyAuthID")) {
                it.remove();
                return reply(0, null);
            }
        }
        return reply(-1, null);
    }

    // ---------------------------------------------------------------- SMS and e-mail codes

    private Object createRegisterSms(JsonObject j) {
        String phone = s(j, "phoneNo");
        if (phone.isEmpty()) {
            return reply(-1, null);
        }
        if (userByPhone(phone, domain(j)) != null || findUser(phone) != null) {
            return reply(3002, null);
        }
        return sendCode(phone, false);
    }

    private Object resetPwdSms(JsonObject j) {
        String phone = s(j, "phoneNo");
        return userByPhone(phone, domain(j)) == null ? reply(3009, null) : sendCode(phone, false);
    }

    private Object createRegisterEmail(JsonObject j) {
        String email = s(j, "contactEmail");
        if (email.isEmpty()) {
            return reply(-1, null);
        }
        return userByEmail(email, domain(j)) != null ? reply(3005, null) : sendCode(email, true);
    }

    private Object resetPwdEmail(JsonObject j) {
        String email = s(j, "contactEmail");
        return userByEmail(email, domain(j)) == null ? reply(3010, null) : sendCode(email, true);
    }

    /** Makes a code, keeps it in the outbox and prints it; too soon after the last one: 3001 / 3004. */
    private Object sendCode(String to, boolean email) {
        SentCode last = outbox.get(to);
        if (last != null && now() - last.sentAt < CODE_RESEND_MS) {
            return reply(email ? 3004 : 3001, sec(last.sentAt + CODE_RESEND_MS));
        }
        String code = String.format("%06d", random.nextInt(1000000));
        outbox.put(to, new SentCode(code, now()));
        System.out.println("[key-box stand-in] " + (email ? "e-mail" : "SMS") + " to " + to + ": code " + code);
        return reply(0, null);
    }

    private Object checkCode(String to, String code) {
        SentCode sent = outbox.get(to);
        if (sent == null || !sent.code.equals(code) || now() - sent.sentAt > CODE_VALID_MS) {
            return reply(3008, null);
        }
        verified.add(to);
        return reply(0, null);
    }

    // ---------------------------------------------------------------- boxes, departments, keys

    private Object boxList(JsonObject j) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Box box : data.boxes) {
            if (inDept(box.deptID, i(j, "deptID"))) {
                rows.add(row("boxID", box.boxID, "boxNo", box.boxNo, "boxName", box.boxName, "deadLine", min(box.deadline),
                        "longTimeValid", box.longTimeValid, "deptID", box.deptID, "deptName", deptName(box.deptID)));
            }
        }
        return reply(0, page(rows, j));
    }

    private Object deptList(JsonObject j) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Dept parent = depts.get(i(j, "deptID"));
        if (parent != null) {
            for (Dept child : parent.children) {
                rows.add(row("deptID", child.deptID, "deptName", child.deptName, "containChildDept", !child.children.isEmpty()));
            }
        }
        return reply(0, rows);
    }

    private Object keyList(JsonObject j) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Box box : data.boxes) {
            if (box.boxID == i(j, "boxID")) {
                for (Key key : box.keys) {
                    if (key.keyType != 0) {
                        rows.add(row("boxID", box.boxID, "keyID", key.keyID, "keyNo", key.keyNo, "keyCard", key.keyCard,
                                "keyName", key.keyName, "returnOverTime", key.returnOverTime, "keyType", key.keyType,
                                "keyState", key.keyState));
                    }
                }
            }
        }
        return reply(0, page(rows, j));
    }

    // ---------------------------------------------------------------- reports

    private Object keyRecordReport(JsonObject j) {
        long from = parseTime(s(j, "startTime"), 0);
        long to = parseTime(s(j, "endTime"), 0);
        String loginNo = s(j, "loginNo");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<KeyRecord> list = new ArrayList<>(data.keyRecords);
        Collections.sort(list, new Comparator<KeyRecord>() {
            @Override
            public int compare(KeyRecord a, KeyRecord b) {
                return Long.compare(b.takeTime, a.takeTime);
            }
        });
        for (KeyRecord r : list) {
            Box box = findBox(r.boxNo);
            boolean abnormal = r.takeType == 1 || r.returnType == 1 || r.overTimeReturn;
            if (inDept(box.deptID, i(j, "deptID")) && between(r.takeTime, from, to)
                    && (s(j, "boxNo").isEmpty() || r.boxNo.equals(s(j, "boxNo")))
                    && (i(j, "keyNo") == 0 || r.keyNo == i(j, "keyNo"))
                    && (loginNo.isEmpty() || loginNo.equals(r.takeLoginNo) || loginNo.equals(r.returnLoginNo))
                    && (!b(j, "errDataFlag") || abnormal) && (!b(j, "notReturnFlag") || r.returnTime == 0)) {
                rows.add(recordJson(r, box));
            }
        }
        return reply(0, page(rows, j));
    }

    private Map<String, Object> recordJson(KeyRecord r, Box box) {
        Key key = findKey(r.boxNo, r.keyNo);
        boolean back = r.returnTime != 0;
        return row("boxNo", r.boxNo, "boxName", box.boxName, "keyNo", r.keyNo, "keyName", key.keyName,
                "keyCard", key.keyCard, "keyType", key.keyType, "takeKeyLoginNo", r.takeLoginNo,
                "takeKeyLoginName", name(r.takeLoginNo), "keyTakeTime", min(r.takeTime),
                "keyTakeDoorOpenTime", min(r.takeDoorOpenTime), "keyTakeDoorCloseTime", min(r.takeDoorCloseTime),
                "keyTakeRecordType", r.takeType, "keyTakeReason", r.takeReason, "keyTakeFileName", r.takeFileName,
                "keyTakeFileType", r.takeFileType, "keyTakeApplyReason", r.takeApplyReason,
                "keyTakeApprovalUser", r.takeApprovalUser, "keyReturnLoginNo", r.returnLoginNo,
                "keyReturnLoginName", back ? name(r.returnLoginNo) : null, "keyReturnTime", min(r.returnTime),
                "keyReturnDoorOpenTime", min(r.returnDoorOpenTime), "keyReturnDoorCloseTime", min(r.returnDoorCloseTime),
                "keyReturnRecordType", back ? r.returnType : 2, "keyReturnFileName", r.returnFileName,
                "keyReturnFileType", r.returnFileType, "overTimeReturn", r.overTimeReturn);
    }

    private Object logReport(JsonObject j) {
        long from = parseTime(s(j, "startTime"), 0);
        long to = parseTime(s(j, "endTime"), 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (LogRecord log : data.logs) {
            User user = findUser(log.loginNo);
            if (user != null && inDept(user.deptID, i(j, "deptID")) && between(log.operateTime, from, to)
                    && (s(j, "loginNo").isEmpty() || log.loginNo.equals(s(j, "loginNo")))
                    && (i(j, "operateType", -1) == -1 || log.operateType == i(j, "operateType"))
                    && (i(j, "operateNo", -1) == -1 || log.operateNo == i(j, "operateNo"))) {
                rows.add(row("loginNo", log.loginNo, "loginName", user.loginName, "operateTime", sec(log.operateTime),
                        "operateType", log.operateType, "operateNo", log.operateNo, "platformType", log.platformType,
                        "content1", log.content1, "content2", log.content2));
            }
        }
        Collections.sort(rows, byTime("operateTime"));
        return reply(0, page(rows, j));
    }

    private Object warningReport(JsonObject j) {
        long from = parseTime(s(j, "startTime"), 0);
        long to = parseTime(s(j, "endTime"), 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Warning w : data.warnings) {
            if (inDept(findBox(w.boxNo).deptID, i(j, "deptID")) && between(w.recordTime, from, to)
                    && (s(j, "boxNo").isEmpty() || w.boxNo.equals(s(j, "boxNo")))
                    && (i(j, "recordType", -1) == -1 || w.recordType == i(j, "recordType"))
                    && (i(j, "processResult", -1) == -1 || w.processResult == i(j, "processResult"))) {
                rows.add(warningJson(w));
            }
        }
        Collections.sort(rows, byTime("recordTime"));
        return reply(0, page(rows, j));
    }

    private Object warningData(JsonObject j) {
        for (Warning w : data.warnings) {
            if (w.warningID == l(j, "dataID")) {
                return reply(0, warningJson(w));
            }
        }
        return reply(-1, null);
    }

    private Map<String, Object> warningJson(Warning w) {
        List<Map<String, Object>> process = new ArrayList<>();
        for (Process p : w.process) {
            List<Map<String, Object>> files = new ArrayList<>();
            for (FileRef f : p.files) {
                files.add(row("fileName", f.fileName, "fileType", f.fileType));
            }
            process.add(row("processID", p.processID, "processLoginNo", p.loginNo, "processLoginName", name(p.loginNo),
                    "processTime", min(p.processTime), "processContent", p.processContent, "listProcessFile", files));
        }
        Key key = findKey(w.boxNo, w.keyNo);
        return row("warningID", w.warningID, "boxNo", w.boxNo, "boxName", findBox(w.boxNo).boxName,
                "recordTime", sec(w.recordTime), "recordType", w.recordType, "processResult", w.processResult,
                "processUser", w.process.isEmpty() ? null : name(w.process.get(w.process.size() - 1).loginNo),
                "keyNo", w.keyNo, "keyName", key != null ? key.keyName : null,
                "loginName", w.loginNo != null ? name(w.loginNo) : null, "listProcessData", process);
    }

    /** Handles warnings: processWarningData's dataInfo part and its uploaded files (already stored). */
    public synchronized Object processWarnings(JsonObject info, List<FileRef> uploaded) {
        User user = findUser(l(info, "loginID"));
        String loginNo = user != null ? user.loginNo : s(info, "loginName");
        List<Warning> handled = new ArrayList<>();
        for (JsonElement id : array(info, "warningID")) {
            for (Warning w : data.warnings) {
                if (w.warningID == id.getAsInt()) {
                    handled.add(w);
                }
            }
        }
        if (handled.size() < array(info, "warningID").size()) {
            return reply(-1, "no such warning");   // nothing is handled
        }
        for (Warning w : handled) {
            Process p = new Process();
            p.processID = newId();
            p.loginNo = loginNo;
            p.processContent = s(info, "processContent");
            p.processTime = now();
            p.files.addAll(uploaded);
            w.process.add(p);
            w.processResult = b(info, "processFinish") ? 2 : 1;
        }
        return reply(0, null);
    }

    private Object alcoholReport(JsonObject j) {
        long from = parseTime(s(j, "startTime"), 0);
        long to = parseTime(s(j, "endTime"), 0);
        String boxFilter = s(j, "boxName");   // the app puts the box number here
        List<Map<String, Object>> rows = new ArrayList<>();
        for (AlcoholTest t : data.alcoholTests) {
            Box box = findBox(t.boxNo);
            if (inDept(box.deptID, i(j, "deptID")) && between(t.recordTime, from, to)
                    && (boxFilter.isEmpty() || boxFilter.equals(box.boxNo) || boxFilter.equals(box.boxName))
                    && (s(j, "loginName").isEmpty() || s(j, "loginName").equals(name(t.loginNo)))
                    && (i(j, "recordType", -1) == -1 || t.recordType == i(j, "recordType"))) {
                List<Map<String, Object>> files = new ArrayList<>();
                for (FileRef f : t.fileInfos) {
                    files.add(row("fileName", f.fileName, "fileType", f.fileType));
                }
                rows.add(row("boxNo", box.boxNo, "boxName", box.boxName, "loginName", name(t.loginNo),
                        "recordTime", sec(t.recordTime), "recordType", t.recordType,
                        "alcoholTestResult", t.alcoholTestResult, "drinkDrivingValue", t.drinkDrivingValue,
                        "drunkDrivingValue", t.drunkDrivingValue, "fileInfos", files));
            }
        }
        Collections.sort(rows, byTime("recordTime"));
        return reply(0, page(rows, j));
    }

    /** The work tab's ticker: takes, returns, applications, overtime keys, warnings, reservations. */
    private Object mainPageRecords(JsonObject j) {
        List<Map<String, Object>> rows = new ArrayList<>();
        refreshOvertime();
        for (KeyRecord r : data.keyRecords) {
            if (shows(j, r.boxNo)) {
                rows.add(tick(r.takeTime, r.boxNo, r.keyNo, r.takeLoginNo, r.takeReason, 0, 0));
                if (r.returnTime != 0) {
                    rows.add(tick(r.returnTime, r.boxNo, r.keyNo, r.returnLoginNo, r.takeReason, 1, 0));
                } else if (findKey(r.boxNo, r.keyNo).keyState == 4) {
                    long due = r.takeTime + findKey(r.boxNo, r.keyNo).returnOverTime * 60000L;
                    rows.add(tick(due, r.boxNo, r.keyNo, r.takeLoginNo, r.takeReason, 3, 0));
                }
            }
        }
        for (Application a : data.applications) {
            if (shows(j, a.keys.get(0).boxNo)) {
                rows.add(tick(a.timestamp, a.keys.get(0).boxNo, a.keys.get(0).keyNo, a.loginNo, a.applyReason, 2, 0));
            }
        }
        for (Reservation r : data.reservations) {
            if (shows(j, r.boxNo)) {
                rows.add(tick(r.timestamp, r.boxNo, r.keyNo, r.loginNo, null, 5, 0));
            }
        }
        for (Warning w : data.warnings) {
            if (shows(j, w.boxNo)) {
                rows.add(tick(w.recordTime, w.boxNo, w.keyNo, w.loginNo, null, 4, w.recordType));
            }
        }
        Collections.sort(rows, byTime("operateTime"));
        return reply(0, page(rows, j));
    }

    private boolean shows(JsonObject j, String boxNo) {
        return inDept(findBox(boxNo).deptID, i(j, "deptID")) && (s(j, "boxNo").isEmpty() || s(j, "boxNo").equals(boxNo));
    }

    private Map<String, Object> tick(long time, String boxNo, int keyNo, String loginNo, String reason, int type, int warningType) {
        Key key = findKey(boxNo, keyNo);
        return row("operateTime", sec(time), "boxName", findBox(boxNo).boxName, "keyName", key != null ? key.keyName : null,
                "loginName", loginNo != null ? name(loginNo) : null, "keyTakeReason", reason, "recordType", type,
                "warningType", warningType);
    }

    // ---------------------------------------------------------------- messages and versions

    private Object noticeList(JsonObject j) {
        User user = findUser(l(j, "loginID"));
        int type = i(j, "viewNoticeType");   // 0 unread, 1 read, -1 all
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Notice n : data.notices) {
            if (user != null && n.loginNo.equals(user.loginNo) && (type == -1 || n.viewedFlag == (type == 1))) {
                rows.add(row("noticeID", n.noticeID, "noticeTitle", n.noticeTitle, "noticeContent", n.noticeContent,
                        "noticePubdate", min(n.noticePubdate), "noticePublisher", n.noticePublisher,
                        "viewedFlag", n.viewedFlag, "sendType", 3, "loginID", user.loginID, "deptID", user.deptID,
                        "deptName", deptName(user.deptID)));
            }
        }
        Collections.sort(rows, byTime("noticePubdate"));
        return reply(0, page(rows, j));
    }

    private Object setNoticeRead(JsonObject j) {
        for (Notice n : data.notices) {
            if (n.noticeID == l(j, "noticeID")) {
                n.viewedFlag = true;
                return reply(0, null);
            }
        }
        return reply(-1, null);
    }

    private Object versionList(JsonObject j) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Version v : data.versions) {
            if (v.versionType == i(j, "versionType")) {
                rows.add(row("versionType", v.versionType, "versionNo", v.versionNo, "updateContent", v.updateContent,
                        "forcedUpdateFlag", v.forcedUpdateFlag));
            }
        }
        return reply(0, rows);
    }

    /** The file of the newest version of the asked type, or null. */
    public synchronized byte[] downloadFile(JsonObject j) {
        byte[] found = null;
        for (Version v : data.versions) {
            found = v.versionType == i(j, "versionType") ? files.get(v.fileName) : found;
        }
        return found;
    }

    // ---------------------------------------------------------------- uploads and media

    /** Keeps an uploaded file under a new name and returns the name (served under /media/). */
    public synchronized String storeFile(String prefix, String originalName, byte[] content) {
        String ext = originalName != null && originalName.contains(".") ? originalName.substring(originalName.lastIndexOf('.')) : "";
        String name = prefix + "-" + newId() + ext.toLowerCase();
        files.put(name, content);
        return name;
    }

    public synchronized Object setAvatar(long loginID, String fileName) {
        User user = findUser(loginID);
        if (user == null) {
            return reply(2001, null);
        }
        user.avatarName = fileName;
        return reply(0, fileName);
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    // ---------------------------------------------------------------- WebSocket

    /**
     * The WebSocketReceveMessage for a query: the boxes of the department (and its children),
     * or the one box asked for, else filtered by countType, paged, with the keys as the asking
     * user sees them and the counts of the whole department.
     */
    public synchronized String boxState(JsonObject q, int resultCode, String errMsg) {
        refreshOvertime();
        User user = findUser(l(q, "loginID"));
        int deptID = i(q, "deptID") > 0 || user == null ? i(q, "deptID") : user.deptID;
        int countType = i(q, "countType");
        String boxNo = s(q, "boxNo");
        int[] totals = new int[7];   // reserve, using, apply, idle, timeout, warning, boxes
        List<Map<String, Object>> boxes = new ArrayList<>();
        for (Box box : data.boxes) {
            if (!inDept(box.deptID, deptID)) {
                continue;
            }
            Map<String, Object> json = boxJson(box, user);
            int[] c = {(Integer) json.get("countReserve"), (Integer) json.get("countUsing"), (Integer) json.get("countApply"),
                    (Integer) json.remove("countIdle"), (Integer) json.get("countTimeout"), (Integer) json.remove("countWarning")};
            for (int n = 0; n < c.length; n++) {
                totals[n] += c[n];
            }
            boolean wanted = boxNo.isEmpty() ? countType == 0 || (countType == 1 && c[3] > 0) || (countType == 2 && c[1] > 0)
                    || (countType == 3 && c[2] > 0) || (countType == 4 && c[4] > 0) || (countType == 5 && c[5] > 0)
                    || (countType == 6 && c[0] > 0) : box.boxNo.equals(boxNo);
            if (wanted) {
                boxes.add(json);
            }
        }
        Map<String, Object> mainPage = row("countKeyBox", boxes.size(), "countReserve", totals[0], "countUsing", totals[1],
                "countApply", totals[2], "countIdle", totals[3], "countTimeout", totals[4], "countWarning", totals[5],
                "yesterdayCountKeyTake", yesterday(true, false), "yesterdayCountKeyReturn", yesterday(false, false),
                "yesterdayCountTimeout", yesterday(false, true));
        return gson.toJson(row("resultCode", resultCode, "errMsg", errMsg, "mainPage", mainPage,
                "listBox", page(boxes, q), "listRecord", new ArrayList<>()));
    }

    private Map<String, Object> boxJson(Box box, User user) {
        int reserve = 0, using = 0, apply = 0, idle = 0, timeout = 0, all = 0, warnings = 0;
        List<Map<String, Object>> keys = new ArrayList<>();
        for (Key key : box.keys) {
            Map<String, Object> json = keyJson(box, key, user);
            keys.add(json);
            if (key.keyType == 0) {
                continue;
            }
            all++;
            reserve += json.containsKey("reserveFlag") ? 1 : 0;
            apply += json.containsKey("applyFlag") ? 1 : 0;
            using += key.keyState == 2 || key.keyState == 4 ? 1 : 0;
            idle += key.keyState == 1 ? 1 : 0;
            timeout += key.keyState == 4 ? 1 : 0;
        }
        for (Warning w : data.warnings) {
            warnings += w.boxNo.equals(box.boxNo) && w.processResult != 2 ? 1 : 0;
        }
        return row("boxID", box.boxID, "boxNo", box.boxNo, "boxName", box.boxName, "boxTypeNo", box.boxTypeNo,
                "onlineFlag", box.onlineFlag, "warningFlag", warnings > 0, "deptID", box.deptID,
                "deptName", deptName(box.deptID), "longTimeValid", box.longTimeValid, "deadline", min(box.deadline),
                "countKeyAll", all, "countUsing", using, "countReserve", reserve, "countTimeout", timeout,
                "countApply", apply, "countIdle", idle, "countWarning", warnings, "listKey", keys);
    }

    private Map<String, Object> keyJson(Box box, Key key, User user) {
        Map<String, Object> json = row("keyID", key.keyID, "keyNo", key.keyNo, "keyName", key.keyName,
                "keyCard", key.keyCard, "keyState", key.keyState, "keyType", key.keyType, "boxNo", box.boxNo,
                "returnOverTime", key.returnOverTime, "keyTimeType", key.keyTimeType, "periodStart", key.periodStart,
                "periodEnd", key.periodEnd, "storageType", key.storageType, "lockFlag", key.lockFlag,
                "onlyApplyKeyGroupFlag", key.onlyApplyKeyGroupFlag, "takeKeyVerify", key.takeKeyVerify,
                "returnKeyVerify", key.returnKeyVerify, "openKeyTakeReasonFlag", key.openKeyTakeReasonFlag);
        KeyRef ref = new KeyRef(box.boxNo, key.keyNo);
        Application granted = null;
        for (Application a : data.applications) {
            if (!sharesKey(a.keys, Collections.singletonList(ref)) || a.isCancelled) {
                continue;
            }
            if (a.applyResult == 0 && !json.containsKey("applyFlag")) {
                json.put("applyFlag", true);
                json.put("applyLoginName", name(a.loginNo));
                json.put("applyReason", a.applyReason);
            }
            if (user != null && a.applyResult == 1 && a.loginNo.equals(user.loginNo) && a.endTime > now()
                    && (granted == null || a.endTime > granted.endTime)) {
                granted = a;
            }
        }
        json.put("permissionFlag", user != null && (isAdmin(user) || key.permitted.contains(user.loginNo) || granted != null));
        if (granted != null) {
            json.put("applyEndTime", min(granted.endTime));
        }
        KeyRecord out = openRecord(box.boxNo, key.keyNo);
        if (out != null && (key.keyState == 2 || key.keyState == 4)) {
            User taker = findUser(out.takeLoginNo);
            json.put("keyTakeUser", name(out.takeLoginNo));
            json.put("keyTakeReason", out.takeReason);
            json.put("keyTakeTime", min(out.takeTime));
            json.put("contactPhone", taker != null ? taker.contactPhone : null);
        }
        Reservation r = activeReservation(box, key);
        if (r != null) {
            User reserver = findUser(r.loginNo);
            json.put("reserveFlag", true);
            json.put("reserveDataID", r.dataID);
            json.put("reserveLoginID", findUserId(r.loginNo));
            json.put("reserveLoginName", name(r.loginNo));
            json.put("reserveLoginRole", reserver != null ? reserver.loginRole : 0);
            json.put("reserveRoleGroupType", reserver != null ? reserver.roleGroupType : 0);
            json.put("reserveContactPhone", reserver != null ? reserver.contactPhone : null);
            json.put("reserveEndTime", sec(r.endTime));   // the countdown reads seconds
        }
        return json;
    }

    /**
     * A control message: 0 take, 1 return, 2 register one key, 3 register all keys of the box.
     * Returns the result code (2014 when the box is offline, -1 when the key can't do it).
     */
    public synchronized int control(JsonObject m) {
        User user = findUser(l(m, "loginID"));
        String loginNo = !s(m, "loginNo").isEmpty() ? s(m, "loginNo") : user != null ? user.loginNo : "";
        Box box = findBox(s(m, "boxNo"));
        Key key = findKey(s(m, "boxNo"), i(m, "keyNo"));
        int operation = i(m, "operateType");
        if (box == null || (key == null && operation != 3)) {
            return -1;
        }
        if (!box.onlineFlag) {
            return 2014;
        }
        refreshOvertime();
        if (operation == 0) {
            if (key.keyState != 1 || key.lockFlag) {
                return -1;
            }
            KeyRecord r = new KeyRecord();
            r.boxNo = box.boxNo;
            r.keyNo = key.keyNo;
            r.takeLoginNo = loginNo;
            r.takeTime = now();
            r.takeDoorOpenTime = r.takeTime;
            r.takeType = 3;
            data.keyRecords.add(r);
            key.keyState = 2;
            Reservation reservation = activeReservation(box, key);
            if (reservation != null && reservation.loginNo.equals(loginNo) && reservation.startTime <= now()) {
                reservation.reserveState = 1;
            }
        } else if (operation == 1) {
            if (key.keyState != 2 && key.keyState != 4) {
                return -1;
            }
            KeyRecord r = openRecord(box.boxNo, key.keyNo);
            if (r != null) {
                r.returnLoginNo = loginNo;
                r.returnTime = now();
                r.returnDoorOpenTime = r.returnTime;
                r.returnType = 3;
                r.overTimeReturn = key.keyState == 4;
                for (Application a : data.applications) {
                    if (a.loginNo.equals(r.takeLoginNo) && a.applyResult == 1 && !a.multiTakeReturn
                            && a.startTime <= now() && sharesKey(a.keys, Collections.singletonList(new KeyRef(box.boxNo, key.keyNo)))) {
                        a.keyApplyState = 1;
                    }
                }
            }
            key.keyState = 1;
        } else if (operation == 2 || operation == 3) {
            int registered = 0;
            for (Key k : box.keys) {
                if (k.keyState == 0 && k.keyType != 0 && (operation == 3 || k == key)) {
                    k.keyState = 1;
                    registered++;
                    log(loginNo, 3, 4, box.boxNo, k.keyName);
                }
            }
            return registered > 0 ? 0 : -1;
        } else {
            return -1;
        }
        return 0;
    }

    /** Taken keys whose time is up turn overtime. */
    private void refreshOvertime() {
        for (Box box : data.boxes) {
            for (Key key : box.keys) {
                KeyRecord r = key.keyState == 2 && key.returnOverTime > 0 ? openRecord(box.boxNo, key.keyNo) : null;
                if (r != null && r.takeTime + key.returnOverTime * 60000L < now()) {
                    key.keyState = 4;
                }
            }
        }
    }

    private int yesterday(boolean takes, boolean overtime) {
        long end = startOfDay(now());
        long start = end - 24 * 3600 * 1000L;
        int count = 0;
        for (KeyRecord r : data.keyRecords) {
            long t = takes ? r.takeTime : r.returnTime;
            count += t >= start && t < end && (!overtime || r.overTimeReturn) ? 1 : 0;
        }
        return count;
    }

    // ---------------------------------------------------------------- accessors for tests

    public synchronized User findUser(String loginNo) {
        for (User u : data.users) {
            if (u.loginNo.equals(loginNo)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User findUser(long loginID) {
        for (User u : data.users) {
            if (u.loginID == loginID) {
                return u;
            }
        }
        return null;
    }

    public synchronized Box findBox(String boxNo) {
        for (Box box : data.boxes) {
            if (box.boxNo.equals(boxNo)) {
                return box;
            }
        }
        return null;
    }

    public synchronized Key findKey(String boxNo, int keyNo) {
        Box box = findBox(boxNo);
        if (box != null) {
            for (Key key : box.keys) {
                if (key.keyNo == keyNo) {
                    return key;
                }
            }
        }
        return null;
    }

    public List<User> users() {
        return data.users;
    }

    public List<Box> boxes() {
        return data.boxes;
    }

    public List<Application> applications() {
        return data.applications;
    }

    public List<Reservation> reservations() {
        return data.reservations;
    }

    public List<TempAuth> tempAuths() {
        return data.tempAuths;
    }

    public List<KeyRecord> keyRecords() {
        return data.keyRecords;
    }

    public List<LogRecord> logs() {
        return data.logs;
    }

    public List<Warning> warnings() {
        return data.warnings;
    }

    public List<Notice> notices() {
        return data.notices;
    }

    /** The last code sent to a phone number or an e-mail address, or null. */
    public synchronized String lastCode(String phoneOrEmail) {
        SentCode sent = outbox.get(phoneOrEmail);
        return sent == null ? null : sent.code;
    }

    // ---------------------------------------------------------------- helpers

    private User userByPhone(String phone, int domainNo) {
        for (User u : data.users) {
            if (phone.equals(u.contactPhone) && (domainNo < 0 || u.domainNo == domainNo)) {
                return u;
            }
        }
        return null;
    }

    private User userByEmail(String email, int domainNo) {
        for (User u : data.users) {
            if (email.equalsIgnoreCase(u.contactEmail) && (domainNo < 0 || u.domainNo == domainNo)) {
                return u;
            }
        }
        return null;
    }

    private long findUserId(String loginNo) {
        User u = findUser(loginNo);
        return u == null ? 0 : u.loginID;
    }

    /** The user's name, or the number of a user that has since been deleted. */
    private String name(String loginNo) {
        User u = findUser(loginNo);
        return u == null ? loginNo : u.loginName;
    }

    private static boolean isAdmin(User u) {
        return u.loginRole == 1 || u.loginRole == 3;
    }

    private String deptName(int deptID) {
        Dept dept = depts.get(deptID);
        return dept == null ? "" : dept.deptName;
    }

    /** True when deptID is root or one of its descendants; a root of 0 or less means any. */
    private boolean inDept(int deptID, int root) {
        if (root <= 0) {
            return true;
        }
        for (Dept d = depts.get(deptID); d != null; d = depts.get(d.parentID)) {
            if (d.deptID == root) {
                return true;
            }
        }
        return false;
    }

    private Application application(int dataID) {
        for (Application a : data.applications) {
            if (a.dataID == dataID) {
                return a;
            }
        }
        return null;
    }

    private Reservation reservation(int dataID) {
        for (Reservation r : data.reservations) {
            if (r.dataID == dataID) {
                return r;
            }
        }
        return null;
    }

    private List<Application> newestFirst(List<Application> list) {
        List<Application> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<Application>() {
            @Override
            public int compare(Application a, Application b) {
                return Long.compare(b.timestamp, a.timestamp);
            }
        });
        return sorted;
    }

    private KeyRecord openRecord(String boxNo, int keyNo) {
        for (int n = data.keyRecords.size() - 1; n >= 0; n--) {
            KeyRecord r = data.keyRecords.get(n);
            if (r.boxNo.equals(boxNo) && r.keyNo == keyNo && r.returnTime == 0) {
                return r;
            }
        }
        return null;
    }

    private KeyRef keyRefById(int keyID) {
        for (Box box : data.boxes) {
            for (Key key : box.keys) {
                if (key.keyID == keyID) {
                    return new KeyRef(box.boxNo, key.keyNo);
                }
            }
        }
        return null;
    }

    private String keyName(KeyRef ref) {
        Key key = findKey(ref.boxNo, ref.keyNo);
        return key == null ? "" : key.keyName;
    }

    private static boolean sharesKey(List<KeyRef> a, List<KeyRef> b) {
        for (KeyRef x : a) {
            for (KeyRef y : b) {
                if (x.boxNo.equals(y.boxNo) && x.keyNo == y.keyNo) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The keys of one listKeyRole entry; the list's key is the one its entity class names. */
    private static JsonArray keysOf(JsonObject box) {
        for (Map.Entry<String, JsonElement> e : box.entrySet()) {
            if (e.getValue().isJsonArray()) {
                return e.getValue().getAsJsonArray();
            }
        }
        return new JsonArray();
    }

    private Operation operation(String loginNo, int type, String content) {
        Operation o = new Operation();
        o.loginNo = loginNo;
        o.operateType = type;
        o.appendContent = content;
        o.operateTime = now();
        return o;
    }

    private void log(String loginNo, int operateType, int operateNo, String content1, String content2) {
        LogRecord log = new LogRecord();
        log.loginNo = loginNo;
        log.operateTime = now();
        log.operateType = operateType;
        log.operateNo = operateNo;
        log.platformType = 1;
        log.content1 = content1;
        log.content2 = content2;
        data.logs.add(log);
    }

    private int newId() {
        return ++nextId;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    static Map<String, Object> reply(int resultCode, Object data) {
        return row("resultCode", resultCode, "data", data);
    }

    static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int n = 0; n < keysAndValues.length; n += 2) {
            if (keysAndValues[n + 1] != null) {
                row.put((String) keysAndValues[n], keysAndValues[n + 1]);
            }
        }
        return row;
    }

    /** One page (pageNo from 1, rowCount rows; 0 or less: all), with rowNo and the total as dataCount. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, JsonObject j) {
        int rowCount = i(j, "rowCount");
        int pageNo = Math.max(1, i(j, "pageNo"));
        int from = rowCount > 0 ? Math.min(rows.size(), (pageNo - 1) * rowCount) : 0;
        int to = rowCount > 0 ? Math.min(rows.size(), from + rowCount) : rows.size();
        List<Map<String, Object>> page = new ArrayList<>(rows.subList(from, to));
        for (int n = 0; n < page.size(); n++) {
            page.get(n).put("rowNo", from + n + 1);
            page.get(n).put("dataCount", rows.size());
        }
        return page;
    }

    private Comparator<Map<String, Object>> byTime(final String field) {
        return new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(parseTime((String) b.get(field), 0), parseTime((String) a.get(field), 0));
            }
        };
    }

    private static boolean between(long t, long from, long to) {
        return (from == 0 || t >= from) && (to == 0 || t <= to + 59999);
    }

    private static String s(JsonObject j, String name) {
        JsonElement e = j.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject j, String name) {
        return i(j, name, 0);
    }

    private static int i(JsonObject j, String name, int absent) {
        return j.has(name) && !j.get(name).isJsonNull() ? (int) Double.parseDouble(j.get(name).getAsString()) : absent;
    }

    private static long l(JsonObject j, String name) {
        return j.has(name) && !j.get(name).isJsonNull() ? (long) Double.parseDouble(j.get(name).getAsString()) : 0;
    }

    private static boolean b(JsonObject j, String name) {
        return j.has(name) && !j.get(name).isJsonNull() && j.get(name).getAsBoolean();
    }

    private static JsonArray array(JsonObject j, String name) {
        return j.has(name) && j.get(name).isJsonArray() ? j.getAsJsonArray(name) : new JsonArray();
    }

    /** domainNo of RequestCheckRegisterSms (a string there); -1 when absent. */
    private static int domain(JsonObject j) {
        try {
            return Integer.parseInt(s(j, "domainNo").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A time from its text field, or from the epoch-milliseconds field beside it. */
    private static long time(JsonObject j, String text, String millis) {
        long t = parseTime(s(j, text), 0);
        return t != 0 ? t : l(j, millis);
    }

    private static final Pattern RELATIVE = Pattern.compile("([+-])(\\d+)([mhd])");

    /** "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", or relative to base: "-90m", "+2h", "-3d". 0 if none. */
    static long parseTime(String text, long base) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        Matcher m = RELATIVE.matcher(text.trim());
        if (m.matches()) {
            long unit = m.group(3).equals("m") ? 60000L : m.group(3).equals("h") ? 3600000L : 86400000L;
            return base + (m.group(1).equals("-") ? -1 : 1) * Long.parseLong(m.group(2)) * unit;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                return format.parse(text.trim()).getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return 0;
    }

    /** A key's daily period bound: "HH:mm" as given, or relative to the start ("+3h"). */
    private static String hourMinute(String text, long base) {
        return text != null && RELATIVE.matcher(text).matches() ? format("HH:mm", parseTime(text, base)) : text;
    }

    private static long startOfDay(long t) {
        return parseTime(format("yyyy-MM-dd", t), 0);
    }

    static String min(long t) {
        return format("yyyy-MM-dd HH:mm", t);
    }

    static String sec(long t) {
        return format("yyyy-MM-dd HH:mm:ss", t);
    }

    private static String format(String pattern, long t) {
        return t == 0 ? null : new SimpleDateFormat(pattern).format(t);
    }

    private static InputStream resource(String path) throws IOException {
        InputStream in = Store.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException(path + " is not on the class path (stubs/ is a resource root)");
        }
        return in;
    }

    private static byte[] readFile(String name) throws IOException {
        try (InputStream in = resource("/keyboxserver/files/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
