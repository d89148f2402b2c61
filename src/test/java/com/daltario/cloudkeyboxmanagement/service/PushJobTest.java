/*
 * Feeds push payloads through PushManager.deliver and the services that delivery starts, then
 * checks the notifications that get posted and the activity that each tap opens. setUp starts
 * KeyBoxServer through TestServer and stores a login for user 1003. Each test first calls startApp
 * so that the push client is set up, then calls push for each payload and tap on a notification.
 * Robolectric only records started services, so runStartedServices builds and runs each queued one
 * by hand.
 */
package com.daltario.cloudkeyboxmanagement.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.MyApplyListActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.LoginActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.MessageActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.TakeAndReturnKeyActivity;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import keyboxserver.KeyBoxServer;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.layout;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Push notifications: a Getui transmission message through PushIntentService to the screen its tap opens. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    /**
     * Tests edit this server's store to change what the app gets from it.
     */
    private KeyBoxServer server;
    private App app;
    /**
     * Read through its shadow. Its count also includes the keep-alive notification that is already
     * posted when the app starts.
     */
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = App.getInstances();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The Login row is stored before any screen opens, so startApp expects LoginActivity to
        // start the next screen by itself.
        TestServer.login("1003", "abc123");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void appointmentPassOpensMyApplicationsAndOtherDomainPostsNothing() throws Exception {
        startApp();
        // The app is pointed at domain 0 by TestServer.start, so a payload for domain 2 must leave
        // the notification count unchanged.
        push("{\"dataID\":7,\"pushType\":4,\"domainNo\":2}");
        assertEquals(1, shadowOf(notifications).size());   // the keep-alive notification alone

        // Same dataID and pushType as before, but for domain 0. This time a notification with the
        // appointment title is posted.
        Notification notification = push("{\"dataID\":7,\"pushType\":4,\"domainNo\":0}");
        assertEquals(app.getString(R.string.notification_title_appointment), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MyApplyListActivity.class.getName(), tap(notification).getComponent().getClassName());
    }

    @Test
    public void warningOpensItsRecordFromTheServer() throws Exception {
        startApp();
        Notification notification = push("{\"dataID\":1,\"pushType\":9,\"domainNo\":0}");
        // The test taps the first notification after the second one is posted. The record screen
        // must still load what the first payload named.
        push("{\"dataID\":2,\"pushType\":9,\"domainNo\":0}");   // a later warning keeps its own notification
        TakeAndReturnKeyActivity record = TestServer.open(tap(notification));
        final RecyclerView list = record.findViewById(R.id.recy_record_abnormal);
        // The list is filled from a server answer that arrives on OkHttp threads, so the looper is
        // idled until the adapter holds its single item.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Office Box - 6", text(layout(list).getChildAt(0), R.id.tv_box_name));
    }

    @Test
    public void systemMessageRefreshesTheWorkTabDotAndOpensMessages() throws Exception {
        // With the first notice already viewed before MainActivity starts, the first badge count
        // it gets is zero, and the dot starts hidden.
        server.store().notices().get(0).viewedFlag = true;   // nothing unread at the start
        MainActivity main = startApp();
        // Waiting for any broadcast keeps the GONE check below from running before the counts have
        // arrived.
        TestServer.idleUntil(() -> !shadowOf(app).getBroadcastIntents().isEmpty());   // the badges were set
        View dot = main.findViewById(R.id.tv_message_red);
        assertEquals(View.GONE, dot.getVisibility());

        // This changes only the server's store. The dot can turn visible only once the app asks
        // again, after the pushType 6 message.
        server.store().notices().get(0).viewedFlag = false;   // a new notice for this user
        Notification notification = push("{\"dataID\":1,\"pushType\":6,\"domainNo\":0}");
        TestServer.idleUntil(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(MessageActivity.class.getName(), tap(notification).getComponent().getClassName());
    }

    /** The login screen initialises the push stand-in (its client id reaches PushIntentService), then opens the main screen. */
    private MainActivity startApp() throws Exception {
        LoginActivity login = TestServer.open(new Intent(app, LoginActivity.class));
        runStartedServices();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard matching the client id shows that the id reached PushIntentService once
        // the started services had run.
        assertEquals(PushManager.getInstance().getClientid(app), clipboard.getText().toString());
        return TestServer.next(login);
    }

    /** Delivers the payload as the push cloud would, runs the started PushIntentService; the last notification posted, or null. */
    private Notification push(String payload) throws Exception {
        // A null from deliver fails the test at once, instead of later as a missing notification.
        assertNotNull(PushManager.deliver(app, payload.getBytes(StandardCharsets.UTF_8)));
        runStartedServices();
        // Returns the newest entry in the shadow's list. The keep-alive notification counts too,
        // so a push that posts nothing returns that notification rather than null.
        return shadowOf(notifications).size() == 0 ? null : shadowOf(notifications).getAllNotifications().get(shadowOf(notifications).size() - 1);
    }

    /** Sends the notification's intent as a tap does and runs NotificationService; the activity it started. */
    private Intent tap(Notification notification) throws Exception {
        // send only records the intent. runStartedServices then runs the service it names, and
        // that service starts the activity read below.
        notification.contentIntent.send();
        runStartedServices();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    /** Runs each service that was started, as Android does. */
    private void runStartedServices() throws Exception {
        Intent start;
        // getNextStartedService removes each intent it returns. The loop therefore ends when the
        // queue is empty, and it also runs services that were started by a service it just ran.
        while ((start = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(start.getComponent().getClassName()).asSubclass(Service.class);
            // startCommand with flags 0 and start id 1, as for a first start.
            Robolectric.buildService(type, start).create().startCommand(0, 1);
        }
    }
}
