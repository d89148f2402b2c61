/*
 * ButterKnife binding for MessageDetailsActivity. The constructor finds the toolbar and the four
 * text views for title, content, time and sender in the source view and stores them in the
 * activity's fields, throwing if any is missing or has another type. unbind sets all five fields
 * back to null and drops the target.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.message;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

public class MessageDetailsActivity_ViewBinding<T extends MessageDetailsActivity> implements Unbinder {
	protected T target;

	public MessageDetailsActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
		target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
		target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
		target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Guards against unbinding twice, because the first call sets target to null at its end.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.toolbar = null;
		target.tvMessageTitle = null;
		target.tvMessageContent = null;
		target.tvMessageTime = null;
		target.tvFrom = null;

		this.target = null;
	}
}
