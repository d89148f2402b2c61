/*
 * ButterKnife binding for MessageActivity. The constructor looks up the toolbar, tab layout and
 * pager in the given root view and assigns them to the activity's fields, throwing if any required
 * view is missing or of the wrong type. unbind clears them again.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.message;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
	protected T target;

	public MessageActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tabLayoutMessage = Utils.findRequiredViewAsType(source, R.id.tab_layout_message, "field 'tabLayoutMessage'", TabLayout.class);
		target.vpMessage = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'vpMessage'", ViewPager.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind call throws, since target is set to null at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.toolbar = null;
		target.tabLayoutMessage = null;
		target.vpMessage = null;

		this.target = null;
	}
}
