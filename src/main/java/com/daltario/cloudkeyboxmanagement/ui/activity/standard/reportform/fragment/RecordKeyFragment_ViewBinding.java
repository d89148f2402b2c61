/*
 * Binds a RecordKeyFragment to its layout in the same way as the other fragment bindings, with a
 * larger filter form. Most filter rows (rela_depart, rela_key_box, rela_user, rela_key,
 * rela_abnormal, rela_key_return) are stored in fragment fields as RelativeLayout and also send
 * clicks to onViewClicked. Only the paging rows and the time rows are click-only. The twelve
 * controls with listeners are each kept in a private field so that unbind() can detach them.
 * unbind() clears the same set of fragment fields the constructor filled, and it works only once.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

/**
 * T is bounded by RecordKeyFragment. The fragment's bound fields, including the odd-named
 * rela_abnormal, and onViewClicked must stay visible to this package, because they are written and
 * called directly.
 */
public class RecordKeyFragment_ViewBinding<T extends RecordKeyFragment> implements Unbinder {
    /**
     * The bound fragment. unbind() sets it to null, which marks the binding as spent and makes any
     * further unbind() throw.
     */
    protected T target;
    /**
     * One field for each control that has a click listener, kept only so unbind() can clear the
     * listener. The names and the set of controls here differ from the other bindings, so each
     * binding has to be edited on its own.
     */
    private View view2131296673;
    private View view2131296680;
    private View view2131296723;
    private View view2131296679;
    private View view2131296662;
    private View view2131296682;
    private View view2131296328;
    private View view2131296567;
    private View view2131296683;
    private View view2131296696;
    private View view2131296711;
    private View view2131296674;

