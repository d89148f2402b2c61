// Stand-in for HMS Scan Kit's code-image options (com.huawei.hms.ml.scan.HmsBuildBitmapOption):
// the colours of the code and of its background, black on white.
package com.huawei.hms.ml.scan;

import android.graphics.Color;

public class HmsBuildBitmapOption {
    public final int bitmapColor;
    public final int bitmapBackgroundColor;

    private HmsBuildBitmapOption(int bitmapColor, int bitmapBackgroundColor) {
        this.bitmapColor = bitmapColor;
        this.bitmapBackgroundColor = bitmapBackgroundColor;
    }

    public static class Creator {
        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(Color.BLACK, Color.WHITE);
        }
    }
}
