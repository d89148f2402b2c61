/*
 * Checks the recent key-record views against what the server's store answers for
 * mainPage/v2/getMainPageRecord. The views are the ticker on the main screen, the record screen
 * the ticker opens, and the record tab of the screen opened with openMain(3, "3003"). records
 * builds the expected list by calling the store directly, count tallies one recordType, and filter
 * picks a type in the screen's filter popup and returns how many rows remain. Records are fetched
 * again on a periodic heartbeat, so after changing the store the tests advance the main looper by
 * ten seconds and then idle until the list reflects the change.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.work;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ScreenSteps;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import keyboxserver.KeyBoxServer;
import keyboxserver.Model;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.click;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.openMain;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.popup;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.shownSnackbar;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The recent records of mainPage/v2/getMainPageRecord, filtered by PopupSelectInfo's type. */
@RunWith(RobolectricTestRunner.class)
public class KeyRecordJobsTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void tickerOpensTheBoxRecordsAndFiltersThem() throws Exception {
        KeyBoxServer server = TestServer.start();
        MainActivity main = openMain(0, "1003");
        openBox(main, "Office Box");
        // The expected list for department 6303 and box B0001; its first entry must be the
        // ticker's first row.
        List<Map<String, Object>> expected = records(server, 6303, "B0001");
        RecyclerView ticker = main.findViewById(R.id.recy_key_record);
        // the ticker follows the opened box: it starts with the box's newest record
        TestServer.idleUntil(() -> ticker.getChildCount() > 0
                && expected.get(0).get("keyName").equals(text(ticker.getChildAt(0), R.id.tv_key_name)));
        // a take, then an application: the ticker's first row labels each in turn
        Model.KeyRecord take = new Model.KeyRecord();
        // A take of key 3 by user 1003, stamped now, becomes the newest record after the next
        // refetch.
        take.boxNo = "B0001";
        take.keyNo = 3;
        take.takeLoginNo = "1003";
        take.takeTime = System.currentTimeMillis();
        server.store().keyRecords().add(take);
        newestInTicker(ticker, R.string.item_key_message_title_take);
        Model.Application apply = new Model.Application();
        apply.loginNo = "1003";
        apply.keys.add(new Model.KeyRef("B0001", 3));
        // Stamped a minute after the take, so the application is newer still and takes the first
        // row at the following refetch.
        apply.timestamp = take.takeTime + 60000;
        server.store().applications().add(apply);
        newestInTicker(ticker, R.string.item_key_message_title_apply);
        // Fetched after both additions, so the record screen must list them too.
        List<Map<String, Object>> all = records(server, 6303, "B0001");

        click(main.findViewById(R.id.rela_key_message));
        Activity records = TestServer.next(main);
        RecyclerView list = records.findViewById(R.id.recy_key_message);
        assertEquals(all.size(), list.getAdapter().getItemCount());
        // The record screen reached from the ticker hides its hs_top bar.
        assertEquals(View.GONE, records.findViewById(R.id.hs_top).getVisibility());

