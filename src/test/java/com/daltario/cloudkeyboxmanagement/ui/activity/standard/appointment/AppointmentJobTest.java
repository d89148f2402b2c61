/*
 * Tests reservations of keys: reserving from the key dialog, refusal for an overlap and for a
 * start in the past, the reservation list and details, and cancelling from the details or from the
 * key dialog. setUp saves the default time zone and starts the server; tearDown stops the server
 * and puts the zone back, because one test moves the default zone to give the clock a known hour.
 * minutes formats epoch milliseconds in the default zone, so stored times can be compared with the
 * minute-precision strings the screens show.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import keyboxserver.KeyBoxServer;
import keyboxserver.Model.Reservation;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.awaitSnackbar;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.click;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.confirm;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.dialogText;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.keyDialog;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.openMain;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.row;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.rows;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reservations: reserve a key, my reservations, cancel one. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentJobTest {
    /**
     * Started in setUp for every test, so the tests only log in and read the store.
     */
    private KeyBoxServer server;
    /**
     * The default zone at setUp, restored in tearDown after a test changes it.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
        // Restoring the zone keeps the change made in the overlap test from reaching later tests
        // in the same JVM.
        TimeZone.setDefault(zone);
    }

    @Test
    public void reserveKeyFromKeyDialog() throws Exception {
        TestServer.login("1003", "abc123");
        // Opens the reserve screen for the Car A key of the Office Box.
        AppointmentActivity screen = reserveScreen("Car A");
        // The screen prefills start and end, and those shown values are what the stored
        // reservation must match.
        String start = text(screen, R.id.tv_appointment_start_time);
        String end = text(screen, R.id.tv_appointment_end_time);
        // The new reservation is expected at index before, the end of the list.
        int before = server.store().reservations().size();
        click(screen.findViewById(R.id.btn_appointment));
        confirm();
        TestServer.idleUntil(screen::isFinishing);

        assertEquals(App.getInstances().getString(R.string.appointment_new_add_success), toast());
        assertEquals(before + 1, server.store().reservations().size());
        Reservation r = server.store().reservations().get(before);
        // Login, box and key are joined to check all three in one assertion.
        assertEquals("1003 B0001 1", r.loginNo + " " + r.boxNo + " " + r.keyNo);
        // Stored milliseconds cut to minutes must equal the shown strings, so seconds in the
        // stored times do not matter.
        assertEquals(start + " " + end, minutes(r.startTime) + " " + minutes(r.endTime));
    }

    @Test
    public void overlappingReservationShowsTheTakenSlotsAndAPastStartIsRefused() throws Exception {
        TestServer.login("1003", "abc123");
        Reservation taken = server.store().reservations().get(0);   // Storage, in 1 h for 2 h
        AppointmentActivity screen = reserveScreen("Storage");
        int before = server.store().reservations().size();
        click(screen.findViewById(R.id.btn_appointment));
        confirm();
        TextView error = screen.findViewById(R.id.tv_appointment_error);
        // The refusal arrives asynchronously, so the test waits for the error view to become
        // visible.
        TestServer.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        String fail = App.getInstances().getString(R.string.appointment_new_add_fail) + ":"
                + App.getInstances().getString(R.string.appointment_info_existed);
        // The error text is the fail line, then the taken slot as start~end, each followed by a
        // newline.
        assertEquals(fail + "\n" + minutes(taken.startTime) + "~" + minutes(taken.endTime) + "\n", error.getText().toString());
        awaitSnackbar(screen, fail);
        // The refused reservation was not stored.
        assertEquals(before, server.store().reservations().size());

        // The picker's date floor is now, so a past start is an earlier hour of today (at noon here).
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY))));
        // Kept to show that the refused pick leaves the start unchanged.
        String start = text(screen, R.id.tv_appointment_start_time);
        click(screen.findViewById(R.id.lin_start_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 2);
        confirm();
        awaitSnackbar(screen, App.getInstances().getString(R.string.appointment_new_start_time_error_hint));
        // The refused start was not applied.
        assertEquals(start, text(screen, R.id.tv_appointment_start_time));
    }

    @Test
    public void myReservationsOpenTheirDetails() throws Exception {
        TestServer.login("1003", "abc123");
        AppointmentListActivity list = TestServer.open(new Intent(App.getInstances(), AppointmentListActivity.class));
        // The user has two reservations in the list.
        RecyclerView rows = rows(list, R.id.recy_appointment_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        click(row(rows, "Storage"));
        AppointmentDetailsActivity details = TestServer.next(list);
        assertEquals("Office Box", text(details, R.id.tv_box_name));
        assertEquals("Storage", text(details, R.id.tv_key_name));
        assertEquals("Operations", text(details, R.id.tv_department));
        assertTrue(details.findViewById(R.id.btn_revoke).isShown());
    }

    @Test
    public void cancelReservationFromItsDetails() throws Exception {
        TestServer.login("1003", "abc123");
        AppointmentListActivity list = TestServer.open(new Intent(App.getInstances(), AppointmentListActivity.class));
        click(row(rows(list, R.id.recy_appointment_list), "Storage"));
        AppointmentDetailsActivity details = TestServer.next(list);
        click(details.findViewById(R.id.btn_revoke));
        confirm();
        // Cancelling marks the reservation at index 0 in the store.
        TestServer.idleUntil(() -> server.store().reservations().get(0).isCancelled);
        awaitSnackbar(details, App.getInstances().getString(R.string.approval_cancel_success));
        // After the cancel the revoke button is hidden on the same screen.
        assertFalse(details.findViewById(R.id.btn_revoke).isShown());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        // Opened again from the list, the reservation no longer offers a revoke.
        list = TestServer.open(new Intent(App.getInstances(), AppointmentListActivity.class));
        click(row(rows(list, R.id.recy_appointment_list), "Storage"));
        // The explicit type argument stands in for an assignment, since the result is used
        // directly.
        assertFalse(TestServer.<AppointmentDetailsActivity>next(list).findViewById(R.id.btn_revoke).isShown());
    }

    @Test
    public void cancelOwnReservationFromKeyDialogInLongestStyle() throws Exception {
        // Opens the main screen as user 3003, whose key dialog shows its own reservation.
        MainActivity main = openMain(3, "3003");
        // null is passed for the box name, so only the key name Van 3 picks the dialog.
        Dialog dialog = keyDialog(main, null, "Van 3");   // reserved by this user
        // Idling the main looper for two seconds lets the countdown tick, and the dialog must
        // still be showing after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the countdown runs
        assertTrue(dialog.isShowing());
        // The countdown reads minutes, a colon and two-digit seconds, for example "59:58".
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_appointment_countdown_time).matches("\\d+:\\d\\d"));
        click(dialog.findViewById(R.id.btn_appointment_cancel));
        assertEquals(App.getInstances().getString(R.string.appointment_cancel_hint), dialogText(R.id.tv_msg));
        confirm();
        awaitSnackbar(main, App.getInstances().getString(R.string.approval_cancel_success));
        // Index 2 is the Van 3 reservation that the dialog cancelled.
        assertTrue(server.store().reservations().get(2).isCancelled);
    }

    // ---------------------------------------------------------------- helpers

    /** From the Work tab: the Office Box, the key, its dialog's reserve button. */
    private static AppointmentActivity reserveScreen(String keyName) throws Exception {
        MainActivity main = openMain();
        // The reserve button of that key's dialog starts AppointmentActivity, which next returns.
        click(keyDialog(main, "Office Box", keyName).findViewById(R.id.btn_appointment));
        return TestServer.next(main);
    }

    private static String minutes(long time) {
        // SimpleDateFormat uses the current default zone, so it follows a changed default; format
        // accepts the long as a Number of epoch milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
    }
}
