/*
 * Uploads drafts listed in an UploadAdapter one at a time, while the host activity, cast to
 * UploadListener in onAttach, does the actual transfer. The backup button starts at the first row.
 * uploadCurrent then does one of three things: it completes an already backed-up draft at once,
 * requests an upload for a draft with no UBid, or asks through a dialog whether to upload anew or
 * overwrite. The host reports back through setUploadProgress, saveUBid and onUploadFinished;
 * onUploadFinished records the row's state and calls updateUploadQueue to choose the next row. The
 * ready flag turns false once an upload is requested and true again when the queue finds nothing
 * left, and it gates the button.
 */
package com.pelvovik.demo.draft;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.database.DraftData;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.ui.LineProView;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class UploadFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private UploadAdapter adapter;
    private UploadListener listener;
    private Button backupButton;
    private TextView promptView;
    private LineProView progressView;
    /**
     * Row whose draft is being handled; the dialog handlers, saveUBid and onUploadFinished all
     * read it and assume it is set.
     */
    private DraftUpload currentUpload;
    /**
     * True while no upload has been requested in the current run; it controls the button and the
     * mode of the queue scan.
     */
    private boolean ready = true;
    /**
     * Set when a dialog button is pressed, so cancelling afterwards does not re-enable the button.
     */
    private boolean confirmed = false;

    public static UploadFragment newInstance() {
        return new UploadFragment();
    }

    /**
     * Picks the next row after one finishes. The count of rows that are stopped, uploading or in
     * state 4 gives an index, and if it is inside the list that row is taken: 5 rows with 2
     * stopped and 1 uploading gives index 3. Otherwise the list is scanned. While ready, the first
     * state-4 row is kept unless a later state-0 row replaces it, and state-3 rows become state 4.
     * While not ready, the first state-4 or state-0 row wins.
     */
    private void updateUploadQueue() {
        ArrayList<DraftUpload> items = adapter.getItems();
        int stopped = 0, uploading = 0, upload = 0;
        for (DraftUpload item : items) {
            if (item.isStopped()) stopped++;
            else if (item.isUploading()) uploading++;
            else if (item.getUploadState() == 4) upload++;
        }
        String prompt = String.format(getString(R.string.vemultitrack_upload_prompt), stopped + uploading, adapter.getItemCount(), stopped, uploading);
        promptView.setText(prompt);
        // Redraws so that state changes made by the caller are visible before the next upload
        // starts.
        adapter.notifyDataSetChanged();
        int position = uploading + upload + stopped;
        if (position >= adapter.getItemCount()) {
            currentUpload = null;
            for (DraftUpload item : items) {
                int state = item.getUploadState();
                if (ready) {
                    if (state == 4) {//重新上传
                        if (currentUpload == null) currentUpload = item;
                    } else if (state == 3) {//上传失败
                        item.setUploadState(4);
                    } else if (state == 0) currentUpload = item;
                } else {
                    if (state == 4) {
                        currentUpload = item;
                        break;
                    }
                    if (state == 0) {
                        currentUpload = item;
                        break;
                    }
                }
            }
            // Nothing is left to upload, so the run ends and the button becomes usable again.
            if (currentUpload == null) {
                ready = true;
                backupButton.setEnabled(true);
                return;
            }
            uploadCurrent();
        } else {
            currentUpload = adapter.getItem(position);
            uploadCurrent();
        }
    }

    /**
     * Always begins at row 0; if the list is empty, uploadCurrent turns the null row into a queue
     * scan.
     */
    private void startBackup() {
        updatePrompt();
        backupButton.setEnabled(false);
        currentUpload = adapter.getItem(0);
        uploadCurrent();
    }

    /**
     * Counts stopped and uploading rows for the prompt. The button is touched only while ready,
     * and it is enabled only if some row is neither stopped nor uploading.
     */
    private void updatePrompt() {
        if (adapter == null) return;
        int stopped = 0, uploading = 0;
        ArrayList<DraftUpload> items = adapter.getItems();
        for (DraftUpload item : items) {
            if (item.isStopped()) stopped++;
            else if (item.isUploading()) uploading++;
        }
        String prompt = String.format(getString(R.string.vemultitrack_upload_prompt), stopped + uploading, adapter.getItemCount(), stopped, uploading);
        promptView.setText(prompt);
        if (ready) backupButton.setEnabled(adapter.getItemCount() > stopped + uploading);
    }

    private void uploadCurrent() {
        if (currentUpload == null) {
            updateUploadQueue();
            return;
        }
        ShortVideoInfoImp info = currentUpload.getInfo();
        // A draft already backed up with no pending changes counts as a success without contacting
        // the host.
        if (info.isBackup() && !info.isUpload()) {
            onUploadFinished(true, 0, null);
        } else if (TextUtils.isEmpty(info.getUBid())) {
            // Cleared before the host call, so the queue switches to its strict scan mode while
            // this upload runs.
            ready = false;
            listener.uploadDraft(info);
            currentUpload.setUploadState(1);
            adapter.notifyDataSetChanged();
        } else showUploadDialog();
    }

    /**
     * Merges a fresh draft list into the current rows by draft id. A matching row gets the new
     * info and is reset to state 0, unless the new info is backed up with no pending changes or
     * the row is in state 1. Drafts with no match are appended, and null or empty input changes
     * nothing.
     */
    public void mergeUploads(List<DraftUpload> list) {
        if (list == null || list.size() <= 0) return;
        // Copied because setItems clears the adapter's list, which is the same object that
        // getItems returns.
        ArrayList<DraftUpload> items = new ArrayList<>(adapter.getItems());
        for (DraftUpload upload : list) {
            boolean isUpload = false;
            for (int i = 0; i < items.size(); i++) {
                DraftUpload uploadTemp = items.get(i);
                if (uploadTemp.getInfo().getId() == upload.getInfo().getId()) {
                    int state = uploadTemp.getUploadState();
                    boolean progress = !(upload.getInfo().isBackup() && !upload.getInfo().isUpload()) && state != 1;
                    if (progress) uploadTemp.setUploadState(0);
                    isUpload = true;
                    uploadTemp.setInfo(upload.getInfo());
                    break;
                }
            }
            if (!isUpload) items.add(upload);
        }
        adapter.setItems(items);
        updatePrompt();
    }

    /**
     * Returns true while an upload run is active, the inverse of the ready field.
     */
    public boolean isReady() {
        return !ready;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_draft_upload;
    }

    @Override
    public void initView(View rootView) {
        $(R.id.btnClose).setOnClickListener(v -> {
            listener.onBack();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.vemultitrack_backup));
        $(R.id.btnExport).setVisibility(View.GONE);
        backupButton = $(R.id.btn_backup);
        backupButton.setOnClickListener(v -> {
            startBackup();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        recyclerView = $(R.id.rv_upload);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new UploadAdapter(getContext(), Glide.with(this));
        recyclerView.setAdapter(adapter);
        // Removing a row in the adapter recounts the prompt and the button state.
        adapter.setListener(this::updatePrompt);
        promptView = $(R.id.tv_prompt);
        progressView = $(R.id.progress);
    }

    public void showUploadDialog() {
        confirmed = false;
        // The first button clears the stored UBid before uploading and the second keeps it; both
        // set the row to state 1.
        Dialog dialog = SysAlertDialog.createAlertDialog(getContext(), getString(R.string.dialog_tips), getString(R.string.vemultitrack_draft_upload_prompt_title), getString(R.string.vemultitrack_draft_upload_new), R.color.confirm_exits, (dialog1, which) -> {
            confirmed = true;
            dialog1.dismiss();
            ready = false;
            ShortVideoInfoImp info = currentUpload.getInfo();
            info.setUBid(null);
            listener.uploadDraft(info);
            currentUpload.setUploadState(1);
            adapter.notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
        }, getString(R.string.vemultitrack_draft_upload_cover), R.color.cancel, (dialog12, which) -> {
            confirmed = true;
            dialog12.dismiss();
            ready = false;
            ShortVideoInfoImp info = currentUpload.getInfo();
            listener.uploadDraft(info);
            currentUpload.setUploadState(1);
            adapter.notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackDialog(dialog12, which);
        }, false, null);
        // Cancelling by back or an outside touch without choosing re-enables the button; no upload
        // is requested, so the run stops here.
        dialog.setOnCancelListener(dialog13 -> {
            if (!confirmed) backupButton.setEnabled(true);
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    public void setUploadProgress(float progress) {
        progressView.setVisibility(View.VISIBLE);
        // Scales a fraction to the view's range; for example, 0.25 with a max of 100 becomes 25.
        progressView.setProgress(progress * progressView.getMaxProgress());
    }

    /**
     * Stores the identifier the host reports for the current draft and persists it, so a later run
     * takes the dialog path for this draft.
     */
    public void saveUBid(String ubid) {
        if (currentUpload != null) {
            currentUpload.getInfo().setUBid(ubid);
            DraftData.getInstance().update(currentUpload.getInfo());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement UploadListener, or this cast throws ClassCastException.
        listener = (UploadListener) context;
    }

    @Override
    public int onBackPressed() {
        listener.onBack();
        return super.onBackPressed();
    }

    /**
     * Records the outcome on the current row and moves on to the next one. Success clears the
     * upload flag, persists the draft and sets state 2. Failure sets state 3, and code -2 also
     * clears the UBid, persists the draft and prefixes msg with a localized text. msg is kept as
     * the row's upload id, which the adapter shows as the error for state 3.
     */
    public void onUploadFinished(boolean success, int code, String msg) {
        progressView.setVisibility(View.INVISIBLE);
        if (success) {
            ShortVideoInfoImp info = currentUpload.getInfo();
            info.setUpload(false);
            DraftManager.getInstance().update(info);
            currentUpload.setUploadState(2);
        } else {
            if (code == -2) {
                ShortVideoInfoImp info = currentUpload.getInfo();
                info.setUBid(null);
                DraftManager.getInstance().update(info);
                msg = getString(R.string.vemultitrack_draft_upload_none) + "(" + msg + ")";
            }
            currentUpload.setUploadState(3);
        }
        currentUpload.setUploadId(msg);
        updatePrompt();
        updateUploadQueue();
    }
}
