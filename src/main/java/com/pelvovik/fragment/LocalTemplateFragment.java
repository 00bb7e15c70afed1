/*
 * Shows a list of templates passed in through the fragment arguments in a two-column staggered
 * grid. From the grid the user can open a template's detail screen, or delete a template from disk
 * after a confirmation dialog. newInstance stores the list and a mode in the arguments, and
 * onAttach copies them into templateList and mode before onCreateView inflates the layout and init
 * builds the grid. The adapter and the detail screen are both given templateList, and a delete
 * changes that list in place before the adapter and the empty prompt are refreshed. The mode picks
 * the empty-prompt text and is passed back to LocalListener when the prompt is tapped.
 */
package com.pelvovik.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.activity.TemplateDetailActivity;
import com.pelvovik.adapter.TemplateAdapter;
import com.pelvovik.base.BaseV4Fragment;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;

public class LocalTemplateFragment extends BaseV4Fragment {
    private TemplateAdapter adapter;//适配器
    /**
     * Filled once in onAttach and shrunk by deletes; the adapter is reset from this list after
     * each change.
     */
    private final ArrayList<TemplateShowInfo> templateList = new ArrayList<>();
    /**
     * A value of 0 or 1 selects one of the two empty-prompt texts; any other value leaves the
     * prompt text as the layout sets it.
     */
    private int mode = 0;
    private LocalListener listener;

    /**
     * Passes the current mode to the host only if a listener was set, then reports the click to
     * the tracking helper.
     */
    @SensorsDataInstrumented
    private void onPromptClick(View v) {
        if (listener != null) {
            listener.onLocalItemClick(mode);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * These keys must match the ones read in onAttach; a null list is stored as is and leaves
     * templateList empty.
     */
    public static LocalTemplateFragment newInstance(ArrayList<TemplateShowInfo> list, int mode) {
        LocalTemplateFragment fragment = new LocalTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("AETemplateInfoList", list);
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only shows the empty view when the list has no entries; nothing here hides rl_none again.
     */
    private void updateEmptyView() {
        if (templateList.size() <= 0) {
            $(R.id.rl_none).setVisibility(View.VISIBLE);
            TextView textView = $(R.id.tv_prompt);
            if (mode == 0) {
                textView.setText(getString(R.string.template_none_mime));
            } else if (mode == 1) {
                textView.setText(getString(R.string.template_none_down));
            }
            textView.setOnClickListener(v -> onPromptClick(v));
        }
    }

    private void init() {
        RecyclerView recyclerView = $(R.id.rv_ae);

        // Two vertical columns; auto-measure lets the grid size itself to its content inside the
        // parent.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new TemplateAdapter(getContext(), Glide.with(this));
        recyclerView.setAdapter(adapter);

        // The listener keeps the last tapped or deleted index in its own field, so the confirm
        // callback, which runs later from the dialog, knows which entry to remove.
        adapter.setListener(new TemplateAdapter.OnItemClickListener() {
            int position;

            @Override
            public void onItemClick(int position, TemplateShowInfo info) {
                this.position = position;
                // Passes the whole list and the tapped index, with request code 200, so the detail
                // screen receives every entry and the starting index.
                TemplateDetailActivity.startTemplateDetail(context, templateList, position, true, 200);
            }

            @Override
            public void onDelete(int position) {
                this.position = position;
                // An index outside the list is ignored and no dialog is shown.
                if (position < 0 || position >= templateList.size()) {
                    return;
                }
                showDeleteConfirm();
            }

            private void showDeleteConfirm() {
                String title = getString(R.string.dialog_tips);
                Dialog dialog = SysAlertDialog.showAlertDialog(getContext(), title, getString(R.string.sure_delete), getString(R.string.cancel), R.color.cancel, (dialog1, which) -> onCancelClick(dialog1, which)
                        , getString(R.string.sure), R.color.confirm_exits, (dialog1, which) -> deleteItem(dialog1, which), false, null);
                // Tapping outside the dialog closes it without deleting anything.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }

            @SensorsDataInstrumented
            private void onCancelClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }

            @SensorsDataInstrumented
            private void deleteItem(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Deletes the files at the entry's local path before the entry leaves the list, so
                // position still points at the same item; for example, deleting index 2 of 5
                // entries leaves 4, and the adapter is reset with those 4.
                FileUtils.deleteAll(templateList.get(position).getLocalPath());
                templateList.remove(position);
                adapter.setData(templateList);
                updateEmptyView();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // First fill of the grid; templateList is already populated because onAttach runs before
        // onCreateView.
        adapter.setData(templateList);
        updateEmptyView();
    }

    /**
     * Does nothing until onCreateView has built the adapter.
     */
    public void setEditMode(boolean enable) {
        if (adapter != null) {
            adapter.setEdit(enable);
        }
    }

    public void setLocalListener(LocalListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<TemplateShowInfo> list = bundle.getParcelableArrayList("AETemplateInfoList");
            // A missing or empty list leaves templateList unchanged.
            if (list != null && list.size() > 0) {
                templateList.addAll(list);
            }
            // Falls back to 0 when the key is absent.
            mode = bundle.getInt("mode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRoot must be assigned before init(), which looks up the grid and prompt views.
        mRoot = inflater.inflate(R.layout.fragment_local_template, container, false);
        init();
        return mRoot;
    }

    public interface LocalListener {
        void onLocalItemClick(int mode);
    }
}
