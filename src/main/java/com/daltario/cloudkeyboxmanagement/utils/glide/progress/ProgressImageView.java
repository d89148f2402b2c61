/*
 * Layers a large red percentage label over a centered ImageView inside one RelativeLayout. A
 * caller shows the image through getImageView and updates the label through setProgress.
 */
package com.daltario.cloudkeyboxmanagement.utils.glide.progress;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ProgressImageView extends RelativeLayout {
  private int mProgress;
  private TextView mProgressTextView;
  private ImageView mImageView;

  public ProgressImageView(Context context) {
    this(context, null);
  }

  /**
   * Only this constructor (also reached from the one-argument one) creates the child views; with the others, setProgress throws
   * NullPointerException and getImageView returns null.
   */
  public ProgressImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The image is added first, so the label added after it is drawn on top and both share the
    // center.
    mImageView = new ImageView(context);
    LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    imageParams.addRule(CENTER_IN_PARENT);
    mImageView.setLayoutParams(imageParams);
    addView(mImageView);

    mProgressTextView = new TextView(context);
    // The size 50 is in scaled pixels, which TextView.setTextSize uses by default.
    mProgressTextView.setTextSize(50);
    mProgressTextView.setTextColor(Color.RED);
    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.addRule(CENTER_IN_PARENT);
    mProgressTextView.setLayoutParams(params);
    addView(mProgressTextView);
  }

  public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public void  setProgress(int progress) {
    // The value is not clamped; 25 shows as "25%", and 150 would show as "150%".
    mProgress = progress;
    mProgressTextView.setText(mProgress + "%");
  }


  /**
   * 获取显示的Image
   */
  public ImageView getImageView() {
    // Returns the child that image loads should target, not this layout.
    return mImageView;
  }

}
