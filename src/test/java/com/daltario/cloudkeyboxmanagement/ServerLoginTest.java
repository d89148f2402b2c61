/*
 * Robolectric test that logs in to the local key-box test server through the app's own login path,
 * checking that a wrong password is refused and a correct one stores the seeded user.
 */
package com.daltario.cloudkeyboxmanagement;

import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The key-box server stand-in answers the app's own login call. */
@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts a fresh server, and tearDown stops it, so no state is left for the next
        // test.
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void seededUserLogsInAndAWrongPasswordIsRefused() throws Exception {
        // A refused login returns the error text shown to the user and stores no login.
        assertEquals(App.getInstances().getString(R.string.login_error_user_pwd), TestServer.login("1003", "wrong1"));
        assertNull(DataUtils.getInstances().getLogin());

        // A null result means the login succeeded.
        assertNull(TestServer.login("1003", "abc123"));
        Login login = DataUtils.getInstances().getLogin();
        assertEquals("Carol Applicant", login.getLoginName());
        assertEquals(6303, login.getDeptID());
        // The password used is saved in preferences, where a later re-login can read it.
        assertEquals("abc123", PreferencesUtils.getString(PreferencesUtils.USER_PWD));
    }
}
