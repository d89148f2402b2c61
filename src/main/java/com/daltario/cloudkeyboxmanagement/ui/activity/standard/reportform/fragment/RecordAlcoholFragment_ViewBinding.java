/*
 * Binds a RecordAlcoholFragment to its inflated layout. The constructor looks up each required
 * view under source, writes the views into the fragment's fields, and hooks every clickable
 * control to the fragment's one onViewClicked(View) handler through a debouncing listener. Each
 * view that gets a listener is also kept in a private field so that unbind() can detach it later.
 * The constructor has to run before the fragment reads any bound field. unbind() can run only
 * once, because the second call finds target already null and throws.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

/**
 * T is bounded by RecordAlcoholFragment, so one binding class also serves subclasses of it. The
 * fragment's bound fields and onViewClicked must stay visible to this package, because they are
 * assigned and called directly.
 */
public class RecordAlcoholFragment_ViewBinding<T extends RecordAlcoholFragment> implements Unbinder {
    /**
     * Holds the fragment from construction until unbind(). unbind() sets it to null, and that null
     * is what marks the binding as spent.
     */
    protected T target;
    /**
     * Each of these fields keeps one control that has a listener, only so unbind() can clear that
     * listener. Several of them, such as the rela_ rows, have no matching field in the fragment at
     * all.
     */
    private View view2131296328;
    private View view2131296567;
    private View view2131296673;
    private View view2131296680;
    private View view2131296723;
    private View view2131296662;
    private View view2131296683;
    private View view2131296696;
    private View view2131296711;
    private View view2131296674;

    /**
     * Every lookup is required. If source lacks an id, or the view has a different type, the
     * ButterKnife Utils call throws IllegalStateException with the quoted description. A layout
     * change therefore fails here at bind time, not later as a null.
     */
    public RecordAlcoholFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.recyKeyRecord = Utils.findRequiredViewAsType(source, R.id.recy_key_record, "field 'recyKeyRecord'", RecyclerView.class);
        target.linQuery = Utils.findRequiredViewAsType(source, R.id.scrollview_query, "field 'linQuery'", ScrollView.class);
        target.tvDepart = Utils.findRequiredViewAsType(source, R.id.tv_depart, "field 'tvDepart'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvKeyBox = Utils.findRequiredViewAsType(source, R.id.tv_key_box, "field 'tvKeyBox'", TextView.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        target.tvAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_abnormal, "field 'tvAbnormal'", TextView.class);
        target.tvPagerNum = Utils.findRequiredViewAsType(source, R.id.tv_pager_num, "field 'tvPagerNum'", TextView.class);
        // One local is reused for each clickable view. The view is found once, cast into a
        // fragment field when it has one, stored for unbind(), and then given a listener.
        View view;
        // btn_query is both a field and a click source. It is found untyped first and then cast
        // separately, and the description names both uses so that an error says which binding
        // failed.
        view = Utils.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onViewClicked'");
        target.btnQuery = Utils.castView(view, R.id.btn_query, "field 'btnQuery'", Button.class);
        view2131296328 = view;
        // Every listener forwards to the same onViewClicked, so the fragment must tell controls
        // apart by v's id. DebouncingOnClickListener filters rapid repeat clicks before doClick
        // runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_select_pager, "field 'linSelectPager' and method 'onViewClicked'");
        target.linSelectPager = Utils.castView(view, R.id.lin_select_pager, "field 'linSelectPager'", LinearLayout.class);
        view2131296567 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two views are display-only and get no listener. They are bound by type and not
        // stored in this class.
        target.ivUserArrow = Utils.findRequiredViewAsType(source, R.id.iv_user_arrow, "field 'ivUserArrow'", ImageView.class);
        target.linPagerDown = Utils.findRequiredViewAsType(source, R.id.lin_pager_down, "field 'linPagerDown'", LinearLayout.class);
        // From here on, the rows only trigger onViewClicked. They are not assigned to any fragment
        // field, so the only reference to them is the private field used by unbind().
        view = Utils.findRequiredView(source, R.id.rela_depart, "method 'onViewClicked'");
        view2131296673 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_key_box, "method 'onViewClicked'");
        view2131296680 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_user, "method 'onViewClicked'");
        view2131296723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_abnormal, "method 'onViewClicked'");
        view2131296662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_last, "method 'onViewClicked'");
        view2131296683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_next, "method 'onViewClicked'");
        view2131296696 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_start_time, "method 'onViewClicked'");
        view2131296711 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_end_time, "method 'onViewClicked'");
        view2131296674 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T t = this.target;
        // Checked before anything is touched, so a repeated unbind() fails cleanly instead of
        // hitting null fields.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");


        t.recyKeyRecord = null;
        t.linQuery = null;
        t.tvDepart = null;
        t.tvStartTime = null;
        t.tvEndTime = null;
        t.tvKeyBox = null;
        t.tvUser = null;
        t.tvAbnormal = null;
        t.tvPagerNum = null;
        t.btnQuery = null;
        t.linSelectPager = null;
        t.ivUserArrow = null;
        t.linPagerDown = null;


        // The listeners are removed as well as the references, because each anonymous listener
        // captures target. Left in place, they would keep the fragment reachable from the views.
        view2131296328.setOnClickListener(null);
        view2131296328 = null;
        view2131296567.setOnClickListener(null);
        view2131296567 = null;
        view2131296673.setOnClickListener(null);
        view2131296673 = null;
        view2131296680.setOnClickListener(null);
        view2131296680 = null;
        view2131296723.setOnClickListener(null);
        view2131296723 = null;
        view2131296662.setOnClickListener(null);
        view2131296662 = null;
        view2131296683.setOnClickListener(null);
        view2131296683 = null;
        view2131296696.setOnClickListener(null);
        view2131296696 = null;
        view2131296711.setOnClickListener(null);
        view2131296711 = null;
        view2131296674.setOnClickListener(null);
        view2131296674 = null;

        // Setting target to null last makes any later unbind() fail the check at the top.
        this.target = null;
    }
}
