package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveBox;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveMessage;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import keyboxserver.KeyBoxServer;
import keyboxserver.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20: apply for a key, from the Work tab's key dialog to the stand-in's stored application. */
@RunWith(RobolectricTestRunner.class)
public class ApplyJobTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void applicantAppliesForAKeyWithAnApprover() throws Exception {
        KeyBoxServer server = TestServer.start();
        TestServer.login("1003", "abc123");
        MainActivity main = TestServer.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View work = main.getWindow().getDecorView();
        click(row(work, R.id.recy_box_list, "Office Box"));
        click(row(work, R.id.recy_key, "03"));   // Meeting Room, not in Carol's permissions
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_apply));
        ApplyActivity apply = TestServer.next(main);

        ((TextView) apply.findViewById(R.id.et_apply_reason)).setText("Site survey");
        click(apply.findViewById(R.id.rb_multi_take_return_true));
        pickApprover(apply, "Bob Approver");
        click(apply.findViewById(R.id.btn_apply));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        TestServer.idleUntil(apply::isFinishing);

        assertEquals(apply.getString(R.string.apply_add_success), toast());
        Model.Application added = last(server.store().applications());
        assertEquals("1003", added.loginNo);
        assertEquals("Site survey", added.applyReason);
        assertEquals(0, added.applyResult);
        assertEquals("B0001", added.keys.get(0).boxNo);
        assertEquals(3, added.keys.get(0).keyNo);
        assertTrue(added.multiTakeReturn);
        assertEquals("[1002]", added.approvers.toString());
    }

    @Test
    public void administratorsApplicationPassesWithoutApprovers() throws Exception {
        KeyBoxServer server = TestServer.start();
        TestServer.login("1001", "abc123");
        ApplyActivity apply = TestServer.open(keyIntent(ApplyActivity.class, server, "B0002", 2));
        assertEquals(View.GONE, apply.findViewById(R.id.lin_approval).getVisibility());

        click(apply.findViewById(R.id.btn_apply));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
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
        int stored = server.store().applications().size();
        // Truck 2: Carol's own pending application (seed) runs from +1 d to +2 d
        ApplyActivity apply = TestServer.open(keyIntent(ApplyActivity.class, server, "B0002", 2));

        click(apply.findViewById(R.id.btn_apply));
        assertEquals(apply.getString(R.string.temporary_user_add_select_approval), snackbar(apply));

        pickApprover(apply, "Bob Approver");
        click(apply.findViewById(R.id.lin_end_time));
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(end);
        click(apply.findViewById(R.id.btn_apply));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        final Model.Application seeded = server.store().applications().get(1);
        TestServer.idleUntil(() -> dialogText(R.id.tv_msg).contains(apply.getString(R.string.apply_repet_hint)));
        assertTrue(dialogText(R.id.tv_msg).endsWith(
                TimeUtils.millisecondToString(seeded.startTime, apply.getString(R.string.date_and_time_format)) + " - "
                        + TimeUtils.millisecondToString(seeded.endTime, apply.getString(R.string.date_and_time_format))));
        assertEquals(stored, server.store().applications().size());

        apply.onBackPressed();   // approvers chosen: leaving asks first
        assertEquals(apply.getString(R.string.no_save_hint), dialogText(R.id.tv_msg));
        assertFalse(apply.isFinishing());
    }

    @Test
    public void timePickerRefusesAnEndBeforeTheStartOrPastThirtyDays() throws Exception {
        KeyBoxServer server = TestServer.start();
        TestServer.login("1003", "abc123");
        ApplyActivity apply = TestServer.open(keyIntent(ApplyActivity.class, server, "B0002", 2));
        TextView endText = apply.findViewById(R.id.tv_apply_end_time);
        String end = endText.getText().toString();

        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, 3);
        click(apply.findViewById(R.id.lin_start_time));
        pickDate(date);
        date.add(Calendar.DAY_OF_MONTH, -1);
        click(apply.findViewById(R.id.lin_end_time));
        pickDate(date);
        assertEquals(apply.getString(R.string.appointment_new_appointment_time_hint), snackbar(apply));
        date.add(Calendar.DAY_OF_MONTH, 40);
        click(apply.findViewById(R.id.lin_end_time));
        pickDate(date);
        assertEquals(apply.getString(R.string.apply_over_time), snackbar(apply));
        assertEquals(end, endText.getText().toString());
    }

    // ---------------------------------------------------------------- helpers (also for the other job tests)

    /** The intent that KeyInfoDialog builds for the screen: the key and its box as the WebSocket sent them to the logged-in user. */
    public static Intent keyIntent(Class<? extends Activity> screen, KeyBoxServer server, String boxNo, int keyNo) {
        JsonObject query = new JsonObject();
        query.addProperty("loginID", DataUtils.getInstances().getLogin().getLoginID());
        query.addProperty("boxNo", boxNo);
        WebSocketReceveMessage message = new Gson().fromJson(server.store().boxState(query, 0, ""), WebSocketReceveMessage.class);
        WebSocketReceveBox box = message.getListBox().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (WebSocketReceveKey key : box.getListKey()) {
            if (key.getKeyNo() == keyNo) {
                key.setBoxNo(boxNo);
                intent.putExtra("Key", key);
                intent.putExtra("Box", box);
            }
        }
        return intent;
    }

    /** Opens ApplyActivity's approver picker from its "+" cell and confirms the one user. */
    static void pickApprover(ApplyActivity apply, String name) throws Exception {
        click(row(apply.getWindow().getDecorView(), R.id.recy_approval_list, null));
        View picker = popup();
        click(row(picker, R.id.recy_pager, name));
        click(picker.findViewById(R.id.btn_confirm));
    }

    /** The content of the popup window that is showing, once the reply that fills it has opened it. */
    public static View popup() throws Exception {
        TestServer.idleUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Sets the open date-and-time dialog's date (the time stays) and confirms it. */
    static void pickDate(Calendar date) throws Exception {
        DatePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.date_picker);
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
    }

    static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /** The text of the app's own toast (ToastUtils' view). */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /** The text of the newest snackbar on the screen ("" if none). */
    public static String snackbar(Activity activity) {
        String[] text = {""};
        collect(activity.findViewById(android.R.id.content), android.support.design.R.id.snackbar_text, text);
        return text[0];
    }

    private static void collect(View v, int id, String[] text) {
        if (v.getId() == id) {
            text[0] = ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), id, text);
        }
    }

    /** A text view of the newest dialog ("" if it has none). */
    public static String dialogText(int id) {
        TextView view = ShadowDialog.getLatestDialog().findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Clicks and lets the main looper run. */
    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list that shows the text (null: the last row), waiting for the replies that fill it. */
    public static View row(final View root, final int listId, final String text) throws Exception {
        final View[] found = new View[1];
        TestServer.idleUntil(() -> {
            layout(root);
            RecyclerView list = (RecyclerView) find(root, listId, null);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (text == null ? i == list.getChildCount() - 1 : find(child, 0, text) != null) {
                    found[0] = child;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Lays the view tree out on a phone-sized screen, so lists bind their rows. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The first shown view with the id (text null), or the first shown TextView with the text. */
    public static View find(View v, int id, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (text == null ? v.getId() == id : v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id, text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
