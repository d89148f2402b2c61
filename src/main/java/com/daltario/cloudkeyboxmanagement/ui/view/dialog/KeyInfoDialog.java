/*
 * Shows one key of a key box in an AlertDialog and decides which action rows are visible from the
 * key's state, the logged-in user's role and the box's status. Callers create it with a Context,
 * call builder() to inflate and wire the layout, call setMsg() to fill it, then call show();
 * setMsg must come after builder because it writes into the views that builder finds. Both steps
 * branch on the same App domain number (3 or 4 versus any other), so the inflated layout and the
 * fill method match. Clicks go through onClick, which starts an activity or calls a registered
 * listener; a Handler tick drives the reservation countdown.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveBox;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketSendMessage;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.ApplyActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.ApplyInfoActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.AppointmentActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.TempAuthorizeActivity;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnClickCancelAppointmentListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnClickRemoteControlListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnClickTakeKeyQrcodeListener;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

/**
 * Acts as the click listener for every button it wires, so onClick dispatches on the clicked
 * view's id rather than on separate listener objects.
 */
public class KeyInfoDialog implements View.OnClickListener {

    /**
     * Used to inflate the layout, resolve strings and colors, and start the activities launched
     * from onClick.
     */
    private Context context;
    /**
     * Null until builder() runs; show and hideing do nothing and isShowing returns false before
     * that.
     */
    private AlertDialog dialog;

    private ImageButton btnExit;
    private TextView tvKeyNoAndName;
    private TextView tvKeyState;
    private TextView tvTakeUserName;
    private TextView tvTakeReason;
    private TextView tvTakeTime;
    private TextView tvKeyNo;
    private TextView tvKeyType;
    private Button btnApply;
    private Button btnApplyInfo;
    private Button btnAppointment;
    private Button btnKeyRemoteControl;
    /**
     * Together with tvAppointmentCountdownTime, this is found only when the longest layout is
     * inflated; with the standard layout both stay null, so only setLongestInfo and the countdown
     * code may use them.
     */
    private Button btnAppointmentCancel;
    private Button btnRegisterKeySingle;
    private Button btnRegisterKeyAll;
    private Button btnTakeKeyQrcode;
    /**
     * Declared as a TextView although it is clicked like a button; onClick matches it by the id
     * R.id.btn_temp_authorize.
     */
    private TextView btnTempAuthorize;
    private TextView tvAppointmentUserName;
    private TextView tvAppointmentEndTime;
    private TextView tvAppointmentCountdownTime;

    private RelativeLayout relaRemoteControl;
    private LinearLayout linTakeInfo;
    private LinearLayout linAppointmentInfo;
    private RelativeLayout relaAppointment;
    private RelativeLayout relaTakeReason;
    private RelativeLayout relaApply;
    private RelativeLayout relaApplyInfo;
    private RelativeLayout relaTempAuthorize;
    private RelativeLayout relaTakeKeyQrcode;
    private RelativeLayout relaRegisterKey;
    /**
     * Assigned only in the domain 3 or 4 branch of builder(), so only setLongestInfo touches it.
     */
    private RelativeLayout relaappointmentcancel;

    /**
     * Set by setMsg before either fill method runs; onClick, isRemoteControl, isHavePremission and
     * setAppointmentTime read these fields rather than parameters, so none of them gives a
     * meaningful result before setMsg.
     */
    private WebSocketReceveKey key;
    private WebSocketReceveBox box;

    /**
     * These three listeners are optional: onClick skips the remote-control, register and QR-code
     * actions when the matching listener is null, and the dialog then stays open; the
     * cancel-appointment button dismisses either way.
     */
    private IOnClickRemoteControlListener onClickRemoteControlListener;
    private IOnClickCancelAppointmentListener onClickCancelAppointmentListener;
    private IOnClickTakeKeyQrcodeListener onClickTakeKeyQrcodeListener;
    /**
     * Invoked with a null View when the countdown reaches zero, without a null check, so a caller
     * whose dialog can show a countdown must set it first.
     */
    private View.OnClickListener onAppointmentExpiredListener;

    /**
     * Drives the reservation countdown: each message refreshes the countdown text and re-posts
     * itself one second later, giving a once-per-second tick on the thread that created the
     * dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loop ends on its own once the dialog is dismissed, because nothing is re-posted
            // when isShowing is false. The first message is posted from setLongestInfo with a 1 ms
            // delay, so show() must run before it is delivered or the countdown never starts.
            if (isShowing()){
                setAppointmentTime();
                // Also re-posted after setAppointmentTime has handled expiry and dismissed the
                // dialog; that last message finds isShowing false and the loop stops.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    /**
     * Reused buffer for the countdown text; setAppointmentTime clears it at the start of every
     * tick so old digits never accumulate.
     */
    StringBuilder stringBuilder = new StringBuilder();

    /**
     * Only stores the context; nothing is inflated or created until builder() is called.
     */
    public KeyInfoDialog(Context context) {
        this.context = context;
    }

