/*
 * Distinguishes a default permission dialog from one for user info editing.
 */
package com.solnero.androidrecorder.module.main.fragment

enum class EnPermissionDialogType {
    Default,
    UserInfoEdit,
}
