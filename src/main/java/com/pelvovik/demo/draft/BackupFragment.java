/*
 * Shows the server backup list in a pull-to-refresh RecyclerView and sends every user action to
 * the host activity through BackupListener. The host hands results back through setBackupList. A
 * list that arrives before initView is kept in videoList and shown once the views exist. A row's
 * more button opens a two-entry menu. Delete goes through a confirmation dialog, then asks the
 * host to delete by UBid, and the row is dropped only when the host later calls onDelete.
 */
package com.pelvovik.demo.draft;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.ui.SelectDialog;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class BackupFragment extends BaseFragment {

    /**
     * Backing list for the adapter and for position lookups. It is final and only cleared and
     * refilled in place, so the reference given to the adapter in initView stays the one being
     * edited.
     */
    private final ArrayList<IShortVideoInfo> videoList = new ArrayList<>();
    private DraftAdapter adapter;
    private BackupListener listener;
    private LinearLayout emptyView;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout loadingView;
    /**
     * This is written only by showOptionMenu after a bounds check. deleteBackup reads it and
     * remembers the chosen entry in pendingDelete for onDelete.
     */
    private int selectedIndex = 0;
    /**
     * The chosen entry is kept as an object rather than an index, so onDelete can still find it if
     * the list was refilled in the meantime.
     */
    private IShortVideoInfo pendingDelete;
    private SelectDialog optionDialog;
    @SensorsDataInstrumented
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog,which);
    }

    /**
     * Handler for the delete button: it closes the confirmation, then sends the delete request for
     * the entry at selectedIndex.
     */
    @SensorsDataInstrumented
    private void confirmDelete(DialogInterface dialog, int which) {
        dialog.dismiss();
        deleteBackup();
        SensorsDataAutoTrackHelper.trackDialog(dialog,which);
    }

    /**
     * Option indexes follow the order in which showOptionMenu adds entries. 0 is delete, which
     * asks for confirmation first; 1 passes selectedIndex to the adapter's queueDownload. Any
     * other value only closes the menu.
     */
    private void onOptionChosen(int option) {
        optionDialog.dismiss();
        if (option == 0) {
            showDeleteDialog();
        } else if (option == 1) {
            adapter.queueDownload(selectedIndex);
        }
    }

    public static BackupFragment newInstance() {
        return new BackupFragment();
    }

    private void showDeleteDialog() {
        // The cancel-labelled button only dismisses the dialog, and the delete-labelled one runs
        // confirmDelete. Tapping outside closes the dialog without deleting.
        Dialog dialog = SysAlertDialog.createAlertDialog(getContext(), getString(R.string.dialog_tips),
                getString(R.string.vemultitrack_draft_dialog_title_choice),
                getString(R.string.vemultitrack_cancel),
                R.color.confirm_exits,
                BackupFragment::dismissDialog,
                getString(R.string.del),
                R.color.cancel,
                this::confirmDelete,
                false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void deleteBackup() {
        IShortVideoInfo video = videoList.get(selectedIndex);
        pendingDelete = video;
        // The row is not removed here; it goes only when the host reports back through onDelete.
        listener.deleteBackup(video);
    }

    private void showOptionMenu(int position) {
        // An out-of-range position is ignored, leaving selectedIndex unchanged.
        if (position < 0 || position >= videoList.size()) {
            return;
        }
        selectedIndex = position;
        // When the fragment is detached, selectedIndex is already updated but no menu is shown.
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        ArrayList<SelectDialog.SelectOption> options = new ArrayList<>();
        Drawable deleteIcon = ContextCompat.getDrawable(ctx, R.drawable.ic_draft_delete);
        if (deleteIcon != null) {
            // Bounds are set to the intrinsic size so the icon can be drawn. A missing resource
            // leaves a null icon in the option.
            deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
        }
        options.add(new SelectDialog.SelectOption(getString(R.string.edit_menu_delete), deleteIcon));
        Drawable downloadIcon = ContextCompat.getDrawable(ctx, R.drawable.ic_draft_upload);
        if (downloadIcon != null) {
            downloadIcon.setBounds(0, 0, downloadIcon.getIntrinsicWidth(), downloadIcon.getIntrinsicHeight());
        }
        options.add(new SelectDialog.SelectOption(getString(R.string.vemultitrack_update), downloadIcon));
        optionDialog = new SelectDialog.Builder(ctx)
                .setOption(options)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListener(this::onOptionChosen)
                .create();
        optionDialog.show();
    }

    /**
     * Linear scan that stops at the first matching UBid. Null or empty ids return false at once.
     */
    public boolean hasBackup(String ubid) {
        if (TextUtils.isEmpty(ubid)) {
            return false;
        }
        for (IShortVideoInfo info : videoList) {
            if (ubid.equals(info.getUBid())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_backup;
    }

    @Override
    public void initView(View view) {
        emptyView = $(R.id.ll_none_backup);
        loadingView = $(R.id.rl_loading);
        RecyclerView recyclerView = $(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        adapter = new DraftAdapter(getContext(), 2, Glide.with(this));
        adapter.setListener(new DraftAdapter.OnDraftRecyclerListener() {
            @Override
            public void onItemClick(int position, boolean checked) {
                // Positions index videoList directly, the list handed to the adapter below. The
                // checked flag becomes onDraftAction's second argument.
                IShortVideoInfo info = videoList.get(position);
                listener.onDraftAction(info, checked);
            }

            // Select mode, selection changes and cover taps do nothing in this list.
            @Override
            public void onEnterSelectMode() {
            }

            @Override
            public void onSelectionChanged() {
            }

            @Override
            public void onMoreClick(int position) {
                showOptionMenu(position);
            }

            @Override
            public void onCoverClick(int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setData(videoList);

        // A list that setBackupList kept before this point is shown at once.
        if (videoList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        } else {
            // The loading view is left as the layout set it; only setBackupList hides it.
            emptyView.setVisibility(View.VISIBLE);
        }

        swipeRefresh = $(R.id.swipe);
        // The refreshed list comes back through setBackupList, which also stops the spinner.
        swipeRefresh.setOnRefreshListener(() -> listener.refreshBackup());
    }

    public void setBackupList(ArrayList<IShortVideoInfo> list) {
        videoList.clear();
        if (list != null && list.size() > 0) {
            videoList.addAll(list);
        }
        // swipeRefresh is assigned last in initView, so this guard also covers the other views. A
        // result that arrives earlier is kept in videoList, which initView shows.
        if (swipeRefresh == null) {
            return;
        }
        // Stop the spinner so that it ends on both success and failure.
        swipeRefresh.setRefreshing(false);
        // initView assigns loadingView and adapter before swipeRefresh, so once the guard above
        // has passed, these checks pass too.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.setData(videoList);
            if (videoList.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement BackupListener, and every
        // action depends on this listener.
        listener = (BackupListener) context;
    }

    @Override
    public int onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Called once the server confirms the deletion. It removes the row of the entry that
     * deleteBackup sent, if it is still in the list.
     */
    public void onDelete() {
        // This first tries equals against the remembered entry. If the list has since been
        // refilled with new objects, it falls back to the first row with the same non-empty UBid.
        // Example: rows A, B, C are refetched as new objects and pendingDelete carries B's UBid.
        // indexOf gives -1, the loop matches at i = 1 and stops.
        int index = videoList.indexOf(pendingDelete);
        for (int i = 0; index < 0 && pendingDelete != null && i < videoList.size(); i++) {
            String ubid = pendingDelete.getUBid();
            if (!TextUtils.isEmpty(ubid) && ubid.equals(videoList.get(i).getUBid())) {
                index = i;
            }
        }
        // With no match, nothing is removed, but the adapter and the empty view are still
        // refreshed.
        if (index >= 0) {
            videoList.remove(index);
        }
        adapter.setData(videoList);
        if (videoList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.closeDown();
    }
}
