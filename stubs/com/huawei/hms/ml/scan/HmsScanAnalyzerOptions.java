// Stand-in for HMS Scan Kit's decode options (com.huawei.hms.ml.scan.HmsScanAnalyzerOptions):
// the code types to look for. Only QR codes are decoded by this stand-in.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int[] scanTypes;

    private HmsScanAnalyzerOptions(int[] scanTypes) {
        this.scanTypes = scanTypes;
    }

    /** True when the options ask for the given type (or for all types). */
    public boolean accepts(int scanType) {
        for (int type : scanTypes) {
            if (type == HmsScan.ALL_SCAN_TYPE || type == scanType) {
                return true;
            }
        }
        return false;
    }

    public static class Creator {
        private int[] scanTypes = {HmsScan.ALL_SCAN_TYPE};

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            scanTypes = new int[moreTypes.length + 1];
            scanTypes[0] = type;
            System.arraycopy(moreTypes, 0, scanTypes, 1, moreTypes.length);
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes);
        }
    }
}
