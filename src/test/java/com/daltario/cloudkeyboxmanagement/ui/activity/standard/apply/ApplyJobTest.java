/*
 * Drives the apply screen end to end under Robolectric against a key box server started inside
 * each test, then reads what the server stored. Each test starts the server and either opens the
 * main screen or logs a user in and opens ApplyActivity for one key. It then works the screen
 * through ScreenSteps clicks and dialogs. Asynchronous replies are awaited with
 * TestServer.idleUntil before the assertions read server.store() or the screen. pickApprover and
 * last are shared by the tests, and tearDown stops the server after each one.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import keyboxserver.KeyBoxServer;
import keyboxserver.Model;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.choose;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.click;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.confirm;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.dialogText;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.keyDialog;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.openMain;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.pickDate;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.popup;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.row;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.snackbar;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.toast;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.type;
import static com.daltario.cloudkeyboxmanagement.TestServer.keyIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Apply for a key, from the Work tab's key dialog to the stand-in's stored application. */
@RunWith(RobolectricTestRunner.class)
public class ApplyJobTest {

    @After
    public void tearDown() {
        // JUnit runs this after every test, including one whose assertion failed, so the server a
        // test started is stopped before the next test starts its own.
        TestServer.stop();
    }

    @Test
    public void applicantAppliesForAKeyWithAnApprover() throws Exception {
        // The returned server gives the assertions below direct access to the stored applications.
        KeyBoxServer server = TestServer.start();
        MainActivity main = openMain(0, "1003");
        // The key dialog of that box and key offers an apply button, and the click starts the
        // apply screen that the next line picks up.
        click(keyDialog(main, "Office Box", "Meeting Room").findViewById(R.id.btn_apply));   // not in Carol's permissions
        // next returns the activity the click started; its type comes from the assignment.
        ApplyActivity apply = TestServer.next(main);

        type(apply, R.id.et_apply_reason, "Site survey");
        click(apply.findViewById(R.id.rb_multi_take_return_true));
        pickApprover(apply, "Bob Approver");
        click(apply.findViewById(R.id.btn_apply));
        // The apply button first shows a confirmation dialog, and confirm accepts it so that the
        // application is sent.
        confirm();
        // The request answers asynchronously, so the test idles until the activity is finishing
        // before checking the toast and the store.
        TestServer.idleUntil(apply::isFinishing);

        assertEquals(apply.getString(R.string.apply_add_success), toast());
        // The new application is read as the last entry of the store's list, so this relies on new
        // entries being appended.
        Model.Application added = last(server.store().applications());
        assertEquals("1003", added.loginNo);
        assertEquals("Site survey", added.applyReason);
        // With an approver chosen the stored result is 0, while the administrator's application in
        // the next test is stored with 1 and no approvers.
        assertEquals(0, added.applyResult);
        assertEquals("B0001", added.keys.get(0).boxNo);
        assertEquals(3, added.keys.get(0).keyNo);
        assertTrue(added.multiTakeReturn);
        // Approvers are stored by login number: picking the display name "Bob Approver" yields
        // 1002.
        assertEquals("[1002]", added.approvers.toString());
    }

    @Test
    public void administratorsApplicationPassesWithoutApprovers() throws Exception {
        KeyBoxServer server = TestServer.start();
        // Logs in as 1001 without the main screen; keyIntent builds the intent for box B0002, key
        // 2.
        TestServer.login("1001", "abc123");
        ApplyActivity apply = TestServer.open(keyIntent(ApplyActivity.class, "B0002", 2));
        // For this user the approval section is hidden, so the test submits without picking an
        // approver.
        assertEquals(View.GONE, apply.findViewById(R.id.lin_approval).getVisibility());

        click(apply.findViewById(R.id.btn_apply));
        confirm();
        TestServer.idleUntil(apply::isFinishing);

        Model.Application added = last(server.store().applications());
        assertEquals("1001", added.loginNo);
        assertEquals(1, added.applyResult);
        assertTrue(added.approvers.isEmpty());
    }

