/*
 * Immutable description of one requested permission: an icon resource number, the permission
 * string, and a display name and explanation, all fixed by the constructor.
 */
package com.pelvovik.model;

/**
 * 申请的权限: 图标、权限名、名称与说明
 */
public class PermissionInfo {
    private final int icon;
    private final String permission;
    private final String name;
    private final String memo;

    public PermissionInfo(int icon, String permission, String name, String memo) {
        this.icon = icon;
        this.permission = permission;
        this.name = name;
        this.memo = memo;
    }

    public String getPermission() {
        return permission;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getMemo() {
        return memo;
    }
}
