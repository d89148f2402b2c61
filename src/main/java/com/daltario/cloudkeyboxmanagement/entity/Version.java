package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 版本信息-实体类
 */
public class Version {

    /**
     * 版本类型：0 android 1 WEB 2 box
     */
    private int versionType;

    private String versionNo;

    /**
     * 是否强制更新
     */
    private boolean forcedUpdateFlag;

    /**
     * 更新内容: JSON text of a VersionUpdataContent
     */
    private String updateContent;

    /**
     * updateContent once parsed; filled in on the client.
     */
    private VersionUpdataContent versionUpdataContent;

    public int getVersionType() {
        return versionType;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public boolean isForcedUpdateFlag() {
        return forcedUpdateFlag;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public VersionUpdataContent getVersionUpdataContent() {
        return versionUpdataContent;
    }

    public void setVersionUpdataContent(VersionUpdataContent versionUpdataContent) {
        this.versionUpdataContent = versionUpdataContent;
    }

    /**
     * 更新内容: the release notes in Chinese (zh) and in English (en).
     */
    public static class VersionUpdataContent {

        private String zh;

        private String en;

        public String getZh() {
            return zh;
        }

        public String getEn() {
            return en;
        }
    }
}
