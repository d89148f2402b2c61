/*
 * Robolectric tests that walk the region choice, the activation hand-off and the server address
 * screen, and check what lands in PreferencesUtils and in the SysSetting held by DataUtils. Each
 * test begins from TestServer.freshApp, and two of them also call TestServer.start before
 * launching. Screens are driven through ScreenSteps clicks and typing, and the next activity is
 * reached with TestServer.next. The last test checks the saved address by logging in through it
 * and reaching MainActivity.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register;

import android.app.Activity;
import android.widget.RadioButton;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.SysSetting;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.about.IPSettingActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.LoginActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.click;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.type;
import static com.daltario.cloudkeyboxmanagement.TestServer.launchIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Choosing the server region and setting the server address. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingJobsTest {

    /**
     * Runs before every test, so each one begins with no stored region or address unless it calls
     * TestServer.start itself.
     */
    @Before
    public void setUp() {
        TestServer.freshApp(); // a first start: this test's empty database
    }

    @After
    public void tearDown() {
        // Runs after each test, failed ones included, so no server is left running into the next
        // test.
        TestServer.stop();
    }

    @Test
    public void firstStartChoosesTheRegionAndLaterStartsSkipIt() throws Exception {
        Activity select = TestServer.open(launchIntent());
        assertTrue(select instanceof ServerSelectActivity);
        assertFalse(select.isFinishing());
        // On a first start Germany is the preselected region, so the China button has to be
        // clicked to change it.
        assertTrue(((RadioButton) select.findViewById(R.id.rb_germany)).isChecked());
        click(select, R.id.rb_china);
        click(select, R.id.btn_activation);
        // Choosing China and activating stores SERVER_TYPE 1.
        assertEquals(1, PreferencesUtils.getInt(PreferencesUtils.SERVER_TYPE));
        assertTrue(TestServer.next(select) instanceof ActivationActivity);
        // Activation also writes that region's server address into SysSetting.
        assertEquals("https://server-main.example", DataUtils.getInstances().getSysSetting().getIp());

        Activity again = TestServer.open(launchIntent());
        // Once a region is stored, a second launch finishes the select screen at once and forwards
        // straight to activation.
        assertTrue(again.isFinishing());
        assertTrue(TestServer.next(again) instanceof ActivationActivity);
    }

    @Test
    public void launcherTakesTheRegionFromAStoredServerSetting() throws Exception {
        TestServer.start();
        Activity select = TestServer.open(launchIntent());
        // Here the region was never chosen on screen, yet the launcher finishes and SERVER_TYPE
        // still comes out as 1.
        assertTrue(select.isFinishing());
        assertEquals(1, PreferencesUtils.getInt(PreferencesUtils.SERVER_TYPE));
    }

    @Test
    public void serverAddressIsSavedAndTasksUseIt() throws Exception {
        TestServer.start();
        SysSetting setting = DataUtils.getInstances().getSysSetting();
        setting.setIp("https://server-main.example");
        setting.setPort(8181);
        // Gives the login screen a known address and port of 8181 to start from.
        DataUtils.getInstances().setSysSetting(setting);
        Activity login = TestServer.launch();
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_user, "DALTARIO");
        type(login, R.id.et_pwd, "DALTARIO");
        // This fixed login opens the address settings screen rather than logging in.
        click(login, R.id.btn_login);
        Activity ip = TestServer.next(login);
        assertTrue(ip instanceof IPSettingActivity);
        // The address field is prefilled from the stored SysSetting.
        assertEquals("https://server-main.example", text(ip, R.id.et_ip));
        type(ip, R.id.et_port, "");
        click(ip, R.id.btn_ok);   // no port: nothing is saved and the screen stays
        assertFalse(ip.isFinishing());
        // The port is still 8181, which shows that the refused save wrote nothing.
        assertEquals(8181, DataUtils.getInstances().getSysSetting().getPort());
        type(ip, R.id.et_ip, "http://127.0.0.1");
        // TestServer.PORT is used so that the later login reaches the running test server.
        type(ip, R.id.et_port, String.valueOf(TestServer.PORT));
        type(ip, R.id.et_websocket_ip, "ws://127.0.0.1");
        type(ip, R.id.et_websocket_port, "7008");
        type(ip, R.id.et_img_ip, "http://127.0.0.1:8580/media/");
        click(ip, R.id.btn_ok);
        assertTrue(ip.isFinishing());
        setting = DataUtils.getInstances().getSysSetting();
        assertEquals("http://127.0.0.1", setting.getIp());
        assertEquals(TestServer.PORT, setting.getPort());
        assertEquals("ws://127.0.0.1", setting.getWebsocketIp());
        // The websocket port is typed as the text "7008" and stored as the int 7008.
        assertEquals(7008, setting.getWebsocketPort());
        assertEquals("http://127.0.0.1:8580/media/", setting.getImgAddress());

        // the login Task now builds its URL from the saved address and reaches the stand-in
        type(login, R.id.et_user, "1003");
        type(login, R.id.et_pwd, "abc123");
        click(login, R.id.btn_login);
        // nextStarted checks the component of the started intent, which shows the login reached
        // MainActivity through the saved address.
        assertEquals(MainActivity.class.getName(), TestServer.nextStarted(login).getComponent().getClassName());
    }
}
