/*
 * Looks up the views of the record-key details screen and stores them in fields of a
 * RecordKeyDetailsActivity or a subclass. It also sends clicks on the two photo images to the
 * activity's onViewClicked. The constructor does every lookup under the given root view, and
 * unbind() undoes that work: it nulls each field, detaches both click listeners and drops the
 * target. Construct first, then call unbind() at most once, because a second call finds target
 * already null and throws.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

/**
 * The type parameter lets one binding serve subclasses of the activity, whose inherited fields are
 * filled the same way.
 */
public class RecordKeyDetailsActivity_ViewBinding<T extends RecordKeyDetailsActivity> implements Unbinder {
    /**
     * Kept until unbind() so the click listeners and the cleanup can reach the activity; null
     * afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * Held only so unbind() can remove the click listener from the take-photo image view.
     */
    private View view2131296519;

    /**
     * Same role as the field above, for the return-photo image view.
     */
    private View view2131296513;

    public RecordKeyDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType finds the id under source and casts it to the given class. A
        // missing id or a wrong type throws an exception that quotes the field description, so the
        // layout and the activity fields must stay in step.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvBoxName = Utils.findRequiredViewAsType(source, R.id.tv_box_name, "field 'tvBoxName'", TextView.class);
        target.tvKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'tvKeyName'", TextView.class);
        target.tvTakeOpenDoorTime = Utils.findRequiredViewAsType(source, R.id.tv_take_open_door_time, "field 'tvTakeOpenDoorTime'", TextView.class);
        target.tvTakeCloseDoorTime = Utils.findRequiredViewAsType(source, R.id.tv_take_close_door_time, "field 'tvTakeCloseDoorTime'", TextView.class);
        target.tvTakeTime = Utils.findRequiredViewAsType(source, R.id.tv_take_time, "field 'tvTakeTime'", TextView.class);
        target.tvTakeUser = Utils.findRequiredViewAsType(source, R.id.tv_take_user, "field 'tvTakeUser'", TextView.class);
        target.tvTakeAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_take_authentication, "field 'tvTakeAuthentication'", TextView.class);
        target.tvReturnOpenDoorTime = Utils.findRequiredViewAsType(source, R.id.tv_return_open_door_time, "field 'tvReturnOpenDoorTime'", TextView.class);
        target.tvReturnCloseDoorTime = Utils.findRequiredViewAsType(source, R.id.tv_return_close_door_time, "field 'tvReturnCloseDoorTime'", TextView.class);
        target.tvReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tvReturnTime'", TextView.class);
        target.tvReturnUser = Utils.findRequiredViewAsType(source, R.id.tv_return_user, "field 'tvReturnUser'", TextView.class);
        target.tvReturnAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_return_authentication, "field 'tvReturnAuthentication'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);

        target.tvTakeOperationType = Utils.findRequiredViewAsType(source, R.id.tv_take_operation_type, "field 'tvTakeOperationType'", TextView.class);
        target.tvReturnOperationType = Utils.findRequiredViewAsType(source, R.id.tv_return_operation_type, "field 'tvReturnOperationType'", TextView.class);
        target.tvOperationTypeReturnOverTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_type_return_over_time, "field 'tvOperationTypeReturnOverTime'", TextView.class);
        target.tvTakeOpenDoorOverTime = Utils.findRequiredViewAsType(source, R.id.tv_take_open_door_over_time, "field 'tvTakeOpenDoorOverTime'", TextView.class);
        target.tvReturnOpenDoorOverTime = Utils.findRequiredViewAsType(source, R.id.tv_return_open_door_over_time, "field 'tvReturnOpenDoorOverTime'", TextView.class);
        target.tv_key_title = Utils.findRequiredViewAsType(source, R.id.tv_key_title, "field 'tv_key_title'", TextView.class);
        target.tv_authentication_title = Utils.findRequiredViewAsType(source, R.id.tv_authentication_title, "field 'tv_authentication_title'", TextView.class);
        target.tv_take_user_title = Utils.findRequiredViewAsType(source, R.id.tv_take_user_title, "field 'tv_take_user_title'", TextView.class);
        // relaReturn is cast to LinearLayout despite its prefix, so the layout's rela_return
        // element must be a LinearLayout or a subclass, or binding fails.
        target.relaReturn = Utils.findRequiredViewAsType(source, R.id.rela_return, "field 'relaReturn'", LinearLayout.class);
        target.lin_take_time = Utils.findRequiredViewAsType(source, R.id.lin_take_time, "field 'lin_take_time'", RelativeLayout.class);
        target.relaTakePhoto = Utils.findRequiredViewAsType(source, R.id.rela_take_photo, "field 'relaTakePhoto'", RelativeLayout.class);
        target.relaReturnPhoto = Utils.findRequiredViewAsType(source, R.id.rela_return_photo, "field 'relaReturnPhoto'", RelativeLayout.class);
        // A view that also takes a click is first found untyped, so the same instance can be cast
        // into its field, remembered for unbind() and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivTakePhoto' and method 'onViewClicked'");
        target.ivTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
        view2131296519 = view;
        // The debouncing listener passes the click on to onViewClicked. Both photo views go to
        // that one method, so it must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_return_photo, "field 'ivReturnPhoto' and method 'onViewClicked'");
        target.ivReturnPhoto = Utils.castView(view, R.id.iv_return_photo, "field 'ivReturnPhoto'", ImageView.class);
        view2131296513 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // These four lookups come after the click wiring but are still required; if any is
        // missing, the constructor fails after the earlier fields and listeners are already set.
        target.tvTakeApplyReason = Utils.findRequiredViewAsType(source, R.id.tv_take_apply_reason, "field 'tvTakeApplyReason'", TextView.class);
        target.relaTakeApplyReason = Utils.findRequiredViewAsType(source, R.id.rela_take_apply_reason, "field 'relaTakeApplyReason'", RelativeLayout.class);
        target.tvTakeApprovalUser = Utils.findRequiredViewAsType(source, R.id.tv_take_approval_user, "field 'tvTakeApprovalUser'", TextView.class);
        target.relaTakeApprovalUser = Utils.findRequiredViewAsType(source, R.id.rela_take_approval_user, "field 'relaTakeApprovalUser'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of this method, so this check turns a second unbind() into
        // an IllegalStateException instead of a NullPointerException on the first field write.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tvBoxName = null;
        target.tvKeyName = null;
        target.tvTakeOpenDoorTime = null;
        target.tvTakeCloseDoorTime = null;
        target.tvTakeTime = null;
        target.tvTakeUser = null;
        target.tvTakeAuthentication = null;
        target.tvReturnOpenDoorTime = null;
        target.tvReturnCloseDoorTime = null;
        target.tvReturnTime = null;
        target.tvReturnUser = null;
        target.tvReturnAuthentication = null;
        target.tvReason = null;
        target.tvTakeOperationType = null;
        target.tvReturnOperationType = null;
        target.tvOperationTypeReturnOverTime = null;
        target.tvTakeOpenDoorOverTime = null;
        target.tvReturnOpenDoorOverTime = null;
        target.tv_key_title = null;
        target.tv_authentication_title = null;
        target.tv_take_user_title = null;
        target.relaReturn = null;
        target.lin_take_time = null;
        target.relaTakePhoto = null;
        target.relaReturnPhoto = null;
        target.ivTakePhoto = null;
        target.ivReturnPhoto = null;
        target.tvTakeApplyReason = null;
        target.relaTakeApplyReason = null;
        target.tvTakeApprovalUser = null;
        target.relaTakeApprovalUser = null;
        // Removing the listeners means the views no longer reach the activity through the
        // anonymous listener objects.
        view2131296519.setOnClickListener(null);
        view2131296519 = null;
        view2131296513.setOnClickListener(null);
        view2131296513 = null;

        // Clearing target last is what makes any later unbind() throw.
        this.target = null;
    }
}
