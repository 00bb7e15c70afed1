/*
 * Routes progress-dialog events to one lazily created ProgressDialogC. handleProgressDialog
 * ignores every event whose dialog type is not 3. Accepted events are dispatched by operate code:
 * 0 shows, 1 dismisses, 2 sets progress. The same dialog instance is kept after dismissal and
 * reused by later shows.
 */
package com.solnero.androidrecorder.view.progressbar;

import android.content.Context;

import com.solnero.androidrecorder.data.usecase.ProgressDialogUseCase;
import com.solnero.androidrecorder.view.dialog.DialogUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProgressDefaultModel {
    @Nullable
    private ProgressDialogC progressDialog = null;

    private void dismissDialog() {
        if (progressDialog != null) {
            DialogUtil.dismissSafely(progressDialog);
        }
    }

    private void dispatchOperate(@Nullable Context context, @NotNull ProgressDialogUseCase pduc) {

        // Showing needs a context, so operate 0 with a null context is ignored. Codes other than
        // 0, 1 and 2 fall through and do nothing.
        if (pduc.getOperate() == 0) {
            if (context != null) {
                showDialog(context, pduc);
            }
        } else if (pduc.getOperate() == 1) {
            dismissDialog();
        } else if (pduc.getOperate() == 2) {
            // If the progress is a floating value, the cast drops the fraction, so 42.9 is shown
            // as 42.
            updateProgress((int) pduc.getProgress());
        }

    }


    private void updateProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    private void showDialog(@NotNull Context context, @NotNull ProgressDialogUseCase pduc) {
        // The cancel-button setting is read only when the dialog is first created; later events
        // cannot change it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogC(context);
            progressDialog.setShowCancelBtn(pduc.getShowCancelBtn());
        }
        // A content id of 0 or less keeps the previous text.
        if (pduc.getContentId() > 0) {
            progressDialog.setContent(pduc.getContentId());
        }

        // Progress resets to 0 only when the dialog goes from hidden to shown. A repeated show
        // while visible keeps the current value and only updates the text.
        if (!progressDialog.isShowing()) {
            progressDialog.setProgress(0);
            progressDialog.show();
        }
    }


    public void cancel() {
        dismissDialog();
    }

    public void handleProgressDialog(@Nullable Context context, @NotNull ProgressDialogUseCase pduc) {
        if (pduc.getDialogType() == 3) {
            dispatchOperate(context, pduc);
        }
    }
}
