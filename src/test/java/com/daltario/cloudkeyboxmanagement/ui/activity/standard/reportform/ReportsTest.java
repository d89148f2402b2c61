/*
 * Robolectric tests of the Query tab reports (key records, the operation log and alcohol tests),
 * each run against a freshly started KeyBoxServer. ReportScreens helpers log in, open a report,
 * pick filter values from popups and wait until the list adapter reports new data. Reports that
 * load without a query are awaited with idleUntil on the item count. Some tests add records to
 * server.store() before opening the report so that those records are in the results. The asserted
 * names and counts come from the records the store starts with.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.concurrent.Callable;

import keyboxserver.KeyBoxServer;
import keyboxserver.Model;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.click;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.latestPopup;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.layout;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.snackbars;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.ReportScreens.openReport;
import static com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.ReportScreens.pickDate;
import static com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.ReportScreens.pickFrom;
import static com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.ReportScreens.query;
import static com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.ReportScreens.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Query tab's reports against the stand-in's stored records. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * One hour in milliseconds, 3 600 000. Because it is a long, products such as 100 * 24 * HOUR
     * (8 640 000 000) stay in long arithmetic and don't overflow int.
     */
    private static final long HOUR = 3600 * 1000L;
    /**
     * Set in setUp. Tests use it to add records to the server's store before querying.
     */
    private KeyBoxServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Key records: department, user, box and key filters find the record; a row opens its details and photo. */
    @Test
    public void keyRecordsByFiltersOpenTheirDetailsAndPhoto() throws Exception {
        TakeAndReturnKeyActivity report = openReport("1001", R.id.rela_record_key);
        click(report.findViewById(R.id.rela_key));
        // No box has been picked yet, so clicking the key row only brings up the select-key hint.
        assertTrue(snackbars(report).contains(report.getString(R.string.select_key_error_hint)));

        // Picks are popup row positions and are made in screen order: department, then user, then
        // box, and the key only after a box.
        pickFrom(report, R.id.rela_depart, 0);
        assertEquals("Operations", text(report, R.id.tv_depart));
        pickFrom(report, R.id.rela_user, 2);
        assertEquals("Carol Applicant", text(report, R.id.tv_user));
        pickFrom(report, R.id.rela_key_box, 1);
        pickFrom(report, R.id.rela_key, 1);
        assertEquals("Car A", text(report, R.id.tv_key));
        RecyclerView list = query(report, R.id.recy_key_record);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // The row's key name is the key number, a dash and the name, so key 1 "Car A" reads "1 -
        // Car A".
        assertEquals("1 - Car A", text(row, R.id.tv_key_name));
        assertEquals("Carol Applicant", text(row, R.id.tv_take_and_return_user_name));

        click(row);
        // TestServer.next(report) returns the activity that the row click started from the report.
        RecordKeyDetailsActivity details = TestServer.next(report);
        assertEquals("Office Box", text(details, R.id.tv_box_name));
        assertEquals("Site visit", text(details, R.id.tv_reason));
        click(details.findViewById(R.id.iv_take_photo));
        final PlayMediaActivity media = TestServer.next(details);
        // The photo loads asynchronously, so the test waits until the image view has a drawable
        // before checking that the progress text is hidden.
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) media.findViewById(R.id.iv_photo)).getDrawable() != null;
            }
        });
        assertEquals(View.GONE, media.findViewById(R.id.tv_progress).getVisibility());
    }

    /** Key records: pages of 20, abnormal only, not returned only and the date range. */
    @Test
    public void keyRecordsPageAndNarrowByFlagsAndDates() throws Exception {
        // Adds 25 returned records for box B0001, key 4, user 1002. With n = 0 the record was
        // taken 10 hours ago and with n = 24 it was taken 34 hours ago, and each was returned one
        // hour after it was taken.
        for (int n = 0; n < 25; n++) {
            Model.KeyRecord r = new Model.KeyRecord();
            r.boxNo = "B0001";
            r.keyNo = 4;
            r.takeLoginNo = "1002";
            r.takeTime = System.currentTimeMillis() - (n + 10) * HOUR;
            r.returnLoginNo = "1002";
            r.returnTime = r.takeTime + HOUR;
            server.store().keyRecords().add(r);
        }
        TakeAndReturnKeyActivity report = openReport("1001", R.id.rela_record_key);
        RecyclerView list = query(report, R.id.recy_key_record);
        // Pages hold 20 rows. Page 2 shows 11, so 31 records match: the 25 added here and 6
        // already in the store.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("1/2", text(report, R.id.tv_pager_num));
        // Paging goes through submit with rela_next, which waits for the adapter to change just as
        // a query does.
        list = submit(report.findViewById(R.id.rela_next), report, R.id.recy_key_record);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("2/2", text(report, R.id.tv_pager_num));

        click(report.findViewById(R.id.ivbtn_select_type));
        pickFrom(report, R.id.rela_abnormal, 1);
        list = query(report, R.id.recy_key_record);
        assertEquals(1, list.getAdapter().getItemCount());
        // With abnormal option 1 only one record matches, and none of the 25 added ones is among
        // it.
        assertEquals("1 - Truck 1", text(list.getChildAt(0), R.id.tv_key_name));

        pickFrom(report, R.id.rela_abnormal, 0);
        pickFrom(report, R.id.rela_key_return, 1);
        list = query(report, R.id.recy_key_record);
        // Abnormal is reset to option 0 first, so this count reflects only the return filter's
        // option 1.
        assertEquals(2, list.getAdapter().getItemCount());

        pickFrom(report, R.id.rela_key_return, 0);
        Calendar end = Calendar.getInstance();
        // The end date is four days before today. Every added record is at most 34 hours old, so
        // all of them fall outside the range and only "1 - Gate" is left.
        end.add(Calendar.DAY_OF_MONTH, -4);
        // Calendar.MONTH is zero-based, the same as DatePickerDialog.updateDate expects, so it is
        // passed through unchanged.
        pickDate(report, R.id.rela_end_time, end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        list = query(report, R.id.recy_key_record);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1 - Gate", text(list.getChildAt(0), R.id.tv_key_name));
    }

    /**
     * Key records rule: an applicant (role 0) sees only their own records and can't pick a user, a
     * loginType 0 user gets their last 180 days at once, a role-2 user with permission 10 picks anyone.
     */
    @Test
    public void keyRecordsOwnOnlyForRestrictedRoles() throws Exception {
        TakeAndReturnKeyActivity report = openReport("1003", R.id.rela_record_key);
        assertEquals("Carol Applicant", text(report, R.id.tv_user));
        // For user 1003 the user row is fixed to that user, and its arrow is hidden.
        assertEquals(View.INVISIBLE, report.findViewById(R.id.iv_user_arrow).getVisibility());
        click(report.findViewById(R.id.rela_user));
        // Clicking the fixed user row opens no popup at all.
        assertNull(latestPopup());
        RecyclerView list = query(report, R.id.recy_key_record);
        // All three results belong to Carol Applicant, which shows the query is limited to the
        // logged-in user.
        assertEquals(3, list.getAdapter().getItemCount());
        for (int n = 0; n < 3; n++) {
            assertEquals("Carol Applicant", text(list.getChildAt(n), R.id.tv_take_and_return_user_name));
        }

        Model.KeyRecord old = new Model.KeyRecord();
        old.boxNo = "B0002";
        old.keyNo = 1;
        old.takeLoginNo = "13800000005";
        // The record is 100 days old, inside the 180 days the method comment gives for loginType 0
        // users.
        old.takeTime = System.currentTimeMillis() - 100 * 24 * HOUR;
        server.store().keyRecords().add(old);
        final TakeAndReturnKeyActivity visitor = openReport("13800000005", R.id.rela_record_key);
        final RecyclerView visitorList = visitor.findViewById(R.id.recy_key_record);
        // This report fills its list without a query, so the test waits on the item count instead
        // of calling query.
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return visitorList.getAdapter().getItemCount() > 0;
            }
        });
        assertEquals(1, visitorList.getAdapter().getItemCount());
        // For this user the query form is hidden.
        assertEquals(View.GONE, visitor.findViewById(R.id.scrollview_query).getVisibility());

        TakeAndReturnKeyActivity manager = openReport("1002", R.id.rela_record_key);
        // User 1002 gets a visible arrow on the user row, so a user can be chosen.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.iv_user_arrow).getVisibility());
    }

    /** The operation log of one user in one module. */
    @Test
    public void operationLogByUserAndModule() throws Exception {
        TakeAndReturnKeyActivity report = openReport("1001", R.id.rela_record_log);
        pickFrom(report, R.id.rela_user, 1);
        pickFrom(report, R.id.rela_operation_module, 2);
        // Module position 2 is the box entry of the operation log.
        assertEquals(report.getString(R.string.operation_log_type_box), text(report, R.id.tv_operation_module));
        RecyclerView list = query(report, R.id.recy_record_log);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Alice Admin", text(list.getChildAt(0), R.id.tv_user_name));
        // The matching log entry's content names the box it concerns.
        assertTrue(text(list.getChildAt(0), R.id.tv_content).contains("Office Box"));
    }

    /** Alcohol tests load at once, narrow by box, and a row opens its details and file. */
    @Test
    public void alcoholTestsByBoxOpenTheirDetailsAndFile() throws Exception {
        final TakeAndReturnKeyActivity report = openReport("1001", R.id.rela_record_alcohol);
        // The alcohol report uses the same recy_key_record list id as the key records report, and
        // it loads without a query.
        final RecyclerView all = report.findViewById(R.id.recy_key_record);
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return all.getAdapter().getItemCount() > 0;
            }
        });
        assertEquals(3, all.getAdapter().getItemCount());

        pickFrom(report, R.id.rela_key_box, 1);
        RecyclerView list = query(report, R.id.recy_key_record);
        // Narrowing to the box at position 1 leaves 2 of the 3 tests.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Carol Applicant", text(list.getChildAt(0), R.id.tv_user_name));
        click(list.getChildAt(0));
        RecordAlcohollDetailsActivity details = TestServer.next(report);
        assertEquals("Office Box", text(details, R.id.tv_box_name));
        // The details screen shows the normal operation state for this test.
        assertEquals(details.getString(R.string.operation_type_normal), text(details, R.id.tv_state));
        // The photo list is passed through layout before its child row is clicked.
        RecyclerView files = layout((RecyclerView) details.findViewById(R.id.recy_photo));
        assertEquals(1, files.getAdapter().getItemCount());
        click(files.getChildAt(0));
        final PlayMediaActivity media = TestServer.next(details);
        // The file is loaded asynchronously, so the test waits for a drawable to appear.
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) media.findViewById(R.id.iv_photo)).getDrawable() != null;
            }
        });
    }

    /** Alcohol tests rule: an applicant (role 0) sees only their own alcohol tests. */
    @Test
    public void alcoholTestsOwnOnlyForApplicant() throws Exception {
        final TakeAndReturnKeyActivity report = openReport("1003", R.id.rela_record_alcohol);
        final RecyclerView list = report.findViewById(R.id.recy_key_record);
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        // User 1003 sees one alcohol test out of the three the administrator sees.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Carol Applicant", text(layout(list).getChildAt(0), R.id.tv_user_name));
    }
}
