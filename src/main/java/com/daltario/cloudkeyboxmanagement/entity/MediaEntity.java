package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 媒体文件: a photo, voice or video file to show in PlayMediaActivity, the same entry as
 * ListProcessFileBean (fileName, fileType, isLocal) with fileType first.
 */
public class MediaEntity extends RecordAbnormal.ListProcessDataBean.ListProcessFileBean {

    public MediaEntity(int fileType, String fileName, boolean isLocal) {
        super(fileName, fileType, isLocal);
    }

    public MediaEntity(int fileType, String fileName, boolean isLocal, boolean isRemote) {
        this(fileType, fileName, isLocal);
    }
}
