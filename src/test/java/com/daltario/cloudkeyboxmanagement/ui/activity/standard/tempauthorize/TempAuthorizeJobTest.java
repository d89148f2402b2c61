/*
 * Covers temporary key authorisations of user 1001. The flows are creating one from the key dialog
 * of the no-screen QR box, opening details from MyTempAuthorizeListActivity, reading back, saving
 * and sharing the QR code the details screen shows, and revoking. Each test starts from a
 * KeyBoxServer store that already holds two authorisations, and the index and size checks rely on
 * this. authorizeScreen and details reach their screens through the UI, and decode reads a bitmap
 * with ScanUtil. GraphicsMode NATIVE makes Robolectric draw real bitmaps, so the rendered codes
 * can be decoded.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.entity.TempAuthResult;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.utils.AESUtil;
import com.huawei.hms.hmsscankit.ScanUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;

import keyboxserver.KeyBoxServer;
import keyboxserver.Model.TempAuth;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.awaitSnackbar;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.click;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.confirm;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.dialogText;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.grantRequestedPermission;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.keyDialog;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.openMain;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.pickDate;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.row;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.rows;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Temporary key authorisations: create, list, QR code, revoke. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TempAuthorizeJobTest {
    /**
     * Started anew in setUp for each test; the tests read and change its store directly.
     */
    private KeyBoxServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // one storage root for the whole run, as in one app process (Constant's paths are built once)
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constant.PATH_KEYBOX_QRCODE_IMG).getParent().getParent());
        TestServer.login("1001", "abc123");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void createAuthorisationFromKeyDialogOnQrBox() throws Exception {
        TempAuthorizeActivity screen = authorizeScreen();
        // Selects the false option for multiple take-return, which the stored record must then
        // show as false.
        click(screen.findViewById(R.id.rb_multi_take_return_false));
        click(screen.findViewById(R.id.btn_apply));
        confirm();
        // The apply screen finishes once the server accepts, so idling until it finishes waits for
        // the request to complete.
        TestServer.idleUntil(screen::isFinishing);

        assertEquals(App.getInstances().getString(R.string.temp_authorize_add_success), toast());
        // Index 2 is the new entry, after the two already stored.
        TempAuth added = server.store().tempAuths().get(2);
        assertEquals("1001 B0004 1 false", added.loginNo + " " + added.boxNo + " " + added.keyNo + " " + added.multiTakeReturn);
        Intent opened = shadowOf(screen).peekNextStartedActivity();
        // The details screen is opened with a TempAuthResult extra carrying the new
        // authorisation's id.
        assertEquals(added.id, ((TempAuthResult) opened.getSerializableExtra("TempAuthResult")).getId());
        TempAuthorizeDetailsActivity details = TestServer.next(screen);
        assertEquals("No-screen QR Box", text(details, R.id.tv_box_name));
        assertEquals("1 - Locker 1", text(details, R.id.tv_key_name));
    }

    @Test
    public void listOpensTheDetails() throws Exception {
        MyTempAuthorizeListActivity list = TestServer.open(new Intent(App.getInstances(), MyTempAuthorizeListActivity.class));
        RecyclerView rows = rows(list, R.id.recy_appointment_list);
        // Both stored authorisations are listed.
        assertEquals(2, rows.getAdapter().getItemCount());
        // An ended authorisation shows the done state and hides the revoke button.
        click(row(rows, "2 - Archive"));   // ended
        TempAuthorizeDetailsActivity done = TestServer.next(list);
        assertEquals(App.getInstances().getString(R.string.apply_key_done), text(done, R.id.tv_state));
        assertFalse(done.findViewById(R.id.btn_revoke).isShown());

        click(row(rows, "1 - Locker 1"));
        TempAuthorizeDetailsActivity details = TestServer.next(list);
        assertEquals("No-screen QR Box", text(details, R.id.tv_box_name));
        // A current authorisation keeps the revoke button visible.
        assertTrue(details.findViewById(R.id.btn_revoke).isShown());
    }

    @Test
    public void qrCodeShowsTheEncryptedAuthorisationAndIsSavedAndShared() throws Exception {
        TempAuth auth = server.store().tempAuths().get(0);
        TempAuthorizeDetailsActivity details = details("1 - Locker 1");
        // The expected text rebuilds the payload with both times cut to whole seconds, then
        // encrypts it with AESUtil and wraps it in the qrcode markers; for example, a time of
        // 12345 ms becomes 12000.
        String payload = "qrcode" + AESUtil.encryptAES("2-B0004-1-1001-" + auth.startTime / 1000 * 1000 + "-"
                + auth.endTime / 1000 * 1000 + "-1-" + auth.id) + "qrcode";
        assertEquals(payload, decode(((BitmapDrawable) ((ImageView) details.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap()));

        click(details.findViewById(R.id.btn_save_qrcode));
        // Saving first shows a storage hint dialog; the permission request follows only after
        // confirming it.
        assertEquals(App.getInstances().getString(R.string.file_store_hint), dialogText(R.id.tv_msg));
        confirm();
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        assertEquals(permission, shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);
        grantRequestedPermission(details);
        // Once the permission is granted, the image is written and the success toast is shown
        // without another tap.
        assertEquals(App.getInstances().getString(R.string.qrcode_save_sdcard_success), toast());

        click(details.findViewById(R.id.btn_share));
        // The started intent carries the ACTION_SEND intent in EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        File shared = new File(Constant.PATH_KEYBOX_QRCODE_IMG, "1-" + auth.id + ".jpg");   // loginID-id
        // The shared stream must be the FileProvider URI of the saved file, under the package's
        // fileprovider authority.
        assertEquals(FileProvider.getUriForFile(details, details.getPackageName() + ".fileprovider", shared), share.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] image = Files.readAllBytes(shared.toPath());
        // The saved file's own bytes must decode to the same payload as the image on screen.
        assertEquals(payload, decode(BitmapFactory.decodeByteArray(image, 0, image.length)));
    }

    @Test
    public void revokeRemovesItFromTheList() throws Exception {
        MyTempAuthorizeListActivity list = TestServer.open(new Intent(App.getInstances(), MyTempAuthorizeListActivity.class));
        RecyclerView rows = rows(list, R.id.recy_appointment_list);
        click(row(rows, "1 - Locker 1"));
        // Peeked before TestServer.next takes it, so the same request intent can be handed back to
        // the list after the revoke.
        Intent opened = shadowOf(list).peekNextStartedActivity();
        TempAuthorizeDetailsActivity details = TestServer.next(list);
        click(details.findViewById(R.id.btn_revoke));
        confirm();
        awaitSnackbar(details, App.getInstances().getString(R.string.approval_cancel_success));
        // After revoking, both revoke and share are hidden, and the store drops from two entries
        // to one.
        assertFalse(details.findViewById(R.id.btn_revoke).isShown());
        assertFalse(details.findViewById(R.id.btn_share).isShown());
        assertEquals(1, server.store().tempAuths().size());

        details.finish();
        // Returning the details result to the list makes it reload; the idle then waits until only
        // one row is left.
        shadowOf(list).receiveResult(opened, shadowOf(details).getResultCode(), null);
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void endBeforeStartIsRefused() throws Exception {
        TempAuthorizeActivity screen = authorizeScreen();
        // A start two days ahead lies after the current end, and the start picker accepts it.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 2);
        click(screen.findViewById(R.id.lin_start_time));
        pickDate(later);   // a start after the end: the start picker takes it
        // The end shown now is kept, to check that the refused end pick leaves it unchanged.
        String end = text(screen, R.id.tv_apply_end_time);

        click(screen.findViewById(R.id.lin_end_time));
        confirm();   // the end as it is, before the start
        String hint = App.getInstances().getString(R.string.appointment_new_appointment_time_hint);
        // Confirming an end before the start shows the time hint as a snackbar and keeps the old
        // end.
        awaitSnackbar(screen, hint);
        assertEquals(end, text(screen, R.id.tv_apply_end_time));

        click(screen.findViewById(R.id.btn_apply));
        confirm();
        // Applying with the start still after the end shows the same hint in a dialog and adds
        // nothing, so the store still holds 2.
        TestServer.idleUntil(() -> hint.equals(dialogText(R.id.tv_msg)));
        assertEquals(2, server.store().tempAuths().size());
    }

    // ---------------------------------------------------------------- helpers

    /** From the Work tab: the no-screen QR box, Locker 1, the dialog's temporary-authorisation button. */
    private static TempAuthorizeActivity authorizeScreen() throws Exception {
        // Opens the Work tab, then the key dialog of Locker 1 in the no-screen QR box; its button
        // starts TempAuthorizeActivity.
        MainActivity main = openMain();
        click(keyDialog(main, "No-screen QR Box", "Locker 1").findViewById(R.id.btn_temp_authorize));
        return TestServer.next(main);
    }

    private static TempAuthorizeDetailsActivity details(String key) throws Exception {
        MyTempAuthorizeListActivity list = TestServer.open(new Intent(App.getInstances(), MyTempAuthorizeListActivity.class));
        // Taps the list row whose text matches the key and returns the details activity it starts.
        click(row(rows(list, R.id.recy_appointment_list), key));
        return TestServer.next(list);
    }

    private static String decode(Bitmap bitmap) {
        // Returns the raw text of the first decoded code; the bitmap must hold at least one code.
        return ScanUtil.decodeWithBitmap(App.getInstances(), bitmap, null)[0].getOriginalValue();
    }
}
