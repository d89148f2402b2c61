/*
 * Reads the current orientation from a context's resource configuration; the result can be
 * compared with the two constants copied from Configuration.
 */
package com.daltario.cloudkeyboxmanagement.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ScrrenOrientation {

  public static int ORIENTATION_LANDSCAPE = Configuration.ORIENTATION_LANDSCAPE;
  public static int ORIENTATION_PORTRAIT = Configuration.ORIENTATION_PORTRAIT;

  /**
   * <p/>
   * Description:获取当前真实的屏幕方向<br/>
   * <p/>
   * 
   * @param context
   * @return
   */
  public static int getReallyScrrenOrientation(Context context) {
    int reallyScrrenOrientation = context.getResources().getConfiguration().orientation;
    return reallyScrrenOrientation;
  }
}
