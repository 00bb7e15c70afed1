package com.sr.callback;

/**
 * 权限请求结果回调接口。
 */
public interface IPermissionCallBack {

    /**
     * 授予权限。
     */
    void onGranted();

}
