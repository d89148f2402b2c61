/*
 * Robolectric tests of the warnings report and its handling dialog, run against a KeyBoxServer
 * started for each test. openWarnings logs in as 1001, opens the warnings report and queries it,
 * leaving the report and list fields set for the test body, so each test calls it before using
 * them. File pickers are answered by addFile through the shadow activity's result. Handling
 * outcomes are checked on screen and in server.store().warnings() through warning(id).
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.VideoView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.TestServer;
import com.daltario.cloudkeyboxmanagement.utils.UrlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import keyboxserver.KeyBoxServer;
import keyboxserver.Model;

import static com.daltario.cloudkeyboxmanagement.ScreenSteps.click;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.layout;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.snackbars;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.text;
import static com.daltario.cloudkeyboxmanagement.ScreenSteps.toast;
import static com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.ReportScreens.openReport;
import static com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.ReportScreens.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Warnings of the Query tab against the stand-in's stored warnings. */
@RunWith(RobolectricTestRunner.class)
public class WarningsTest {
    /**
     * Its store is read and changed directly: warnings are looked up, removed and given extra
     * files.
     */
    private KeyBoxServer server;
    /**
     * Set by openWarnings. Detail screens are started from it.
     */
    private TakeAndReturnKeyActivity report;
    /**
     * The queried warnings list from openWarnings. layout is called on it again after selection
     * changes.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** The department's warnings, a row's handling history, and a long press into multi-select. */
    @Test
    public void warningsShowTheirHistoryAndLongPressSelects() throws Exception {
        openWarnings();
        assertEquals(3, list.getAdapter().getItemCount());
        // The first row shows the box name, a dash and a number.
        assertEquals("Office Box - 6", text(list.getChildAt(0), R.id.tv_box_name));
        click(list.getChildAt(1));
        // Row 1 opens the details of the Lobby QR Box warning, which is still being handled and
        // has one history entry.
        RecordAbnormalDetailsActivity details = TestServer.next(report);
        assertEquals("Lobby QR Box", text(details, R.id.tv_box_name));
        assertEquals(details.getString(R.string.item_record_abnormal_state_ing), text(details, R.id.tv_state));
        RecyclerView history = layout((RecyclerView) details.findViewById(R.id.recy_recored));
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("Alice Admin", text(history.getChildAt(0), R.id.tv_user_name));
        assertEquals("Technician called", text(history.getChildAt(0), R.id.tv_description));

        // A long press enters multi-select: the handle button and the selector bar appear, and the
        // pressed row is checked.
        list.getChildAt(0).performLongClick();
        // layout rebinds the rows so that the checkbox state read next is current.
        layout(list);
        assertEquals(View.VISIBLE, report.findViewById(R.id.btn_handle).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.lin_pager_selector).getVisibility());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_check)).isChecked());
        // btn_selector also checks row 1, which was never pressed.
        click(report.findViewById(R.id.btn_selector));
        layout(list);
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_check)).isChecked());
        click(report.findViewById(R.id.btn_cancel));
        // Cancel leaves multi-select and hides the handle button.
        assertEquals(View.GONE, report.findViewById(R.id.btn_handle).getVisibility());
    }

    /** One warning handled from its details with text, "not done" and two files. */
    @Test
    public void handleOneWarningWithFiles() throws Exception {
        openWarnings();
        // Row 0 is warning 1 in the store, as warning(1) below shows.
        click(list.getChildAt(0));
        final RecordAbnormalDetailsActivity details = TestServer.next(report);
        click(details.findViewById(R.id.btn_handle));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_handle_describe)).setText("Key put back in place");
        // Radio child 1 is the "not done" choice from the method comment.
        click(((RadioGroup) dialog.findViewById(R.id.rg_handle_done)).getChildAt(1));
        addFile(details, dialog, "door.png");
        addFile(details, dialog, "note.wav");
        assertEquals(2, layout((RecyclerView) dialog.findViewById(R.id.recy_file)).getAdapter().getItemCount());
        click(dialog.findViewById(R.id.btn_confirm));
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Confirming sends the handling asynchronously, and the dialog closing marks its
                // end.
                return !dialog.isShowing();
            }
        });

        Model.Warning stored = warning(1);
        // A "not done" handling is stored as processResult 1.
        assertEquals(1, stored.processResult);
        assertEquals("Key put back in place", stored.process.get(0).processContent);
        assertEquals(2, stored.process.get(0).files.size());
        // The second file, note.wav, is stored with fileType 1.
        assertEquals(1, stored.process.get(0).files.get(1).fileType);
        assertTrue(snackbars(details).contains(details.getString(R.string.file_upload_success)));
        // Because the warning is not done, the details screen still shows it as being handled.
        assertEquals(details.getString(R.string.item_record_abnormal_state_ing), text(details, R.id.tv_state));
        RecyclerView history = layout((RecyclerView) details.findViewById(R.id.recy_recored));
        assertEquals("Key put back in place", text(history.getChildAt(0), R.id.tv_description));
    }

    /** Several warnings selected in the list are handled at once, as done. */
    @Test
    public void handleSelectedWarningsAtOnce() throws Exception {
        openWarnings();
        list.getChildAt(0).performLongClick();
        // After the long press on row 0, a plain click on row 1 adds it to the selection.
        click(layout(list).getChildAt(1));
        click(report.findViewById(R.id.btn_handle));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_handle_describe)).setText("Both checked on site");
        // The radio choice is left as it is, and both warnings end with processResult 2 and show
        // as handled.
        click(dialog.findViewById(R.id.btn_confirm));
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });

        assertEquals(2, warning(1).processResult);
        assertEquals(2, warning(2).processResult);
        // Warning 2 already had one process entry, so the new text is at index 1.
        assertEquals("Both checked on site", warning(2).process.get(1).processContent);
        layout(list);
        assertEquals(report.getString(R.string.item_record_abnormal_state_ed), text(list.getChildAt(0), R.id.tv_state));
        assertEquals(report.getString(R.string.item_record_abnormal_state_ed), text(list.getChildAt(1), R.id.tv_state));
        // After the handling, the list leaves multi-select.
        assertEquals(View.GONE, report.findViewById(R.id.btn_handle).getVisibility());
    }

    /**
     * Handling errors: nothing selected, a done warning among the selection, a fourth file and a file
     * of another type are refused; offline, nothing is sent and the dialog stays, as it does when the
     * server refuses the handling.
     */
    @Test
    public void handlingRefusesEmptyOrDoneSelectionsAndWrongFiles() throws Exception {
        openWarnings();
        list.getChildAt(0).performLongClick();
        // Row 0 is checked by the long press, so this click unchecks it and leaves nothing
        // selected.
        click(layout(list).getChildAt(0));
        click(report.findViewById(R.id.btn_handle));
        assertTrue(snackbars(report).contains(report.getString(R.string.record_abnormal_selected_size_zero_hint)));
        click(layout(list).getChildAt(2));
        click(report.findViewById(R.id.btn_handle));
        assertTrue(snackbars(report).contains(report.getString(R.string.record_abnormal_selected_same_type_hint)));
        // Selecting row 2, an already handled warning, is refused. The latest dialog lacks the
        // description field, so the handling dialog was not opened.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_handle_describe));

        click(layout(list).getChildAt(2));
        click(layout(list).getChildAt(1));
        // Row 2 is unchecked and row 1 checked, so rows 0 and 1 are selected and the dialog opens.
        click(report.findViewById(R.id.btn_handle));
        Dialog dialog = ShadowDialog.getLatestDialog();
        addFile(report, dialog, "notes.txt");
        // The file's extension decides acceptance: a .txt file is refused with a toast.
        assertEquals(report.getString(R.string.file_format_fail), toast());
        addFile(report, dialog, "a.jpg");
        addFile(report, dialog, "b.mp4");
        addFile(report, dialog, "c.mp3");
        // One image, one video and one audio file are accepted, three in all.
        assertEquals(3, layout((RecyclerView) dialog.findViewById(R.id.recy_file)).getAdapter().getItemCount());
        // Drains the activities that were already started, so the check after the next click sees
        // only new starts.
        while (shadowOf(report).getNextStartedActivity() != null) {
            // the pickers already answered
        }
        click(dialog.findViewById(R.id.btn_add));
        // A fourth file is refused with an error hint, and no picker is started.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_error_hint).getVisibility());
        assertNull(shadowOf(report).getNextStartedActivity());

        ConnectivityManager network = (ConnectivityManager) report.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks every connection type the test knows about as disconnected.
        for (int type : new int[]{ConnectivityManager.TYPE_ETHERNET, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(network).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, false));
        }
        click(dialog.findViewById(R.id.btn_confirm));
        assertTrue(snackbars(report).contains(report.getString(R.string.file_upload_fail)));
        assertTrue(dialog.isShowing());
        // Offline, the dialog stays and warning 2 still has its single process entry.
        assertEquals(1, warning(2).process.size());

        // online again, a warning that the server no longer holds is refused, not handled
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);   // the offline message goes
        // Removes warning 2 from the live store list, so the server no longer knows it.
        server.store().warnings().remove(warning(2));
        click(dialog.findViewById(R.id.btn_confirm));
        // The earlier fail message was cleared after five seconds, so seeing it again here means
        // the server refused the handling.
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return snackbars(report).contains(report.getString(R.string.file_upload_fail));
            }
        });
        assertTrue(dialog.isShowing());
        assertFalse(snackbars(report).contains(report.getString(R.string.file_upload_success)));
    }

    /** A warning's voice plays in PlaySoundDialog and its video in PlayMediaActivity, from the media address. */
    @Test
    public void handlingFilesPlayFromTheMediaAddress() throws Exception {
        // Stores a 64-byte video file and attaches it as fileType 2 to warning 3's first process.
        // The path it returns is relative to the media address.
        String video = server.store().storeFile("warning", "clip.mp4", new byte[64]);
        warning(3).process.get(0).files.add(new Model.FileRef(video, 2));
        String voiceUrl = UrlUtils.getMediaUrl() + "voice.wav";
        // Registers a 5000 ms duration for the voice URL, so the sound dialog shows 00:05 as its
        // total time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceUrl), new ShadowMediaPlayer.MediaInfo(5000, 0));
        openWarnings();
        click(list.getChildAt(2));
        RecordAbnormalDetailsActivity details = TestServer.next(report);
        RecyclerView files = layout((RecyclerView) layout((RecyclerView) details.findViewById(R.id.recy_recored))
                .getChildAt(0).findViewById(R.id.recy_file));
        // The process shows 2 files: the voice at position 0 and the added video at position 1.
        assertEquals(2, files.getAdapter().getItemCount());

        click(files.getChildAt(0));
        Dialog sound = ShadowDialog.getLatestDialog();
        assertTrue(sound.isShowing());
        assertEquals("00:05", text(sound.getWindow().getDecorView(), R.id.tv_time_total));
        click(sound.findViewById(R.id.btn_confirm));
        // Confirm closes the sound dialog.
        assertFalse(sound.isShowing());

        click(files.getChildAt(1));
        PlayMediaActivity media = TestServer.next(details);
        VideoView videoView = media.findViewById(R.id.videoview);
        assertEquals(View.VISIBLE, videoView.getVisibility());
        // The video path is the media URL followed by the stored relative path.
        assertEquals(UrlUtils.getMediaUrl() + video, shadowOf(videoView).getVideoPath());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in as the administrator, opens the warnings report and queries the last 30 days. */
    private void openWarnings() throws Exception {
        // Sets the report and list fields that the tests read.
        report = openReport("1001", R.id.rela_record_abnormal);
        list = query(report, R.id.recy_record_abnormal);
    }

    /** Clicks the dialog's add button and answers the file picker with a new file of that name. */
    private static void addFile(Activity activity, Dialog dialog, String name) throws Exception {
        click(dialog.findViewById(R.id.btn_add));
        // If the add button started no picker, this line fails. When a picker was started, its
        // intent must be a chooser.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        File file = new File(activity.getCacheDir(), name);
        // The file's content is its own name. Only the extension matters for whether the dialog
        // accepts it.
        Files.write(file.toPath(), name.getBytes("UTF-8"));
        // Returns RESULT_OK with the file's URI, as a picker would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Searches the store's live list by warningID, so handlings the server has saved are visible
     * at once. The returned object can also be passed to remove.
     */
    private Model.Warning warning(int warningID) {
        for (Model.Warning w : server.store().warnings()) {
            if (w.warningID == warningID) {
                return w;
            }
        }
        // An id that is not in the store fails the test instead of returning null.
        throw new AssertionError("no warning " + warningID);
    }
}
