/*
 * Drives MainActivity's My tab, and the screens it opens, under Robolectric against a local
 * key-box server. It checks both what the UI shows and what the server's store holds afterwards.
 * Every test reaches its screen through myTab, which opens MainActivity for a login number,
 * dismisses the update offer and selects the My tab. myInfo goes one step further into MyActivity,
 * and verify completes the code-verification round trip that MyActivity starts for a result. The
 * shared server field lets tests read users and sent codes, or remove a user so the next request
 * is refused. Conditions that only hold after a reply arrives are awaited with
 * TestServer.idleUntil.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.MediaEntity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.LoginActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.ForgotPwdSendPhoneCodeActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.PlayMediaActivity;
import com.daltario.cloudkeyboxmanagement.utils.AESUtil;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;
import com.huawei.hms.hmsscankit.ScanUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import keyboxserver.KeyBoxServer;
import keyboxserver.Model;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.answerRequestedPermission;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.choose;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.click;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.closeUpdateOffer;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.confirm;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.dialogText;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.grantRequestedPermission;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.openMain;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.popup;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.shownSnackbar;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.snackbar;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.toast;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of MainActivity's My tab against the key-box server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTabJobsTest {
    /**
     * Handle returned by TestServer.start. Tests use it to inspect or alter the user store and to
     * read the last code sent to a phone number or address.
     */
    private KeyBoxServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for every test, so changes a test makes to the store, such as removed
        // users or new passwords, never reach the next test.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Pairs with the start in setUp, so each test runs against its own server.
        TestServer.stop();
    }

    @Test
    public void profileSummaryShowsTheUserAndTheEntriesOfTheRole() throws Exception {
        // Login 1003 has the ordinary user type, so of the role-dependent entries only the apply
        // row is visible.
        MainActivity main = myTab("1003");
        assertEquals("1003", text(main, R.id.tv_user_no));
        assertEquals("Operations", text(main, R.id.tv_depart_name));
        assertEquals("Carol Applicant", text(main, R.id.tv_user_name_all));
        // The short name view holds the first two characters of the full name. It stands in the
        // avatar's place while the user has none, as the refused-upload test relies on.
        assertEquals("Ca", text(main, R.id.tv_user_name));
        assertEquals(main.getString(R.string.my_user_type_commen), text(main, R.id.tv_user_type));
        assertTrue(main.findViewById(R.id.rela_my_apply).isShown());
        assertTrue(!main.findViewById(R.id.rela_my_approva).isShown() && !main.findViewById(R.id.rela_my_temp_user).isShown()
                && !main.findViewById(R.id.rela_my_temp_authorize).isShown());
    }

    @Test
    public void personalQrCodeHoldsTheEncryptedPayloadAndIsSavedAfterThePermission() throws Exception {
        MainActivity main = myTab("1003");
        // Taken before the click, so the timestamp embedded in the QR payload can be bounded
        // between this moment and the check below.
        long before = System.currentTimeMillis();
        click(main.findViewById(R.id.iv_qrcode));
        View popup = popup();
        Bitmap code = ((BitmapDrawable) ((ImageView) popup.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // Reads the popup's QR bitmap back into text with the scan kit. Index 0 is the first
        // decoded result.
        String text = ScanUtil.decodeWithBitmap(main, code, null)[0].getOriginalValue();
        assertTrue(text.startsWith("qrcode") && text.endsWith("qrcode"));
        // Both the "qrcode" prefix and suffix are six characters long. Cutting six from each end
        // leaves the AES ciphertext.
        String encrypted = text.substring(6, text.length() - 6);
        String payload = AESUtil.decryptAES(encrypted);
        assertTrue(payload, payload.matches("1-0-0-1003-\\d+-0-2-0"));
        // Re-encrypting the decrypted payload must give the same string. This shows the same
        // payload always maps to the same ciphertext.
        assertEquals(AESUtil.encryptAES(payload), encrypted);
        // In the dash-separated payload, field index 4 is the creation time in milliseconds.
        long millis = Long.parseLong(payload.split("-")[4]);
        assertTrue(millis >= before && millis <= System.currentTimeMillis());
        // The validity end shown in the popup is creation plus seven days (7 × 24 × 3600 × 1000 =
        // 604,800,000 ms), formatted as a yyyy-MM-dd date.
        String until = new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis + 7 * 24 * 3600 * 1000L));
        String time = text(popup, R.id.tv_time);
        assertTrue(time, time.startsWith(main.getString(R.string.qrcode_hint_time_msg)) && time.contains(until));

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Captures the bytes the app writes when it inserts the image into MediaStore. The save is
        // expected to land under id 1, the first image row, so its PNG ends up in saved.
        shadowOf(main.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        click(popup.findViewById(R.id.btn_save_qrcode));
        // Saving goes through three steps in order: a storage notice dialog, the runtime
        // permission request, then the success toast.
        assertEquals(main.getString(R.string.file_store_hint), dialogText(R.id.tv_msg));
        confirm();
        grantRequestedPermission(main);
        assertEquals(main.getString(R.string.qrcode_save_sdcard_success), toast());
        Bitmap image = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // Decoding the saved PNG must give the very text shown in the popup. This proves the whole
        // code was written, not a blank image.
        assertEquals(text, ScanUtil.decodeWithBitmap(main, image, null)[0].getOriginalValue());
    }

    @Test
    public void pickedAvatarIsUploadedStoredServedAndViewed() throws Exception {
        MainActivity main = myTab("1003");
        // The file must exist before the gallery dialog lists pictures, so that it shows up as
        // item 0.
        File picture = picture("me.png");
        click(main.findViewById(R.id.tv_user_name));
        choose(0);   // the only entry without an avatar: upload
        confirm();
        grantRequestedPermission(main);
        // Once the permission is granted, the app shows a list dialog of picture paths. The file
        // created above is its first entry.
        AlertDialog gallery = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(picture.getPath(), gallery.getListView().getAdapter().getItem(0));
        shadowOf(gallery).clickOnItem(0);
        assertEquals(main.getString(R.string.user_photo_upload_success), shownSnackbar(main));
        assertTrue(main.findViewById(R.id.iv_user_photo).isShown());
        Model.User user = server.store().findUser("1003");
        assertNotNull(user.avatarName);
        // The server keeps the exact uploaded bytes under the name it recorded in avatarName.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.store().file(user.avatarName));

        main.finish();
        // A second MainActivity loads the user from the server. A visible avatar here shows the
        // upload persisted and was not just kept in the old view.
        MainActivity again = myTab("1003");
        assertTrue(again.findViewById(R.id.iv_user_photo).isShown());
        click(again.findViewById(R.id.iv_user_photo));
        choose(0);   // view
        Intent view = shadowOf(again).getNextStartedActivity();
        MediaEntity media = (MediaEntity) view.getSerializableExtra("MediaEntity");
        // The viewer gets a full URL built from the local host, the test server port, the MEDIA
        // path and the stored file name.
        assertEquals("http://127.0.0.1:" + TestServer.PORT + KeyBoxServer.MEDIA + user.avatarName, media.getFileName());
        final PlayMediaActivity play = TestServer.open(view);
        assertTrue(play.findViewById(R.id.iv_photo).isShown());
        TestServer.idleUntil(() -> "100%".equals(text(play, R.id.tv_progress)));   // fetched from the stand-in
    }

    @Test
    public void newPhoneIsVerifiedBySmsCodeAndSaved() throws Exception {
        // verify types the new number, takes the code from the server's outbox and returns the
        // verification result to MyActivity. The screen, the toast and the store must then all
        // agree.
        MyActivity my = myInfo("1003");
        click(my.findViewById(R.id.rela_my_phone));
        verify(my, R.id.et_phone, "13900000099");
        assertEquals("13900000099", text(my, R.id.tv_phone));
        assertEquals(my.getString(R.string.updata_success), toast());
        assertEquals("13900000099", server.store().findUser("1003").contactPhone);
    }

    @Test
    public void newEmailIsVerifiedByEmailCodeAndSaved() throws Exception {
        MyActivity my = myInfo("1003");
        click(my.findViewById(R.id.rela_my_email));
        // Same route as the phone change, through the email field. Only the screen and the store
        // are checked here.
        verify(my, R.id.et_email, "carol@example.org");
        assertEquals("carol@example.org", text(my, R.id.tv_email));
        assertEquals("carol@example.org", server.store().findUser("1003").contactEmail);
    }

    @Test
    public void overtimeReminderIntervalIsSaved() throws Exception {
        final MyActivity my = myInfo("1003");
        // The interval starts at 10 minutes for this user.
        assertEquals("10" + my.getString(R.string.appointment_time_minute), text(my, R.id.tv_take_key_over_time));
        click(my.findViewById(R.id.rela_my_time));
        choose(4);   // 60 minutes
        // The save is asynchronous, so the test waits until the label shows the new value before
        // checking the toast and the stored 60.
        TestServer.idleUntil(() -> text(my, R.id.tv_take_key_over_time).startsWith("60"));
        assertEquals(my.getString(R.string.updata_success), toast());
        assertEquals(60, server.store().findUser("1003").keyReturnOvertimeReminderInterval);
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws Exception {
        MainActivity main = myTab("1003");
        click(main.findViewById(R.id.rela_my_updata_pwd));
        // TestServer.next yields the activity that the click on MainActivity started.
        final EditPasswordActivity edit = TestServer.next(main);
        type(edit, R.id.et_user_old_pwd, "abc123");
        type(edit, R.id.et_user_new_pwd, "xyz789");
        type(edit, R.id.et_again_pwd, "xyz789");
        click(edit.findViewById(R.id.btn_confirm));
        TestServer.idleUntil(edit::isFinishing);
        assertEquals(edit.getString(R.string.edit_pwd_success), toast());
        // The new password is also written to preferences, which a later stored login reads.
        assertEquals("xyz789", PreferencesUtils.getString(PreferencesUtils.USER_PWD));
        // TestServer.login returns null on success and the shown error text on failure. So the old
        // password must now fail and the new one must succeed.
        assertEquals(edit.getString(R.string.login_error_user_pwd), TestServer.login("1003", "abc123"));
        assertNull(TestServer.login("1003", "xyz789"));
    }

    @Test
    public void logOutDropsTheLoginAndOpensLogin() throws Exception {
        MainActivity main = myTab("1003");
        click(main.findViewById(R.id.rela_exit));
        // Logging out asks for confirmation first. Only after confirm() is the login cleared and
        // LoginActivity started.
        assertEquals(main.getString(R.string.my_exit_hint), dialogText(R.id.tv_msg));
        confirm();
        assertNull(DataUtils.getInstances().getLogin());
        LoginActivity login = TestServer.next(main);
        assertFalse(login.isFinishing());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void adminCustomApproverAndTemporaryUserGetTheirOwnLabelAndEntries() throws Exception {
        // The admin role is the mirror image of the ordinary user: approval, temporary user and
        // temporary authorize rows are shown, and the apply row is hidden.
        MainActivity admin = myTab("1001");
        assertEquals(admin.getString(R.string.my_user_type_admin), text(admin, R.id.tv_user_type));
        assertTrue(admin.findViewById(R.id.rela_my_approva).isShown() && admin.findViewById(R.id.rela_my_temp_user).isShown()
                && admin.findViewById(R.id.rela_my_temp_authorize).isShown());
        assertFalse(admin.findViewById(R.id.rela_my_apply).isShown());
        admin.finish();

        MainActivity approver = myTab("1002");   // custom role, business approver group
        assertEquals(approver.getString(R.string.my_user_type_custom), text(approver, R.id.tv_user_type));
        assertTrue(approver.findViewById(R.id.rela_my_approva).isShown());
        assertFalse(approver.findViewById(R.id.rela_my_temp_user).isShown());
        approver.finish();

        // A login whose number is a phone number is labelled as a temporary user.
        MainActivity temporary = myTab("13800000005");
        assertEquals(temporary.getString(R.string.my_user_type_temp), text(temporary, R.id.tv_user_type));
    }

    @Test
    public void refusedStoragePermissionSavesNothingAndPointsToTheAppSettings() throws Exception {
        MainActivity main = myTab("1003");
        click(main.findViewById(R.id.iv_qrcode));
        click(popup().findViewById(R.id.btn_save_qrcode));
        confirm();
        // Denying the permission shows a dialog that points to the settings instead of saving. No
        // toast appears, and confirming the dialog opens the app's details settings page for a
        // result.
        answerRequestedPermission(main, PackageManager.PERMISSION_DENIED);
        assertEquals(main.getString(R.string.premission_hint), dialogText(R.id.tv_msg));
        assertNull(ShadowToast.getLatestToast());
        confirm();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void refusedUploadIsReportedAndKeepsTheInitials() throws Exception {
        MainActivity main = myTab("1003");
        picture("me.png");
        // With the user removed from the store, the server refuses the upload. The snackbar joins
        // the fail prefix and the server's reason with a colon.
        server.store().users().remove(server.store().findUser("1003"));
        click(main.findViewById(R.id.tv_user_name));
        choose(0);
        confirm();
        grantRequestedPermission(main);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(main.getString(R.string.user_photo_upload_fail) + ":" + main.getString(R.string.login_error_user_no), shownSnackbar(main));
        // The initials view stays visible because no avatar was set.
        assertTrue(main.findViewById(R.id.tv_user_name).isShown());
    }

    @Test
    public void badNumberRegisteredNumberAndWrongCodeAreRefused() throws Exception {
        MyActivity my = myInfo("1003");
        click(my.findViewById(R.id.rela_my_phone));
        // The intent MyActivity started for a result is opened as a real activity, so its form can
        // be driven.
        final ForgotPwdSendPhoneCodeActivity send = TestServer.open(shadowOf(my).getNextStartedActivityForResult().intent);
        // A five-digit number fails the local format check. The error appears inline and nothing
        // is sent.
        type(send, R.id.et_phone, "12345");
        click(send.findViewById(R.id.btn_get_phone));
        assertEquals(send.getString(R.string.register_phone_error), text(send, R.id.tv_phone_error));

        type(send, R.id.et_phone, "13800000001");   // Alice's
        click(send.findViewById(R.id.btn_get_phone));
        assertEquals(send.getString(R.string.register_get_phone_code_fail) + ":" + send.getString(R.string.register_phone_registed), shownSnackbar(send));
        // A number already registered to another user is refused by the server, so no code is
        // recorded for it.
        assertNull(server.lastCode("13800000001"));

        type(send, R.id.et_phone, "13900000099");
        click(send.findViewById(R.id.btn_get_phone));
        // the app's own answer to the code request first, so it can't cover the next answer's message
        TestServer.idleUntil(() -> send.getString(R.string.register_get_phone_code_success).equals(snackbar(send)));
        // Types a code that is sure to be wrong: 222222 if the sent code happens to be 111111,
        // otherwise 111111.
        type(send, R.id.et_phone_code, server.lastCode("13900000099").equals("111111") ? "222222" : "111111");
        click(send.findViewById(R.id.btn_next));
        TestServer.idleUntil(() -> snackbar(send).startsWith(send.getString(R.string.register_phone_code_error)));
        assertEquals(send.getString(R.string.register_phone_code_error) + ":" + send.getString(R.string.register_code_error), snackbar(send));
        assertFalse(send.isFinishing());
        // After the refused code the contact phone is still the original one.
        assertEquals("13800000003", server.store().findUser("1003").contactPhone);
    }

    @Test
    public void badAndTakenAddressesAreRefused() throws Exception {
        MyActivity my = myInfo("1003");
        click(my.findViewById(R.id.rela_my_email));
        final ForgotPwdSendPhoneCodeActivity send = TestServer.open(shadowOf(my).getNextStartedActivityForResult().intent);
        // An address missing its domain part fails the local email check, with the error shown
        // inline.
        type(send, R.id.et_email, "carol@");
        click(send.findViewById(R.id.btn_get_phone));
        assertEquals(send.getString(R.string.email_error_hint), text(send, R.id.tv_email_error));

        // An address that is already registered is refused by the server, and no code is recorded
        // for it.
        type(send, R.id.et_email, "admin@example.com");
        click(send.findViewById(R.id.btn_get_phone));
        assertEquals(send.getString(R.string.register_get_phone_code_fail) + ":" + send.getString(R.string.register_email_registed), shownSnackbar(send));
        assertNull(server.lastCode("admin@example.com"));
    }

    @Test
    public void refusedSaveIsReportedAndKeepsTheShownInterval() throws Exception {
        final MyActivity my = myInfo("1003");
        // Removing the user makes the server refuse the save. The toast reuses the edit_pwd_fail
        // prefix followed by the reason.
        server.store().users().remove(server.store().findUser("1003"));
        click(my.findViewById(R.id.rela_my_time));
        choose(4);
        // Waits for any toast, since the refusal arrives asynchronously.
        TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(my.getString(R.string.edit_pwd_fail) + ":" + my.getString(R.string.login_error_user_no), toast());
        // The label keeps showing the old 10 minutes because the new value was not saved.
        assertEquals("10" + my.getString(R.string.appointment_time_minute), text(my, R.id.tv_take_key_over_time));
    }

    @Test
    public void passwordRulesAreCheckedInlineAndAMismatchSendsNothing() throws Exception {
        MainActivity main = myTab("1003");
        click(main.findViewById(R.id.rela_my_updata_pwd));
        EditPasswordActivity edit = TestServer.next(main);
        // Two characters is below the length rule, so the error is shown on the old password
        // field.
        type(edit, R.id.et_user_old_pwd, "ab");
        click(edit.findViewById(R.id.btn_confirm));
        assertEquals(edit.getString(R.string.edit_pwd_length_error), text(edit, R.id.tv_old_pwd_error));

        type(edit, R.id.et_user_old_pwd, "abc123");
        // A new password containing '#' breaks the format rule, so the format hint is shown.
        type(edit, R.id.et_user_new_pwd, "ab#123");
        click(edit.findViewById(R.id.btn_confirm));
        assertEquals(edit.getString(R.string.password_error_hint), text(edit, R.id.tv_user_no_error));

        type(edit, R.id.et_user_new_pwd, "xyz789");
        // Matching old and valid new passwords, but a confirmation differing in the last digit,
        // gives the mismatch error.
        type(edit, R.id.et_again_pwd, "xyz780");
        click(edit.findViewById(R.id.btn_confirm));
        assertEquals(edit.getString(R.string.edit_pwd_again_pwd_error), text(edit, R.id.tv_pwd_error));
        Thread.sleep(300);   // time for a request to reach the stand-in, had one been sent
        // Runs any pending main-thread work, so a reply to a request, had one been sent, would
        // already have been handled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isFinishing());
        assertEquals("abc123", server.store().findUser("1003").password);   // a sent request would set againPwd
    }

    // ---------------------------------------------------------------- screens

    /** Logs in, opens MainActivity as LoginActivity does, waits for its re-login and version check, shows the My tab. */
    private MainActivity myTab(String loginNo) throws Exception {
        // Waits for the re-login and version check, closes the update offer, then selects the My
        // tab.
        MainActivity main = openMain(0, loginNo);
        closeUpdateOffer(main);
        click(main.findViewById(R.id.rb_my));
        return main;
    }

    /**
     * Opens the profile screen from the My tab. The returned MyActivity is the one that click
     * started.
     */
    private MyActivity myInfo(String loginNo) throws Exception {
        MainActivity main = myTab(loginNo);
        click(main.findViewById(R.id.rela_my_updata_user_info));
        return TestServer.next(main);
    }

    /** Works ForgotPwdSendPhoneCodeActivity as MyActivity starts it: the new value, the code from the outbox, save. */
    private ForgotPwdSendPhoneCodeActivity verify(final MyActivity my, int field, String value) throws Exception {
        // The request intent is kept so the same intent can be passed back in receiveResult below,
        // letting MyActivity match the result to its request.
        final Intent request = shadowOf(my).getNextStartedActivityForResult().intent;
        final ForgotPwdSendPhoneCodeActivity send = TestServer.open(request);
        type(send, field, value);
        click(send.findViewById(R.id.btn_get_phone));
        // Waits until the server has recorded a code for this phone number or address; only then
        // can it be typed.
        TestServer.idleUntil(() -> server.lastCode(value) != null);
        type(send, R.id.et_phone_code, server.lastCode(value));
        click(send.findViewById(R.id.btn_next));
        TestServer.idleUntil(send::isFinishing);
        ShadowActivity result = shadowOf(send);
        // Hands the finished activity's result code and intent back to MyActivity, which saves the
        // verified value.
        shadowOf(my).receiveResult(request, result.getResultCode(), result.getResultIntent());
        // Records the phone and email labels together, then waits until either changes. This marks
        // the save reply being shown.
        final String before = text(my, R.id.tv_phone) + text(my, R.id.tv_email);
        TestServer.idleUntil(() -> !before.equals(text(my, R.id.tv_phone) + text(my, R.id.tv_email)));
        return send;
    }

    // ---------------------------------------------------------------- helpers

    /** A picture in the device's pictures folder, where the gallery picker looks. */
    private static File picture(String name) throws Exception {
        // The public pictures folder is where the gallery list looks. mkdirs creates it when it is
        // absent.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File file = new File(folder, name);
        // An 8×8 single-colour bitmap is enough for a valid PNG whose bytes can be compared after
        // upload.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
