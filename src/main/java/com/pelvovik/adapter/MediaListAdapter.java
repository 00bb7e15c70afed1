/*
 * Backs a grid of gallery items with a BaseAdapter and recycles each cell's views through a
 * ViewHolder stored as the cell's tag. Each cell shows a square thumbnail, a video duration and an
 * add button. In select mode the thumbnail and the selection icon get their own click handlers;
 * otherwise the whole cell takes the tap. The click listeners are created once per cell, kept in
 * view tags and rebound to the current position on every getView call. They report back through
 * the static adapterListener and clickListener fields, which every instance of this adapter
 * shares.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.api.ChangeLanguageHelper;
import com.pelvovik.model.ImageItem;
import com.alvaza.base.lib.ui.ExtImageView;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import java.util.ArrayList;

public class MediaListAdapter extends BaseAdapter {
    private ArrayList<ImageItem> items;

    private GalleryImageFetcher imageFetcher;
    private Context context;
    /**
     * Decides whether the selection icon is shown and which views receive clicks.
     */
    private boolean selectMode;

    /**
     * Returns null when no list is set. An index out of range throws from ArrayList.get.
     */
    public ImageItem getItem(int i) {
        return items != null ? items.get(i) : null;
    }

    /**
     * Every item reports id 0.
     */
    public long getItemId(int i) {
        return 0;
    }

    public int getCount() {
        if (items != null)
            return items.size();
        return 0;
    }

    private static class ViewHolder {
        public ImageView thumbnail;
        public ExtImageView addButton;
        public TextView durationText;
        public ImageView selectedIcon;
        ImageView wordPad;
        RelativeLayout numberLayout;
        TextView numberText;
        LinearLayout wordLayout;
    }

    public interface IAdapterListener {
        boolean isShowAddBtn();

        boolean isAppend();

        void onImageSelected(ImageItem item, boolean isSelect);

        void onImageTouch(ImageItem item, MotionEvent event, int[] location);

        void onEdit(int position);
    }

    /**
     * Static, so it is shared by all instances and by the static listener classes below.
     */
    private static IAdapterListener adapterListener;

    @SuppressLint("ClickableViewAccessibility")
    public View getView(int position, View contentView, ViewGroup arg2) {
        ViewHolder holder = null;
        PreviewClickListener previewClickListener = null;
        AddClickListener addClickListener = null;
        NumClickListener numClickListener;
        // First use of a cell: inflate it, build the holder and the listeners, and store them in
        // tags so the else branch can recover them.
        if (contentView == null) {
            PreviewFrameLayout layout = (PreviewFrameLayout) LayoutInflater.from(context).inflate(R.layout.select_photo_list_item, null);
            contentView = layout;
            holder = new ViewHolder();
            holder.thumbnail = Utils.findView(contentView, R.id.ivPhotoListThumbnail);
            holder.selectedIcon = Utils.findView(contentView, R.id.selected);
            if (!selectMode) {
                holder.selectedIcon.setVisibility(View.GONE);
            }
            holder.addButton = Utils.findView(contentView, R.id.part_add);
            holder.addButton.setRepeatClickIntervalTime(800);
            holder.durationText = Utils.findView(contentView, R.id.ivVideoDur);
            holder.wordPad = Utils.findView(contentView, R.id.iv_word_pad);
            // English locales get the English word pad image.
            if (ChangeLanguageHelper.isEn(context)) {
                holder.wordPad.setImageResource(R.drawable.word_broad_en);
            }
            holder.numberText = Utils.findView(contentView, R.id.tv_num);
            holder.numberLayout = Utils.findView(contentView, R.id.rl_num);
            holder.wordLayout = Utils.findView(contentView, R.id.rl_word);
            addClickListener = new AddClickListener();
            holder.addButton.setOnClickListener(addClickListener);
            numClickListener = new NumClickListener();
            // Keeps each cell square.
            layout.setAspectRatio(1);
            // In select mode the icon selects and the thumbnail previews. Otherwise a tap anywhere
            // on the cell selects.
            if (selectMode) {
                holder.selectedIcon.setOnClickListener(numClickListener);
                previewClickListener = new PreviewClickListener();
                holder.thumbnail.setOnClickListener(previewClickListener);
                holder.thumbnail.setOnLongClickListener(previewClickListener);
                holder.selectedIcon.setTag(previewClickListener);
            } else {
                layout.setOnClickListener(numClickListener);
            }
            // numberLayout and addButton hold the listeners as tags, so a recycled cell can fetch
            // them without creating new ones.
            holder.numberLayout.setTag(numClickListener);
            holder.addButton.setTag(addClickListener);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
            addClickListener = (AddClickListener) holder.addButton.getTag();
            numClickListener = (NumClickListener) holder.numberLayout.getTag();
            // The preview listener exists only for cells created in select mode.
            if (selectMode)
                previewClickListener = (PreviewClickListener) holder.selectedIcon.getTag();
        }
        // The listeners are rebound on every call, because a recycled cell can show a different
        // position.
        addClickListener.setPosition(position);
        numClickListener.bind(position, holder.numberText, holder.numberLayout);
        if (selectMode) {
            previewClickListener.bind(position, holder.thumbnail);
        }

        ImageItem item = getItem(position);
        // The add button's visibility is asked of adapterListener on each bind.
        holder.addButton.setVisibility(adapterListener.isShowAddBtn() ? View.VISIBLE : View.GONE);
        if (item != null) {
            holder.wordLayout.setVisibility(View.GONE);
            {
                // Valid media are loaded through the fetcher, and the thumbnail is tagged with the
                // media it shows. Invalid media get a failure image chosen by whether they are
                // video.
                if (item.image.isValid()) {
                    if (imageFetcher != null) {
                        if (item.image.equals(holder.thumbnail.getTag())) {
                            imageFetcher.loadImage(item.image, holder.thumbnail);
                        } else {
                            imageFetcher.loadImage(item.image, holder.thumbnail);
                            holder.thumbnail.setTag(item.image);
                        }
                    }
                } else {
                    if (item.image instanceof IVideo)
                        holder.thumbnail.setImageResource(R.drawable.gallery_video_failed);
                    else
                        holder.thumbnail.setImageResource(R.drawable.gallery_image_failed);
                }
            }
            if (item.image instanceof IVideo) {
                holder.addButton.setBackgroundResource(R.drawable.select_video);
                holder.durationText.setVisibility(View.VISIBLE);
                // The video duration is cast to int before formatting.
                holder.durationText.setText(DateTimeUtils.formatDuration((int) ((IVideo) item.image).getDuration()));
            } else {
                holder.addButton.setBackgroundResource(R.drawable.select_image);
                holder.durationText.setVisibility(View.GONE);
                // Clearing the text stops a recycled cell from showing a previous video's
                // duration.
                holder.durationText.setText(null);
            }

        } else {
            // A null item shows the word layout in place of media and hides the add button and
            // duration.
            holder.wordLayout.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            holder.durationText.setVisibility(View.GONE);
        }
        return contentView;
    }


    /**
     * Passes the cell position to adapterListener.onEdit when the add button is tapped.
     */
    static class AddClickListener implements View.OnClickListener {

        private int position = 0;

        public void setPosition(int position) {
            this.position = position;
        }

        @SensorsDataInstrumented
        public void onClick(View v) {
            if (adapterListener != null)
                adapterListener.onEdit(position);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    /**
     * Reports a selection tap with isSeek false, which tells it apart from the thumbnail tap in
     * PreviewClickListener.
     */
    static class NumClickListener implements View.OnClickListener {
        TextView numberText;
        int position;
        RelativeLayout numberLayout;

        public void bind(int position, TextView numberText, RelativeLayout numberLayout) {
            this.position = position;
            this.numberText = numberText;
            this.numberLayout = numberLayout;
        }

        @SensorsDataInstrumented
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemSelect(position, false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }

    /**
     * A thumbnail tap reports onItemSelect with isSeek true, while a long press arms a one-shot
     * touch report.
     */
    static class PreviewClickListener implements View.OnLongClickListener, View.OnClickListener {

        ImageView imageView;
        int position;
        boolean longPress = false;

        public void bind(int position, ImageView imageView) {
            this.position = position;
            this.imageView = imageView;
        }

        @SensorsDataInstrumented
        public void onClick(View v) {
            if(clickListener!=null)
                clickListener.onItemSelect(position,true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        @Override
        public boolean onLongClick(View v) {
            longPress = true;
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int[] location = new int[2];
                    imageView.getLocationInWindow(location);
                    if (clickListener != null) {
                        if (longPress) {
                            longPress = false;
                            clickListener.onItemTouch(position, event, location);
                        }
                    }
                    return false;
                }
            });
            return false;
        }
    }

    /**
     * Static like adapterListener, so it is shared across instances and used by the nested
     * listener classes.
     */
    private static ClickListener clickListener;

    public interface ClickListener {
        void onItemTouch(int position, MotionEvent view, int[] location);

        void onItemSelect(int position, boolean isSeek);

    }
}
