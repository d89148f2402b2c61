/*
 * Renders a frame layout and all its children in grayscale by drawing them into an offscreen layer
 * whose paint has a zero-saturation color filter.
 */
package com.daltario.cloudkeyboxmanagement.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Description: 布局置灰
 */
public class GrayFrameLayout extends FrameLayout{
  private Paint mPaint = new Paint();

  public GrayFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    float saturation = 0;
    ColorMatrix cm = new ColorMatrix();
    cm.setSaturation(saturation);
    mPaint.setColorFilter(new ColorMatrixColorFilter(cm));
  }

  //用下面的方法就不用去改写background了
  @Override
  protected void dispatchDraw(Canvas canvas) {
    // saveLayer with this paint sends the children's drawing through the filter when restore()
    // composites the layer.
    canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
    super.dispatchDraw(canvas);
    canvas.restore();
  }

  /**
   * Overriding draw as well grays the layout's own background and foreground, not only its
   * children.
   */
  @Override
  public void draw(Canvas canvas) {
    canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
    super.draw(canvas);
    canvas.restore();
  }
}
