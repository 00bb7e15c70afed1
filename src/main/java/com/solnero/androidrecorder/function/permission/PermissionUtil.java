/*
 * Checks, requests and reports Android runtime permissions directly through the platform APIs.
 * getPermissionGrantResult combines two checks and passes both, with the request code, to the
 * callback. One check is whether every permission is granted, using the application context. The
 * other is whether the system would show no rationale for any of them. requestPermission starts
 * the system dialog, whose result arrives in the activity's onRequestPermissionsResult.
 * openAppSettings opens the app's system details page so the user can grant permissions by hand.
 */
package com.solnero.androidrecorder.function.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.util.LOG;

import org.jetbrains.annotations.NotNull;

public class PermissionUtil {

  private PermissionUtil() {
  }

  public static void checkNecessaryPermissionsGrantResult(
      @NonNull Activity activity, @NonNull PermissionsGrantResultCallback callback, @NonNull String[] necessaryPermissions) {
    // Uses the fixed request code 9999999, so callers of this entry point can recognise its
    // results by that code.
    getPermissionGrantResult(activity, callback, necessaryPermissions, 9999999);
  }

  public static void getPermissionGrantResult(@NonNull Activity activity,
      @NonNull PermissionsGrantResultCallback callback,@NonNull String[] necessaryPermissions, int requestCode) {
    LOG.e("PermissionUtil", "getNecessaryPermissionsGrantResult " + requestCode);
    boolean isGranted = areNecessaryPermissionsGranted(necessaryPermissions);
    boolean isAnyPermissionNeverShowAgain = isAnyPermissionNeverShowAgain(activity, necessaryPermissions);
    if (null != callback) {
      LOG.e("PermissionUtil", "getPermissionGrantResult granted:" + isGranted
          + " neverShowAgain:" + isAnyPermissionNeverShowAgain);
      callback.onResult(requestCode, isGranted, isAnyPermissionNeverShowAgain);
    }
  }

  /**
   * Returns true when no listed permission would show a rationale, and also for an empty array.
   * For example, with CAMERA granted and RECORD_AUDIO denied once, RECORD_AUDIO gives rationale
   * true, so the result is false. A permission never requested also gives rationale false, so the
   * result is true in that case too.
   */
  public static boolean isAnyPermissionNeverShowAgain(@NonNull Activity activity,@NonNull String[] necessaryPermissions) {
    LOG.e("PermissionUtil", "isAnyPermissionNeverShowAgain ");
    for (String permission : necessaryPermissions) {
      // ActivityCompat.shouldShowRequestPermissionRationale 是否提示用户需要额外的功能，
      // 确定用户是否授权了无法查询的权限
      // 返回 true 指示显示该权限为什么是必需的 UI （说明用户在过去调用 ActivityCompat.requestPermissions（）过程中拒绝了该权限）
      // 返回 false 表示权限请求对话框显示为
      // 该权限是否被允许（第一次使用，用户拒绝后的“不再询问”）、
      // 该权限被拒绝（不存在）
      // 该权限由设备用户（系统策略）显式授予
      boolean shown = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
      // 只要有一个权限为 true 就不能说"再也不显示了"
      if (shown) {
        return false;
      }
    }
    return true;
  }

  /**
   * An empty array yields true. Any result other than PERMISSION_GRANTED stops the loop and
   * returns false, including app-op denial, which PermissionChecker also applies.
   */
  public static boolean areAllPermissionsGranted(@NonNull Context context, @NotNull String[] permissions) {
    boolean granted = false;
    for (String permission : permissions) {
      // 权限返回为 0 才是被授权了
      if (PackageManager.PERMISSION_GRANTED !=
          PermissionChecker.checkSelfPermission(context.getApplicationContext(), permission)) {
        // 只要有一个没有授权的就返回false ！！！
        return granted;
      }
    }
    granted = true;
    return granted;
  }

  public static boolean areNecessaryPermissionsGranted(@NonNull @NotNull String[] necessaryPermissions) {
    // Checks against the application-wide context from AppContext, so no activity is needed.
    return areAllPermissionsGranted(AppContext.instance.getContext(), necessaryPermissions);
  }

  public static void requestPermission(@NonNull Activity activity, String[] permission, int requestCode) {
    LOG.e("PermissionUtil", "requestPermission " + requestCode);
    ActivityCompat.requestPermissions(activity, permission, requestCode);
  }

  public static void openAppSettings(@NonNull Context context) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // NEW_TASK lets a non-activity context, such as the application context, start the settings
    // screen.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
    intent.setData(uri);
    // check whether there is a corresponding application
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      // Reached only when some activity handles the intent, since starting it without that check
      // would throw ActivityNotFoundException.
      context.startActivity(intent);
    }
  }


}
