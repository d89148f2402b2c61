/*
 * Plays one audio clip in a non-cancelable dialog with a seek bar, an elapsed-time label and a
 * total-time label, and stops playback whenever the dialog closes. Callers run builder() first,
 * which inflates the view and hooks the dismiss path, then set a dismiss listener, then call
 * show(fileBean), which starts the AudioPlayer through showSound. A java.util.Timer runs
 * SeekBarTimerTask once a second. Each run moves the seek bar and posts the position to handler,
 * which writes the elapsed label. End of playback, a failed start and the confirm button all close
 * the dialog through hideing(), and a user drag on the bar calls seekTo.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.utils.AudioPlayer;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PlaySoundDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private Context context;
    private AlertDialog dialog;
    private SeekBar seekbar;
    private TextView tvTimeTotal;
    private TextView tvTimeCurrent;
    private Button btnConfirm;
    private RecordAbnormal.ListProcessDataBean.ListProcessFileBean fileBean;
    private AudioPlayer audioPlayer;
    private Timer timer;
    private SeekBarTimerTask seekBarTimerTask;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this dialog. The timer thread only sends messages, and the label is set on that
     * thread. handleMessage ignores what and reads only arg1, formatting it as mm:ss; for example
     * 75000 ms becomes 01:15.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tvTimeCurrent.setText(TimeUtils.millisecondToString(msg.arg1, "mm:ss"));
        }
    };
    private DialogInterface.OnDismissListener onDismissLIstener;


    public PlaySoundDialog(Context context) {
        this.context = context;
    }

    public PlaySoundDialog builder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.act_radio_play, null);
        seekbar = view.findViewById(R.id.seekbar);
        tvTimeTotal = view.findViewById(R.id.tv_time_total);
        tvTimeCurrent = view.findViewById(R.id.tv_time_current);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // Every way out of the dialog ends here. The timer is cancelled and nulled so a later
        // showSound starts a fresh one, and the player is stopped. The caller's listener is then
        // called with no null check, so setOnDismissLIstener must be called before the dialog can
        // be dismissed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (audioPlayer != null) {
                    audioPlayer.stop();
                }
                onDismissLIstener.onDismiss(dialogInterface);
            }
        });
        return this;
    }

    private void showSound() {
        // The player, its URL and its completion listener are set up only when no player exists
        // yet; later calls go straight to start().
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer();
            audioPlayer.setTargetUrl(fileBean.getFileName());
            // On a natural end of playback the timer is stopped before dismissing. The null check
            // in the dismiss listener then skips a second cancel.
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    hideing();
                }
            });
        }
        // If start() reports failure, the dialog is closed at once and the seek bar and labels are
        // never filled in.
        if (!audioPlayer.start()) {
            hideing();
            return;
        }
        seekbar.setClickable(true);
        tvTimeTotal.setText(TimeUtils.millisecondToString(audioPlayer.getDuration(), "mm:ss"));
        // The bar's maximum is the duration in the same millisecond units that getCurrentPosition
        // returns, so progress maps directly onto the player position.
        seekbar.setMax(audioPlayer.getDuration());
        seekbar.setOnSeekBarChangeListener(this);
        // Keeps a second timer from starting when one is already running.
        if (timer != null)
            return;
        timer = new Timer();
        seekBarTimerTask = new SeekBarTimerTask();
        // The first run has no delay; after that it runs every 1000 ms.
        timer.schedule(seekBarTimerTask, 0, 1000);
    }

    /**
     * Acts only when the dialog has been built and is not already showing. A call made while it is
     * showing drops the new fileBean.
     */
    public void show(RecordAbnormal.ListProcessDataBean.ListProcessFileBean fileBean) {
        if (dialog != null && !dialog.isShowing()) {
            this.fileBean = fileBean;
            dialog.show();
            showSound();
        }
    }

    public void hideing() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Runs on the Timer's background thread. When there is no player, it cancels its own timer
     * instead of updating.
     */
    private class SeekBarTimerTask extends TimerTask {
        @Override
        public void run() {
            if (audioPlayer != null) {
                // Setting progress also fires onProgressChanged, which does not seek the player
                // for these updates.
                seekbar.setProgress(audioPlayer.getCurrentPosition());
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = audioPlayer.getCurrentPosition();
                handler.sendMessage(msg);
            } else {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                hideing();
                break;

            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This seeks only for user drags; timer updates are ignored.
        if (fromUser)
            audioPlayer.seekTo(progress);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Stores the callback that the dismiss listener forwards to, and returns this so it can be
     * chained after builder().
     */
    public PlaySoundDialog setOnDismissLIstener(DialogInterface.OnDismissListener onDismissLIstener) {
        this.onDismissLIstener = onDismissLIstener;
        return this;
    }
}
