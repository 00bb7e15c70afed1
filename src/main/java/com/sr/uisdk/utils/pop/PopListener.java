/*
 * Callback with no arguments, so it carries no detail of what changed.
 */
package com.sr.uisdk.utils.pop;

/**
 * 弹窗中选项变更后的回调
 */
public interface PopListener {
    void onChanged();
}
