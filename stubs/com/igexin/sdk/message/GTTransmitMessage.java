// Stand-in for the Getui push SDK's transmission message (com.igexin.sdk.message.GTTransmitMessage):
// the payload an app server pushed to this device, with its ids.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final String messageId;
    private final String taskId;
    private final String payloadId;
    private final byte[] payload;
    private final String appid;
    private final String clientId;
    private final String pkgName;

    public GTTransmitMessage(String messageId, String taskId, String payloadId, byte[] payload,
                             String appid, String clientId, String pkgName) {
        this.messageId = messageId;
        this.taskId = taskId;
        this.payloadId = payloadId;
        this.payload = payload;
        this.appid = appid;
        this.clientId = clientId;
        this.pkgName = pkgName;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPkgName() {
        return pkgName;
    }
}
