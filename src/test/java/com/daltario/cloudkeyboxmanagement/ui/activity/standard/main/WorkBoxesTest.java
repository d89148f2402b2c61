/*
 * Drives the main screen's Work fragment under Robolectric against a KeyBoxServer, changing the
 * server's store before or during a test and then reading what the fragment shows. The fields main
 * and work are set by launch, so openMain, launch or openBox must run before boxes(), keyGrid(),
 * keyList() or any lookup on work. The screen fills asynchronously, so checks wait through
 * TestServer.idleUntil on conditions read from views. Dialogs are reached through
 * ShadowDialog.getLatestDialog, so a dialog check reads whichever dialog was created last. Domain
 * 3 tests call TestServer.pointAppAt(3) before logging in.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ScreenSteps;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.longest.main.WorkFragmentLongest;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.LoginActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.MessageActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.work.WorkFragment;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import keyboxserver.KeyBoxServer;
import keyboxserver.Model;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.confirm;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.dialogText;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.popup;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.row;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.snackbars;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static com.daltario.cloudkeyboxmanagement.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Work tab against the stand-in's WebSocket: boxes and keys, the counter
 * filter, key details, remote take, return and register, forced logout;
 * standard style (domain 0, WorkFragment) and longest style (domain 3, WorkFragmentLongest).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkBoxesTest {
    /**
     * Started in setUp; tests reach its data through store() to seed boxes, keys and reservations
     * before opening the screen, and to check key states after remote actions.
     */
    private KeyBoxServer server;
    /**
     * Set by launch each time the main screen opens, and set again when a test relaunches after
     * closing the screens.
     */
    private MainActivity main;
    /**
     * Root view of the WorkFragment or WorkFragmentLongest inside main; it stays as before (null
     * at first) if neither fragment is found, and the view helpers then throw
     * NullPointerException.
     */
    private View work;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Runs after every test, including the one that stops the server itself, so stop is called
        // twice there.
        TestServer.stop();
    }

    // ------------------------------------------------------------------ standard (domain 0)

    @Test
    public void boxListPagesAndATappedBoxShowsItsKeysInGridAndList() throws Exception {
        // Adds boxes 101 to 108 (B011 to B018) in dept 6303, each with one key from box(); with
        // the four boxes already listed for login 1003 that makes 12 online, which pages as 10
        // rows on page 1/2 and 2 rows on page 2/2.
        for (int n = 1; n <= 8; n++) {
            server.store().boxes().add(box(100 + n, "B01" + n, "Extra Box " + n, 6303));
        }
        // Waits until the first page holds its 10 rows before reading the pager and the counter.
        openMain("1003", 10);
        assertEquals("1/2", text(work, R.id.tv_pager_count));
        assertEquals(App.getInstances().getString(R.string.box_online_text) + " 12", text(work, R.id.tv_box_num));
        // The right arrow loads the second page; its row count of 2 is the sign it arrived.
        work.findViewById(R.id.ivbtn_pager_right_next).performClick();
        idleUntil(() -> boxes().getAdapter().getItemCount() == 2);
        assertEquals("2/2", text(work, R.id.tv_pager_count));
        work.findViewById(R.id.ivbtn_pager_left_top).performClick();
        idleUntil(() -> boxes().getAdapter().getItemCount() == 10);

        // The key panel rela_key can become visible before its keys arrive, so the wait also needs
        // a non-empty grid.
        row(boxes(), 0).performClick();
        idleUntil(() -> work.findViewById(R.id.rela_key).getVisibility() == View.VISIBLE && keyGrid().getAdapter().getItemCount() > 0);
        assertEquals("Office Box", text(work, R.id.tv_depart_name));
        // seven keys (the empty position is left out), in the grid and in the list
        assertEquals(7, keyGrid().getAdapter().getItemCount());
        // The list page of the ViewPager holds the same keys as the grid; keyList finds it as the
        // page without box_view.
        assertEquals(7, keyList().getAdapter().getItemCount());
        // coloured by state: present, taken, reserved, overdue
        assertEquals(R.mipmap.icon_key_state_online_key_longest, icon(keyGrid(), 0));
        // Positions are adapter order in the grid; icons are compared by the resource they were
        // created from.
        assertEquals(R.mipmap.icon_key_state_offline_longest, icon(keyGrid(), 1));
        assertEquals(R.mipmap.icon_key_state_appointment_key_longest, icon(keyGrid(), 3));
        assertEquals(R.mipmap.icon_key_state_overtime_longest, icon(keyGrid(), 4));
        // the key in the wrong position is reported
        assertEquals("6" + App.getInstances().getString(R.string.key_dislocation_hint), dialogText(R.id.tv_warn));
        // the list page is remembered for the next start
        ((ViewPager) work.findViewById(R.id.viepager)).setCurrentItem(1);
        // Checked with no idling in between, so the test needs the page change itself to write
        // MAIN_SHOW_TYPE.
        assertEquals(1, PreferencesUtils.getInt(PreferencesUtils.MAIN_SHOW_TYPE));

        // Back from the key panel must bring the box list rela_box_list back into view.
        ScreenSteps.tap(work.findViewById(R.id.iv_back));
        idleUntil(() -> work.findViewById(R.id.rela_box_list).getVisibility() == View.VISIBLE);
    }

    @Test
    public void counterShowsOnlyTheBoxesWithKeysInUse() throws Exception {
        // With no reservations the appointment counter is zero, which the last step of this test
        // relies on.
        server.store().reservations().clear();
        openMain("1003", 4);
        // The in-use counter filters the list; in the seeded store only Office Box has a key in
        // use, so one row remains.
        work.findViewById(R.id.tv_key_used).performClick();
        idleUntil(() -> boxes().getAdapter().getItemCount() == 1);
        assertEquals(App.getInstances().getString(R.string.box_used_text) + " 1", text(work, R.id.tv_box_num));
        assertEquals("Office Box", text(row(boxes(), 0), R.id.tv_box_name));

        // Back leaves the filter and all four boxes return.
        work.findViewById(R.id.iv_back).performClick();
        idleUntil(() -> boxes().getAdapter().getItemCount() == 4);
        // a counter at zero does nothing
        work.findViewById(R.id.tv_key_appointment).performClick();
        // iv_back stays GONE, showing that no filter was applied by the zero counter.
        assertEquals(View.GONE, work.findViewById(R.id.iv_back).getVisibility());
    }

    @Test
    public void aBoxWithoutKeysNoBoxesAndNoNetworkAreReported() throws Exception {
        // Leaves only Garage Box (B0002) and empties its keys; the screen is then expected to show
        // that box's name without any tap and report key_size_null_hint.
        server.store().boxes().removeIf(b -> !b.boxNo.equals("B0002"));
        server.store().findBox("B0002").keys.clear();
        openMain("1003", 0);
        idleUntil(() -> snackbars(main).contains(App.getInstances().getString(R.string.key_size_null_hint)));
        assertEquals("Garage Box", text(work, R.id.tv_depart_name));
        // the box is gone by the next heartbeat
        server.store().boxes().clear();
        // Moves the main looper's clock on by 10 seconds so the periodic box query runs against
        // the now empty store and scan_qr_code_box_null_hint appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idleUntil(() -> snackbars(main).contains(App.getInstances().getString(R.string.scan_qr_code_box_null_hint)));

        // The main screens are closed before the network is dropped, so launch opens a new
        // MainActivity that starts with no connection.
        TestServer.closeMainScreens();
        // The test relies on a null NetworkInfo for TYPE_MOBILE to make the app find no network.
        shadowOf((ConnectivityManager) App.getInstances().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // launch replaces main and work, so snackbars reads the new screen.
        launch();
        idleUntil(() -> snackbars(main).contains(App.getInstances().getString(R.string.error_no_network)));
    }

    @Test
    public void keyDetailsShowStateTakerAndTheButtonsTheUserMayUse() throws Exception {
        // For login 1003, position 0 of the box list is Office Box (B0001).
        openBox("1003", 0);
        // Position 1 is a taken key; its dialog shows taker, reason and take time, and offers
        // remote return.
        row(keyGrid(), 1).performClick();
        assertEquals(App.getInstances().getString(R.string.key_state_offline), dialogText(R.id.tv_key_state));
        assertEquals("Carol Applicant(13800000003)", dialogText(R.id.tv_take_user_name));
        assertEquals("Client visit", dialogText(R.id.tv_take_reason));
        assertTrue(dialogText(R.id.tv_take_time).length() > 0);
        assertEquals(App.getInstances().getString(R.string.remote_control_return), dialogText(R.id.btn_key_remote_control));
        assertTrue(dialogView(R.id.btn_key_remote_control).isShown());
        // Closes this dialog before the next key is tapped.
        dialogView(R.id.btn_exit).performClick();

        // not in the user's key group: no remote control, an application instead
        row(keyGrid(), 4).performClick();
        // Position 4 is the overdue key from a group the user does not belong to.
        assertEquals(App.getInstances().getString(R.string.key_state_over_time), dialogText(R.id.tv_key_state));
        assertTrue(!dialogView(R.id.btn_key_remote_control).isShown());
        assertTrue(dialogView(R.id.btn_apply).isShown());
    }

    @Test
    public void remoteTakeOpensTheKeyAndTheScreenShowsItTaken() throws Exception {
        // Position 0 is a present key; after confirming, the app must show it taken and the store
        // must record it.
        openBox("1003", 0);
        row(keyGrid(), 0).performClick();
        dialogView(R.id.btn_key_remote_control).performClick();
        assertEquals(App.getInstances().getString(R.string.remote_take_hint), dialogText(R.id.tv_msg));
        confirm();
        idleUntil(() -> icon(keyGrid(), 0) == R.mipmap.icon_key_state_offline_longest);
        // In the store, 2 goes with the taken (offline) icon and 1 with the present icon, as the
        // return test also shows for key 2.
        assertEquals(2, server.store().findKey("B0001", 1).keyState);
        row(keyGrid(), 0).performClick();
        assertEquals("Carol Applicant(13800000003)", dialogText(R.id.tv_take_user_name));
    }

    @Test
    public void remoteReturnPutsTheKeyBack() throws Exception {
        // Key 2 of B0001, shown at position 1, goes from taken back to present, state 1 in the
        // store.
        openBox("1003", 0);
        row(keyGrid(), 1).performClick();
        dialogView(R.id.btn_key_remote_control).performClick();
        assertEquals(App.getInstances().getString(R.string.remote_return_hint), dialogText(R.id.tv_msg));
        confirm();
        idleUntil(() -> icon(keyGrid(), 1) == R.mipmap.icon_key_state_online_key_longest);
        assertEquals(1, server.store().findKey("B0001", 2).keyState);
    }

    @Test
    public void adminRegistersOneKeyThenAllKeysOfANoScreenBox() throws Exception {
        // Admin login 1001 opens the box at position 3 of its list, B0004; keys there start
        // unregistered.
        openBox("1001", 3);
        row(keyGrid(), 1).performClick();
        assertEquals(App.getInstances().getString(R.string.key_state_unregisered), dialogText(R.id.tv_key_state));
        dialogView(R.id.btn_register_key_single).performClick();
        assertEquals(App.getInstances().getString(R.string.remote_register_key__hint), dialogText(R.id.tv_msg));
        confirm();
        idleUntil(() -> icon(keyGrid(), 1) == R.mipmap.icon_key_state_online_key_longest);
        // Key 3 of B0004 is checked after each step: 0 after the single registration, 1 after
        // register-all.
        assertEquals(0, server.store().findKey("B0004", 3).keyState);

        row(keyGrid(), 2).performClick();
        dialogView(R.id.btn_register_key_all).performClick();
        confirm();
        idleUntil(() -> icon(keyGrid(), 2) == R.mipmap.icon_key_state_online_key_longest);
        assertEquals(1, server.store().findKey("B0004", 3).keyState);
    }

    @Test
    public void remoteTakeIsRefusedOutsideTheKeysTimeAndWhenTheBoxGoesOffline() throws Exception {
        // The hint-only dialog is confirmed and no key changes; the final assertion on key 7
        // checks it is still 1.
        openBox("1003", 0);
        // Night Van may be taken only in a daily period that is not now
        row(keyGrid(), 6).performClick();
        dialogView(R.id.btn_key_remote_control).performClick();
        assertEquals(App.getInstances().getString(R.string.no_take_and_return_time), dialogText(R.id.tv_msg));
        confirm();

        // the box drops offline while the key's dialog is open; the heartbeat brings the news
        row(keyGrid(), 0).performClick();
        // Held so the button click goes to this dialog even if other dialogs are created while the
        // looper runs.
        Dialog keyDialog = ShadowDialog.getLatestDialog();
        // Changed only in the store; the app learns of it after the 10-second idle that follows.
        server.store().findBox("B0001").onlineFlag = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idleUntil(() -> work.findViewById(R.id.tv_box_offline_hint).isShown());
        // Clicking remote control on an offline box must give box_offline_control_hint and leave
        // key 1 present.
        keyDialog.findViewById(R.id.btn_key_remote_control).performClick();
        idleUntil(() -> snackbars(main).contains(App.getInstances().getString(R.string.box_offline_control_hint)));
        assertEquals(1, server.store().findKey("B0001", 1).keyState);
        assertEquals(1, server.store().findKey("B0001", 7).keyState);
    }

    @Test
    public void loginElsewhereClosesTheScreensAndLeadsToLogin() throws Exception {
        // Waits for the four boxes of login 1003 before tapping the message entry.
        openMain("1003", 4);
        work.findViewById(R.id.rela_message).performClick();
        // TestServer.next returns the activity that main started, here the message screen.
        Activity messages = TestServer.next(main);
        assertTrue(messages instanceof MessageActivity);

        // forceLogout(3) must return 1; the app then has to show repeat_login_hint, finish the
        // other screens and drop the stored login before the user answers.
        assertEquals(1, server.forceLogout(3));
        idleUntil(() -> dialogShows(App.getInstances().getString(R.string.repeat_login_hint)));
        assertTrue(messages.isFinishing());
        assertNull(DataUtils.getInstances().getLogin());
        confirm();
        // Confirming the dialog starts LoginActivity and finishes main.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------ longest (domain 3)

    @Test
    public void longestShowsOneBoxAndThePopupSwitchesToAnother() throws Exception {
        // Added to dept 6424 with one key from box(), so the popup lists two boxes and switching
        // shows a one-key grid.
        server.store().boxes().add(box(32, "B3002", "Second Longest Box", 6424));
        // Must come before the login so the app runs in domain 3.
        TestServer.pointAppAt(3);
        // No box-list wait here: the longest layout shows one box by name, so the wait is on the
        // name and its four keys.
        openMain("3003", 0);
        idleUntil(() -> "Longest Box".equals(text(work, R.id.tv_box_name))
                && keyGrid().getAdapter().getItemCount() == 4);
        assertEquals(4, keyList().getAdapter().getItemCount());
        assertEquals(R.mipmap.icon_key_state_online_key_longest, icon(keyGrid(), 0));
        assertEquals(R.mipmap.icon_key_state_offline_longest, icon(keyGrid(), 1));
        // key details in the longest layout
        row(keyGrid(), 1).performClick();
        // The longest layout prefixes the taker and reason with ": ".
        assertEquals(": Longest Applicant(13900000033)", dialogText(R.id.tv_take_user_name));
        assertEquals(": Delivery round", dialogText(R.id.tv_take_reason));
        ShadowDialog.getLatestDialog().dismiss();

        // rela_box opens a popup whose recy_box_list offers the boxes; row 1 is the added box.
        work.findViewById(R.id.rela_box).performClick();
        RecyclerView choices = popup().findViewById(R.id.recy_box_list);
        assertEquals(2, choices.getAdapter().getItemCount());
        row(choices, 1).performClick();
        idleUntil(() -> "Second Longest Box".equals(text(work, R.id.tv_box_name))
                && keyGrid().getAdapter().getItemCount() == 1);
    }

    @Test
    public void longestRemoteTakeAndTheTimeRule() throws Exception {
        // Key 3 of B3001 gets keyTimeType 2 with a period from 00:00 to 00:00, a window of zero
        // length, and its dialog later shows only no_take_and_return_time.
        Model.Key depot = server.store().findKey("B3001", 3);
        depot.keyTimeType = 2;
        depot.periodStart = "00:00";
        depot.periodEnd = "00:00";
        TestServer.pointAppAt(3);
        openMain("3003", 0);
        // The null check keeps the wait going while the grid is not yet there.
        idleUntil(() -> keyGrid() != null && keyGrid().getAdapter().getItemCount() == 4);
        row(keyGrid(), 0).performClick();
        dialogView(R.id.btn_key_remote_control).performClick();
        assertEquals(App.getInstances().getString(R.string.remote_take_hint), dialogText(R.id.tv_msg));
        confirm();
        idleUntil(() -> icon(keyGrid(), 0) == R.mipmap.icon_key_state_offline_longest);
        assertEquals(2, server.store().findKey("B3001", 1).keyState);

        // outside the key's time only the hint shows
        row(keyGrid(), 2).performClick();
        dialogView(R.id.btn_key_remote_control).performClick();
        assertEquals(App.getInstances().getString(R.string.no_take_and_return_time), dialogText(R.id.tv_msg));
    }

    @Test
    public void longestWithoutBoxesOrServerShowsWhy() throws Exception {
        // Removing every box in dept 6424 leaves login 3003 without boxes, giving
        // box_size_null_hint.
        server.store().boxes().removeIf(b -> b.deptID == 6424);
        TestServer.pointAppAt(3);
        openMain("3003", 0);
        idleUntil(() -> snackbars(main).contains(App.getInstances().getString(R.string.box_size_null_hint)));

        TestServer.stop();   // the main screen closes first
        // The new main screen's box query fails; the text after get_box_info_fail and ":" is not
        // fixed, so only the prefix is matched.
        launch();
        idleUntil(() -> snackbars(main).stream().anyMatch(t -> t.startsWith(App.getInstances().getString(R.string.get_box_info_fail) + ":")));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, opens the main screen as the login screen does and waits for the boxes (count) or a box. */
    private void openMain(String loginNo, final int boxes) throws Exception {
        // The test requires TestServer.login to return null before the screen opens.
        assertNull(TestServer.login(loginNo, "abc123"));
        launch();
        // Callers pass 0 when they wait on their own condition, such as a box name or a position.
        if (boxes > 0) {
            idleUntil(() -> boxes().getAdapter().getItemCount() == boxes);
        }
    }

    /** Opens the main screen of the stored login. */
    private void launch() throws Exception {
        // Opens the main screen for the login already stored, then finds the Work fragment among
        // all attached fragments.
        main = ScreenSteps.openMain();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkFragment || f instanceof WorkFragmentLongest) {
                work = f.getView();
            }
        }
    }

    /** Opens the box at the position of the box list. */
    private void openBox(String loginNo, int position) throws Exception {
        // Waits until the list has a row at that position before tapping it.
        openMain(loginNo, 0);
        idleUntil(() -> boxes().getAdapter().getItemCount() > position);
        row(boxes(), position).performClick();
        idleUntil(() -> work.findViewById(R.id.rela_key).getVisibility() == View.VISIBLE && keyGrid().getAdapter().getItemCount() > 0);
        // Opening a box can raise a warning dialog, such as the wrong-position report; it is
        // dismissed so later key dialogs are not confused with it.
        Dialog warning = ShadowDialog.getLatestDialog();
        if (warning != null) {
            warning.dismiss();
        }
    }

    /**
     * Builds an online, long-time-valid K-20 box with one present key numbered 1; the key ID is id
     * times 10, so box(101, ...) gets key 1010.
     */
    private static Model.Box box(int id, String boxNo, String name, int deptID) {
        Model.Box box = new Model.Box();
        box.boxID = id;
        box.boxNo = boxNo;
        box.boxName = name;
        box.boxTypeNo = "K-20";
        box.deptID = deptID;
        box.onlineFlag = true;
        box.longTimeValid = true;
        Model.Key key = new Model.Key();
        key.keyID = id * 10;
        key.keyNo = 1;
        key.keyName = name + " key";
        key.keyState = 1;
        box.keys.add(key);
        return box;
    }

    /**
     * Looked up on every call, so it always reads from the work view as last set by launch.
     */
    private RecyclerView boxes() {
        return work.findViewById(R.id.recy_box_list);
    }

    /**
     * The grid lives under box_view; if box_view is absent this throws NullPointerException.
     */
    private RecyclerView keyGrid() {
        return work.findViewById(R.id.box_view).findViewById(R.id.recy_key);
    }

    /**
     * Both ViewPager pages hold a recy_key; the list page is the one without box_view, and only
     * attached pages are searched.
     */
    private RecyclerView keyList() {
        ViewPager pager = work.findViewById(R.id.viepager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.box_view) == null) {
                return pager.getChildAt(i).findViewById(R.id.recy_key);
            }
        }
        throw new AssertionError("no key list page");
    }

    /**
     * Uses Robolectric's drawable shadow to return the resource ID the key icon was created from.
     */
    private static int icon(RecyclerView grid, int position) {
        ImageView icon = row(grid, position).findViewById(R.id.iv_icon_key);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Throws NullPointerException if no dialog has been created.
     */
    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Safe as an idleUntil condition: with no dialog, or a hidden one, it returns false and the
     * wait goes on.
     */
    private static boolean dialogShows(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && message.equals(dialogText(R.id.tv_msg));
    }
}
