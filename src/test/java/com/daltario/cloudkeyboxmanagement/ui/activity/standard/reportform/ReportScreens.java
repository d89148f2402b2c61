package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: work the report screens as a user does (tabs, filter popups, query, rows). */
final class ReportScreens {
    private ReportScreens() {
    }

    /** Logs in, opens the Query tab of MainActivity and the report of the given row. */
    static TakeAndReturnKeyActivity openReport(String loginNo, int row) throws Exception {
        assertNull(TestServer.login(loginNo, "abc123"));
        MainActivity main = TestServer.open(new Intent(App.getInstances(), MainActivity.class));
        click(main.findViewById(R.id.rb_tab_query));
        click(main.findViewById(row));
        return TestServer.next(main);
    }

    /** A click as a user makes it; ButterKnife's debounce lets the next one through once the looper ran. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        click(laidOut((RecyclerView) latestPopup().getContentView().findViewById(R.id.recy_pager)).getChildAt(position));
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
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
        return laidOut(list);
    }

    static RecyclerView query(Activity report, int listId) throws Exception {
        return submit(report.findViewById(R.id.btn_query), report, listId);
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the snackbars that TSnackbarView put into the screen. */
    static List<String> snackbars(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                collect(((ViewGroup) view).getChildAt(n), texts);
            }
        }
    }
}
