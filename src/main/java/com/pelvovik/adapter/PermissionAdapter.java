/*
 * Displays permission entries in a RecyclerView, each as an icon, a name and a memo.
 * setPermissions replaces the whole list and redraws. onBindViewHolder fills one row from the
 * entry at that position. The adapter has no selection or click handling.
 */
package com.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.model.PermissionInfo;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;

public class PermissionAdapter extends BaseRVAdapter<PermissionAdapter.ViewHolder> {
    private final ArrayList<PermissionInfo> permissions = new ArrayList<>();
    private final RequestManager requestManager;

    public PermissionAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Entries are copied into the adapter's own list; passing null or an empty list clears the
     * display instead of failing.
     */
    public void setPermissions(ArrayList<PermissionInfo> permissions) {
        this.permissions.clear();
        if (permissions != null && permissions.size() > 0) {
            this.permissions.addAll(permissions);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PermissionInfo permissionInfo = permissions.get(position);
        holder.nameText.setText(permissionInfo.getName());
        holder.memoText.setText(permissionInfo.getMemo());
        // The icon (a drawable) is loaded through the shared request manager, so its lifecycle follows
        // that manager.
        GlideUtils.loadResId(requestManager, holder.iconView, permissionInfo.getIcon());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_permission, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count comes from the adapter's own copy, so it always matches the list that
        // onBindViewHolder indexes.
        return permissions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameText;
        TextView memoText;

        /**
         * Each view is looked up once per holder, so binding only sets content.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            memoText = itemView.findViewById(R.id.tvMemo);
            iconView = itemView.findViewById(R.id.ivIcon);
        }
    }
}
