/*
 * Lets the music list be shown in a RecyclerView by wrapping a MyMusicAdapter. The data, the
 * check, the preview playback and the selection all stay in the wrapped adapter; this class
 * forwards calls to it and then redraws. Each row is a plain list item that the wrapped adapter's
 * getView fills in.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dalrivio.publik.fragment.SoundSelectionFragment;

import java.util.List;

/**
 * The local music list in a RecyclerView: the same rows, preview and pick as MyMusicAdapter,
 * which holds them. Local songs show no cover, so glide loads nothing here.
 */
public class MusicDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final MyMusicAdapter mData;

    public MusicDataAdapter(Context context, RequestManager glide) {
        mData = new MyMusicAdapter(context);
    }

    public void setSoundListener(SoundSelectionFragment.OnSelectionListener listener) {
        mData.setSoundListener(listener);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Unlike clear and replace, this does not redraw, so the caller has to notify after adding
     * nodes.
     */
    public void addTreeNode(MyMusicAdapter.TreeNode node) {
        mData.addTreeNode(node);
    }

    public void replace(List<MyMusicAdapter.TreeNode> list, String lastMusic) {
        mData.replace(list, lastMusic);
        notifyDataSetChanged();
    }

    public void onPause() {
        mData.onPause();
    }

    public void onDestroy() {
        mData.onDestroy();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The recycled item view is passed to getView as its convert view, so getView fills this
        // view in place and its return value is not needed.
        mData.getView(position, holder.itemView, null);
        holder.itemView.setOnClickListener(v -> {
            // With useAtOnce false, a first tap checks and previews the song, and a tap on the
            // checked song hands it on. The whole list is rebound afterwards because the check may
            // have moved.
            mData.onItemClick(v, holder.getAdapterPosition(), false);
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return mData.getCount();
    }
}
