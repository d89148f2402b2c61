package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.choose;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.click;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.latestPopup;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.layout;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.openMain;

/** Test helpers: work the report screens as a user does (the Query tab, filter popups, query). */
final class ReportScreens {
    private ReportScreens() {
    }

    /** Logs in, opens the Query tab of MainActivity and the report of the given row. */
    static TakeAndReturnKeyActivity openReport(String loginNo, int row) throws Exception {
        MainActivity main = openMain(0, loginNo);
        click(main.findViewById(R.id.rb_tab_query));
        click(main.findViewById(row));
        return TestServer.next(main);
    }

    /** Clicks the filter row, waits for its popup list and picks the row at position. */
    static void pickFrom(Activity activity, int filter, int position) throws Exception {
        final PopupWindow before = latestPopup();
        final boolean wasShowing = before != null && before.isShowing();
        click(activity.findViewById(filter));
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return latestPopup() != null && latestPopup().isShowing() && (latestPopup() != before || !wasShowing);
            }
        });
        choose(position);
    }

    /** Clicks a date row and sets the date in the picker that it opens. */
    static void pickDate(Activity activity, int dateRow, int year, int month, int day) {
        click(activity.findViewById(dateRow));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Clicks the view (btn_query, rela_next...) and waits until the list's data changed. */
    static RecyclerView submit(View button, Activity screen, int listId) throws Exception {
        final RecyclerView list = screen.findViewById(listId);
        final int[] changes = {0};
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                changes[0]++;
            }
        };
        list.getAdapter().registerAdapterDataObserver(observer);
        click(button);
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return changes[0] > 0;
            }
        });
        list.getAdapter().unregisterAdapterDataObserver(observer);
        return layout(list);
    }

    static RecyclerView query(Activity report, int listId) throws Exception {
        return submit(report.findViewById(R.id.btn_query), report, listId);
    }
}
