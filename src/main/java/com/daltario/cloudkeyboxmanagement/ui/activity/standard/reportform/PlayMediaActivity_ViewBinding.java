/*
 * Butter Knife binding that looks up four views in the source view by id and assigns them to
 * PlayMediaActivity's fields; unbind clears those fields and the stored target.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.view.PinchImageView;

public class PlayMediaActivity_ViewBinding<T extends PlayMediaActivity> implements Unbinder {
  protected T target;

  public PlayMediaActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has another type, so every layout
    // that getLayout returns needs these views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", PinchImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", VideoView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.ivPhoto = null;
    target.videoView = null;
    target.tvProgress = null;

    this.target = null;
  }
}
