package com.daltario.cloudkeyboxmanagement.ui.activity.standard.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.entity.EventMain;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.longest.main.WorkFragmentLongest;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.fragment.MyFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.work.WorkFragment;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import keyboxserver.KeyBoxServer;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.fragmentView;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.openMain;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.shownSnackbar;
import static com.daltario.cloudkeyboxmanagement.TestServer.leaveAndReturn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** getSysInfo's approvalFlag and noticeFlag as red dots and the launcher badge. */
@RunWith(RobolectricTestRunner.class)
public class BadgeJobTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void pendingApprovalShowsTheDotsUntilItIsHandled() throws Exception {
        KeyBoxServer server = TestServer.start();
        MainActivity main = openMain(0, "1002");
        View myTab = main.findViewById(R.id.tv_my_red);
        TestServer.idleUntil(() -> myTab.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dot(main, MyFragment.class));
        assertEquals(View.GONE, dot(main, WorkFragment.class));   // no unread notice
        assertEquals(1, badge());

        // the approver passes the application on another device; a system push refreshes the flags
        server.store().call("login/v2/setApprovalResult",
                new JsonParser().parse("{dataID:2,loginIDSys:2,approvalResult:1}").getAsJsonObject());
        EventBus.getDefault().post(new EventMain(6));
        TestServer.idleUntil(() -> myTab.getVisibility() == View.GONE);
        assertEquals(View.GONE, dot(main, MyFragment.class));
    }

    @Test
    public void longestUnreadNoticeDotAndAFailedQuery() throws Exception {
        KeyBoxServer server = TestServer.start();
        MainActivity main = openMain(3, "3003");
        TestServer.idleUntil(() -> dot(main, WorkFragmentLongest.class) == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.tv_my_red).getVisibility());
        assertEquals(1, badge());

        // the account is gone from the server when the user comes back: the query fails with its
        // code and the badge is cleared
        server.store().call("login/v2/deleteLogin", new JsonParser().parse("{loginID:33}").getAsJsonObject());
        leaveAndReturn(main);
        assertEquals(main.getString(R.string.message_get_noread_fail) + ":" + main.getString(R.string.login_error_user_no),
                shownSnackbar(main));
        assertEquals(0, badge());
    }

    /** The visibility of the red dot tv_message_red in the main screen's fragment of that type. */
    private static int dot(MainActivity main, Class<? extends Fragment> type) {
        return fragmentView(main, type).findViewById(R.id.tv_message_red).getVisibility();
    }

    /** The count of the last launcher badge broadcast. */
    private static int badge() {
        List<Intent> sent = shadowOf(App.getInstances()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        throw new AssertionError("no badge sent");
    }
}
