// Stand-in for HMS Scan Kit's scan result (com.huawei.hms.ml.scan.HmsScan): the decoded text, the
// code type and the form read from the text (URL, Wi-Fi "WIFI:S:..;T:..;P:..;;" or plain text).
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan implements Parcelable {
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;

    public static final int PURE_TEXT_FORM = 1004;
    public static final int URL_FORM = 1006;
    public static final int WIFI_CONNECT_INFO_FORM = 1007;

    private final String originalValue;
    private final int scanType;
    private final int scanTypeForm;
    /** Set for the Wi-Fi form only. */
    public final WiFiConnectionInfo wifiConnectionInfo;

    /** The result of decoding {@code originalValue} from a code of {@code scanType}. */
    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
        String lower = originalValue.toLowerCase();
        if (lower.startsWith("wifi:")) {
            scanTypeForm = WIFI_CONNECT_INFO_FORM;
            wifiConnectionInfo = WiFiConnectionInfo.parse(originalValue.substring(5));
        } else {
            // Only the Wi-Fi and URL forms are recognised here, so an e-mail, phone number, SMS or
            // contact code comes out as pure text, unlike Scan Kit, which gives each of those its
            // own form.
            scanTypeForm = lower.startsWith("http://") || lower.startsWith("https://") ? URL_FORM : PURE_TEXT_FORM;
            wifiConnectionInfo = null;
        }
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanTypeForm() {
        return scanTypeForm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
        dest.writeInt(scanType);
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) {
            return new HmsScan(in.readString(), in.readInt());
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };

    /** A Wi-Fi network read from a code: its SSID, password and cipher mode. */
    public static class WiFiConnectionInfo {
        public static final int NO_PASSWORD_MODE_TYPE = 0;
        public static final int WEP_MODE_TYPE = 1;
        public static final int WPA_MODE_TYPE = 2;

        private final String ssidNumber;
        private final String password;
        private final int cipherMode;

        public WiFiConnectionInfo(String ssidNumber, String password, int cipherMode) {
            this.ssidNumber = ssidNumber;
            this.password = password;
            this.cipherMode = cipherMode;
        }

        /** Reads "S:ssid;T:WPA|WEP|nopass;P:password;;" (the part after "WIFI:"), with \ escapes. */
        static WiFiConnectionInfo parse(String fields) {
            String ssid = "";
            String password = "";
            String type = "";
            StringBuilder field = new StringBuilder();
            for (int i = 0; i <= fields.length(); i++) {
                char c = i < fields.length() ? fields.charAt(i) : ';';
                if (c == '\\' && i + 1 < fields.length()) {
                    field.append(fields.charAt(++i));
                    continue;
                }
                if (c != ';') {
                    field.append(c);
                    continue;
                }
                boolean keyed = field.length() >= 2 && field.charAt(1) == ':';
                String value = keyed ? field.substring(2) : "";
                switch (keyed ? Character.toUpperCase(field.charAt(0)) : ' ') {
                    case 'S':
                        ssid = value;
                        break;
                    case 'P':
                        password = value;
                        break;
                    case 'T':
                        type = value.toUpperCase();
                        break;
                    default:
                        break;
                }
                field.setLength(0);
            }
            int mode = type.startsWith("WPA") || type.equals("SAE") ? WPA_MODE_TYPE
                    : type.equals("WEP") ? WEP_MODE_TYPE : NO_PASSWORD_MODE_TYPE;
            return new WiFiConnectionInfo(ssid, password, mode);
        }

        public String getSsidNumber() {
            return ssidNumber;
        }

        public String getPassword() {
            return password;
        }

        public int getCipherMode() {
            return cipherMode;
        }
    }
}
