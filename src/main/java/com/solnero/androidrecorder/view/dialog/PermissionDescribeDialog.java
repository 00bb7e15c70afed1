/*
 * Explains missing permissions in a dialog and reports the user's choice. Callers set the
 * permissions (required), type, description, details flag and callback, then call show(). show()
 * wires the buttons, toggles one section per recognised permission by its grant state, and applies
 * the stored button text and left-button visibility. The description and details setters store
 * their value and also update the views when the binding already exists, so they work before or
 * after show(). Both buttons call the callback first and then dismiss.
 */
package com.solnero.androidrecorder.view.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.DialogPermissionDescriptBinding;
import com.solnero.androidrecorder.function.permission.PermissionUtil;
import com.solnero.androidrecorder.module.main.fragment.EnPermissionDialogType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @Description: 权限描述弹窗
 */
public class PermissionDescribeDialog extends Dialog {
    // 是否隐藏左侧按钮及分隔线
    private boolean detailsHidden = false;
    // 按钮描述文案
    @NotNull
    private String description = "";
    /**
     * Must be set before show(), which throws NullPointerException when it is null.
     */
    @Nullable
    private String[] permissions = null;
    // 权限弹窗类型
    private EnPermissionDialogType dialogType = EnPermissionDialogType.Default;
    private DialogPermissionDescriptBinding binding;
    @Nullable
    private PermissionDescribeDialogCallback callback;

    public PermissionDescribeDialog(@NotNull Context context) {
        super(context, R.style.dialog_style);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        // The callback is optional; without it the button only dismisses.
        if (callback != null) {
            callback.onConfirm();
        }

        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        if (callback != null) {
            callback.onCancel();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateDescription() {
        if (this.dialogType == EnPermissionDialogType.Default) {
            this.binding.storagePermissionHintText.setText(R.string.storage_permission_detail);
        } else {
            this.binding.storagePermissionHintText.setText(R.string.storage_permission_edit_user_image);
        }
    }

    private void updatePermissionViews() {
        updateDescription();
        // Each storage entry overwrites savePerLayout's visibility, so when both read and write
        // are listed the later one in the array decides. Entries other than storage and audio are
        // ignored.
        if (this.permissions != null) {
            for (String pers:this.permissions) {
                if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(pers)
                        ||Manifest.permission.READ_EXTERNAL_STORAGE.equals(pers)){
                    // Checks only this one permission, so the section is visible only while that
                    // permission is not granted.
                    if (PermissionUtil.areNecessaryPermissionsGranted(new String[]{pers})) {
                        // 隐藏视图
                        this.binding.savePerLayout.setVisibility(View.GONE);
                    }else {
                        this.binding.savePerLayout.setVisibility(View.VISIBLE);
                    }
                } else if (Manifest.permission.RECORD_AUDIO.equals(pers)) {
                    if (PermissionUtil.areNecessaryPermissionsGranted(new String[]{pers})) {
                        // 隐藏视图
                        this.binding.recordPerLayout.setVisibility(View.GONE);
                    }else {
                        this.binding.recordPerLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // 电话控件默认隐藏
        this.binding.phonePerLayout.setVisibility(View.GONE);
    }

    /**
     * 设置回调
     */
    public PermissionDescribeDialog setCallback(@NotNull PermissionDescribeDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public void setDialogType(@NotNull EnPermissionDialogType dialogType) {
        this.dialogType = dialogType;
    }

    public void setPermissions(@NotNull String[] permissions) {
        this.permissions = permissions;
    }

    public PermissionDescribeDialog setDescription(@NotNull String text) {
        this.description = text;
        // Before onCreate the binding is null, so the text is only stored and show() applies it
        // later. An empty text leaves the button's layout label.
        if (this.binding != null && !TextUtils.isEmpty(text)) {
            this.binding.btnRight.setText(text);
        }
        return this;
    }

    /**
     * 是否隐藏左侧按钮及分隔线
     */
    public PermissionDescribeDialog setDetailsHidden(boolean hidden) {
        this.detailsHidden = hidden;
        if (hidden) {
            if (this.binding != null) {
                this.binding.btnLeft.setVisibility(View.GONE);
                this.binding.dividerView.setVisibility(View.GONE);
            }
        } else {
            if (this.binding != null) {
                this.binding.btnLeft.setVisibility(View.VISIBLE);
                this.binding.dividerView.setVisibility(View.VISIBLE);
            }
        }

        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and again at the end of show().
        setCanceledOnTouchOutside(false);
        this.binding = DialogPermissionDescriptBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
    }

    @Override
    public void show() {
        // super.show() comes first so onCreate has created the binding; the next line throws if
        // setPermissions was never called.
        super.show();
        Objects.requireNonNull(this.permissions, "权限列表不能为空,请设置需要设置的劝你西安");
        // Attached on every show(), replacing any earlier listeners.
        this.binding.btnRight.setOnClickListener(this::onConfirmClick);
        this.binding.btnLeft.setOnClickListener(this::onCancelClick);

        updatePermissionViews();
        // Reapplies the stored values now that the views exist.
        setDetailsHidden(this.detailsHidden);
        setDescription(this.description);

        setCanceledOnTouchOutside(false);
    }

    public interface PermissionDescribeDialogCallback {
        void onConfirm();

        void onCancel();
    }
}
