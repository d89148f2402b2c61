/*
 * Binds a RecordLogFragment to its layout. The fragment receives its list, the query form fields
 * and the paging controls, and every clickable control forwards to one onViewClicked(View) handler
 * through a debouncing listener. Of the ten controls with listeners, only rela_depart, btn_query
 * and lin_select_pager are also stored in fragment fields. The rest are reachable only through
 * this binding's private fields, which unbind() uses to detach their listeners. unbind() then
 * clears target, so a second call throws.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

/**
 * T is bounded by RecordLogFragment. The bound fields and onViewClicked must remain
 * package-visible, because this class assigns and calls them directly.
 */
public class RecordLogFragment_ViewBinding<T extends RecordLogFragment> implements Unbinder {
    /**
     * The fragment being bound. unbind() nulls it, and that null is the spent marker that unbind()
     * checks first.
     */
    protected T target;
    /**
     * One field per control with a listener, held only so unbind() can remove that listener again.
     */
    private View view2131296673;
    private View view2131296328;
    private View view2131296567;
    private View view2131296683;
    private View view2131296696;
    private View view2131296697;
    private View view2131296721;
    private View view2131296723;
    private View view2131296711;
    private View view2131296674;

    /**
     * All lookups are required. A missing id or a mismatched type throws IllegalStateException
     * from the ButterKnife Utils call, with the quoted description in the message.
     */
    public RecordLogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The field recyLogRecord is filled from the id recy_record_log. The names differ, so a
        // search by either one alone misses the other.
        target.recyLogRecord = Utils.findRequiredViewAsType(source, R.id.recy_record_log, "field 'recyLogRecord'", RecyclerView.class);
        target.linQuery = Utils.findRequiredViewAsType(source, R.id.scrollview_query, "field 'linQuery'", ScrollView.class);
        target.tvDepart = Utils.findRequiredViewAsType(source, R.id.tv_depart, "field 'tvDepart'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        // Reused local for clickable views. Each one is found untyped, cast into a fragment field
        // where it has one, kept for unbind(), and then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.rela_depart, "field 'relaDepart' and method 'onViewClicked'");
        target.relaDepart = Utils.castView(view, R.id.rela_depart, "field 'relaDepart'", RelativeLayout.class);
        view2131296673 = view;
        // Every listener calls the same onViewClicked, so the fragment distinguishes controls by
        // v's id. The debouncing base class filters rapid repeat clicks before doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        target.tvPagerNum = Utils.findRequiredViewAsType(source, R.id.tv_pager_num, "field 'tvPagerNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onViewClicked'");
        target.btnQuery = Utils.castView(view, R.id.btn_query, "field 'btnQuery'", Button.class);
        view2131296328 = view;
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
        // The operation-module and type labels are display-only here. Their clickable rows are
        // bound further down without fragment fields.
        target.tvOperationModule = Utils.findRequiredViewAsType(source, R.id.tv_operation_module, "field 'tvOperationModule'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.linPagerDown = Utils.findRequiredViewAsType(source, R.id.lin_pager_down, "field 'linPagerDown'", LinearLayout.class);
        // From here on, the rows are click-only. Paging, operation module, type, user and the two
        // time rows have no fragment field, so the stored private fields are their only reference.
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
        view = Utils.findRequiredView(source, R.id.rela_operation_module, "method 'onViewClicked'");
        view2131296697 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_type, "method 'onViewClicked'");
        view2131296721 = view;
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
        // After one unbind(), target is null, so a second call stops here instead of calling
        // setOnClickListener on nulled fields.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");


        t.recyLogRecord = null;
        t.linQuery = null;
        t.tvDepart = null;
        t.tvStartTime = null;
        t.tvEndTime = null;
        t.relaDepart = null;
        t.tvUser = null;
        t.tvPagerNum = null;
        t.btnQuery = null;
        t.linSelectPager = null;
        t.tvOperationModule = null;
        t.tvType = null;
        t.linPagerDown = null;


        // Listeners are removed because each anonymous listener captures target. Left attached,
        // they would keep the fragment reachable after its views are released.
        view2131296673.setOnClickListener(null);
        view2131296673 = null;
        view2131296328.setOnClickListener(null);
        view2131296328 = null;
        view2131296567.setOnClickListener(null);
        view2131296567 = null;
        view2131296683.setOnClickListener(null);
        view2131296683 = null;
        view2131296696.setOnClickListener(null);
        view2131296696 = null;
        view2131296697.setOnClickListener(null);
        view2131296697 = null;
        view2131296721.setOnClickListener(null);
        view2131296721 = null;
        view2131296723.setOnClickListener(null);
        view2131296723 = null;
        view2131296711.setOnClickListener(null);
        view2131296711 = null;
        view2131296674.setOnClickListener(null);
        view2131296674 = null;

        // Nulling target last leaves the check at the top as the only guard against repeated
        // unbinding.
        this.target = null;
    }
}