        // Filtering by return must leave exactly the recordType 1 entries, and the first remaining
        // row is labelled as a return.
        assertEquals(count(all, 1), filter(records, R.id.tv_type_return, list));
        assertEquals(records.getString(R.string.item_key_message_title_return), text(list.getChildAt(0), R.id.tv_type));
        // The warning filter matches recordType 4, and choosing all restores the full count.
        assertEquals(count(all, 4), filter(records, R.id.tv_type_warning, list));
        assertEquals(all.size(), filter(records, R.id.tv_type_all, list));
    }

    @Test
    public void longestRecordTabFiltersAndFollowsTheSocket() throws Exception {
        KeyBoxServer server = TestServer.start();
        MainActivity main = openMain(3, "3003");
        click(main.findViewById(R.id.rb_tab_real_record));
        RecyclerView list = main.findViewById(R.id.recy_key_record);
        // all is fixed once here, so the later socket check can expect exactly one more.
        int all = records(server, 6424, "B3001").size();
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == all && list.getChildCount() > 0);
        // A non-empty time shows that operateTime was parsed for display.
        assertFalse(text(list.getChildAt(0), R.id.tv_time).isEmpty());   // operateTime parsed

        // The take filter matches recordType 0, and its first row carries the take label.
        assertEquals(count(records(server, 6424, "B3001"), 0), filter(main, R.id.tv_type_take, list));
        assertEquals(App.getInstances().getString(R.string.item_key_message_title_take), text(list.getChildAt(0), R.id.tv_type));

        // the admin takes the depot key on another device; the next heartbeat's answer refetches all records
        JsonObject take = new JsonParser().parse("{queryType:1,operateType:0,boxNo:'B3001',keyNo:3,loginID:31}").getAsJsonObject();
        // control returns 0 for the take; ten seconds of looper time then reach the next
        // heartbeat, after which the list must hold exactly one more record.
        assertEquals(0, server.store().control(take));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == all + 1);
    }

    @Test
    public void aBoxWithoutRecordsOpensNoRecordScreen() throws Exception {
        TestServer.start();
        MainActivity main = openMain(0, "1003");
        openBox(main, "No-screen QR Box");
        RecyclerView ticker = main.findViewById(R.id.recy_key_record);
        // The box has no records, so the ticker empties once its load completes.
        TestServer.idleUntil(() -> ticker.getAdapter().getItemCount() == 0);
        click(main.findViewById(R.id.rela_key_message));
        // With an empty ticker, tapping the records area shows a snackbar and starts no activity.
        assertEquals(main.getString(R.string.item_key_message_null), shownSnackbar(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** At the next heartbeat the records are fetched again: the ticker's first row shows the label. */
    private static void newestInTicker(RecyclerView ticker, int label) throws Exception {
        // Advances ten seconds of main-looper time so the periodic refetch runs, then waits for
        // its result to reach the first row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestServer.idleUntil(() -> App.getInstances().getString(label).equals(text(ticker.getChildAt(0), R.id.tv_type)));
    }

    /** Opens a box once the department's records are in (the record task drops a call while one is loading). */
    private static void openBox(MainActivity main, String name) throws Exception {
        RecyclerView ticker = main.findViewById(R.id.recy_key_record);
        // Waits for the department's first load, so the box's own record load is not dropped while
        // that one is still running.
        TestServer.idleUntil(() -> ticker.getAdapter().getItemCount() > 0);
        ScreenSteps.openBox(main, name);
    }

    /** The records that the stand-in answers for the department and box, as the app asks for them. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> records(KeyBoxServer server, int deptID, String boxNo) {
        // Asks for page 1 with up to 20 rows, then adds the department and box as properties.
        JsonObject request = new JsonParser().parse("{pageNo:1,rowCount:20}").getAsJsonObject();
        request.addProperty("deptID", deptID);
        request.addProperty("boxNo", boxNo);
        // The store answers a map whose data entry holds the record list.
        return (List<Map<String, Object>>) ((Map<String, Object>) server.store().call("mainPage/v2/getMainPageRecord", request)).get("data");
    }

    private static int count(List<Map<String, Object>> records, int recordType) {
        int n = 0;
        for (Map<String, Object> record : records) {
            // equals on the boxed int matches only when the map holds recordType as an Integer of
            // the same value.
            n += record.get("recordType").equals(recordType) ? 1 : 0;
        }
        return n;
    }

    /** Picks a type in the PopupSelectInfo of the screen's filter button; the rows then shown. */
    private static int filter(Activity screen, int typeRow, RecyclerView list) throws Exception {
        click(screen.findViewById(R.id.ivbtn_select_type));
        // The count is read straight after the click without idling, so the filter must apply to
        // the adapter synchronously.
        click(popup().findViewById(typeRow));
        return list.getAdapter().getItemCount();
    }
}
