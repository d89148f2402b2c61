/*
 * Tests the applicant's side of applications: the My applications list and its paging, the details
 * screen's urge and revoke, and a key's list of valid applications. Most tests go through
 * openMyApplication, which starts the server, logs in as 1003, opens MyApplyListActivity and taps
 * one row. It leaves the server and the list in the fields that later assertions use. Server-side
 * effects are checked through server.store(), and screens that load asynchronously are awaited
 * with TestServer.idleUntil. tearDown stops the server after every test.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import keyboxserver.KeyBoxServer;
import keyboxserver.Model;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.click;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.confirm;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.dialogText;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.find;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.layout;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.row;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.snackbar;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static com.daltario.cloudkeyboxmanagement.TestServer.keyIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My applications and their details, urge, revoke, a key's valid applications. */
@RunWith(RobolectricTestRunner.class)
public class MyApplyJobTest {
    /**
     * Set by every test that starts the server, directly or through openMyApplication, so
     * assertions can read the store.
     */
    private KeyBoxServer server;
    /**
     * The list screen opened last; the revoke test hands it the details screen's result to make it
     * reload.
     */
    private MyApplyListActivity list;

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void myApplicationsListOpensTheDetails() throws Exception {
        // Opens the details of the user's application on the Truck 2 key.
        ApplyDetailsActivity details = openMyApplication("2 - Truck 2");
        RecyclerView list = details.findViewById(R.id.recy_operation_log);
        // The operation log fills asynchronously and its adapter may be null until then, so null
        // is checked before the count.
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        assertEquals(details.getString(R.string.temporary_user_state_ing), text(details, R.id.tv_state));
        assertEquals("Move stock", text(details, R.id.tv_reason));
        // Opened as the applicant, the details buttons read urge and revoke rather than the
        // approver's pass and shutdown.
        assertEquals(details.getString(R.string.appointment_details_urge), text(details, R.id.btn_confirm));
        assertEquals(details.getString(R.string.appointment_details_revoke), text(details, R.id.btn_cancel));
        // The key list shows a Garage Box row that contains the Truck 2 key text.
        assertNotNull(find(row(details.getWindow().getDecorView(), R.id.recy_key_premission, "Garage Box"), 0, "2 - Truck 2"));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.recy_approval_user)).getAdapter().getItemCount());
    }

    @Test
    public void myApplicationsLoadTheNextPageAtTheEnd() throws Exception {
        server = TestServer.start();
        // Days 3 to 22 add 20 applications; for day 3 the start is now + 3 × 86400000 = 259200000
        // ms, and each lasts 3600000 ms, one hour.
        for (int day = 3; day < 23; day++) {   // 20 more applications of Carol's (from the web), one a day
            long start = System.currentTimeMillis() + day * 86400000L;
            // Gson's JsonParser reads this text leniently, which is why the unquoted keys parse;
            // the call goes to the server's store as an addLoginApply request.
            server.store().call("login/v2/addLoginApply", new JsonParser().parse("{loginID:3,startTimeLong:" + start
                    + ",endTimeLong:" + (start + 3600000L) + ",listKeyRole:[{boxID:1,listKeyRole:[{keyID:104}]}]}").getAsJsonObject());
        }
        TestServer.login("1003", "abc123");
        list = TestServer.open(new Intent(RuntimeEnvironment.getApplication(), MyApplyListActivity.class));
        RecyclerView rows = list.findViewById(R.id.recy_appointment_list);
        // The first page shows 20 rows.
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == 20);
        // The views get a layout pass so that the scroll below moves the RecyclerView; 100000 px
        // carries it past the last row.
        layout(list.getWindow().getDecorView());
        rows.scrollBy(0, 100000);
        // Reaching the end loads the next page, giving 22 rows: the first 20 plus 2 more.
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == 22);
    }

    @Test
    public void urgeReachesTheApprovers() throws Exception {
        ApplyDetailsActivity details = openMyApplication("2 - Truck 2");
        // For the applicant this button is urge, as the first test asserts.
        click(details.findViewById(R.id.btn_confirm));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_msg)).setText("Needed tomorrow");
        // The urge message typed into the dialog above goes out with the confirm.
        confirm();
        TestServer.idleUntil(() -> snackbar(details).equals(details.getString(R.string.approval_urge_success)));

        Model.Application urged = server.store().applications().get(1);
        assertTrue(urged.containUrge);
        // The urge adds a second operation, of type 1, that carries the message; the first is the
        // single log row the first test sees.
        assertEquals(1, urged.operations.get(1).operateType);
        assertEquals("Needed tomorrow", urged.operations.get(1).appendContent);
        RecyclerView log = details.findViewById(R.id.recy_operation_log);
        // The details screen's log follows, growing from 1 to 2 rows.
        TestServer.idleUntil(() -> log.getAdapter().getItemCount() == 2);
    }

    @Test
    public void revokeCancelsTheApplication() throws Exception {
        ApplyDetailsActivity details = openMyApplication("2 - Truck 2");
        click(details.findViewById(R.id.btn_cancel));
        // Revoke asks for confirmation before anything is sent.
        assertEquals(details.getString(R.string.temporary_details_cancel_hint), dialogText(R.id.tv_msg));
        confirm();
        TestServer.idleUntil(() -> snackbar(details).equals(details.getString(R.string.approval_cancel_success)));

        assertTrue(server.store().applications().get(1).isCancelled);
        // The details screen sets RESULT_OK for the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // receiveResult hands the result to the list screen's onActivityResult directly.
        shadowOf(list).receiveResult(details.getIntent(), Activity.RESULT_OK, null);   // back on the list: it reloads
        // After the reload the Truck 2 row carries the cancelled label.
        assertNotNull(find(row(list.getWindow().getDecorView(), R.id.recy_appointment_list, list.getString(R.string.apply_cancel)),
                0, "2 - Truck 2"));
    }

    @Test
    public void urgeAndRevokeOfAnApplicationCancelledElsewhereFail() throws Exception {
        ApplyDetailsActivity details = openMyApplication("2 - Truck 2");
        JsonObject cancel = new JsonObject();   // the same application revoked from another device
        cancel.addProperty("dataID", 2);
        cancel.addProperty("dataType", 1);
        // The details screen was loaded before this cancel, so it still offers urge and revoke.
        server.store().call("login/v2/cancelLogin", cancel);

        click(details.findViewById(R.id.btn_confirm));
        confirm();
        // The failure snackbar is matched by prefix, since more text follows the fail string.
        TestServer.idleUntil(() -> snackbar(details).startsWith(details.getString(R.string.approval_urge_fail)));
        click(details.findViewById(R.id.btn_cancel));
        confirm();
        TestServer.idleUntil(() -> snackbar(details).startsWith(details.getString(R.string.approval_cancel_fail)));
        // Still one operation: neither the refused urge nor the refused revoke added an entry.
        assertEquals(1, server.store().applications().get(1).operations.size());
    }

    @Test
    public void aKeysValidApplicationsLeaveOutRefusedOnes() throws Exception {
        server = TestServer.start();
        // Logs in as 1001 to view the valid applications of box B0001, key 3.
        TestServer.login("1001", "abc123");
        // Meeting Room: Carol's approved application and Dan's refused one (seed)
        ApplyInfoActivity info = TestServer.open(keyIntent(ApplyInfoActivity.class, "B0001", 3));
        RecyclerView list = info.findViewById(R.id.recy_apply_info);
        assertNotNull(row(info.getWindow().getDecorView(), R.id.recy_apply_info, "Carol Applicant"));
        // Only one row remains: the refused application is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(find(list, 0, "Dan Requester"));
    }

    /** Carol (1003) opens My applications, as MyFragment does, and taps the row. */
    private ApplyDetailsActivity openMyApplication(String rowText) throws Exception {
        server = TestServer.start();
        TestServer.login("1003", "abc123");
        // Opened with a plain intent, as in the list paging test.
        list = TestServer.open(new Intent(RuntimeEnvironment.getApplication(), MyApplyListActivity.class));
        click(row(list.getWindow().getDecorView(), R.id.recy_appointment_list, rowText));
        ApplyDetailsActivity details = TestServer.next(list);
        // The default is true, so this passes only when the extra is present and set to false, the
        // applicant mode.
        assertTrue(!details.getIntent().getBooleanExtra("isApproval", true));
        return details;
    }
}
