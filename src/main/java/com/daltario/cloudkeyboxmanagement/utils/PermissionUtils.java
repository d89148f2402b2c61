/*
 * Requests Android runtime permissions and reports the outcome to a PermissionListener.
 * getPermisssion reports success at once when all permissions are already held or the platform
 * predates runtime permissions; otherwise it asks the system. The activity must then pass the
 * system's answer to onRequestPermissionResult, which calls onPermit or onCancel. One shared
 * instance, created on the first getInstances call, holds the listener, so a later
 * setPermissionListener replaces it for every caller.
 */
package com.daltario.cloudkeyboxmanagement.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.daltario.cloudkeyboxmanagement.ui.listener.PermissionListener;

public class PermissionUtils {


    public static PermissionUtils permissionUtils;
    public PermissionListener permissionListener;
    /**
     * Created on first use and kept in a static field for the life of the process.
     */
    public static PermissionUtils getInstances(){
        if (permissionUtils==null){
            permissionUtils=new PermissionUtils();
        }
        return permissionUtils;
    }

    public void setPermissionListener(PermissionListener permissionListener){
        this.permissionListener=permissionListener;
    }


    /**
     * With no listener set, the already-granted case ends silently, while the request path still
     * asks the system.
     */
    public void getPermisssion(Activity context,final String[] permissions,final int requestCode){

        if (needRequestPermission()){
            if(checkPermission(context,permissions)){
                if(permissionListener!=null)
                    permissionListener.onPermit(requestCode,permissions);
            }else{

                requestPermission(context,requestCode,permissions);
            }
        }else{

            if(permissionListener!=null)
                permissionListener.onPermit(requestCode,permissions);
        }
    }


     public void goToAppSetting(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // 123 is the request code the activity's onActivityResult receives when the user returns
        // from the settings screen.
        activity.startActivityForResult(intent, 123);
    }



    /**
     * Stops at the first permission not granted; an empty list counts as all granted.
     */
    public  boolean checkPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context,permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public  void requestPermission(Activity activity, int requestCode, final String... permissions) {
        ActivityCompat.requestPermissions(activity,permissions,requestCode);
    }


   /**
    * Runtime prompts exist from API 23 (M); below that, permissions are granted at install.
    */
   public static boolean needRequestPermission(){
        return Build.VERSION.SDK_INT>=Build.VERSION_CODES.M;
    }

    /**
     * onPermit fires only when the last result is granted and no earlier one was denied; the first
     * denial calls onCancel and stops. Granted then denied gives onCancel, granted then granted
     * gives onPermit, and an empty array calls neither. permissionListener must be set, since it
     * is used without a null check.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults){
        for (int i=0;i<grantResults.length;i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (i == grantResults.length - 1)
                    permissionListener.onPermit(requestCode, permissions);
            } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                permissionListener.onCancel(requestCode, permissions);
                break;
            }
        }
    }
}
