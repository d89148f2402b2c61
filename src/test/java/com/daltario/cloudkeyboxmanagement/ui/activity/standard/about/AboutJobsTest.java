/*
 * Drives the About screen end to end against KeyBoxServer. Covered are the update offer, download
 * and install of a newer APK, the check when the app is already current, the don't-remind choice,
 * the privacy page, the power-type switch, and cancelling a temporary account. Each test reaches
 * AboutActivity through about, which logs in, opens MainActivity, closes the update offer when one
 * is expected, and taps My and then About. Server answers arrive off the main thread, so steps
 * wait with TestServer.idleUntil or tapForDialog instead of reading views right away.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.about;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.service.NotificationService;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.LoginActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.utils.Fileutils;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotification;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import keyboxserver.KeyBoxServer;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.answerRequestedPermission;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.click;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.closeUpdateOffer;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.confirm;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.dialogText;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.grantRequestedPermission;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.openMain;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.shownSnackbar;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the About screen, reached from the My tab, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AboutJobsTest {
    /**
     * The name under which the server store keeps the APK bytes. The downloaded file is compared
     * with them byte for byte.
     */
    private static final String APK = "CloudKeyBoxManagement-1.1.apk";
    private KeyBoxServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // FileProvider keeps the roots of an earlier test's data directory in a static cache
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Every test starts with unknown-source installs refused. The install hint dialog
        // therefore appears unless a test allows installs itself.
        installsAllowed(false);
    }

    @After
    public void tearDown() {
        installsAllowed(false);   // a static of the shadow, which outlives the test
        TestServer.stop();
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        final AboutActivity about = about("1003");
        // The seeded server offers a newer version, so the label shows version_hint rather than
        // the up-to-date text.
        assertEquals(about.getString(R.string.version_hint), text(about, R.id.tv_new_version));
        // The update dialog comes only after the server answers, so tapForDialog waits until a new
        // dialog is the latest one.
        Dialog update = tapForDialog(about.findViewById(R.id.rela_updata));
        assertEquals(about.getString(R.string.app_updata_hint), text(update.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Fixes known problems", dialogText(R.id.tv_msg));
        // The first confirm accepts the update. The second, below, accepts the storage notice,
        // after which the permission request is answered.
        confirm();
        assertEquals(about.getString(R.string.file_store_hint), dialogText(R.id.tv_msg));
        confirm();
        grantRequestedPermission(about);

        // unknown sources are not yet allowed: the hint leads to the setting, and back from it the install starts
        TestServer.idleUntil(() -> about.getString(R.string.install_hint).equals(dialogText(R.id.tv_msg)));
        // The file lands at the SD path plus DOWN_LOAD_URL plus DOWN_LOAD_NAME. The install
        // intent's data URI is later checked to end with that same suffix.
        File apk = new File(Fileutils.getSDPath(about) + Constant.DOWN_LOAD_URL + Constant.DOWN_LOAD_NAME);
        assertArrayEquals(server.store().file(APK), Files.readAllBytes(apk.toPath()));
        NotificationManager nm = (NotificationManager) about.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1001 carries the download progress. Once the download is done it holds the
        // done title and progress 100.
        ShadowNotification done = shadowOf(shadowOf(nm).getNotification(1001));
        assertEquals(about.getString(R.string.notification_title_progress_done), done.getContentTitle());
        assertEquals(100, done.getProgress());
        // Confirming the install hint starts the unknown-sources settings screen for a result.
        confirm();
        ShadowActivity.IntentForResult setting = shadowOf(about).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, setting.intent.getAction());
        // Installs are allowed before the result is delivered, so the check that runs on return
        // finds them allowed and starts the installer.
        installsAllowed(true);
        shadowOf(about).receiveResult(setting.intent, Activity.RESULT_OK, null);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI is passed as the message so that a failure prints it.
        assertTrue(install.getData().toString(), install.getData().toString().endsWith(Constant.DOWN_LOAD_URL + Constant.DOWN_LOAD_NAME));
    }

    @Test
    public void tappingTheFinishedDownloadNotificationInstalls() throws Exception {
        final AboutActivity about = about("1003");
        // Allowing installs and granting storage up front skips the install hint and the
        // permission request, so a single confirm is enough to start the download.
        installsAllowed(true);
        shadowOf(App.getInstances()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapForDialog(about.findViewById(R.id.rela_updata));
        confirm();
        // Waits until the finished download has started the installer activity, so notification
        // 1001 is in its final state when read.
        TestServer.nextStarted(about);

        NotificationManager nm = (NotificationManager) about.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent tap = shadowOf(nm).getNotification(1001).contentIntent;
        // The tap targets a service, not an activity, so the test builds and runs
        // NotificationService by hand with the saved intent.
        assertTrue(shadowOf(tap).isServiceIntent());
        Intent intent = shadowOf(tap).getSavedIntent();
        assertEquals(NotificationService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
        assertEquals(Intent.ACTION_VIEW, shadowOf(App.getInstances()).getNextStartedActivity().getAction());
    }

    @Test
    public void currentVersionIsAlreadyUpToDate() throws Exception {
        PackageManager pm = App.getInstances().getPackageManager();
        // An installed versionName of "1.1", the version the server offers (see the version hint
        // stored in the don't-remind test), makes the app count as current.
        shadowOf(pm).getInternalMutablePackageInfo(App.getInstances().getPackageName()).versionName = "1.1";
        // false: no offer dialog is expected, so about does not try to close one.
        AboutActivity about = about("1003", false);
        assertEquals(about.getString(R.string.app_updata_new_hint), text(about, R.id.tv_new_version));
        click(about.findViewById(R.id.rela_updata));
        // The up-to-date answer is a toast shown after the server replies, so the test waits until
        // some toast exists.
        TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(about.getString(R.string.app_updata_new_hint), toast());
    }

    @Test
    public void dontRemindSilencesTheOfferOfThatVersion() throws Exception {
        final MainActivity main = openMain(0, "1003");
        // The About dot shows once the version check has found a newer version. By then the offer
        // dialog is the latest dialog.
        TestServer.idleUntil(() -> main.findViewById(R.id.tv_about_red).getVisibility() == View.VISIBLE);
        Dialog offer = ShadowDialog.getLatestDialog();
        // Ticking the box and then cancelling stores the offered version as the version hint. A
        // later check for that same version then shows no offer.
        click(offer.findViewById(R.id.cb_no_hint));
        click(offer.findViewById(R.id.btn_cancel));
        assertEquals("1.1", DataUtils.getInstances().getSysSetting().getVersionHint());
        main.finish();

        final MainActivity again = openMain();
        // The dot still turns visible: don't-remind hides only the offer, not the sign that a
        // newer version exists.
        TestServer.idleUntil(() -> again.findViewById(R.id.tv_about_red).getVisibility() == View.VISIBLE);
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.cb_no_hint));   // the wait dialog of the re-login came last
    }

    @Test
    public void privacyLinkOpensThePageOfTheStyleAndLanguage() throws Exception {
        AboutActivity about = about("1003");
        click(about.findViewById(R.id.tv_privacy));
        // TestServer.next opens the activity the tap started. The URL it loads is chosen from the
        // app's style and language.
        WebViewActivity web = TestServer.next(about);
        assertEquals("https://www.vendor.example/privacy-b-en.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void powerTypeSwitchDecidesTheKeepAliveAtTheNextStart() throws Exception {
        App app = App.getInstances();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AboutActivity about = about("1003");
        CheckBox power = about.findViewById(R.id.cbsb_power_type);
        // Unchecked at first. A click stores POWER_TYPE as true in preferences, and a newly opened
        // AboutActivity reads it back as checked.
        assertFalse(power.isChecked());
        click(power);
        assertTrue(PreferencesUtils.getBoolean("POWER_TYPE"));
        about.finish();
        AboutActivity again = TestServer.open(new Intent(app, AboutActivity.class));
        assertTrue(((CheckBox) again.findViewById(R.id.cbsb_power_type)).isChecked());
        // With the switch on, the restart posts no notification, so no keep-alive is shown.
        restart(app, nm);
        assertEquals(0, shadowOf(nm).size());

        click(again.findViewById(R.id.cbsb_power_type));
        // With the switch off again, the restart posts the keep-alive notification, which is the
        // first and only one.
        restart(app, nm);
        Notification keepAlive = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), keepAlive.extras.getString(Notification.EXTRA_TITLE));
        // Clears the earlier started activities so that the next one read is the one started by
        // the tap.
        shadowOf(app).clearNextStartedActivities();
        keepAlive.contentIntent.send();
        // Runs anything the send queued on the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void temporaryUserCancelsTheAccount() throws Exception {
        // 13800000005 is the temporary user, the only kind that sees the cancellation row.
        final AboutActivity about = about("13800000005");
        click(about.findViewById(R.id.rela_cancellation));
        assertEquals(about.getString(R.string.account_cancellation_hint), dialogText(R.id.tv_msg));
        confirm();
        // The successful answer clears the stored Login, so waiting for that covers the round trip
        // to the server.
        TestServer.idleUntil(() -> DataUtils.getInstances().getLogin() == null);
        assertEquals(about.getString(R.string.account_success), toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        // The server deleted the user as well.
        assertNull(server.store().findUser("13800000005"));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void refusedStoragePermissionDownloadsNothing() throws Exception {
        AboutActivity about = about("1003");
        tapForDialog(about.findViewById(R.id.rela_updata));
        confirm();
        confirm();
        answerRequestedPermission(about, PackageManager.PERMISSION_DENIED);
        assertEquals(about.getString(R.string.premission_hint_hint), dialogText(R.id.tv_msg));
        // No file at the download path shows that the refusal stopped things before any download.
        assertFalse(new File(Fileutils.getSDPath(about) + Constant.DOWN_LOAD_URL + Constant.DOWN_LOAD_NAME).exists());
    }

    @Test
    public void onlyTemporaryUsersMayCancelAndARefusalKeepsTheLogin() throws Exception {
        AboutActivity normal = about("1003");
        // The cancellation row stays hidden for a normal user such as 1003.
        assertFalse(normal.findViewById(R.id.rela_cancellation).isShown());
        normal.finish();

        final AboutActivity temporary = about("13800000005");
        // Removing the user from the store after login makes the cancel request fail. The snackbar
        // then shows account_fail, a colon, and login_error_user_no.
        server.store().users().remove(server.store().findUser("13800000005"));
        click(temporary.findViewById(R.id.rela_cancellation));
        confirm();
        assertEquals(temporary.getString(R.string.account_fail) + ":" + temporary.getString(R.string.login_error_user_no), shownSnackbar(temporary));
        // After a refusal the Login row stays and no screen is started.
        assertEquals("13800000005", DataUtils.getInstances().getLogin().getLoginNo());
        assertNull(shadowOf(temporary).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- screens

    private AboutActivity about(String loginNo) throws Exception {
        return about(loginNo, true);
    }

    /**
     * Logs in, opens MainActivity as LoginActivity does, lets its version check offer the newer
     * version (closed here), and taps My, then About.
     */
    private AboutActivity about(String loginNo, boolean newerVersion) throws Exception {
        // Logs in on domain 0 and opens MainActivity as LoginActivity would.
        MainActivity main = openMain(0, loginNo);
        if (newerVersion) {
            // The offer dialog appears only when the server's version is newer than the installed
            // one, so it is closed only then.
            closeUpdateOffer(main);
        }
        click(main.findViewById(R.id.rb_my));
        click(main.findViewById(R.id.rela_about));
        final AboutActivity about = TestServer.next(main);
        // tv_new_version is filled only after the version check answers. Waiting for non-empty
        // text means the label is settled when a test reads it.
        TestServer.idleUntil(() -> text(about, R.id.tv_new_version).length() > 0);
        return about;
    }

    // ---------------------------------------------------------------- helpers

    /** The process ends (its notifications go) and Android starts the app again. */
    private static void restart(App app, NotificationManager nm) {
        // cancelAll removes the notifications an ended process would lose. Calling onCreate again
        // runs the app's start-up, which decides whether to post the keep-alive.
        nm.cancelAll();
        app.onCreate();
    }

    private static void installsAllowed(boolean allowed) {
        shadowOf(App.getInstances().getPackageManager()).setCanRequestPackageInstalls(allowed);
    }

    /** A tap that the answer of the stand-in follows with a dialog: waits for it. */
    private static Dialog tapForDialog(View view) throws Exception {
        // Compared by identity afterwards, so a dialog that was already the latest does not count
        // as the answer.
        final Dialog before = ShadowDialog.getLatestDialog();
        click(view);
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }
}
