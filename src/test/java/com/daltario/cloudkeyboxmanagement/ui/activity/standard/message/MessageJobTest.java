/*
 * Opens MessageActivity from the Work tab's message entry against a KeyBoxServer started before
 * each test, and checks the unread and read lists, reading one message, the one-tab longest style
 * and the failure snackbars. openMessages must run first: it logs in, opens main, waits for the
 * message red dot and returns the started message screen, keeping main for later checks. Lists are
 * found inside each tab's fragment view by list(), and drag sends a pull-down gesture to refresh
 * them. Detail screens are started from the recorded Intent with TestServer.open, and their result
 * is handed back with receiveResult.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.message;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.fragment.MessageListFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.fragment.MessageUnreadListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import keyboxserver.KeyBoxServer;
import keyboxserver.Model;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.fragmentView;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.openMain;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.row;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.shownSnackbar;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static com.daltario.cloudkeyboxmanagement.TestServer.leaveAndReturn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the unread list, the read list, reading a message. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {
    /**
     * Its store seeds notices and is read to see whether a notice was marked viewed.
     */
    private KeyBoxServer server;
    /**
     * Set by openMessages; used again to return to the main screen and check its dot.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void unreadMessagesListedFromWorkTab() throws Exception {
        // Login 1003 has one unread notice, "Maintenance window".
        MessageActivity messages = openMessages("1003");
        RecyclerView list = list(messages, MessageUnreadListFragment.class);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Maintenance window", text(row(list, 0), R.id.tv_message_title));
    }

    @Test
    public void readMessagesPulledAndPaged() throws Exception {
        // Twenty viewed notices for 1003, dated i + 3 days ago at 86400000 ms a day, so 3 to 22
        // days old; with the read notice already in the store the read list totals 21, of which
        // the pull loads 20 and the scroll to the end loads the last.
        for (int i = 0; i < 20; i++) {
            Model.Notice n = new Model.Notice();
            n.noticeID = 100 + i;
            n.loginNo = "1003";
            n.noticeTitle = "Old " + i;
            n.noticePubdate = System.currentTimeMillis() - (i + 3) * 86400000L;
            n.viewedFlag = true;
            server.store().notices().add(n);
        }
        MessageActivity messages = openMessages("1003");
        TabLayout tabs = messages.findViewById(R.id.tab_layout_message);
        assertEquals(2, tabs.getTabCount());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        RecyclerView list = list(messages, MessageListFragment.class);
        // The list's parent takes the gesture, so a 300-pixel pull starts the refresh.
        drag((View) list.getParent(), 300);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        // "New key rules" comes first, above the seeded notices, all at least 3 days old.
        assertEquals("New key rules", text(row(list, 0), R.id.tv_message_title));
        // Scrolling far past the end makes the list ask for the next page.
        list.scrollBy(0, 100000);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void readingAMessageMovesItToTheReadTabAndClearsTheDot() throws Exception {
        MessageActivity messages = openMessages("1003");
        RecyclerView unread = list(messages, MessageUnreadListFragment.class);
        TestServer.idleUntil(() -> unread.getAdapter().getItemCount() == 1);
        row(unread, 0).performClick();
        // The click only records an Intent; TestServer.open creates the detail screen from it.
        Intent open = shadowOf(messages).getNextStartedActivity();
        MessageDetailsActivity details = TestServer.open(open);
        assertEquals("Maintenance window", text(details, R.id.tv_message_title));
        assertEquals("The Office Box is serviced on Friday from 18:00 to 20:00.", text(details, R.id.tv_message_content));
        assertEquals(App.getInstances().getString(R.string.message_from) + ":Alice Admin", text(details, R.id.tv_from));
        // The time reads as year-month-day hour:minute with seconds always 00.
        assertTrue(text(details, R.id.tv_message_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        // Opening the details must mark the notice viewed on the server.
        TestServer.idleUntil(() -> server.store().notices().get(0).viewedFlag);

        details.onBackPressed();
        // The cancelled result is handed to the message screen by hand; it then reloads, leaving
        // unread at 0 and read at 2, and switches to the read tab at index 1.
        shadowOf(messages).receiveResult(open, Activity.RESULT_CANCELED, null);
        RecyclerView read = list(messages, MessageListFragment.class);
        TestServer.idleUntil(() -> unread.getAdapter().getItemCount() == 0 && read.getAdapter().getItemCount() == 2);
        assertEquals(1, ((ViewPager) messages.findViewById(R.id.vp_message)).getCurrentItem());

        // After leaving and coming back, the main screen's message dot must be hidden.
        leaveAndReturn(main);
        View dot = main.findViewById(R.id.tv_message_red);
        TestServer.idleUntil(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void longestStyleHasOnlyTheUnreadTab() throws Exception {
        // Must come before the login so the app runs in domain 3.
        TestServer.pointAppAt(3);
        MessageActivity messages = openMessages("3003");
        assertEquals(1, ((TabLayout) messages.findViewById(R.id.tab_layout_message)).getTabCount());
        RecyclerView unread = list(messages, MessageUnreadListFragment.class);
        TestServer.idleUntil(() -> unread.getAdapter().getItemCount() == 1);
        assertEquals("Depot closed", text(row(unread, 0), R.id.tv_message_title));
        // The longest row shows its tv_read marker.
        assertEquals(View.VISIBLE, row(unread, 0).findViewById(R.id.tv_read).getVisibility());

        row(unread, 0).performClick();
        Intent open = shadowOf(messages).getNextStartedActivity();
        // The detail screen is opened and left at once; the pager stays on index 0, its only page.
        TestServer.open(open).onBackPressed();
        shadowOf(messages).receiveResult(open, Activity.RESULT_CANCELED, null);
        TestServer.idleUntil(() -> unread.getAdapter().getItemCount() == 0);
        assertEquals(0, ((ViewPager) messages.findViewById(R.id.vp_message)).getCurrentItem());
    }

    @Test
    public void failuresAreShownAndTheScreenStays() throws Exception {
        MessageActivity messages = openMessages("1003");
        RecyclerView unread = list(messages, MessageUnreadListFragment.class);
        TestServer.idleUntil(() -> unread.getAdapter().getItemCount() == 1);
        // the notice is withdrawn on the server before it is opened: marking it read is refused
        server.store().notices().remove(0);
        row(unread, 0).performClick();
        MessageDetailsActivity details = TestServer.open(shadowOf(messages).getNextStartedActivity());
        assertEquals(details.getString(R.string.message_set_read_fail) + ":-1", shownSnackbar(details));
        assertFalse(details.isFinishing());

        // the server is unreachable: a pull to refresh keeps the list and tells why
        TestServer.stop();
        drag((View) unread.getParent(), 300);
        assertTrue(shownSnackbar(messages).startsWith(messages.getString(R.string.message_get_fail) + ":"));
        assertEquals(1, unread.getAdapter().getItemCount());
    }

    /** Logs in, opens the main screen and taps the Work tab's message entry (its red dot shown). */
    private MessageActivity openMessages(String loginNo) throws Exception {
        // The login result is not checked here.
        TestServer.login(loginNo, "abc123");
        main = openMain();
        View dot = main.findViewById(R.id.tv_message_red);
        // Waits for the red dot, so this helper needs a login with an unread message.
        TestServer.idleUntil(() -> dot.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.rela_message).performClick();
        // Returns the activity that main started from the message entry.
        return TestServer.next(main);
    }

    /**
     * Finds recy_message_list in the tab's fragment of the given class inside the message screen.
     */
    private static RecyclerView list(MessageActivity activity, Class<? extends Fragment> tab) {
        return fragmentView(activity, tab).findViewById(R.id.recy_message_list);
    }

    /** A finger drags down the view by dy pixels (a pull to refresh). */
    private static void drag(View view, int dy) {
        // All four events share down time t and are 50 ms apart at x 100; y runs from 10 to 10 +
        // dy through the midpoint, so dy 300 gives 10, 160, 310 and the lift at 310.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 10 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
    }
}
