/*
 * Binds album directories to rows of cover, name and count, and reports taps to the item-click
 * listener with the position and a name. Each row's click listener lives in the view tag and gets
 * the row's position on bind. Entry 0 reports the title passed to addAll rather than its own name.
 */
package com.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.utils.Utils;
import com.alvaza.base.cache.GalleryImageFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册目录列表: 封面、目录名、数量。第 0 项为"全部"
 */
public class DirectoryAdapter extends BaseRVAdapter<DirectoryAdapter.DirectoryHolder> {
    private final ArrayList<SelectMediaActivity.DirectoryInfo> directories = new ArrayList<>();
    private final GalleryImageFetcher imageFetcher;
    /**
     * The name reported for a tap on entry 0; set by addAll.
     */
    private String title;

    public DirectoryAdapter(GalleryImageFetcher imageFetcher) {
        this.imageFetcher = imageFetcher;
    }

    /**
     * @param title 当前页签的标题，点击第 0 项 ("全部") 时作为名称返回
     */
    public void addAll(List<SelectMediaActivity.DirectoryInfo> list, String title) {
        this.title = title;
        directories.clear();
        if (list != null) {
            directories.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DirectoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pad_directory, parent, false);
        DirectoryHolder holder = new DirectoryHolder(view);
        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View view) {
                // checkedPosition is set without a notify, so no row redraws for the new check.
                checkedPosition = position;
                if (itemClickListener != null) {
                    // The summary entry gives back the tab title, so the tab shows its own name again.
                    itemClickListener.onItemClick(position, position == 0 ? title : directories.get(position).getName());
                }
            }
        };
        view.setOnClickListener(clickListener);
        // Kept in the tag so onBindViewHolder can update the position when the view is reused.
        view.setTag(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DirectoryHolder holder, int position) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        SelectMediaActivity.DirectoryInfo info = directories.get(position);
        holder.nameText.setText(info.getName());
        holder.countText.setText(info.getCount());
        // Without a cover or fetcher the image is cleared, so a reused row does not keep another
        // directory's cover.
        if (info.getCover() != null && imageFetcher != null) {
            imageFetcher.loadImage(info.getCover(), holder.coverView);
        } else {
            holder.coverView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return directories.size();
    }

    static class DirectoryHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView nameText;
        TextView countText;

        DirectoryHolder(View itemView) {
            super(itemView);
            coverView = Utils.findView(itemView, R.id.iv_cover);
            nameText = Utils.findView(itemView, R.id.tv_name);
            countText = Utils.findView(itemView, R.id.tv_num);
        }
    }
}
