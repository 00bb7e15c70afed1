/*
 * Lists media folder names for a dropdown-style BaseAdapter, with fixed entries ahead of them.
 * Video mode puts one "all videos" row first. Photo mode puts "all photos" and "album" rows first.
 * getCount and getView both add this offset, but getItem indexes the folder list directly.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BucketListAdapter extends BaseAdapter {
    private final List<String> buckets;
    private final Context context;
    private final boolean videoMode;

    public BucketListAdapter(Context context, boolean isVideo) {
        this.context = context;
        buckets = new ArrayList<>();
        videoMode = isVideo;
    }

    /**
     * Takes an index into the folder list, not an adapter row, so callers must subtract the offset
     * first. An empty or null name is shown as "n/a".
     */
    @Override
    public String getItem(int i) {
        String bucket = buckets.get(i);
        if (TextUtils.isEmpty(bucket)) {
            return "n/a";
        }
        return bucket;
    }

    public void setBuckets(List<String> list) {
        buckets.clear();
        if (list != null && list.size() > 0) {
            buckets.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Example: 3 folders give 4 rows in video mode and 5 in photo mode.
     */
    @Override
    public int getCount() {
        if (buckets == null)
            return 0;
        else{
            if (videoMode){
                return buckets.size() + 1;
            }else{
                return buckets.size() + 2;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.dcimbucket_item,null);

        TextView itemView = Utils.findView(convertView, R.id.tvBucketItem);
        // Rows are mapped back to folders by subtracting the fixed rows. Example: in photo mode,
        // row 2 shows folder 0. In video mode, row 1 shows folder 0.
        if (videoMode){
            if (position == 0){
                itemView.setText(R.string.allvideo);
            }else{
                String bucketName = getItem(position - 1);
                itemView.setText(bucketName);
            }
        }else{
            if (position == 0) {
                itemView.setText(R.string.allphoto);
            }else if(position == 1){
                itemView.setText(R.string.album);
            }else {
                String bucketName = getItem(position - 2);
                itemView.setText(bucketName);
            }
        }
        return convertView;
    }
}