    /**
     * Inflates one of two layouts, looks up every view, routes all buttons to this object's
     * onClick and creates the AlertDialog; returns this so setMsg and show can be chained.
     */
    public KeyInfoDialog builder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = null;
        // Domain 3 or 4 selects the longest layout, which has the cancel-appointment row and
        // countdown text; setMsg uses the same test to call setLongestInfo, so the views it needs
        // exist.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4){
            view = LayoutInflater.from(context).inflate(R.layout.dialog_key_info_longest, null);
            relaappointmentcancel = (RelativeLayout) view.findViewById(R.id.rela_appointment_cancel);
            btnAppointmentCancel = (Button) view.findViewById(R.id.btn_appointment_cancel);
            tvAppointmentCountdownTime = (TextView) view.findViewById(R.id.tv_appointment_countdown_time);
            // The cancel button is wired only here because the standard layout has no such view.
            btnAppointmentCancel.setOnClickListener(this);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_key_info, null);
        }
        tvKeyNoAndName = (TextView) view.findViewById(R.id.tv_key_no_and_name);
        tvKeyNo = (TextView) view.findViewById(R.id.tv_key_no);
        tvKeyState = (TextView) view.findViewById(R.id.tv_key_state);
        tvKeyType = (TextView) view.findViewById(R.id.tv_key_type);
        tvTakeUserName = (TextView) view.findViewById(R.id.tv_take_user_name);
        tvTakeReason = (TextView) view.findViewById(R.id.tv_take_reason);
        tvTakeTime = (TextView) view.findViewById(R.id.tv_take_time);
        linTakeInfo = (LinearLayout) view.findViewById(R.id.lin_take_info);
        relaRemoteControl = (RelativeLayout) view.findViewById(R.id.rela_remote_control);
        btnKeyRemoteControl = (Button) view.findViewById(R.id.btn_key_remote_control);
        relaTakeReason = (RelativeLayout) view.findViewById(R.id.rela_take_reason);
        relaAppointment = (RelativeLayout) view.findViewById(R.id.rela_appointment);
        relaApply = (RelativeLayout) view.findViewById(R.id.rela_apply);
        btnApply = (Button) view.findViewById(R.id.btn_apply);
        btnAppointment = (Button) view.findViewById(R.id.btn_appointment);
        btnExit = (ImageButton) view.findViewById(R.id.btn_exit);
        tvAppointmentUserName = (TextView) view.findViewById(R.id.tv_appointment_user_name);
        tvAppointmentEndTime = (TextView) view.findViewById(R.id.tv_appointment_end_time);
        linAppointmentInfo = (LinearLayout) view.findViewById(R.id.lin_appointment_info);
        relaTempAuthorize = (RelativeLayout) view.findViewById(R.id.rela_temp_authorize);
        btnTempAuthorize = (TextView) view.findViewById(R.id.btn_temp_authorize);

        relaRegisterKey = (RelativeLayout) view.findViewById(R.id.rela_register_key);
        btnRegisterKeySingle = (Button) view.findViewById(R.id.btn_register_key_single);
        btnRegisterKeyAll = (Button) view.findViewById(R.id.btn_register_key_all);
        btnTakeKeyQrcode = (Button) view.findViewById(R.id.btn_take_key_qrcode);
        relaTakeKeyQrcode = (RelativeLayout) view.findViewById(R.id.rela_take_key_qrcode);

        btnApplyInfo = (Button) view.findViewById(R.id.btn_apply_info);
        relaApplyInfo = (RelativeLayout) view.findViewById(R.id.rela_apply_info);
        // The buttons wired from here on are looked up in both layouts and must exist in each,
        // since setOnClickListener is called on them unconditionally.
        btnExit.setOnClickListener(this);
        btnKeyRemoteControl.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        btnAppointment.setOnClickListener(this);
        btnTempAuthorize.setOnClickListener(this);
        btnRegisterKeySingle.setOnClickListener(this);
        btnRegisterKeyAll.setOnClickListener(this);
        btnTakeKeyQrcode.setOnClickListener(this);
        btnApplyInfo.setOnClickListener(this);

        builder.setView(view);
        // Only the longest layout lets the back key dismiss the dialog; the standard one closes
        // only through its own buttons.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4){
            builder.setCancelable(true);
        }else {
            builder.setCancelable(false);
        }
        dialog = builder.create();
        // A ColorDrawable with no color is transparent, so the inflated layout's own background
        // shows instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        return this;
    }

    /**
     * Stores the key and box and fills the views via the fill method matching the layout chosen in
     * builder(); must be called after builder() and before show().
     */
    public KeyInfoDialog setMsg(WebSocketReceveKey key, WebSocketReceveBox box, boolean isQrcodeBox) {
        // Copies the box number into the key itself, so the key passed to activities and listeners
        // identifies its box; this changes the caller's object.
        key.setBoxNo(box.getBoxNo());
        // The fields are assigned before the fill methods run because isRemoteControl and
        // isHavePremission, called from those methods, read this.key rather than their parameters.
        this.key = key;
        this.box = box;
        // The login is read again from DataUtils on each call and drives every role check in the
        // fill methods.
        Login login = DataUtils.getInstances().getLogin();
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4){
            setLongestInfo(login, key, box);
        }
        else {
            setStandardInfo(login, key, box);
        }
        return this;
    }


    /**
     * Fills the standard layout in ordered passes: key state sets label, color and default
     * visibilities; the lock flag overrides everything and returns; then remote control,
     * permission, reservation and role rules set the rows; finally an offline or expired box hides
     * actions. A later pass wins over an earlier one, so changing the order changes which rows
     * appear.
     */
    private void setStandardInfo(Login login, WebSocketReceveKey key, WebSocketReceveBox box) {
        tvKeyNo.setText(key.getKeyNo() + ". ");
        tvKeyNoAndName.setText(key.getKeyName()+"");
        // Key states outside 0 to 4 keep the label from the layout; the visibilities set here are
        // only defaults that the later passes may replace.
        if (key.getKeyState() == 0) {
            tvKeyState.setText(context.getString(R.string.key_state_unregisered));//未注册
            linTakeInfo.setVisibility(View.GONE);
            relaRemoteControl.setVisibility(View.GONE);
            tvKeyState.setTextColor(context.getResources().getColor(R.color.color_gray_black_plus));
        } else if (key.getKeyState() == 1) {
            tvKeyState.setText(context.getString(R.string.key_state_online)); //有钥匙
            linTakeInfo.setVisibility(View.GONE);
            relaRemoteControl.setVisibility(View.VISIBLE);
            btnKeyRemoteControl.setText(context.getString(R.string.remote_control_take));
            tvKeyState.setTextColor(context.getResources().getColor(R.color.color_top_free));
        } else if (key.getKeyState() == 2) {
            tvKeyState.setText(context.getString(R.string.key_state_offline)); //无钥匙
            tvKeyState.setTextColor(context.getResources().getColor(R.color.color_top_usering));
        } else if (key.getKeyState() == 3) {
            tvKeyState.setTextColor(context.getResources().getColor(R.color.color_red));
            tvKeyState.setText(context.getString(R.string.key_state_dialocation)); //脱扣
            linTakeInfo.setVisibility(View.GONE);
            relaRemoteControl.setVisibility(View.GONE);
        } else if (key.getKeyState() == 4) {
            tvKeyState.setText(context.getString(R.string.key_state_over_time));//超时
            tvKeyState.setTextColor(context.getResources().getColor(R.color.color_red));
        }

        // A locked key shows only the lock hint and hides every action row; returning here also
        // skips the key-type label at the end, which keeps the text from the layout.
        if (key.isLockFlag()){
            tvKeyState.setText(context.getString(R.string.key_lock_hint));
            relaAppointment.setVisibility(View.GONE);
            relaApply.setVisibility(View.GONE);
            relaRemoteControl.setVisibility(View.GONE);
            linAppointmentInfo.setVisibility(View.GONE);
            relaTempAuthorize.setVisibility(View.GONE);
            relaTakeKeyQrcode.setVisibility(View.GONE);
            relaRegisterKey.setVisibility(View.GONE);
            return;
        }else {

            // States 2 and 4 both mean the key is out, so the taker, time and optional reason are
            // shown and the remote-control button is relabelled for returning.
            if (key.getKeyState() == 4 || key.getKeyState() == 2) {
                relaRemoteControl.setVisibility(View.VISIBLE);
                linTakeInfo.setVisibility(View.VISIBLE);
                tvTakeTime.setText(key.getKeyTakeTime());
                // The contact phone is appended in parentheses only when it is non-empty;
                // otherwise just the taker name is shown.
                if (TextUtils.isEmpty(key.getContactPhone())) {
                    tvTakeUserName.setText("" + key.getKeyTakeUser());
                } else {
                    tvTakeUserName.setText("" + key.getKeyTakeUser() + "(" + key.getContactPhone() + ")");
                }
                // The reason row is hidden when the reason is null or empty so no blank line
                // appears.
                if (TextUtils.isEmpty(key.getKeyTakeReason())) {
                    relaTakeReason.setVisibility(View.GONE);
                } else {
                    relaTakeReason.setVisibility(View.VISIBLE);
                    tvTakeReason.setText(key.getKeyTakeReason());
                }
                // onClick sends the return operation for exactly these two states, matching this
                // label.
                btnKeyRemoteControl.setText(context.getString(R.string.remote_control_return));

            }


            // Whatever the state pass set for the remote-control row is replaced here; after this
            // only the unregistered-key and offline-box rules below can still hide it.
            if (isRemoteControl(login)) {
                relaRemoteControl.setVisibility(View.VISIBLE);
            } else {
                relaRemoteControl.setVisibility(View.GONE);
            }
            // An unregistered key offers no actions except registering, which appears only for
            // login roles 1 or 3 on a box that DataUtils reports as a no-screen QR-code box.
            if (key.getKeyState() == 0 || key.isLockFlag()) {
                relaAppointment.setVisibility(View.GONE);
                relaApplyInfo.setVisibility(View.GONE);
                relaApply.setVisibility(View.GONE);
                relaRemoteControl.setVisibility(View.GONE);
                linAppointmentInfo.setVisibility(View.GONE);
                relaTempAuthorize.setVisibility(View.GONE);
                relaTakeKeyQrcode.setVisibility(View.GONE);
                if ((login.getLoginRole() == 1 || login.getLoginRole() == 3) && DataUtils.getInstances().isNoScreenQrcodeBox(box) && key.getKeyState() == 0) {
                    relaRegisterKey.setVisibility(View.VISIBLE);
                } else {
                    relaRegisterKey.setVisibility(View.GONE);
                }
            } else {
                // Without the permission flag the appointment row is hidden; the next test then
                // chooses the apply row.
                if (!key.isPermissionFlag()) {
                    relaAppointment.setVisibility(View.GONE);
                }

                // Example: a role 2 user with role group type 1 on a key whose
                // only-apply-key-group flag is false gets no apply row; any other user without
                // permission gets one.
                if (!key.isPermissionFlag() && key.getKeyState() != 0) {
                    relaAppointment.setVisibility(View.GONE);
                    if (login.getLoginRole() == 2 && login.getRoleGroupType() == 1 && !key.isOnlyApplyKeyGroupFlag()) {
                        relaApply.setVisibility(View.GONE);
                    } else {
                        relaApply.setVisibility(View.VISIBLE);
                    }
                } else if (key.isPermissionFlag() && key.getKeyState() == 1) {
                    // Example: role 2 with the permission flag gives true, so the appointment row
                    // shows; roles 1 and 3 always pass.
                    if (isHavePremission(login, 15)) {
                        relaAppointment.setVisibility(View.VISIBLE);
                        // TextView.setTextSize(float) uses sp, so a label longer than five
                        // characters drops to 12 sp to fit the button, others use 13 sp.
                        if (btnAppointment.getText().toString().length() > 5) {
                            btnAppointment.setTextSize(12);
                        }else {
                            btnAppointment.setTextSize(13);
                        }
                    } else {
                        relaAppointment.setVisibility(View.GONE);
                    }

                    // The apply row is shown only when an apply end time is present, for the
                    // permission-holding cases handled in this and the next branch.
                    if (key.isPermissionFlag() && !TextUtils.isEmpty(key.getApplyEndTime())) {
                        relaApply.setVisibility(View.VISIBLE);
                    } else {
                        relaApply.setVisibility(View.GONE);
                    }
                } else {
                    if (key.isPermissionFlag() && !TextUtils.isEmpty(key.getApplyEndTime())) {
                        relaApply.setVisibility(View.VISIBLE);
                    } else {
                        relaApply.setVisibility(View.GONE);
                    }
                }

                // A reservation relabels the key as reserved unless the key is currently out
                // (state 2), in which case the no-key label and taker info stay.
                if (key.isReserveFlag() && key.getKeyState() != 2) {
                    tvKeyState.setText(context.getString(R.string.key_state_appointment));//预约
                    tvKeyState.setTextColor(context.getResources().getColor(R.color.key_appointment));
                    linAppointmentInfo.setVisibility(View.VISIBLE);
                    // The reserve end time is parsed with a minutes pattern and reformatted using
                    // the date format from resources.
                    tvAppointmentEndTime.setText("" + TimeUtils.timeFormatNew(key.getReserveEndTime(), "yyyy-MM-dd HH:mm", context.getString(R.string.date_and_time_format)));
                    // The name row shows name(phone), only the name, or stays empty when there is
                    // no reserver name.
                    if (!TextUtils.isEmpty(key.getReserveLoginName())) {
                        if (!TextUtils.isEmpty(key.getReserveContactPhone())) {
                            tvAppointmentUserName.setText("" + key.getReserveLoginName() + "(" + key.getReserveContactPhone() + ")");
                        } else {
                            tvAppointmentUserName.setText("" + key.getReserveLoginName());
                        }
                    } else {
                        tvAppointmentUserName.setText("");
                    }

                } else {
                    linAppointmentInfo.setVisibility(View.GONE);
                }

                // Only login roles 1 and 3 see apply info, temporary authorisation on QR-code
                // boxes and, on no-screen QR-code boxes, key registration; other roles have all
                // three hidden.
                if (login.getLoginRole() == 1 || login.getLoginRole() == 3) {
                    if (DataUtils.getInstances().isQrcodeBox(box)){
                        relaTempAuthorize.setVisibility(View.VISIBLE);
                        if (DataUtils.getInstances().isNoScreenQrcodeBox(box)){
                            relaRegisterKey.setVisibility(View.VISIBLE);
                        }
                    }else {
                        relaTempAuthorize.setVisibility(View.GONE);
                        // For a non-QR-code box the register row is hidden unless the box still
                        // counts as no-screen QR-code, in which case it keeps its earlier
                        // visibility.
                        if (!DataUtils.getInstances().isNoScreenQrcodeBox(box)){
                            relaRegisterKey.setVisibility(View.GONE);
                        }
                    }

                    relaApplyInfo.setVisibility(View.VISIBLE);
                } else {
                    relaApplyInfo.setVisibility(View.GONE);
                    relaTempAuthorize.setVisibility(View.GONE);
                    relaRegisterKey.setVisibility(View.GONE);
                }

            }

            // An offline box, or a box whose deadline hint is 2, hides appointment, apply, remote
            // control, reservation info and registration; apply info and temporary authorisation
            // are not affected.
            if (!box.isOnlineFlag() || DataUtils.isBoxDeadlineHint(context, box) == 2) {
                relaAppointment.setVisibility(View.GONE);
                relaApply.setVisibility(View.GONE);
                relaRemoteControl.setVisibility(View.GONE);
                linAppointmentInfo.setVisibility(View.GONE);
                relaRegisterKey.setVisibility(View.GONE);
            }

            // The QR-code take row is the one action that appears only when the box is offline,
            // and then only for a QR-code box and a key with permission.
            if (!box.isOnlineFlag() && DataUtils.getInstances().isQrcodeBox(box) && key.isPermissionFlag()) {
                relaTakeKeyQrcode.setVisibility(View.VISIBLE);
            } else {
                relaTakeKeyQrcode.setVisibility(View.GONE);
            }


        }

        // Key types other than 0 to 3 leave the type label as inflated.
        if (key.getKeyType() == 1) {
            tvKeyType.setText(context.getString(R.string.key_info_dialog_key)); //钥匙
        } else if (key.getKeyType() == 2) {
            tvKeyType.setText(context.getString(R.string.key_info_dialog_door)); //门禁
        } else if (key.getKeyType() == 3) {
            tvKeyType.setText(context.getString(R.string.key_info_dialog_key_and_door)); //钥匙门禁
        }else if (key.getKeyType() == 0){
            tvKeyType.setText(context.getString(R.string.key_info_dialog_null)); //无
        }
    }

    /**
     * Same ordered passes as setStandardInfo for the longest layout, with ": " value prefixes,
     * different colors, a cancel-appointment row and a live countdown; also shows the reservation
     * label even when the key is out.
     */
    private void setLongestInfo(Login login, WebSocketReceveKey key, WebSocketReceveBox box) {
        tvKeyNo.setText(key.getKeyNo() + " - ");
        tvKeyNoAndName.setText(key.getKeyName()+"");
        if (key.getKeyState() == 0) {
            tvKeyState.setText(context.getString(R.string.key_state_unregisered));//未注册
            linTakeInfo.setVisibility(View.GONE);
            relaRemoteControl.setVisibility(View.GONE);
            tvKeyState.setTextColor(context.getResources().getColor(R.color.color_gray_black_plus));
        } else if (key.getKeyState() == 1) {
            tvKeyState.setText(context.getString(R.string.key_state_online)); //有钥匙
            linTakeInfo.setVisibility(View.GONE);
            relaRemoteControl.setVisibility(View.VISIBLE);
            btnKeyRemoteControl.setText(context.getString(R.string.remote_control_take));
            tvKeyState.setTextColor(context.getResources().getColor(R.color.longest26_new_user_tab_bg));
        } else if (key.getKeyState() == 2) {
            tvKeyState.setText(context.getString(R.string.key_state_offline)); //无钥匙
            tvKeyState.setTextColor(context.getResources().getColor(R.color.color_black));
        } else if (key.getKeyState() == 3) {
            tvKeyState.setTextColor(context.getResources().getColor(R.color.color_red));
            tvKeyState.setText(context.getString(R.string.key_state_dialocation)); //脱扣
            linTakeInfo.setVisibility(View.GONE);
            relaRemoteControl.setVisibility(View.GONE);
        } else if (key.getKeyState() == 4) {
            tvKeyState.setText(context.getString(R.string.key_state_over_time));//超时
            tvKeyState.setTextColor(context.getResources().getColor(R.color.color_red));
        }

        // Also hides the cancel-appointment row, which exists only in this layout.
        if (key.isLockFlag()){
            tvKeyState.setText(context.getString(R.string.key_lock_hint));
            relaAppointment.setVisibility(View.GONE);
            relaApply.setVisibility(View.GONE);
            relaRemoteControl.setVisibility(View.GONE);
            linAppointmentInfo.setVisibility(View.GONE);
            relaappointmentcancel.setVisibility(View.GONE);
            relaTempAuthorize.setVisibility(View.GONE);
            relaRegisterKey.setVisibility(View.GONE);
            relaTakeKeyQrcode.setVisibility(View.GONE);
            return;
        }else {

            if (key.getKeyState() == 4 || key.getKeyState() == 2) {
                relaRemoteControl.setVisibility(View.VISIBLE);
                linTakeInfo.setVisibility(View.VISIBLE);
                // Values here carry a ": " prefix, unlike the standard layout.
                tvTakeTime.setText(": " + key.getKeyTakeTime());
                if (TextUtils.isEmpty(key.getContactPhone())) {
                    tvTakeUserName.setText(": " + key.getKeyTakeUser());
                } else {
                    tvTakeUserName.setText(": " + key.getKeyTakeUser() + "(" + key.getContactPhone() + ")");
                }
                if (TextUtils.isEmpty(key.getKeyTakeReason())) {
                    relaTakeReason.setVisibility(View.GONE);
                } else {
                    relaTakeReason.setVisibility(View.VISIBLE);
                    tvTakeReason.setText(": " + key.getKeyTakeReason());
                }
                btnKeyRemoteControl.setText(context.getString(R.string.remote_control_return));

            }

            if (isRemoteControl(login)) {
                relaRemoteControl.setVisibility(View.VISIBLE);
            } else {
                relaRemoteControl.setVisibility(View.GONE);
            }
            if (key.getKeyState() == 0 || key.isLockFlag()) {
                relaAppointment.setVisibility(View.GONE);
                relaApply.setVisibility(View.GONE);
                relaApplyInfo.setVisibility(View.GONE);
                relaRemoteControl.setVisibility(View.GONE);
                linAppointmentInfo.setVisibility(View.GONE);
                relaappointmentcancel.setVisibility(View.GONE);
                relaTempAuthorize.setVisibility(View.GONE);
                if ((login.getLoginRole() == 1 || login.getLoginRole() == 3) && DataUtils.getInstances().isNoScreenQrcodeBox(box) && key.getKeyState() == 0) {
                    relaRegisterKey.setVisibility(View.VISIBLE);
                } else {
                    relaRegisterKey.setVisibility(View.GONE);
                }
            } else {
                if (!key.isPermissionFlag()) {
                    relaAppointment.setVisibility(View.GONE);
                }

                if (!key.isPermissionFlag() && key.getKeyState() != 0) {
                    if (login.getLoginRole() == 2 && login.getRoleGroupType() == 1 && !key.isOnlyApplyKeyGroupFlag()) {
                        relaApply.setVisibility(View.GONE);
                    } else {
                        relaApply.setVisibility(View.VISIBLE);
                    }
                } else if (key.isPermissionFlag() && key.getKeyState() == 1) {
                    if (isHavePremission(login, 15)) {
                        relaAppointment.setVisibility(View.VISIBLE);
                    } else {
                        relaAppointment.setVisibility(View.GONE);
                    }

                    if (key.isPermissionFlag() && !TextUtils.isEmpty(key.getApplyEndTime())) {
                        relaApply.setVisibility(View.VISIBLE);
                    } else {
                        relaApply.setVisibility(View.GONE);
                    }
                } else {
                    if (key.isPermissionFlag() && !TextUtils.isEmpty(key.getApplyEndTime())) {
                        relaApply.setVisibility(View.VISIBLE);
                    } else {
                        relaApply.setVisibility(View.GONE);
                    }
                }

                // Unlike the standard method there is no state 2 exclusion, so a reserved key
                // shows the reservation label even while taken.
                if (key.isReserveFlag()) {
                    tvKeyState.setText(context.getString(R.string.appointment_key_hint));//预约
                    tvKeyState.setTextColor(context.getResources().getColor(R.color.key_appointment_longest));
                    tvAppointmentEndTime.setText(": " + TimeUtils.timeFormatNew(key.getReserveEndTime(), "yyyy-MM-dd HH:mm", context.getString(R.string.date_and_time_format)));
                    linAppointmentInfo.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(key.getReserveLoginName())) {
                        if (!TextUtils.isEmpty(key.getReserveContactPhone())) {
                            tvAppointmentUserName.setText(": " + key.getReserveLoginName() + "(" + key.getReserveContactPhone() + ")");
                        } else {
                            tvAppointmentUserName.setText(": " + key.getReserveLoginName());
                        }
                    } else {
                        tvAppointmentUserName.setText("");
                    }
                    //如果预约的是自己，就显示取消按钮
                    if (key.getReserveLoginID() == login.getLoginID()) {
                        // The comparison uses the login ID, so the cancel row appears only for the
                        // user who made the reservation.
                        relaappointmentcancel.setVisibility(View.VISIBLE);
                    }else {
                        relaappointmentcancel.setVisibility(View.GONE);
                    }

                    // The countdown is shown to the reserver and to anyone isRemoteControl allows;
                    // it starts at 40 sp, and setAppointmentTime shrinks it to 15 sp on expiry.
                    if (key.getReserveLoginID() == login.getLoginID() || isRemoteControl(login)) {
                        tvAppointmentCountdownTime.setVisibility(View.VISIBLE);
                        tvAppointmentCountdownTime.setTextSize(40);
                        // A 1 ms delay runs the first tick almost at once, but only after the
                        // current main-thread work, so a show() called right after setMsg is
                        // already in effect.
                        handler.sendEmptyMessageDelayed(0, 1);
                    }else {
                        tvAppointmentCountdownTime.setVisibility(View.GONE);
                    }

                } else {
                    // Without a reservation both the info row and the cancel row are hidden, so a
                    // stale cancel button cannot appear.
                    linAppointmentInfo.setVisibility(View.GONE);
                    relaappointmentcancel.setVisibility(View.GONE);
                }

                if (login.getLoginRole() == 1 || login.getLoginRole() == 3) {
                    if (DataUtils.getInstances().isQrcodeBox(box)){
                        relaTempAuthorize.setVisibility(View.VISIBLE);
                        if (DataUtils.getInstances().isNoScreenQrcodeBox(box)){
                            relaRegisterKey.setVisibility(View.VISIBLE);
                        }
                    }else {
                        relaTempAuthorize.setVisibility(View.GONE);
                        if (!DataUtils.getInstances().isNoScreenQrcodeBox(box)){
                            relaRegisterKey.setVisibility(View.GONE);
                        }
                    }

                    relaApplyInfo.setVisibility(View.VISIBLE);
                } else {
                    relaApplyInfo.setVisibility(View.GONE);
                    relaTempAuthorize.setVisibility(View.GONE);
                    relaRegisterKey.setVisibility(View.GONE);
                }

            }
            // Same offline or deadline rule as the standard layout, additionally hiding the
            // cancel-appointment row.
            if (!box.isOnlineFlag() || DataUtils.isBoxDeadlineHint(context, box) == 2) {
                relaAppointment.setVisibility(View.GONE);
                relaApply.setVisibility(View.GONE);
                relaRemoteControl.setVisibility(View.GONE);
                linAppointmentInfo.setVisibility(View.GONE);
                relaappointmentcancel.setVisibility(View.GONE);
                relaRegisterKey.setVisibility(View.GONE);
            }

            // Same QR-code take rule as the standard layout: only for an offline QR-code box and a
            // key with permission.
            if (!box.isOnlineFlag() && DataUtils.getInstances().isQrcodeBox(box) && key.isPermissionFlag()) {
                relaTakeKeyQrcode.setVisibility(View.VISIBLE);
            } else {
                relaTakeKeyQrcode.setVisibility(View.GONE);
            }

        }

        if (key.getKeyType() == 1) {
            tvKeyType.setText(context.getString(R.string.key_info_dialog_key)); //钥匙
        } else if (key.getKeyType() == 2) {
            tvKeyType.setText(context.getString(R.string.key_info_dialog_door)); //门禁
        } else if (key.getKeyType() == 3) {
            tvKeyType.setText(context.getString(R.string.key_info_dialog_key_and_door)); //钥匙门禁
        }else if (key.getKeyType() == 0){
            tvKeyType.setText(context.getString(R.string.key_info_dialog_null)); //无
        }
    }

    /**
     * Computes the whole seconds left until the reservation end and shows them as minutes:seconds,
     * or handles expiry when none remain; called once per Handler tick.
     */
    private void setAppointmentTime(){
        stringBuilder.delete(0, stringBuilder.length());
        // The end time is parsed here with seconds, while the display above uses minutes; dividing
        // by 1000 truncates the remaining milliseconds.
        long time = (TimeUtils.stringDateToMillisecond(key.getReserveEndTime(), "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis()) / 1000;
        if (time > 0) {
            // Example: 754 s left gives second = 34 and minute = (754 - 34) / 60 = 12, shown as
            // "12:34"; minutes are not capped at 60, so 3700 s shows "61:40".
            int second = (int) time % 60;
            int minute = ((int) time - second) / 60;
            // Values below 10 are zero-padded, so 65 s shows "01:05".
            if (minute < 10) {
                stringBuilder.append("0" + minute);
            }else {
                stringBuilder.append("" + minute);
            }
            if (second < 10) {
                stringBuilder.append(":" + "0" + second);
            }else {
                stringBuilder.append(":" + second);
            }
            tvAppointmentCountdownTime.setText(stringBuilder.toString());
        }else {
            // On zero or negative time the pending tick is removed, the expiry hint is shown, the
            // expired listener is notified and the dialog is dismissed; handleMessage still
            // re-posts once, and that message stops the loop.
            handler.removeMessages(0);
            tvAppointmentCountdownTime.setText(context.getString(R.string.appointment_time_expire_hint));
            tvAppointmentCountdownTime.setTextSize(15);
            onAppointmentExpiredListener.onClick(null);
            hideing();
        }
    }

    /**
     * The isShowing check keeps a second show() from acting on a dialog already on screen.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Dismisses only a created, visible dialog, so repeated calls from onClick paths and expiry do
     * nothing extra.
     */
    public void hideing() {
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Returns false before builder() has created the dialog; the Handler uses this to decide
     * whether to keep ticking.
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Every action button except exit sends the stored key, and for some the box, to an activity
     * or listener, then dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit:
                hideing();
                break;
            case R.id.btn_key_remote_control:
                if (onClickRemoteControlListener != null) {
                    // States 2 and 4 send a return and state 1 a take; for any other state nothing
                    // is sent, but the dialog is still dismissed.
                    if (key.getKeyState() == 4 || key.getKeyState() == 2) {
                        //归还
                        onClickRemoteControlListener.onClickRemoteControlListener(key, WebSocketSendMessage.queryTypeControl, WebSocketSendMessage.operateTypeReturn);
                    } else if (key.getKeyState() == 1) {
                        //取钥匙 开锁
                        onClickRemoteControlListener.onClickRemoteControlListener(key, WebSocketSendMessage.queryTypeControl, WebSocketSendMessage.operateTypeTake);
                    }
                    hideing();
                }
                break;
            // Key and box travel as extras under the names "Key" and "Box", so the receiving
            // activity must read those names.
            case R.id.btn_apply:
                Intent intentApply = new Intent(context, ApplyActivity.class);
                intentApply.putExtra("Key", key);
                intentApply.putExtra("Box", box);
                context.startActivity(intentApply);
                hideing();
                break;
            // Apply info receives only the key, not the box.
            case R.id.btn_apply_info:
                Intent intent = new Intent(context, ApplyInfoActivity.class);
                intent.putExtra("Key", key);
                context.startActivity(intent);
                hideing();
                break;
            case R.id.btn_appointment:
                Intent intentAppoint = new Intent(context, AppointmentActivity.class);
                intentAppoint.putExtra("Key", key);
                intentAppoint.putExtra("Box", box);
                context.startActivity(intentAppoint);
                hideing();
                break;
            case R.id.btn_temp_authorize:
                Intent intentTemp = new Intent(context, TempAuthorizeActivity.class);
                intentTemp.putExtra("Key", key);
                intentTemp.putExtra("Box", box);
                context.startActivity(intentTemp);
                hideing();
                break;
            case R.id.btn_register_key_single:
                if (onClickRemoteControlListener != null) {
                    onClickRemoteControlListener.onClickRemoteControlListener(key, WebSocketSendMessage.queryTypeControl, WebSocketSendMessage.operateTypeRegisterSingle);
                    hideing();
                }
                break;
            case R.id.btn_register_key_all:
                if (onClickRemoteControlListener != null) {
                    onClickRemoteControlListener.onClickRemoteControlListener(key, WebSocketSendMessage.queryTypeControl, WebSocketSendMessage.operateTypeRegisterAll);
                    hideing();
                }
                break;
            case R.id.btn_take_key_qrcode:
                if (onClickTakeKeyQrcodeListener != null) {
                    onClickTakeKeyQrcodeListener.onClickTakeKeyQrcodListener(key);
                    hideing();
                }
                break;
            // The dialog is dismissed even when no cancel listener is set, unlike the other
            // listener-driven buttons.
            case R.id.btn_appointment_cancel:
                if (onClickCancelAppointmentListener != null){
                    onClickCancelAppointmentListener.OnClickCancelAppointmentListener(key);
                }
                hideing();
                break;
        }
    }

    public void setOnClickTakeKeyQrcodListener(IOnClickTakeKeyQrcodeListener listener) {
        this.onClickTakeKeyQrcodeListener = listener;
    }

    public void setOnClickRemoteControlListener(IOnClickRemoteControlListener listener) {
        this.onClickRemoteControlListener = listener;
    }

    public void setOnClickCancelAppointmentListener(IOnClickCancelAppointmentListener listener) {
        this.onClickCancelAppointmentListener = listener;
    }

    /**
     * Needed whenever a countdown can run, since setAppointmentTime calls this listener when the
     * reservation expires.
     */
    public void setAppointmentExpiredListener(View.OnClickListener listener) {
        this.onAppointmentExpiredListener = listener;
    }

    /**
     * Login roles 1 and 3 always pass; roles 0 and 2 pass only when the key has the permission
     * flag; any other role fails. An exception, such as from a null login or key, yields false.
     */
    public boolean isHavePremission(Login login, int Code) {
        try {
            if (login.getLoginRole() == 1 || login.getLoginRole() == 3) {
                return true;
            } else if (login.getLoginRole() == 0) {
                if (key.isPermissionFlag()) {          //在权限组中
                    return true;
                }
                return false;
            } else if (login.getLoginRole() == 2) {
                if (key.isPermissionFlag()) {   //在权限组中
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Decides who may remotely take or return the key. For a reserved key the reserver always may;
     * others depend on the reserver's role. For an unreserved key a lock refuses, roles 1 and 3
     * may, and anyone else needs the permission flag.
     */
    public boolean isRemoteControl(Login login) {
        if (key.isReserveFlag()) {
            if (key.getReserveLoginID() == login.getLoginID()) {
                return true;
            }
            // Example: a key reserved by a role 1 user can be controlled by another user only if
            // that user has role 3; reserver roles other than 0, 1 and 2 grant nobody else.
            switch (key.getReserveLoginRole()) {
                case 0:
                    if (login.getLoginRole() == 3 || login.getLoginRole() == 1) {
                        return true;
                    } else if (login.getLoginRole() == 2) {
                        if (login.getRoleGroupType() != 1) {
                            return true;
                        }
                    }
                    break;
                case 1:
                    if (login.getLoginRole() == 3) {
                        return true;
                    }
                    break;
                case 2:
                    if (login.getLoginRole() == 3 || login.getLoginRole() == 1) {
                        return true;
                    } else if (login.getLoginRole() == 2) {
                        // For a role 2 reserver, another role 2 user passes only when the
                        // reserver's group type is 1 and the user's own group type is not 1.
                        if (key.getReserveRoleGroupType() == 1) {
                            if (login.getRoleGroupType() != 1) {
                                return true;
                            }
                        }
                    }
                    break;
            }

        } else {
            // Without a reservation a locked key refuses everyone, even roles 1 and 3.
            if (key.isLockFlag()) {
                return false;
            }
            if (login.getLoginRole() == 1 || login.getLoginRole() == 3) {
                return true;
            } else {
                if (key.isPermissionFlag()) {
                    return true;
                }
            }
        }
        return false;
    }

}
