// Stand-in for HMS Scan Kit's code tools (com.huawei.hms.hmsscankit.ScanUtil), on zxing: builds a
// QR-code bitmap of a text and decodes QR codes in a bitmap. The camera scanner is not rebuilt.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.EnumMap;
import java.util.Map;

public class ScanUtil {

    /**
     * A width x height QR code of {@code content} (UTF-8), black on white unless {@code options}
     * give the colours.
     */
    public static Bitmap buildBitmap(String content, int scanType, int width, int height,
                                     HmsBuildBitmapOption options) throws WriterException {
        if (scanType != HmsScan.QRCODE_SCAN_TYPE) {
            throw new WriterException("unsupported code type " + scanType);
        }
        if (content == null || content.isEmpty()) {
            throw new WriterException("empty content");
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            throw new WriterException(e.getMessage());
        }
        HmsBuildBitmapOption option = options != null ? options : new HmsBuildBitmapOption.Creator().create();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? option.bitmapColor : option.bitmapBackgroundColor;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * The QR code found in {@code bitmap}, as a one-element array, or an empty array when there is
     * none (or {@code options} do not ask for QR codes; null options ask for all types).
     */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        if (bitmap == null || (options != null && !options.accepts(HmsScan.QRCODE_SCAN_TYPE))) {
            return new HmsScan[0];
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new HmsScan[]{new HmsScan(new QRCodeReader().decode(image, hints).getText(), HmsScan.QRCODE_SCAN_TYPE)};
        } catch (ReaderException e) {
            // the finder-pattern search misses about one generated code in 150; a code that fills the
            // image (as buildBitmap draws it) is then read as a pure code
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            try {
                return new HmsScan[]{new HmsScan(new QRCodeReader().decode(image, hints).getText(), HmsScan.QRCODE_SCAN_TYPE)};
            } catch (ReaderException pure) {
                return new HmsScan[0];
            }
        }
    }
}
