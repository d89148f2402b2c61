package com.daltario.cloudkeyboxmanagement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the steps a user takes on the screens (the main screen after a login, taps, lists,
 * dialogs, popups, toasts, snackbars, permission answers), shared by the job tests.
 */
public final class ScreenSteps {

    private ScreenSteps() {
    }

    // ---------------------------------------------------------------- the main screen

    /** Logs in on the domain and opens MainActivity as LoginActivity does after a login. */
    public static MainActivity openMain(int domainNo, String loginNo) throws Exception {
        TestServer.pointAppAt(domainNo);
        assertNull(TestServer.login(loginNo, "abc123"));
        return openMain();
    }

    /** Opens MainActivity of the stored login as LoginActivity does. */
    public static MainActivity openMain() throws Exception {
        return TestServer.open(new Intent(App.getInstances(), MainActivity.class));
    }

    /**
     * Waits for the main screen's re-login and version check (the About entry's red dot) and closes
     * the offer of the newer version that it shows, so that it can't come up over a later dialog.
     */
    public static void closeUpdateOffer(MainActivity main) throws Exception {
        TestServer.idleUntil(() -> main.findViewById(R.id.tv_about_red).getVisibility() == View.VISIBLE);
        for (Dialog offer : ShadowDialog.getShownDialogs()) {
            if (offer.isShowing() && offer.findViewById(R.id.cb_no_hint) != null) {
                offer.dismiss();
            }
        }
    }

    /** The standard Work tab's box grid, once the first WebSocket answer has filled it, laid out. */
    public static RecyclerView boxes(MainActivity main) throws Exception {
        return rows(main, R.id.recy_box_list);
    }

    /** Taps a box of the standard grid and waits for its keys (the title then shows its name). */
    public static void openBox(MainActivity main, String name) throws Exception {
        click(row(boxes(main), name));
        waitText(main, R.id.tv_depart_name, name);
    }

    /**
     * On the Work tab, the update offer closed: opens the box (standard style; null in the longest
     * style), then taps the key in the key list; the dialog that it opens.
     */
    public static Dialog keyDialog(MainActivity main, String boxName, String keyName) throws Exception {
        closeUpdateOffer(main);
        if (boxName != null) {
            openBox(main, boxName);
        }
        RecyclerView[] keys = new RecyclerView[1];
        TestServer.idleUntil(() -> (keys[0] = keyList(main.getWindow().getDecorView())) != null);
        click(row(keys[0], keyName));
        return ShadowDialog.getLatestDialog();
    }

