/*
 * Checks the take-key and emergency QR codes shown in a popup. Each test decodes the popup's
 * bitmap with ScanUtil and compares it with an AESUtil-encrypted payload it rebuilds. The payload
 * holds a timestamp taken by the app when the code is made, so each test records the time just
 * before the tap, and assertShowsQrcode tries every millisecond from then until its own start.
 * tapKey opens a key's KeyInfoDialog from the grid. The last test checks the cases where the icon
 * or the dialog section is hidden.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.work;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.utils.AESUtil;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import keyboxserver.KeyBoxServer;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.click;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.closeUpdateOffer;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.latestPopup;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.openBox;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.openMain;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.popup;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The take-key and emergency QR codes, read back from the shown bitmap. */
@RunWith(RobolectricTestRunner.class)
public class QrcodeJobsTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void takeKeyQrcodeOfAnOfflineQrBox() throws Exception {
        TestServer.start();
        MainActivity main = openMain(0, "1003");
        openBox(main, "Lobby QR Box");
        Dialog dialog = tapKey(main, 0);
        // Taken just before the tap, so the app's timestamp falls between from and the time
        // assertShowsQrcode reads.
        long from = System.currentTimeMillis();
        click(dialog.findViewById(R.id.btn_take_key_qrcode));
        assertShowsQrcode(main, R.string.take_key_qrcode, "3-B0003-1-1003-", from);
    }

    @Test
    public void urgentQrcodeOfANoScreenBoxForTheSystemRole() throws Exception {
        TestServer.start();
        // User 1006 is the one for whom the emergency icon appears on this box.
        MainActivity main = openMain(0, "1006");
        openBox(main, "No-screen QR Box");
        long from = System.currentTimeMillis();
        click(main.findViewById(R.id.iv_urgent_qrcode));
        assertShowsQrcode(main, R.string.take_key_qrcode_urgent, "4-B0004-0-1006-", from);
    }

    @Test
    public void longestStyleShowsBothCodes() throws Exception {
        KeyBoxServer server = TestServer.start();
        // The role, box type and offline flag are set before the screen opens, so its first load
        // already offers both codes for B3001.
        server.store().findUser("3001").loginRole = 3;
        server.store().findBox("B3001").boxTypeNo = "QRNoScreenBox";
        server.store().findBox("B3001").onlineFlag = false;
        MainActivity main = openMain(3, "3001");
        waitText(main, R.id.tv_box_name, "Longest Box");
        // the third field of this style's emergency code is 1, the standard style's 0: each as its fragment writes it
        TestServer.idleUntil(() -> main.findViewById(R.id.iv_urgent_qrcode).isShown());

        long from = System.currentTimeMillis();
        click(main.findViewById(R.id.iv_urgent_qrcode));
        assertShowsQrcode(main, R.string.take_key_qrcode_urgent, "4-B3001-1-3001-", from);
        click(popup().findViewById(R.id.iv_qrcode));

        Dialog dialog = tapKey(main, 0);
        // from is reset, so the second window starts at this tap and not at the emergency code's.
        from = System.currentTimeMillis();
        click(dialog.findViewById(R.id.btn_take_key_qrcode));
        assertShowsQrcode(main, R.string.take_key_qrcode, "3-B3001-1-3001-", from);
    }

    @Test
    public void codesAreOfferedOnlyWhereTheRulesAllow() throws Exception {
        TestServer.start();
        MainActivity main = openMain(0, "1003");
        // an online no-screen box: no emergency code for an ordinary user, no take-key code online
        openBox(main, "No-screen QR Box");
        // For user 1003 on this online box the emergency icon is gone.
        assertEquals(View.GONE, main.findViewById(R.id.iv_urgent_qrcode).getVisibility());
        Dialog dialog = tapKey(main, 0);
        // The key dialog also hides its take-key section.
        assertEquals(View.GONE, dialog.findViewById(R.id.rela_take_key_qrcode).getVisibility());
        // an offline QR box, but a key outside the user's permission group
        click(dialog.findViewById(R.id.btn_exit));
        click(main.findViewById(R.id.iv_back));
        openBox(main, "Lobby QR Box");
        // Key index 1 of the offline box lies outside this user's permission group, so its dialog
        // hides the take-key section too.
        assertEquals(View.GONE, tapKey(main, 1).findViewById(R.id.rela_take_key_qrcode).getVisibility());
    }

    /** Taps a key of the grid (the update offer closed) and returns the KeyInfoDialog that it opens. */
    private static Dialog tapKey(MainActivity main, int index) throws Exception {
        // The update offer is closed first, so its dialog cannot be the latest dialog returned
        // below.
        closeUpdateOffer(main);
        RecyclerView keys = main.findViewById(R.id.recy_key);
        // The grid fills asynchronously; the test waits until the child at index exists.
        TestServer.idleUntil(() -> keys.getChildCount() > index);
        click(keys.getChildAt(index));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * The popup shows the title and a QR code whose text is "qrcode" + AES(payload) + "qrcode",
     * the payload being prefix + a time between from and now + "-0-2-0".
     */
    private static void assertShowsQrcode(MainActivity main, int title, String prefix, long from) {
        long to = System.currentTimeMillis();
        assertTrue(latestPopup().isShowing());
        assertEquals(main.getString(title), text(latestPopup().getContentView(), R.id.tv_title));
        ImageView image = latestPopup().getContentView().findViewById(R.id.iv_qrcode);
        HmsScan[] codes = ScanUtil.decodeWithBitmap(main, ((BitmapDrawable) image.getDrawable()).getBitmap(), null);
        assertEquals(1, codes.length);
        // Tries each millisecond from from to to inclusive; for example, a 40 ms window costs 41
        // encryptions.
        for (long time = from; time <= to; time++) {
            if (codes[0].getOriginalValue().equals("qrcode" + AESUtil.encryptAES(prefix + time + "-0-2-0") + "qrcode")) {
                return;
            }
        }
        // Reached only when no timestamp in the window reproduces the decoded text; the message
        // shows what was read.
        fail("the code is not the encrypted " + prefix + "<time>-0-2-0: " + codes[0].getOriginalValue());
    }
}
