package com.welbetec.framekt.util.permission_observable

/**
 *@Description:权限申请结果的发布方，由 PermissionPostman 实现
 */
interface PermissionObservable
