/*
 * Holds the outcome of one application: who applied, the requested start and end times, the
 * reason, a numeric result, a refusal reason, a timestamp and the approver. Start and end times
 * are stored as given and reformatted for display on every read, using the app's
 * date_and_time_format string. Every other getter returns its field unchanged.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

public class ApplyResult {

    private long loginID;

    private String startTime;

    private String endTime;

    private String applyReason;

    /**
     * A plain int result code with no constants for its values in this class; an instance that was
     * never set reads 0.
     */
    private int applyResult;

    private String refuseReason;

    /**
     * Unlike startTime and endTime, this is returned exactly as stored, with no reformatting.
     */
    private String timestamp;

    private String approvalUser;

    public long getLoginID() {
        return loginID;
    }

    public void setLoginID(long loginID) {
        this.loginID = loginID;
    }

    /**
     * Converts startTime from "yyyy-MM-dd HH:mm:ss" to the pattern in the date_and_time_format
     * resource and returns the result; the field keeps what setStartTime stored. Needs
     * App.getInstances() to be available.
     */
    public String getStartTime() {
        return TimeUtils.timeFormatNew(startTime,
                "yyyy-MM-dd HH:mm:ss",
                App.getInstances().getString(R.string.date_and_time_format));
    }

    /**
     * Store the yyyy-MM-dd HH:mm:ss form that getStartTime parses. Passing a getStartTime() result
     * back in would store the display form instead.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Same conversion as getStartTime, applied to endTime.
     */
    public String getEndTime() {
        return TimeUtils.timeFormatNew(endTime,
                "yyyy-MM-dd HH:mm:ss",
                App.getInstances().getString(R.string.date_and_time_format));
    }

    /**
     * The same input form applies here as for setStartTime, because getEndTime parses with the
     * same pattern.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public int getApplyResult() {
        return applyResult;
    }

    public void setApplyResult(int applyResult) {
        this.applyResult = applyResult;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getApprovalUser() {
        return approvalUser;
    }

    public void setApprovalUser(String approvalUser) {
        this.approvalUser = approvalUser;
    }
}
