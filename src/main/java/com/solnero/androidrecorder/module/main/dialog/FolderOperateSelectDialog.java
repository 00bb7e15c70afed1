/*
 * Dialog offering rename, delete or cancel for one folder item. The caller sets the item with
 * setArg before showing it, and onCreate inflates the binding and wires the three buttons. A
 * rename or delete click does not touch the folder itself. It posts a FloatMenuUseCase with the
 * item and the matching MenuOperateType to the shared TransientDataProvider, then dismisses,
 * leaving the work to the code that reads that provider.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.data.usecase.FloatMenuUseCase;
import com.solnero.androidrecorder.databinding.DialogFolderOperateSelectBinding;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.solnero.androidrecorder.module.main.adapter.MenuOperateType;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import dagger.hilt.android.qualifiers.ActivityContext;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FolderOperateSelectDialog extends BaseDialog {

    private static final String TAG = "FolderOperateSelectDialog";
    private DialogFolderOperateSelectBinding mBinding;
    @NotNull
    private final TransientDataProvider transientDataProvider = TransientDataProvider.getInstance();

    @Nullable
    private FileExtItem mFileItem;

    @Inject
    public FolderOperateSelectDialog(@ActivityContext @NotNull Context context) {
        super(context, R.style.dialogsp);
    }


    private void initClickListener() {
        mBinding.btnRename.setOnClickListener(this::onClickRename);
        mBinding.btnDelete.setOnClickListener(this::onClickDelete);
        mBinding.btnCancel.setOnClickListener(this::onClickCancel);
    }

    @SensorsDataInstrumented
    void onClickCancel(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    void onClickDelete(View v) {
        // The use case is posted before dismiss, so it is already stored by the time the dialog
        // closes.
        transientDataProvider.putUseCase(
                new FloatMenuUseCase(mFileItem, MenuOperateType.AUDIO_DELETE_FOLDER));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    void onClickRename(View v) {
        transientDataProvider.putUseCase(
                new FloatMenuUseCase(mFileItem, MenuOperateType.AUDIO_RENAME_FOLDER));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        // The binding must exist before initClickListener reads its buttons, so inflation and
        // setContentView have to stay ahead of that call.
        mBinding = DialogFolderOperateSelectBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBottomDialog();
        initClickListener();
    }

    /**
     * Returns this so the item can be set in the same call chain that creates or shows the dialog.
     */
    public FolderOperateSelectDialog setArg(@NotNull FileExtItem fileItem) {
        mFileItem = fileItem;
        return this;
    }
}
