/*
 * Checks Android runtime permissions and requests the missing ones in one step. Each check returns
 * true only when everything it asks about is already granted. Otherwise it calls
 * ActivityCompat.requestPermissions with a request code and returns false, and the outcome arrives
 * in the activity's onRequestPermissionsResult under that code.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Request codes passed to requestPermissions; the caller matches them in
     * onRequestPermissionsResult.
     */
    public static final int SEND_SMS = 101;
    public static final int READ_PHONE_STATE = 102;
    public static final int WRITE_EXTERNAL_STORAGE = 103;
    public static final int ACCESS_COARSE_LOCATION = 104;
    public static final int CAMERA = 105;


    public static boolean checkReadPhoneState(Activity activity) {
        boolean hasPermission = false;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE);
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }

    public static boolean checkWriteExternalStorage(Activity activity) {
        boolean hasPermission = false;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }

    /**
     * Requests storage and camera together under the CAMERA code whenever either one is missing,
     * including the one already granted.
     */
    public static boolean checkCamera(Activity activity) {
        boolean hasPermission = true;
        if (
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
            hasPermission = false;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, CAMERA);
        }
        return hasPermission;
    }

    //返回true表示已有权限，不需要再次请求，可以直接执行下一步。返回false表示没有权限，正在请求权限，结果应在callback中处理。
    public static boolean checkPermission(Activity activity, int code, String per) {
        boolean hasPermission = false;
        // A call with exactly one permission string resolves to this overload rather than the
        // varargs one, because Java prefers the fixed-arity match.
        if (ContextCompat.checkSelfPermission(activity, per) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{per}, code);
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }

    //返回true 所有权限已有，无需再次申请
    public static boolean checkPermission(Activity activity,int code,String... pers) {
        // Starts true, so an empty list returns true without any request.
        boolean hasPermission = true;
        List<String> list = new ArrayList<>();
        // Collects only the permissions not yet granted, so the request asks for those alone, in
        // their given order.
        for (int i = 0 ; i < pers.length ; i++) {
            if (ContextCompat.checkSelfPermission(activity, pers[i]) != PackageManager.PERMISSION_GRANTED) {
                list.add(pers[i]);
            }
        }
        if(list.size() >= 1){
            hasPermission = false;
            // Copies the list into an array because requestPermissions takes a String[].
            String[] ps = new String[list.size()];
            for(int i=0;i<list.size();i++){
                ps[i] = list.get(i);
            }
            ActivityCompat.requestPermissions(activity, ps, code);
        }

        return hasPermission;
    }


    /**
     * Wraps shouldShowRequestPermissionRationale; it only checks state and never starts a request.
     */
    public static boolean checkShow(Activity activity, String per) {
        return (ActivityCompat.shouldShowRequestPermissionRationale(activity, per));
    }
}
