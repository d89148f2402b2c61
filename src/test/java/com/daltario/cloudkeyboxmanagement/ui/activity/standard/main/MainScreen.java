package com.daltario.cloudkeyboxmanagement.ui.activity.standard.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.ui.App;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the main screen after a real login against the stand-in, worked as a user works it. */
public final class MainScreen {

    private static final List<ActivityController<MainActivity>> OPENED = new ArrayList<>();

    private MainScreen() {
    }

    /** Logs in on the domain and opens MainActivity as LoginActivity does after a login. */
    public static MainActivity open(int domainNo, String loginNo) throws Exception {
        TestServer.pointAppAt(domainNo);
        assertNull(TestServer.login(loginNo, "abc123"));
        return open(new Intent(App.getInstances(), MainActivity.class));
    }

    public static MainActivity open(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** The user leaves the app and comes back to the main screen (onPause, onResume). */
    public static void leaveAndReturn(MainActivity main) {
        for (ActivityController<MainActivity> controller : OPENED) {
            if (controller.get() == main) {
                controller.pause().resume();
            }
        }
    }

    /** Destroys the main screens that the test opened, so that their sockets close and stop reconnecting. */
    public static void closeAll() {
        for (ActivityController<MainActivity> controller : OPENED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPENED.clear();
    }

    /** Clicks and lets the main looper run (ButterKnife re-enables its clicks there). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row of the list whose text view textId shows text. */
    public static void clickRow(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The standard Work tab's box grid, once the first WebSocket answer has filled it. */
    public static RecyclerView boxes(MainActivity main) throws Exception {
        RecyclerView boxes = main.findViewById(R.id.recy_box_list);
        TestServer.idleUntil(() -> boxes.getChildCount() > 1);
        return boxes;
    }

    /** Taps a box of the standard grid and waits for its keys (the title then shows its name). */
    public static void openBox(MainActivity main, String name) throws Exception {
        clickRow(boxes(main), R.id.tv_box_name, name);
        waitText(main, R.id.tv_depart_name, name);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the text view shows the text (a WebSocket or HTTP reply sets it). */
    public static void waitText(Activity activity, int id, String text) throws Exception {
        TestServer.idleUntil(() -> text.equals(text(activity.getWindow().getDecorView(), id)));
    }

    /** The text of the snackbar that TSnackbarView put in the activity's content view. */
    public static String snackbar(Activity activity) throws Exception {
        TestServer.idleUntil(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }
}