    /** The filled key list (the rows that show key names). */
    private static RecyclerView keyList(View view) {
        if (view.getId() == R.id.recy_key && ((RecyclerView) view).getChildCount() > 0
                && ((RecyclerView) view).getChildAt(0).findViewById(R.id.tv_key_name) != null) {
            return (RecyclerView) view;
        }
        for (int n = 0; view instanceof ViewGroup && n < ((ViewGroup) view).getChildCount(); n++) {
            RecyclerView found = keyList(((ViewGroup) view).getChildAt(n));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of the activity's fragment of that type. */
    public static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    // ---------------------------------------------------------------- taps and texts

    /** Clicks and lets the main looper run (ButterKnife's click debounce ends there). */
    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap at the middle of the view, given to its window: the view on top there takes it. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the text view shows the text (a WebSocket or HTTP reply sets it). */
    public static void waitText(Activity activity, int id, String text) throws Exception {
        TestServer.idleUntil(() -> text.equals(text(activity, id)));
    }

    /** The first shown view with the id (text null), or the first shown TextView with the text. */
    public static View find(View view, int id, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (text == null ? view.getId() == id : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int n = 0; view instanceof ViewGroup && n < ((ViewGroup) view).getChildCount(); n++) {
            View found = find(((ViewGroup) view).getChildAt(n), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- lists

    /** Lays the view tree out on a phone-sized screen, so that lists bind their rows. */
    public static <T extends View> T layout(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The list once the reply has filled it, laid out. */
    public static RecyclerView rows(Activity activity, int listId) throws Exception {
        RecyclerView rows = activity.findViewById(listId);
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        return layout(rows);
    }

    /** The row of the list that shows the text (null: the last row), waiting for the replies that fill it. */
    public static View row(View root, int listId, String text) throws Exception {
        View[] found = new View[1];
        TestServer.idleUntil(() -> {
            layout(root);
            RecyclerView list = (RecyclerView) find(root, listId, null);
            for (int n = 0; list != null && n < list.getChildCount(); n++) {
                View child = list.getChildAt(n);
                if (text == null ? n == list.getChildCount() - 1 : find(child, 0, text) != null) {
                    found[0] = child;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static View row(RecyclerView list, String text) throws Exception {
        return row(list, list.getId(), text);
    }

    /** The row at the adapter position, the list laid out first when it has not bound that row yet. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            holder = layout(list).findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    // ---------------------------------------------------------------- dialogs and popups

    /** A text view of the dialog shown last ("" when it has none, as the download progress). */
    public static String dialogText(int id) {
        TextView view = ShadowDialog.getLatestDialog().findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Confirms the BaseDialog shown last. */
    public static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
    }

    /** Sets the open date-and-time dialog's date (the time stays) and confirms it. */
    public static void pickDate(Calendar date) {
        DatePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.date_picker);
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        confirm();
    }

    /** The popup window shown last, or null. */
    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The content of the popup window that is showing, once the reply that fills it has opened it. */
    public static View popup() throws Exception {
        TestServer.idleUntil(() -> latestPopup() != null && latestPopup().isShowing());
        return latestPopup().getContentView();
    }

    /** Taps the entry of the PopupSelectList that is showing. */
    public static void choose(String entry) throws Exception {
        click(row(popup(), R.id.recy_pager, entry));
    }

    /** Taps the row at the position of the PopupSelectList that is showing. */
    public static void choose(int position) throws Exception {
        click(row((RecyclerView) popup().findViewById(R.id.recy_pager), position));
    }

    // ---------------------------------------------------------------- toasts and snackbars

    /** The text of the last toast (ToastUtils shows its own view). */
    public static String toast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.tv_toast_msg);
    }

    /** The texts of the snackbars that TSnackbarView put into the screen, oldest first. */
    public static List<String> snackbars(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int n = 0; view instanceof ViewGroup && n < ((ViewGroup) view).getChildCount(); n++) {
            collect(((ViewGroup) view).getChildAt(n), texts);
        }
    }

    /** The text of the newest snackbar on the screen ("" if none). */
    public static String snackbar(Activity activity) {
        List<String> texts = snackbars(activity);
        return texts.isEmpty() ? "" : texts.get(texts.size() - 1);
    }

    /** Runs the main looper until the screen shows a snackbar; the newest one's text. */
    public static String shownSnackbar(Activity activity) throws Exception {
        TestServer.idleUntil(() -> !snackbars(activity).isEmpty());
        return snackbar(activity);
    }

    /** Lets replies and snackbar animations run (the clock advances) until the newest snackbar shows the text. */
    public static void awaitSnackbar(Activity activity, String text) throws InterruptedException {
        for (int n = 0; n < 200 && !text.equals(snackbar(activity)); n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(text, snackbar(activity));
    }

    // ---------------------------------------------------------------- permissions

    /** The user allows the permissions that the activity asked for last. */
    public static void grantRequestedPermission(Activity activity) {
        answerRequestedPermission(activity, PackageManager.PERMISSION_GRANTED);
    }

    public static void answerRequestedPermission(Activity activity, int answer) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(App.getInstances()).grantPermissions(request.requestedPermissions);
        }
        int[] answers = new int[request.requestedPermissions.length];
        Arrays.fill(answers, answer);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers);
    }
}
