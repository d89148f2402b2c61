// Stand-in for HMS Scan Kit's checked exception of ScanUtil.buildBitmap
// (com.huawei.hms.hmsscankit.WriterException): the text could not be encoded.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }
}
