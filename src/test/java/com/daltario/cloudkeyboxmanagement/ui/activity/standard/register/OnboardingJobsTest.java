/*
 * Runs the onboarding flows under Robolectric against a fresh local key-box server for each test:
 * privacy consent, box activation, reset of activation, login and stored login, registration by
 * phone and password recovery. TestServer.launch opens whatever first screen the stored
 * preferences lead to. In these tests that is the activation form for an empty domain number,
 * LoginActivity by default, and MainActivity once a login is stored. checkCode requests a code,
 * types it from the server's outbox and waits for the screen to finish, after which
 * TestServer.next gives the following screen. Assertions cover dialogs, toasts, snackbars, inline
 * errors and the server store.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ScreenSteps;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.about.AboutActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.LoginActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import keyboxserver.KeyBoxServer;
import keyboxserver.Model;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.click;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.confirm;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.dialogText;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.shownSnackbar;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.toast;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Privacy, activation, reset activation, login, stay logged in, register, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest {
    /**
     * Handle returned by TestServer.start. Tests use it to change stored users and to read the
     * codes sent to them.
     */
    private KeyBoxServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so registrations and password changes never carry over between
        // tests.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Pairs with the start in setUp, so each test runs against its own server.
        TestServer.stop();
    }

    @Test
    public void privacyCancelClosesAndConfirmKeepsTheForm() throws Exception {
        // An empty domain number leads to the activation screen. Privacy has not been accepted
        // yet, so its dialog shows first.
        PreferencesUtils.setString(PreferencesUtils.DOMAIN_NO, "");
        Activity activation = TestServer.launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(text(R.string.privacy_dialog_title), dialogText(R.id.tv_title));
        // Cancelling the privacy dialog closes the activity and leaves the consent flag false.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(activation.isFinishing());
        assertFalse(PreferencesUtils.getBoolean(PreferencesUtils.PRIVACY));

        // A second launch shows the dialog again. Confirming it stores consent and keeps the box
        // number form open.
        activation = TestServer.launch();
        confirm();
        assertTrue(PreferencesUtils.getBoolean(PreferencesUtils.PRIVACY));
        assertFalse(activation.isFinishing());
        assertTrue(activation.findViewById(R.id.et_box_no).isShown());
    }

    @Test
    public void activationStoresTheDomainOfTheBoxAndOpensLogin() throws Exception {
        firstRun();
        Activity activation = TestServer.launch();
        type(activation, R.id.et_box_no, "B1001");
        click(activation, R.id.btn_activation);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The confirmation dialog repeats the typed box number before anything is sent.
        assertTrue(dialogText(R.id.tv_msg).startsWith("B1001"));
        confirm();
        Intent next = TestServer.nextStarted(activation);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The box belongs to domain 1, whose number is stored for later requests.
        assertEquals("1", PreferencesUtils.getString(PreferencesUtils.DOMAIN_NO));
        assertEquals(text(R.string.activation_success), toast());
    }

    @Test
    public void activationRefusesAnEmptyOrUnknownBoxNumber() throws Exception {
        firstRun();
        Activity activation = TestServer.launch();
        // An empty box number is caught locally, before any confirmation dialog.
        click(activation, R.id.btn_activation);
        assertEquals(text(R.string.box_no_empty_hint), ScreenSteps.text(activation, R.id.tv_box_no_error));
        assertNull(ShadowDialog.getLatestDialog());

        type(activation, R.id.et_box_no, "B9999");
        click(activation, R.id.btn_activation);
        confirm();
        // An unknown box is only refused after confirmation. The snackbar shows prefix and reason
        // joined by a colon, and the domain stays empty.
        assertEquals(text(R.string.activation_fail) + ":" + text(R.string.activation_fail_box_no_error), shownSnackbar(activation));
        assertEquals("", PreferencesUtils.getString(PreferencesUtils.DOMAIN_NO));
    }

    @Test
    public void resetActivationRebindsToAnotherDomainAndDropsTheLogin() throws Exception {
        // Logs in first (null means success), so there is a login for the reset to drop.
        assertNull(TestServer.login("1001", "abc123"));
        Activity about = TestServer.open(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        click(about, R.id.rela_reset_activation);
        confirm();
        // Confirming the reset in About starts the activation screen in reset mode.
        Activity reset = TestServer.next(about);
        type(reset, R.id.et_box_no, "B2001");
        click(reset, R.id.btn_activation);
        confirm();
        assertEquals(LoginActivity.class.getName(), TestServer.nextStarted(reset).getComponent().getClassName());
        // The new domain is stored and the old login is cleared.
        assertEquals("2", PreferencesUtils.getString(PreferencesUtils.DOMAIN_NO));
        assertNull(DataUtils.getInstances().getLogin());
    }

    @Test
    public void resetToTheSameDomainIsRefused() throws Exception {
        assertNull(TestServer.login("1001", "abc123"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivationActivity.class);
        // The ACTIVITY_TYPE extra set to true opens activation directly in reset mode.
        intent.putExtra(ActivationActivity.ACTIVITY_TYPE, true);
        Activity reset = TestServer.open(intent);
        type(reset, R.id.et_box_no, "B0002");
        click(reset, R.id.btn_activation);
        confirm();
        assertEquals(text(R.string.activation_reset_fail_hint), shownSnackbar(reset));
        // The box belongs to the domain already stored, so the reset is refused. Both the domain
        // and the login stay as they were.
        assertEquals("0", PreferencesUtils.getString(PreferencesUtils.DOMAIN_NO));
        assertNotNull(DataUtils.getInstances().getLogin());
    }

    @Test
    public void loginStoresTheLoginAndOpensMain() throws Exception {
        Activity login = TestServer.launch();
        assertTrue(login instanceof LoginActivity);
        // A successful login stores the login data plus the user number and password in
        // preferences, for the next launch.
        logIn(login, "1003", "abc123");
        assertEquals(MainActivity.class.getName(), TestServer.nextStarted(login).getComponent().getClassName());
        assertEquals(text(R.string.login_error_success), toast());
        assertEquals("Carol Applicant", DataUtils.getInstances().getLogin().getLoginName());
        assertEquals("1003", PreferencesUtils.getString(PreferencesUtils.USER_NO));
        assertEquals("abc123", PreferencesUtils.getString(PreferencesUtils.USER_PWD));
    }

    @Test
    public void loginRefusesAnEmptyUserNumberOrPasswordAndAWrongPassword() throws Exception {
        Activity login = TestServer.launch();
        // An empty field is reported inline and the button stays enabled, so the user can retry.
        logIn(login, "", "abc123");
        assertEquals(text(R.string.login_error_user_no_empty), ScreenSteps.text(login, R.id.tv_error_user_no));
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        logIn(login, "1003", "");
        assertEquals(text(R.string.login_error_pwd_empty), ScreenSteps.text(login, R.id.tv_error_pwd));
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        // A wrong password comes back from the server. Nothing is stored and no next screen is
        // started.
        logIn(login, "1003", "wrong1");
        assertEquals(text(R.string.login_error_fail) + ":" + text(R.string.login_error_user_pwd), shownSnackbar(login));
        assertNull(DataUtils.getInstances().getLogin());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void storedLoginOpensMainWhichLogsInAgain() throws Exception {
        // Logging in first stores a login, so launch opens MainActivity directly.
        assertNull(TestServer.login("1003", "abc123"));
        server.store().findUser("1003").loginName = "Carol Renamed";
        Activity main = TestServer.launch();
        assertTrue(main instanceof MainActivity);
        // The renamed user in the store must show up in the login data. This proves MainActivity
        // logs in again instead of reusing the stored copy.
        TestServer.idleUntil(() -> "Carol Renamed".equals(DataUtils.getInstances().getLogin().getLoginName()));
    }

    @Test
    @Config(qualifiers = "zh")
    public void registerByPhoneCreatesTheUserWhoThenLogsIn() throws Exception {
        TestServer.pointAppAt(1);
        Activity login = TestServer.launch();
        click(login, R.id.tv_register);
        Activity send = TestServer.next(login);
        // checkCode waits for the send-code screen to finish, and next then yields the
        // registration form it started.
        Activity register = TestServer.next(checkCode(send, "13900000099"));
        type(register, R.id.et_user_name, "Henry New");
        type(register, R.id.et_password, "pw1234");
        type(register, R.id.et_password_again, "pw1234");
        click(register, R.id.btn_register);
        TestServer.idleUntil(register::isFinishing);
        assertEquals(text(R.string.temporary_user_add_success), toast());

        // The new user is keyed by the phone number. The remaining fields are the values the
        // registration request sets.
        Model.User user = server.store().findUser("13900000099");
        assertEquals("Henry New", user.loginName);
        assertEquals(1, user.deptID);
        assertEquals(0, user.loginRole);
        assertEquals(0, user.loginType);
        assertEquals(1, user.domainNo);
        assertEquals("13900000099", user.contactPhone);

        logIn(login, "13900000099", "pw1234");
        assertEquals(MainActivity.class.getName(), TestServer.nextStarted(login).getComponent().getClassName());
        assertEquals("Henry New", DataUtils.getInstances().getLogin().getLoginName());
        // The registered password is the one the server keeps, and it logs in.
        assertEquals("pw1234", user.password);
    }

    @Test
    @Config(qualifiers = "zh")
    public void registrationRefusesARegisteredPhoneAndAWrongCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendPhoneCodeActivity.class);
        // Opens the send-code screen directly with a Type extra of 1, the value these tests use
        // for registration.
        intent.putExtra("Type", 1);
        Activity send = TestServer.open(intent);
        type(send, R.id.et_phone, "13800000003");
        click(send, R.id.btn_get_phone);
        TextView phoneError = send.findViewById(R.id.tv_phone_error);
        TestServer.idleUntil(() -> phoneError.getText().toString().equals(text(R.string.register_phone_registed)));
        // A phone that is already registered gets an inline error, and no code is recorded for it.
        assertNull(server.lastCode("13800000003"));

        type(send, R.id.et_phone, "13900000099");
        // No code was requested for this number, so any typed code is refused by the server and no
        // next screen starts.
        type(send, R.id.et_phone_code, "123456");
        click(send, R.id.btn_next);
        assertEquals(text(R.string.register_phone_code_error) + ":" + text(R.string.register_code_error), shownSnackbar(send));
        assertNull(shadowOf(send).peekNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "zh")
    public void forgottenPasswordBySms() throws Exception {
        Activity login = TestServer.launch();
        click(login, R.id.tv_forget_pwd);
        Activity send = TestServer.next(login);
        resetPassword(TestServer.next(checkCode(send, "13800000003")), "new456");
        logIn(login, "1003", "new456");
        assertEquals(MainActivity.class.getName(), TestServer.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordByEmail() throws Exception {
        Activity login = TestServer.launch();
        click(login, R.id.tv_forget_pwd);
        Activity send = TestServer.next(login);
        // The password recovery screen also offers an email field. This test takes the email path.
        assertTrue(send.findViewById(R.id.et_email).isShown());
        type(send, R.id.et_email, "applicant@example.com");
        click(send, R.id.btn_get_phone);
        TestServer.idleUntil(() -> server.lastCode("applicant@example.com") != null);
        type(send, R.id.et_phone_code, server.lastCode("applicant@example.com"));
        click(send, R.id.btn_next);
        // finished waits for the send screen to close, so next can return the reset screen it
        // started.
        resetPassword(TestServer.next(finished(send)), "new789");
        logIn(login, "1003", "new789");
        assertEquals(MainActivity.class.getName(), TestServer.nextStarted(login).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "zh")
    public void passwordResetChecksTheContactAndTheTypedPasswords() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgotPwdSendPhoneCodeActivity.class);
        // Opens password recovery directly with TYPE_FORGET_PWD.
        intent.putExtra("Type", ForgotPwdSendPhoneCodeActivity.TYPE_FORGET_PWD);
        Activity send = TestServer.open(intent);
        type(send, R.id.et_phone, "13811112222");
        click(send, R.id.btn_get_phone);
        TextView phoneError = send.findViewById(R.id.tv_phone_error);
        // A number with no user gets an inline error before any code is sent.
        TestServer.idleUntil(() -> phoneError.getText().toString().equals(text(R.string.phone_error_no_user)));

        Activity reset = TestServer.next(checkCode(send, "13800000003"));
        type(reset, R.id.et_user_new_pwd, "new456");
        // Differing entries give the mismatch error.
        type(reset, R.id.et_again_pwd, "new457");
        click(reset, R.id.btn_confirm);
        assertEquals(text(R.string.edit_pwd_again_pwd_error), ScreenSteps.text(reset, R.id.tv_pwd_error));
        // A two-character new password gives the length error on the new-password field.
        type(reset, R.id.et_user_new_pwd, "ab");
        click(reset, R.id.btn_confirm);
        assertEquals(text(R.string.edit_pwd_length_error), ScreenSteps.text(reset, R.id.tv_user_no_error));
        assertFalse(reset.isFinishing());
        // Neither attempt reached the server, so the stored password is unchanged.
        assertEquals("abc123", server.store().findUser("1003").password);
    }

    // ---------------------------------------------------------------- helpers

    /** Not activated yet, privacy already accepted. */
    private static void firstRun() {
        // An empty domain leads to the activation form. Setting the privacy flag skips the consent
        // dialog.
        PreferencesUtils.setString(PreferencesUtils.DOMAIN_NO, "");
        PreferencesUtils.setBoolean(PreferencesUtils.PRIVACY, true);
    }

    /** Asks for a code on a send-code screen, types it from the stand-in's outbox and goes on. */
    private Activity checkCode(Activity send, String phone) throws Exception {
        // Only the phone field is filled, so this helper suits the SMS path alone.
        type(send, R.id.et_phone, phone);
        click(send, R.id.btn_get_phone);
        // Waits until the server records a code for the number; only then can it be typed.
        TestServer.idleUntil(() -> server.lastCode(phone) != null);
        type(send, R.id.et_phone_code, server.lastCode(phone));
        click(send, R.id.btn_next);
        return finished(send);
    }

    private static Activity finished(Activity activity) throws Exception {
        // Returns the same activity once it finishes, so callers can pass it to TestServer.next.
        TestServer.idleUntil(activity::isFinishing);
        return activity;
    }

    private static void resetPassword(Activity reset, String password) throws Exception {
        type(reset, R.id.et_user_new_pwd, password);
        type(reset, R.id.et_again_pwd, password);
        click(reset, R.id.btn_confirm);
        // Waits for the reset screen to close before checking the success toast.
        TestServer.idleUntil(reset::isFinishing);
        assertEquals(text(R.string.retrieve_password_success), toast());
    }

    /**
     * Fills and submits without waiting. Each caller checks the outcome it expects.
     */
    private static void logIn(Activity login, String userNo, String password) {
        type(login, R.id.et_user, userNo);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
    }

    /**
     * Resolves a string resource through the application, so expected texts follow the locale the
     * test's qualifiers set.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
