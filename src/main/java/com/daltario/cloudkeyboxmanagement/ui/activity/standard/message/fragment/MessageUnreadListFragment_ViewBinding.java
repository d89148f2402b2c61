/*
 * Binds the list and pull-to-refresh views into the target fragment's fields at construction.
 * unbind sets them back to null and clears the target, after which a repeated call throws
 * IllegalStateException.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.daltario.cloudkeyboxmanagement.R;

/**
 * Binds MessageUnreadListFragment's views from fragment_messager_list, the layout it shares with
 * MessageListFragment.
 */
public class MessageUnreadListFragment_ViewBinding<T extends MessageUnreadListFragment> implements Unbinder {
	protected T target;

	public MessageUnreadListFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Both lookups fail with an exception if fragment_messager_list lacks the id or holds
		// another view type there.
		target.recyMessageList = Utils.findRequiredViewAsType(source, R.id.recy_message_list, "field 'recyMessageList'", RecyclerView.class);
		target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshview'", XRefreshView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Clearing the fields keeps the fragment from holding views of a destroyed layout.
		target.recyMessageList = null;
		target.xRefreshview = null;

		this.target = null;
	}
}
