/*
 * Shows approvals on a screen with a toolbar and tabs backed by a ViewPager of fragments, choosing
 * one of two layouts by domain number. Setup in initEventAndData fills the title and fragment
 * lists, ties the tab strip to the pager and installs an adapter that reads both lists by
 * position. The select-type button then forwards to the fragment's queryLayout.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.fragment.ApprovalListLongestfragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyApprovalActivity extends BaseActivity {

    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ApprovalListLongestfragment approvalListLongestfragment;
    /**
     * Package-private so the binding class in the same package can assign these views before
     * initEventAndData uses them.
     */
    TabLayout tabLayoutApproval;
    ViewPager vpApproval;
    private List<String> titleList = new ArrayList<>();

    Toolbar toolbar;

    @Override
    protected int getLayout() {
        // Domains 3 and 4 use a different layout file
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.fragment_approval_longest;
        } else {
            return R.layout.fragment_approval;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");
        titleList.add(getString(R.string.approval_not_title));
        titleList.add(getString(R.string.approval_my));
        approvalListLongestfragment = new ApprovalListLongestfragment();
        fragmentList.add(approvalListLongestfragment);
        tabLayoutApproval.setupWithViewPager(vpApproval, false);
        // The page count follows fragmentList, and each tab title is looked up in titleList at the
        // same position.
        vpApproval.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position1) {
                return fragmentList.get(position1);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });
    }

    /**
     * Wired to the select-type button by the binding class; it relies on initEventAndData having
     * already created approvalListLongestfragment.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbtn_select_type:
                approvalListLongestfragment.queryLayout();
                break;
        }
    }
}
