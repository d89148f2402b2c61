package com.daltario.cloudkeyboxmanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.RequestLogin;
import com.daltario.cloudkeyboxmanagement.entity.SysSetting;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveBox;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveMessage;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.model.LoginModel;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.view.ILoginResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;
import com.daltario.cloudkeyboxmanagement.utils.RSAUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

import keyboxserver.BoxSocket;
import keyboxserver.KeyBoxServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the key-box server stand-in (stubs/keyboxserver), points the app's server
 * setting at it as IPSettingActivity would, logs in through the app's own LoginModel, and opens
 * screens with the intents that Android or the app itself builds.
 */
public final class TestServer {
    public static final int PORT = 8580;
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4IkUX3FKoTTCq+28fX4yWnHRs\n    nQk28TlbItArOa0mUgT3Vum3tq2YsyUjmGLBuFrzn1igjoIN7sFitbi+dHXaGYLn\n    Vog089Ytd2ME251EeEDgrCN9lxwo056QFkTK/pq0uzhjTLRuQupc68PYMGbv9dSd\n    dNJ69WWhpoFBgnclRQIDAQAB";
    private static KeyBoxServer server;
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    private TestServer() {
    }

    /** A fresh stand-in (seeded state) with the app pointed at it, for domain 0. */
    public static KeyBoxServer start() throws IOException {
        stop();
        server = new KeyBoxServer();
        server.start(PORT);
        freshApp();
        pointAppAt(0);
        return server;
    }

    /**
     * Static state that outlives a test in Robolectric's shared sandbox: the DataUtils singleton
     * (bound to an earlier test's database) and ButterKnife's click debounce (re-enabled by a
     * runnable that an earlier test's main looper may have dropped).
     */
    public static void freshApp() {
        DataUtils.dataUtils = null;
        // an earlier test's socket may still count as connected, and then MainActivity never connects
        com.daltario.cloudkeyboxmanagement.websocket.WebSocketUtils.webSocketConnectState = -1;
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Closes the main screens that the test opened, stops the stand-in and waits until the app's
     * sockets have seen it go: one that closed later would mark a later test's socket as closed.
     */
    public static void stop() {
        closeMainScreens();
        if (server != null) {
            server.stop();
            server = null;
        }
        // OkHttp serves each socket on a thread named after the address until its last callback has run
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.getName().contains(":" + BoxSocket.PORT + "/"))) {
            LockSupport.parkNanos(10000000L);
        }
    }

    /** The activated domain (DOMAIN_NO) and the SysSetting row: http://127.0.0.1, ws://127.0.0.1:7008, media. */
    public static void pointAppAt(int domainNo) {
        PreferencesUtils.setString(PreferencesUtils.DOMAIN_NO, String.valueOf(domainNo));
        SysSetting setting = DataUtils.getInstances().getSysSetting();
        setting.setIp("http://127.0.0.1");
        setting.setPort(PORT);
        setting.setWebsocketIp("ws://127.0.0.1");
        setting.setWebsocketPort(BoxSocket.PORT);
        setting.setImgAddress("http://127.0.0.1:" + PORT + KeyBoxServer.MEDIA);
        DataUtils.getInstances().setSysSetting(setting);
    }

    /** Logs in as LoginActivity does; null on success (the Login row is stored), else the failure text. */
    public static String login(String loginNo, String password) throws Exception {
        RequestLogin request = new RequestLogin();
        request.setLoginNo(loginNo);
        request.setLoginPwd(RSAUtils.encryptByPublicKey(password, PUBLIC_KEY));
        request.setLoginPwdM(password);
        request.setPhoneCode(PhoneUtils.getPhoneSign());
        request.setPushCode("");
        request.setDomainNo(App.getInstances().getDomainNoInteger());
        final String[] result = new String[2];
        new LoginModel().login(App.getInstances(), request, new ILoginResultListener() {
            public void loginSuccess() { result[0] = "done"; }
            public void loginFail(String message) { result[0] = "done"; result[1] = message; }
            public void userNameError(String message) { loginFail(message); }
            public void passwordError(String message) { loginFail(message); }
            public void pushCodeError(String message) { loginFail(message); }
            public void phoneCodeError(String message) { loginFail(message); }
        });
        idleUntil(new Callable<Boolean>() {
            public Boolean call() { return result[0] != null; }
        });
        return result[1];
    }

    /** Runs the main looper until the condition holds: OkHttp answers on its own threads. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the stand-in within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Creates, starts and resumes the activity that the intent names, as Android does. */
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        @SuppressWarnings("unchecked")
        T activity = (T) controller.get();
        return activity;
    }

    /** The user leaves the app and comes back to the screen (onPause, onResume). */
    public static void leaveAndReturn(Activity screen) {
        for (ActivityController<? extends Activity> controller : OPENED) {
            if (controller.get() == screen) {
                controller.pause().resume();
            }
        }
    }

    /** Destroys the main screens that the test opened, so that their sockets close and stop reconnecting. */
    public static void closeMainScreens() {
        for (ActivityController<? extends Activity> controller : OPENED) {
            if (controller.get() instanceof MainActivity && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPENED.clear();
    }

    /** The intent with which Android starts the app from the launcher. */
    public static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Opens the launcher activity as Android does and follows the start chain to the screen that stays. */
    public static Activity launch() throws Exception {
        Activity activity = open(launchIntent());
        while (activity.isFinishing()) {
            activity = next(activity);
        }
        return activity;
    }

    /** Runs the main looper until the activity has started another one (a reply may start it); its intent. */
    public static Intent nextStarted(Activity from) throws Exception {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the activity that the given one started last; fails when it started none. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return open(intent);
    }

    /** The intent that KeyInfoDialog builds for the screen: the key and its box as the WebSocket sent them to the logged-in user. */
    public static Intent keyIntent(Class<? extends Activity> screen, String boxNo, int keyNo) {
        JsonObject query = new JsonObject();
        query.addProperty("loginID", DataUtils.getInstances().getLogin().getLoginID());
        query.addProperty("boxNo", boxNo);
        WebSocketReceveMessage message = new Gson().fromJson(server.store().boxState(query, 0, ""), WebSocketReceveMessage.class);
        WebSocketReceveBox box = message.getListBox().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (WebSocketReceveKey key : box.getListKey()) {
            if (key.getKeyNo() == keyNo) {
                key.setBoxNo(boxNo);
                intent.putExtra("Key", key);
                intent.putExtra("Box", box);
            }
        }
        return intent;
    }
}
