package com.daltario.cloudkeyboxmanagement;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: steps a user takes on the screens (key dialog, confirm dialogs, lists, snackbars). */
public final class ScreenSteps {

    private ScreenSteps() {
    }

    /** On the Work tab: taps the box (standard style; null in the longest style), then the key in the key list; its dialog. */
    public static Dialog keyDialog(MainActivity main, String boxName, String keyName) throws Exception {
        if (boxName != null) {
            tapRow(rows(main, R.id.recy_box_list), R.id.tv_box_name, boxName);
        }
        RecyclerView[] keys = new RecyclerView[1];
        TestServer.idleUntil(() -> (keys[0] = keyList(main.getWindow().getDecorView())) != null);
        layout(keys[0]);
        tapRow(keys[0], R.id.tv_key_name, keyName);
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

    /** The list once the reply has filled it, laid out. */
    public static RecyclerView rows(Activity activity, int listId) throws Exception {
        RecyclerView rows = activity.findViewById(listId);
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        layout(rows);
        return rows;
    }

    public static void tapRow(RecyclerView rows, int textId, String text) {
        for (int n = 0; n < rows.getChildCount(); n++) {
            if (text.equals(((TextView) rows.getChildAt(n).findViewById(textId)).getText().toString())) {
                tap(rows.getChildAt(n));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Clicks and lets the main looper run (ButterKnife's click debounce ends there). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    /** Confirms the BaseDialog shown last. */
    public static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (ToastUtils shows its own view). */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /** Lets replies and snackbar animations run until the activity's newest snackbar shows the text. */
    public static void awaitSnackbar(Activity activity, String text) throws InterruptedException {
        for (int n = 0; n < 200 && !text.equals(snackbar(activity)); n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(text, snackbar(activity));
    }

    private static String snackbar(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        String text = null;
        for (int n = 0; n < content.getChildCount(); n++) {
            TextView view = content.getChildAt(n).findViewById(android.support.design.R.id.snackbar_text);
            text = view != null ? view.getText().toString() : text;
        }
        return text;
    }
}
