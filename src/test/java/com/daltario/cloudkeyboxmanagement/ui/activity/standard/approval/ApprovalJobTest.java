/*
 * Tests the approver's side: approval records and their query panel, approving and refusing an
 * application, and the rule that a refusal needs a reason. openApprovals starts the server, logs
 * in as 1002 and opens MyApprovalActivity, keeping the server in a field. openPendingApplication
 * reuses that server when the field is set and taps the Truck 2 row to open ApplyDetailsActivity
 * in approver mode. Each outcome is checked in server.store() and, through assertApplicantSees, on
 * the applicant's own list after logging in as 1003.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.ApplyDetailsActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.MyApplyListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import keyboxserver.KeyBoxServer;
import keyboxserver.Model;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.choose;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.click;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.confirm;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.dialogText;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.find;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.row;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.snackbar;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Approval records, approve, refuse with a reason; Bob (1002) approves Carol's (1003) applications. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalJobTest {
    /**
     * Null until openApprovals runs; openPendingApplication tests it to decide whether a server
     * must be started.
     */
    private KeyBoxServer server;

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void approvalRecordsQueriedByBoxOpenTheDetailsAsApprover() throws Exception {
        MyApprovalActivity approvals = openApprovals();
        RecyclerView list = approvals.findViewById(R.id.recy_approval_list);
        // The returned row is unused: the lookup only makes sure the first records are shown
        // before they are counted.
        row(approvals.getWindow().getDecorView(), R.id.recy_approval_list, "Meeting Room");
        assertEquals(4, list.getAdapter().getItemCount());   // seed: the ones Bob approves

        // This button opens the query panel, which the first records closed.
        click(approvals.findViewById(R.id.ivbtn_select_type));
        assertEquals(View.VISIBLE, approvals.findViewById(R.id.scrollview_query).getVisibility());
        click(approvals.findViewById(R.id.rela_key_box));
        choose("Office Box");
        click(approvals.findViewById(R.id.rela_key));
        choose("Meeting Room");
        // Office Box and Meeting Room together narrow the records to 2.
        click(approvals.findViewById(R.id.btn_query));
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        click(approvals.findViewById(R.id.ivbtn_select_type));
        click(approvals.findViewById(R.id.rela_key_box));
        choose("Garage Box");   // the key chosen before stays chosen: back to all keys
        click(approvals.findViewById(R.id.rela_key));
        choose(approvals.getString(R.string.key_record_select_all));
        click(approvals.findViewById(R.id.btn_query));
        // Garage Box with all keys leaves 1 record, the Truck 2 application.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        click(row(approvals.getWindow().getDecorView(), R.id.recy_approval_list, "Truck 2"));

        ApplyDetailsActivity details = TestServer.next(approvals);
        // The default is false, so this passes only when the extra is set to true, the approver
        // mode.
        assertTrue(details.getIntent().getBooleanExtra("isApproval", false));
        // In approver mode the buttons read pass and shutdown instead of urge and revoke.
        assertEquals(details.getString(R.string.appointment_details_pass), text(details, R.id.btn_confirm));
        assertEquals(details.getString(R.string.appointment_details_shutdown), text(details, R.id.btn_cancel));
    }

    @Test
    public void approvedApplicationShowsApprovedToTheApplicant() throws Exception {
        ApplyDetailsActivity details = openPendingApplication();
        click(details.findViewById(R.id.btn_confirm));
        // Passing asks for confirmation first.
        assertEquals(details.getString(R.string.temporary_details_approval_hint), dialogText(R.id.tv_msg));
        confirm();
        TestServer.idleUntil(() -> snackbar(details).equals(details.getString(R.string.approval_success)));

        assertEquals(details.getString(R.string.temporary_user_state_pass), text(details, R.id.tv_state));
        // The details screen sets RESULT_OK for the approval list that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        Model.Application approved = server.store().applications().get(1);
        // Approval stores result 1 and the approver's display name.
        assertEquals(1, approved.applyResult);
        assertEquals("Bob Approver", approved.approvalUser);
        assertApplicantSees(R.string.temporary_user_state_pass);
    }

    @Test
    public void refusedApplicationShowsRefusedToTheApplicant() throws Exception {
        ApplyDetailsActivity details = openPendingApplication();
        click(details.findViewById(R.id.btn_cancel));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_msg)).setText("Truck in service");
        confirm();
        // A refusal reports the same approval_success snackbar as a pass.
        TestServer.idleUntil(() -> snackbar(details).equals(details.getString(R.string.approval_success)));

        Model.Application refused = server.store().applications().get(1);
        // Refusal stores result 2 and the typed reason.
        assertEquals(2, refused.applyResult);
        assertEquals("Truck in service", refused.refuseReason);
        assertEquals(details.getString(R.string.temporary_user_state_shutdown), text(details, R.id.tv_state));
        assertApplicantSees(R.string.temporary_user_state_shutdown);
    }

    @Test
    public void queryPanelAndRefusalRules() throws Exception {
        MyApprovalActivity approvals = openApprovals();
        row(approvals.getWindow().getDecorView(), R.id.recy_approval_list, "Meeting Room");   // the first records closed the panel
        click(approvals.findViewById(R.id.ivbtn_select_type));
        click(approvals.findViewById(R.id.rela_key));
        // Choosing a key before any box is refused with a snackbar.
        assertEquals(approvals.getString(R.string.select_key_error_hint), snackbar(approvals));

        click(approvals.findViewById(R.id.rela_key_box));
        choose("Lobby QR Box");   // no applications
        click(approvals.findViewById(R.id.btn_query));
        // A box without applications shows the empty-result hint, and the query panel stays open.
        TestServer.idleUntil(() -> snackbar(approvals).equals(approvals.getString(R.string.approval_size_null_hint)));
        assertEquals(View.VISIBLE, approvals.findViewById(R.id.scrollview_query).getVisibility());

        // Counted before the refusal attempt, to show that the attempt adds no operation.
        int operations = server.store().applications().get(1).operations.size();
        // The server is already running, so this opens a fresh approvals screen on the same store.
        ApplyDetailsActivity details = openPendingApplication();
        click(details.findViewById(R.id.btn_cancel));
        confirm();   // no reason
        // Without a reason the snackbar is the hint text followed by the reason label, and nothing
        // is sent.
        assertEquals(details.getString(R.string.temporary_details_hint) + details.getString(R.string.approval_refuse_reason),
                snackbar(details));
        // The application is still pending, with its operations unchanged.
        assertEquals(0, server.store().applications().get(1).applyResult);
        assertEquals(operations, server.store().applications().get(1).operations.size());
    }

    /** Bob logs in and opens My approvals, as MyFragment does; the records of the last 30 days load. */
    private MyApprovalActivity openApprovals() throws Exception {
        server = TestServer.start();
        TestServer.login("1002", "abc123");
        return TestServer.open(new Intent(RuntimeEnvironment.getApplication(), MyApprovalActivity.class));
    }

    /** Bob taps Carol's pending application (Truck 2) in his approval records. */
    private ApplyDetailsActivity openPendingApplication() throws Exception {
        // The server is started only once per test: when the field is set, only a new approvals
        // screen is opened.
        MyApprovalActivity approvals = server == null ? openApprovals()
                : TestServer.open(new Intent(RuntimeEnvironment.getApplication(), MyApprovalActivity.class));
        click(row(approvals.getWindow().getDecorView(), R.id.recy_approval_list, "Truck 2"));
        return TestServer.next(approvals);
    }

    /** Carol logs in; her application list shows the new state on the Truck 2 row. */
    private void assertApplicantSees(int state) throws Exception {
        // Logging in as 1003 on the same server shows the applicant the state the approver left.
        TestServer.login("1003", "abc123");
        MyApplyListActivity mine = TestServer.open(new Intent(RuntimeEnvironment.getApplication(), MyApplyListActivity.class));
        View row = row(mine.getWindow().getDecorView(), R.id.recy_appointment_list, "2 - Truck 2");
        // The Truck 2 row must contain the expected state text.
        assertNotNull(find(row, 0, mine.getString(state)));
    }
}