    /**
     * Each lookup is required. A missing id or a wrong view type makes the ButterKnife Utils call
     * throw IllegalStateException quoting the description string, so layout mistakes show up at
     * bind time.
     */
    public RecordKeyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.recyKeyRecord = Utils.findRequiredViewAsType(source, R.id.recy_key_record, "field 'recyKeyRecord'", RecyclerView.class);
        target.linQuery = Utils.findRequiredViewAsType(source, R.id.scrollview_query, "field 'linQuery'", ScrollView.class);
        target.tvDepart = Utils.findRequiredViewAsType(source, R.id.tv_depart, "field 'tvDepart'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        // Shared local for every clickable view. It is found untyped, cast into its fragment
        // field, stored for unbind(), and then given a listener.
        View view;
        // A filter row is both a field and a click source. The description names both so that a
        // failed lookup reports which field and which method were involved.
        view = Utils.findRequiredView(source, R.id.rela_depart, "field 'relaDepart' and method 'onViewClicked'");
        target.relaDepart = Utils.castView(view, R.id.rela_depart, "field 'relaDepart'", RelativeLayout.class);
        view2131296673 = view;
        // Every listener calls the same onViewClicked, so the fragment must branch on v's id. The
        // debouncing base class filters rapid repeat clicks before doClick is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvKeyBox = Utils.findRequiredViewAsType(source, R.id.tv_key_box, "field 'tvKeyBox'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rela_key_box, "field 'relaKeyBox' and method 'onViewClicked'");
        target.relaKeyBox = Utils.castView(view, R.id.rela_key_box, "field 'relaKeyBox'", RelativeLayout.class);
        view2131296680 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rela_user, "field 'relaUser' and method 'onViewClicked'");
        target.relaUser = Utils.castView(view, R.id.rela_user, "field 'relaUser'", RelativeLayout.class);
        view2131296723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The key row follows the same pattern: a display TextView bound by type, then its
        // clickable RelativeLayout kept both in the fragment and here.
        target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rela_key, "field 'relaKey' and method 'onViewClicked'");
        target.relaKey = Utils.castView(view, R.id.rela_key, "field 'relaKey'", RelativeLayout.class);
        view2131296679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_abnormal, "field 'tvAbnormal'", TextView.class);
        // The field is named rela_abnormal, unlike its camel-case neighbours, and the description
        // string must match it. Renaming the fragment field means updating both this cast and
        // unbind().
        view = Utils.findRequiredView(source, R.id.rela_abnormal, "field 'rela_abnormal' and method 'onViewClicked'");
        target.rela_abnormal = Utils.castView(view, R.id.rela_abnormal, "field 'rela_abnormal'", RelativeLayout.class);
        view2131296662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvKeyReturn and tvPagerNum are bound before the key-return row. The order of these
        // lookups does not matter, because each one reads source independently.
        target.tvKeyReturn = Utils.findRequiredViewAsType(source, R.id.tv_key_return, "field 'tvKeyReturn'", TextView.class);
        target.tvPagerNum = Utils.findRequiredViewAsType(source, R.id.tv_pager_num, "field 'tvPagerNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rela_key_return, "field 'relaKeyReturn' and method 'onViewClicked'");
        target.relaKeyReturn = Utils.castView(view, R.id.rela_key_return, "field 'relaKeyReturn'", RelativeLayout.class);
        view2131296682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Query button and pager selector: kept as typed fragment fields and as listener sources,
        // the same as in the other report bindings.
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
        // There are two arrows here, user and depart, both display-only with no listener. The
        // alcohol binding binds only the user arrow.
        target.ivUserArrow = Utils.findRequiredViewAsType(source, R.id.iv_user_arrow, "field 'ivUserArrow'", ImageView.class);
        target.ivDepartArrow = Utils.findRequiredViewAsType(source, R.id.iv_depart_arrow, "field 'ivDepartArrow'", ImageView.class);
        target.linPagerDown = Utils.findRequiredViewAsType(source, R.id.lin_pager_down, "field 'linPagerDown'", LinearLayout.class);
        // Paging and time rows only trigger onViewClicked. No fragment field receives them, so
        // their private fields are their only reference.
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
        // Guards against a second call. After the first unbind(), target is null and nothing below
        // can be safely repeated.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");


        t.recyKeyRecord = null;
        t.linQuery = null;
        t.tvDepart = null;
        t.tvStartTime = null;
        t.tvEndTime = null;
        // The rela_ row fields are nulled here too. A field added to the constructor must get a
        // matching line here, or the fragment keeps a stale view.
        t.relaDepart = null;
        t.tvKeyBox = null;
        t.relaKeyBox = null;
        t.tvUser = null;
        t.relaUser = null;
        t.tvKey = null;
        t.relaKey = null;
        t.tvAbnormal = null;
        t.rela_abnormal = null;
        t.tvKeyReturn = null;
        t.tvPagerNum = null;
        t.relaKeyReturn = null;
        t.btnQuery = null;
        t.linSelectPager = null;
        t.ivUserArrow = null;
        t.ivDepartArrow = null;
        t.linPagerDown = null;


        // The listeners are removed because each anonymous listener holds target. Leaving them set
        // would keep the fragment reachable from the views.
        view2131296673.setOnClickListener(null);
        view2131296673 = null;
        view2131296680.setOnClickListener(null);
        view2131296680 = null;
        view2131296723.setOnClickListener(null);
        view2131296723 = null;
        view2131296679.setOnClickListener(null);
        view2131296679 = null;
        view2131296662.setOnClickListener(null);
        view2131296662 = null;
        view2131296682.setOnClickListener(null);
        view2131296682 = null;
        view2131296328.setOnClickListener(null);
        view2131296328 = null;
        view2131296567.setOnClickListener(null);
        view2131296567 = null;
        view2131296683.setOnClickListener(null);
        view2131296683 = null;
        view2131296696.setOnClickListener(null);
        view2131296696 = null;
        view2131296711.setOnClickListener(null);
        view2131296711 = null;
        view2131296674.setOnClickListener(null);
        view2131296674 = null;

        // Clearing target last makes any later unbind() fail the check at the top.
        this.target = null;
    }
}