    @Test
    public void applicationWithoutApproverOrOverlappingIsRefused() throws Exception {
        KeyBoxServer server = TestServer.start();
        TestServer.login("1003", "abc123");
        // Counted before submitting, so the last assertion can show the refused application added
        // nothing.
        int stored = server.store().applications().size();
        // Truck 2: Carol's own pending application (seed) runs from +1 d to +2 d
        ApplyActivity apply = TestServer.open(keyIntent(ApplyActivity.class, "B0002", 2));

        // The first submit has no approver and is refused on the screen with a snackbar, before
        // any confirmation dialog.
        click(apply.findViewById(R.id.btn_apply));
        assertEquals(apply.getString(R.string.temporary_user_add_select_approval), snackbar(apply));

        pickApprover(apply, "Bob Approver");
        click(apply.findViewById(R.id.lin_end_time));
        // An end two days from now overlaps the user's pending application on this key, which runs
        // from one to two days ahead.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(end);
        click(apply.findViewById(R.id.btn_apply));
        confirm();
        // Index 1 is the overlapping application, whose times the refusal message quotes at its
        // end.
        final Model.Application seeded = server.store().applications().get(1);
        // The overlap refusal arrives in a message dialog, so the test waits for the repeat hint
        // to appear in it.
        TestServer.idleUntil(() -> dialogText(R.id.tv_msg).contains(apply.getString(R.string.apply_repet_hint)));
        assertTrue(dialogText(R.id.tv_msg).endsWith(
                TimeUtils.millisecondToString(seeded.startTime, apply.getString(R.string.date_and_time_format)) + " - "
                        + TimeUtils.millisecondToString(seeded.endTime, apply.getString(R.string.date_and_time_format))));
        assertEquals(stored, server.store().applications().size());

        // The back press only asks, so the activity stays open.
        apply.onBackPressed();   // approvers chosen: leaving asks first
        assertEquals(apply.getString(R.string.no_save_hint), dialogText(R.id.tv_msg));
        assertFalse(apply.isFinishing());
    }

    @Test
    public void timePickerRefusesAnEndBeforeTheStartOrPastThirtyDays() throws Exception {
        TestServer.start();
        TestServer.login("1003", "abc123");
        ApplyActivity apply = TestServer.open(keyIntent(ApplyActivity.class, "B0002", 2));
        TextView endText = apply.findViewById(R.id.tv_apply_end_time);
        // Kept to show that neither refused end pick changes the shown end time.
        String end = endText.getText().toString();

        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, 3);
        click(apply.findViewById(R.id.lin_start_time));
        pickDate(date);
        // The start is now 3 days ahead and the end is 2 days ahead, an end before the start that
        // the snackbar refuses.
        date.add(Calendar.DAY_OF_MONTH, -1);
        click(apply.findViewById(R.id.lin_end_time));
        pickDate(date);
        assertEquals(apply.getString(R.string.appointment_new_appointment_time_hint), snackbar(apply));
        // From +2 days, adding 40 gives an end 42 days ahead, which the screen refuses with
        // apply_over_time.
        date.add(Calendar.DAY_OF_MONTH, 40);
        click(apply.findViewById(R.id.lin_end_time));
        pickDate(date);
        assertEquals(apply.getString(R.string.apply_over_time), snackbar(apply));
        assertEquals(end, endText.getText().toString());
    }

    @Test
    public void timePickerKeepsAWholeHour() throws Exception {
        TestServer.start();
        TestServer.login("1003", "abc123");
        ApplyActivity apply = TestServer.open(keyIntent(ApplyActivity.class, "B0002", 2));
        click(apply.findViewById(R.id.lin_end_time));
        // Clicking the end time shows a dialog holding the TimePicker; setting its minute to 0 and
        // confirming gives a whole hour.
        TimePicker time = ShadowDialog.getLatestDialog().findViewById(R.id.time_picker);
        time.setCurrentMinute(0);
        confirm();
        TextView endText = apply.findViewById(R.id.tv_apply_end_time);
        // The shown end time must end in ":00".
        assertTrue(endText.getText().toString().endsWith(":00"));
    }

    // ---------------------------------------------------------------- helpers

    /** Opens ApplyActivity's approver picker from its "+" cell and confirms the one user. */
    private static void pickApprover(ApplyActivity apply, String name) throws Exception {
        // The click opens the user picker; choose marks the named user and the popup's confirm
        // button applies the choice.
        click(row(apply.getWindow().getDecorView(), R.id.recy_approval_list, null));
        choose(name);
        click(popup().findViewById(R.id.btn_confirm));
    }

    private static <T> T last(List<T> list) {
        // The list must not be empty: size 0 gives index -1 and get throws
        // IndexOutOfBoundsException.
        return list.get(list.size() - 1);
    }
}
