/*
 * Callback run when the user confirms the permission explanation dialog.
 */
package com.pelvovik.utils;

/**
 * 权限说明框点了确定: 去申请权限
 */
public interface AuthInterface {
    void request();
}
