/*
 * Looks up the toolbar and web view in the source view when constructed and stores them in the
 * target activity's fields. unbind clears those fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.about;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;

/**
 * Binds WebViewActivity's toolbar and web view from activity_webview.
 */
public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
	protected T target;

	public WebViewActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing from the layout or the view has
		// another type, so activity_webview must hold both views with these types.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.toolbar = null;
		target.webview = null;

		// Nulling target is what makes a later unbind detect the repeat.
		this.target = null;
	}
}
