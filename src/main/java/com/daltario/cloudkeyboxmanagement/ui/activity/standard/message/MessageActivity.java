/*
 * Shows messages in tabs: a TabLayout is linked to a ViewPager whose adapter serves pages from two
 * parallel lists, fragmentList and titleList, which initEventAndData fills in matching order. The
 * unread-list tab is always added. The read-list tab is added only when the domain number is
 * neither 3 nor 4, and those two domains also get a different layout. showMessageList lets other
 * code switch to the second tab and reload it, and it does nothing when that tab was never
 * created.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.message;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.fragment.MessageListFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.fragment.MessageUnreadListFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    Toolbar toolbar;
    TabLayout tabLayoutMessage;
    ViewPager vpMessage;

    /**
     * Indexed in step with titleList: position i in both lists must describe the same page,
     * because the adapter reads them by the same index.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    private MessageUnreadListFragment messageUnreadListFragment;
    private MessageListFragment messageListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        // Domains 3 and 4 use the _longest layout; the same test in initEventAndData decides
        // whether the second tab exists.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.activity_message_longest;
        } else {
            return R.layout.activity_message;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");

        //添加页签名字和fragment
        titleList.add(getString(R.string.message_new));
        messageUnreadListFragment = new MessageUnreadListFragment();
        fragmentList.add(messageUnreadListFragment);

        if (App.getInstances().getDomainNoInteger() != 3 && App.getInstances().getDomainNoInteger() != 4) {
            titleList.add(getString(R.string.message_readed));
            messageListFragment = new MessageListFragment();
            fragmentList.add(messageListFragment);
        }

        // With autoRefresh false, the tabs are not rebuilt on later data-set changes. They are
        // taken from the adapter's page titles when the adapter is attached on the next line.
        tabLayoutMessage.setupWithViewPager(vpMessage, false);
        vpMessage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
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
     * Index 1 is the read-list tab, which exists only when messageListFragment was created. The
     * null checks make this a no-op for domains 3 and 4, or before initEventAndData has run.
     */
    public void showMessageList() {
        if (messageListFragment == null || vpMessage == null) {
            return;
        }
        vpMessage.setCurrentItem(1);
        messageListFragment.getMessageList();
    }
}
