package com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.ui.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import keyboxserver.KeyBoxServer;
import keyboxserver.Model.User;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.awaitSnackbar;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.confirm;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.layout;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.tap;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.tapRow;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J35 (issue 12): an administrator makes a temporary user a regular user of a department. */
@RunWith(RobolectricTestRunner.class)
public class TempToUserJobTest {
    private KeyBoxServer server;
    private TempToUserActivity screen;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login("1001", "abc123");
        screen = TestServer.open(new Intent(App.getInstances(), TempToUserActivity.class));
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void temporaryUserMovesToAChildDepartment() throws Exception {
        search("13800000005");
        TestServer.idleUntil(() -> "Eve Visitor".equals(text(screen, R.id.tv_user_name)));
        tap(screen.findViewById(R.id.btn_confirm));
        RecyclerView departments = departments("Operations");
        View operations = departments.getChildAt(0);
        assertEquals("Operations", ((TextView) operations.findViewById(R.id.tv_depart_name)).getText().toString());
        tap(operations.findViewById(R.id.iv_next_depart));   // into its children
        departments = departments("Garage");
        tapRow(departments, R.id.tv_depart_name, "Garage");
        assertEquals(App.getInstances().getString(R.string.switch_user_hint, "Eve Visitor", "Garage"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        confirm();

        awaitSnackbar(screen, App.getInstances().getString(R.string.temp_user_to_user_success));
        assertEquals("", text(screen, R.id.tv_user_name));
        User user = server.store().findUser("13800000005");
        assertEquals(6305, user.deptID);
        assertEquals(1, user.loginType);
    }

    @Test
    public void confirmBeforeASearchAndAnUnknownPhoneAreRefused() throws Exception {
        tap(screen.findViewById(R.id.btn_confirm));
        assertEquals(App.getInstances().getString(R.string.temp_search_hint), text(screen, R.id.tv_phone_error));

        search("13999999999");
        String empty = App.getInstances().getString(R.string.temp_user_search_empty_hint);
        TestServer.idleUntil(() -> empty.equals(text(screen, R.id.tv_phone_error)));
        assertEquals("", text(screen, R.id.tv_user_name));
    }

    private void search(String phone) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        tap(screen.findViewById(R.id.btn_search));
    }

    /** The department popup once it lists the given department first. */
    private static RecyclerView departments(String first) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        TestServer.idleUntil(() -> {
            if (shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null) {
                return false;
            }
            list[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recy_pager);
            layout(list[0]);
            return list[0].getChildCount() > 0
                    && first.equals(((TextView) list[0].getChildAt(0).findViewById(R.id.tv_depart_name)).getText().toString());
        });
        return list[0];
    }
}
