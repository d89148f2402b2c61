/*
 * Drives the scan flow end to end under Robolectric against the KeyBoxServer that TestServer.start
 * returns. A test reaches ScanQrcodeHuaweiActivity in one of two ways: it taps the scan icon on
 * MainActivity, or it launches through the scan shortcut intent. It then hands the scanner a
 * rendered QR bitmap. The helpers run in a fixed order: startedScanner checks that the next
 * activity started for a result is the scanner and obtains it. deliver renders the text with
 * ScanUtil, feeds it to scanFrame, returns the scanner's result to MainActivity through
 * receiveResult, and idles the main looper so the result is handled.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import keyboxserver.KeyBoxServer;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.boxes;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.click;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.closeUpdateOffer;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.confirm;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.dialogText;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.grantRequestedPermission;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.openMain;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.shownSnackbar;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A QR code read by ScanQrcodeHuaweiActivity and handled by DataUtils.qrcode. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so a server started inside a test body is
        // always stopped.
        TestServer.stop();
    }

    @Test
    public void freshBoxCodeOpensTheBoxAfterTheCameraIsAllowed() throws Exception {
        KeyBoxServer server = TestServer.start();
        MainActivity main = openMain(0, "1003");
        boxes(main);
        closeUpdateOffer(main);

        // With the camera not yet granted, the first tap shows the camera hint dialog instead of
        // starting the scanner.
        click(main.findViewById(R.id.iv_scan));
        assertEquals(main.getString(R.string.camera_hint), dialogText(R.id.tv_msg));
        // Confirming the hint triggers the permission request, which must carry request code 1003;
        // the scanner is started only after the grant.
        confirm();
        assertEquals(1003, shadowOf(main).getLastRequestedPermission().requestCode);
        grantRequestedPermission(main);

        ScanQrcodeHuaweiActivity scanner = startedScanner(main);
        // A blank 400×400 frame holds no code, so the scanner must keep running; deliver later
        // asserts the opposite for a real code.
        scanner.scanFrame(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));   // no code in view yet
        assertFalse(scanner.isFinishing());
        // The code puts the current time in milliseconds and the box number between the two
        // markers, so it counts as fresh.
        deliver(main, scanner, "DALTARIO-" + System.currentTimeMillis() + "-B0002-DALTARIO");
        waitText(main, R.id.tv_depart_name, "Garage Box");
        // The key grid must hold as many rows as the server's B0002 has keys, which shows the box
        // itself loaded and not just its name.
        assertEquals(server.store().findBox("B0002").keys.size(), ((RecyclerView) main.findViewById(R.id.recy_key)).getAdapter().getItemCount());
    }

    @Test
    public void longestShortcutScanOpensTheScannedBox() throws Exception {
        KeyBoxServer server = TestServer.start();
        // Moving B4001 into department 6424 gives this user a second box, so the scan has to
        // switch away from the box opened first.
        server.store().findBox("B4001").deptID = 6424;   // a second box in the user's department
        // CAMERA is granted up front, so the shortcut reaches the scanner without the hint dialog.
        shadowOf(App.getInstances()).grantPermissions(Manifest.permission.CAMERA);
        TestServer.pointAppAt(3);
        TestServer.login("3003", "abc123");
        // the launcher shortcut's intent, as MainActivity.setupShortcuts builds it
        Intent shortcut = new Intent(App.getInstances(), MainActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra("messageType", MainActivity.INTO_APP_CODE_SCAN);
        MainActivity main = TestServer.open(shortcut);
        waitText(main, R.id.tv_box_name, "Longest Box");
        // Advances the main looper by 500 ms so that work posted with a delay after the box loads
        // has run before the scan result arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Here the scanner was started by the shortcut intent itself, not by a tap on the scan
        // icon.
        deliver(main, startedScanner(main), "DALTARIO-" + System.currentTimeMillis() + "-B4001-DALTARIO");
        waitText(main, R.id.tv_box_name, "99 Plus Box");
    }

    @Test
    public void staleForeignAndUnknownCodesOpenNoBox() throws Exception {
        TestServer.start();
        shadowOf(App.getInstances()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = openMain(0, "1003");
        boxes(main);
        closeUpdateOffer(main);

        // The embedded time is 61000 ms in the past; the app answers with the invalid hint and the
        // department name stays at Operations, so no box opened.
        scan(main, "DALTARIO-" + (System.currentTimeMillis() - 61000) + "-B0002-DALTARIO");
        assertEquals(main.getString(R.string.scan_qr_code_box_invalid_hint), dialogText(R.id.tv_msg));
        assertEquals("Operations", text(main, R.id.tv_depart_name));

        // Text that is not in the box-code form is echoed in the dialog, followed on a new line by
        // the content-error hint.
        scan(main, "PARCEL 42");
        assertEquals("PARCEL 42\n" + main.getString(R.string.scan_qr_code_content_error_hint), dialogText(R.id.tv_msg));

        // a fresh code of a box in another domain: the stand-in finds no such box for this user
        scan(main, "DALTARIO-" + System.currentTimeMillis() + "-B3001-DALTARIO");
        // A fresh code for B3001, a box the server does not give this user, ends in a snackbar
        // rather than a dialog.
        assertEquals(main.getString(R.string.scan_qr_code_box_null_hint), shownSnackbar(main));
    }

    @Test
    public void wifiAndUrlCodesAreOffered() throws Exception {
        TestServer.start();
        // The Wi-Fi state permissions are granted along with CAMERA, so that adding the scanned
        // network can be observed on WifiManager below.
        shadowOf(App.getInstances()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        MainActivity main = openMain(0, "1003");
        boxes(main);
        closeUpdateOffer(main);

        // A Wi-Fi QR payload in the usual form: S gives the SSID, T the security type and P the
        // password.
        String wifi = "WIFI:S:Depot;T:WPA;P:secret99;;";
        scan(main, wifi);
        assertEquals(wifi + "\n" + main.getString(R.string.connect_network), dialogText(R.id.tv_msg));
        confirm();
        // Confirming opens the system Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        WifiManager wifiManager = (WifiManager) App.getInstances().getSystemService(Context.WIFI_SERVICE);
        // The network is also configured, with the SSID wrapped in double quotes as
        // WifiConfiguration stores it.
        assertEquals("\"Depot\"", wifiManager.getConfiguredNetworks().get(0).SSID);

        String url = "https://keys.example.com/box/B0002";
        scan(main, url);
        // A URL gets the same echo-plus-hint dialog, with the HTTP hint in place of the network
        // one.
        assertEquals(url + "\n" + main.getString(R.string.sccode_http_hint), dialogText(R.id.tv_msg));
        confirm();
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // The browse intent carries the scanned URL unchanged as its data.
        assertEquals(Uri.parse(url), browse.getData());
    }

    /** Taps the scan icon (camera allowed) and shows the scanner a frame with the code of text. */
    private static void scan(MainActivity main, String text) throws Exception {
        // Assumes the camera permission is already granted, so the tap starts the scanner directly
        // without the hint dialog.
        click(main.findViewById(R.id.iv_scan));
        deliver(main, startedScanner(main), text);
    }

    private static ScanQrcodeHuaweiActivity startedScanner(Activity main) throws Exception {
        // peekNextStartedActivityForResult leaves the started intent queued, so TestServer.next
        // can still take it and return the scanner activity.
        assertEquals(ScanQrcodeHuaweiActivity.class.getName(),
                shadowOf(main).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        return TestServer.next(main);
    }

    /** The scanner reads a frame holding the QR code of text and returns its result to main. */
    private static void deliver(Activity main, ScanQrcodeHuaweiActivity scanner, String text) throws Exception {
        // A readable code must make scanFrame finish the scanner; its result code and intent are
        // then passed to main the way onActivityResult would receive them.
        scanner.scanFrame(ScanUtil.buildBitmap(text, HmsScan.QRCODE_SCAN_TYPE, 400, 400, null));
        assertTrue(scanner.isFinishing());
        shadowOf(main).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(),
                shadowOf(scanner).getResultIntent());
        // Idling runs the work main posts while handling the result, such as loading the scanned
        // box, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
