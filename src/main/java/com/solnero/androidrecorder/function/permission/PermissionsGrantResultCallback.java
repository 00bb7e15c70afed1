package com.solnero.androidrecorder.function.permission;

/**
 * requestCode is passed through unchanged from getPermissionGrantResult; it is 9999999 when the
 * call comes through checkNecessaryPermissionsGrantResult.
 */
public interface PermissionsGrantResultCallback {
  /**
   *
   * @param requestCode 请求码
   * @param isGranted 该项权限是否被同意使用了
   * @param isAnyPermissionNeverShowAgain 是否有权限需要说明
   *                                      true 表示需要解释权限，但是授权弹窗已经停止显示了，所以需要提醒用户手动去开启
   */
  void onResult(int requestCode, boolean isGranted, boolean isAnyPermissionNeverShowAgain);
}
