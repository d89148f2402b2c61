package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 酒精检测附件: {fileName, fileType}, the same file entry as a warning's ListProcessFileBean
 * (fileType 0 photo, 1 voice, 2 video, 3 other). Always a server file.
 */
public class FileData extends RecordAbnormal.ListProcessDataBean.ListProcessFileBean {

    public FileData(String fileName, int fileType) {
        super(fileName, fileType, false);
    }
}
