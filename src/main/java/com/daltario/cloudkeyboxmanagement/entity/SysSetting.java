/*
 * Holds the connection settings a client needs: the main server address and port, a WebSocket
 * address and port, an image server address, an update-hint flag with its text, and a server type
 * code. It is Serializable with a fixed serialVersionUID. It can be built empty and filled through
 * the setters, or filled all at once through the nine-argument constructor.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import java.io.Serializable;

/**
 * 系统配置实体类
 */
public class SysSetting implements Serializable {
    /**
     * Fixing the value keeps serialized instances readable after recompiles; changing it makes
     * previously serialized objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3187590261888668478L;

    /**
     * IP地址
     */
    private String ip;

    /**
     * 端口号
     */
    private int port;

    /**
     * WebSocket 服务器地址
     */
    private String websocketIp;

    /**
     * WebSocket端口
     */
    private int websocketPort;

    /**
     * 图片服务器地址
     */
    private String imgAddress;

    /**
     * sysSettingID
     */
    private Long sysSettingId;

    /**
     * 是否有新版本提示
     */
    private boolean isUpdateHint = true;

    /**
     * 版本信息提示
     */
    private String versionHint;

    /**
     * 服务器类型
     */
    private int serverType;

    /**
     * Leaves isUpdateHint at its initializer value of true, port, websocketPort and serverType at
     * 0, and the remaining fields null.
     */
    public SysSetting() {

    }

    /**
     * The argument order differs from the field order, with sysSettingId first and ip second, so
     * positional callers must follow this signature and not the field layout.
     */
    public SysSetting(Long sysSettingId, String ip, int port, String websocketIp, int websocketPort, String imgAddress, boolean isUpdateHint, String versionHint, int serverType) {
        this.sysSettingId = sysSettingId;
        this.ip = ip;
        this.port = port;
        this.websocketIp = websocketIp;
        this.websocketPort = websocketPort;
        this.imgAddress = imgAddress;
        this.isUpdateHint = isUpdateHint;
        this.versionHint = versionHint;
        this.serverType = serverType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getWebsocketIp() {
        return websocketIp;
    }

    public void setWebsocketIp(String websocketIp) {
        this.websocketIp = websocketIp;
    }

    public int getWebsocketPort() {
        return websocketPort;
    }

    public void setWebsocketPort(int websocketPort) {
        this.websocketPort = websocketPort;
    }

    public String getImgAddress() {
        return imgAddress;
    }

    public void setImgAddress(String imgAddress) {
        this.imgAddress = imgAddress;
    }

    /**
     * Uses a boxed Long, so the ID can be null, as it is after the no-argument constructor;
     * unboxing it into a long in that state throws NullPointerException.
     */
    public Long getSysSettingId() {
        return sysSettingId;
    }

    public void setSysSettingId(Long sysSettingId) {
        this.sysSettingId = sysSettingId;
    }

    /**
     * Because the getter is named getIsUpdateHint and not isUpdateHint, JavaBeans introspection
     * sees the property as isUpdateHint rather than updateHint.
     */
    public boolean getIsUpdateHint() {
        return isUpdateHint;
    }

    public void setIsUpdateHint(boolean isUpdateHint) {
        this.isUpdateHint = isUpdateHint;
    }

    public String getVersionHint() {
        return versionHint;
    }

    public void setVersionHint(String versionHint) {
        this.versionHint = versionHint;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }
}
