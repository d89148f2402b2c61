/*
 * Exercises TempToUserActivity as user 1001. setUp starts a KeyBoxServer, logs in and opens the
 * screen, and each test types a phone number, searches and then confirms. The department popup is
 * read through departments, which idles until the popup's list shows an expected first row,
 * because the list fills asynchronously and is replaced when a department's children are opened.
 * The server's store is then checked directly for the user's new department and login type.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.ui.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import keyboxserver.KeyBoxServer;
import keyboxserver.Model.User;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.awaitSnackbar;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.click;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.confirm;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.dialogText;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.latestPopup;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.layout;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.row;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.type;
import static org.junit.Assert.assertEquals;

/** An administrator makes a temporary user a regular user of a department. */
@RunWith(RobolectricTestRunner.class)
public class TempToUserJobTest {
    private KeyBoxServer server;
    /**
     * Opened fresh in setUp for every test, after login, so the screen starts with a signed-in
     * administrator and no search result.
     */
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
        // The search is answered asynchronously, so the test idles until the found user's name
        // appears.
        TestServer.idleUntil(() -> "Eve Visitor".equals(text(screen, R.id.tv_user_name)));
        click(screen.findViewById(R.id.btn_confirm));
        RecyclerView departments = departments("Operations");
        // Operations is the first row; its arrow (iv_next_depart) replaces the list with its child
        // departments instead of choosing Operations.
        View operations = departments.getChildAt(0);
        assertEquals("Operations", text(operations, R.id.tv_depart_name));
        click(operations.findViewById(R.id.iv_next_depart));   // into its children
        departments = departments("Garage");
        click(row(departments, "Garage"));
        // The confirmation dialog names both the user and the chosen department.
        assertEquals(App.getInstances().getString(R.string.switch_user_hint, "Eve Visitor", "Garage"), dialogText(R.id.tv_msg));
        confirm();

        awaitSnackbar(screen, App.getInstances().getString(R.string.temp_user_to_user_success));
        // After success the name field is cleared, and the store holds the user in department 6305
        // with loginType 1.
        assertEquals("", text(screen, R.id.tv_user_name));
        User user = server.store().findUser("13800000005");
        assertEquals(6305, user.deptID);
        assertEquals(1, user.loginType);
    }

    @Test
    public void confirmBeforeASearchAndAnUnknownPhoneAreRefused() throws Exception {
        click(screen.findViewById(R.id.btn_confirm));
        // Confirming before any user has been found is refused with the search hint under the
        // phone field.
        assertEquals(App.getInstances().getString(R.string.temp_search_hint), text(screen, R.id.tv_phone_error));

        search("13999999999");
        String empty = App.getInstances().getString(R.string.temp_user_search_empty_hint);
        // An unknown number fills the phone error asynchronously, so the test idles until the
        // empty-result hint appears; no user name is shown.
        TestServer.idleUntil(() -> empty.equals(text(screen, R.id.tv_phone_error)));
        assertEquals("", text(screen, R.id.tv_user_name));
    }

    private void search(String phone) {
        type(screen, R.id.et_phone, phone);
        click(screen.findViewById(R.id.btn_search));
    }

    /** The department popup once it lists the given department first. */
    private static RecyclerView departments(String first) throws Exception {
        // A one-element array lets the lambda hand the found list back, since a captured local
        // variable must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        TestServer.idleUntil(() -> {
            // No popup yet means keep idling.
            if (latestPopup() == null) {
                return false;
            }
            list[0] = layout((RecyclerView) latestPopup().getContentView().findViewById(R.id.recy_pager));
            // True only once rows exist and the first row matches, so a list still showing the
            // parent departments is never returned.
            return list[0].getChildCount() > 0 && first.equals(text(list[0].getChildAt(0), R.id.tv_depart_name));
        });
        return list[0];
    }
}
