/*
 * Checks runtime permissions and, where asked, requests those not yet granted, returning true only
 * when nothing is missing. Below API 23 every check returns true, since permissions are granted at
 * install there. The dialog helpers explain a denied permission and either ask again or, through a
 * second dialog, send the user to the app's system settings page. Results of a request arrive
 * later in the activity's onRequestPermissionsResult under the given request code.
 */
package com.dravezo.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.dravezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取权限的工具类
 */
public class PermissionUtils {

    //权限名称
    public static final int PERMISSION_NAME_CAMERA = R.string.permission_name_camera;
    /**
     * Ids of string resources, used as the permissionName and tipsMsg arguments of the dialog
     * helpers below.
     */
    public static final int PERMISSION_NAME_EXTERNAL_STORAGE = R.string.permission_name_external_storage;
    public static final int PERMISSION_NAME_READ_PHONE = R.string.permission_name_read_phone;
    public static final int PERMISSION_NAME_CALL_PHONE = R.string.permission_name_call_phone;

    //提示说明信息
    public static final int PERMISSION_TIPS_CAMERA = R.string.permission_tips_camera;
    public static final int PERMISSION_TIPS_EXTERNAL_STORAGE = R.string.permission_tips_external_storage;
    public static final int PERMISSION_TIPS_READ_PHONE = R.string.permission_tips_read_phone;
    public static final int PERMISSION_TIPS_CALL_PHONE = R.string.permission_tips_call_phone;

    //请求权限requestCode
    public static final int PERMISSION_REQUEST_ALL=0;
    public static final int PERMISSION_REQUEST_CAMERA =1;
    public static final int PERMISSION_REQUEST_EXTERNAL_STORAGE =2;
    public static final int PERMISSION_REQUEST_READ_PHONE_STATE =3;
    public static final int PERMISSION_REQUEST_CALL_PHONE =4;

    /**
     * 验证权限（某个权限）
     */
    public static boolean checkSelfPermission(Activity activity, String requestType) {
        // API 23 is where runtime permissions begin; earlier versions grant them at install time.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            int permissionState = ActivityCompat.checkSelfPermission(activity, requestType);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        }

    }

    /**
     * 验证权限（某个权限）：判断是否拥有某个权限，如果没有就请求权限
     */
    public static boolean checkSelfPermission(Activity activity, String requestType, int requestCode) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            int permissionState = ActivityCompat.checkSelfPermission(activity, requestType);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                // The request runs asynchronously, so false here means asked but not yet granted;
                // the outcome comes to the activity's result callback.
                ActivityCompat.requestPermissions(activity, new String[]{requestType}, requestCode);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 验证权限（多个权限）：如果未授权，就去请求权限
     *
     * @param requestTypes 需要获取的权限集
     * @param requestCode 请求权限码
     */
    public static boolean checkSelfPermissions(Activity activity, String[] requestTypes, int requestCode) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            // Only the still-missing permissions are requested; for example, given CAMERA and
            // CALL_PHONE with CAMERA already granted, the system asks only for CALL_PHONE.
            String[] arrays = getCheckSelfPermissions(activity, requestTypes);

            // An empty array means every permission in requestTypes is already granted.
            if (arrays != null && arrays.length > 0) {

                ActivityCompat.requestPermissions(activity, arrays, requestCode);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 验证权限（多个权限）
     * 把还没有授权的权限装进数组里并返回
     *
     * @param activity 上下文
     * @param requestTypes 权限名
     */
    private static String[] getCheckSelfPermissions(Activity activity, String[] requestTypes) {
        // Keeps the order of requestTypes; any permission listed twice and not granted appears
        // twice in the result.
        List<String> objects = new ArrayList<>();
        for (String s : requestTypes) {
            int permissionState = ActivityCompat.checkSelfPermission(activity, s);


            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                objects.add(s);
            }
        }
        return objects.toArray(new String[objects.size()]);
    }

    /**
     * 显示缺少权限提示，是否在设置中去开启权限
     *
     * @param permissionName 需要在设置中开启的权限名
     */
    private static void showMissingPermissionDialog(final Activity activity, int permissionName) {
        // The message puts the permission's display name into a format string. The dialog is not
        // cancelable, so the user must pick a button, and Cancel just closes it.
        new AlertDialog.Builder(activity).setTitle(R.string.missing_permissions).setCancelable(false)
                .setMessage(String.format(activity.getResources().getString(R.string.setting_add_to_permission),
                        activity.getResources().getString(permissionName)))
                .setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).setPositiveButton(R.string.permission_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in system settings, where the user can grant the
                // permission by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            }
        }).create().show();
    }

    /**
     * 显示提示权限对话框
     */
    public static void showTipsPermissionDialog(final Activity activity, final String requestType, final int requestCode, int tipsMsg, final int permissionName) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.missing_permissions)
                .setMessage(tipsMsg)
                .setCancelable(false)
                .setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.permission_define, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // shouldShowRequestPermissionRationale returns false when the user has
                        // chosen not to be asked again, and also before any request has been made.
                        // In that case the system dialog would not appear, so the user is sent to
                        // settings instead.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, requestType)) {
                            ActivityCompat.requestPermissions(activity, new String[]{requestType}, requestCode);
                        } else {
                            showMissingPermissionDialog(activity,permissionName);
                        }
                    }
                }).create().show();
    }


}
