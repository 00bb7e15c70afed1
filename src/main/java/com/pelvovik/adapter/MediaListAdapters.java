/*
 * Shows gallery images and videos in a RecyclerView grid. The list may start with a null entry,
 * which is drawn as a placeholder tile instead of media. addAll asks the adapter listener whether
 * that slot is wanted, then fills the list. onBindViewHolder loads thumbnails through the
 * GalleryImageFetcher, marks videos with their duration, and wires click handlers that report to
 * the ClickListener. In tablet mode, read once from the SDK UI config, rows can be selected
 * through the inherited checkedPosition, get a highlighted background and report long-press
 * touches; other layouts only report taps on the preview frame. setAdapterListener must be called
 * before addAll or any bind, because listener is used there without a null check.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.api.ChangeLanguageHelper;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.model.ImageItem;
import com.alvaza.base.lib.ui.ExtImageView;
import com.pelvovik.ui.ExtPreviewFrameLayout;
import com.pelvovik.utils.DateTimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.gallery.IVideo;

import java.util.ArrayList;

/**
 * 选择图片适配器
 */
public class MediaListAdapters extends BaseRVAdapter<MediaListAdapters.MediaHolder> {

    private final Context context;
    private GalleryImageFetcher imageFetcher;
    private ArrayList<ImageItem> items;
    private MediaListAdapter.IAdapterListener listener;
    MediaListAdapter.ClickListener clickListener;
    //pad 布局标志
    private boolean isPad=false;
    /**
     * When true, addAll never inserts the leading placeholder slot, whatever the adapter listener
     * answers.
     */
    private final boolean noAppend;

    public MediaListAdapters(Context context, GalleryImageFetcher fetcher, boolean noAppend) {
        this.context = context;
        imageFetcher = fetcher;
        items = new ArrayList<>();
        this.noAppend = noAppend;
        // Tablet mode is fixed at construction, and MediaHolder reads the same flag to hide the
        // selection icon, so rows and handlers stay consistent.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
    }

    public void addAll(ArrayList<ImageItem> objects) {
        items.clear();
        // The null added here takes position 0 and is drawn by onBindViewHolder as the word
        // layout. For example, with append on and 3 objects the adapter holds 4 items, and the
        // first real media sits at position 1.
        if (listener.isAppend() && !noAppend) {
            items.add(null);
        }
        items.addAll(objects);
        notifyDataSetChanged();
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * With the placeholder present, position 0 returns null rather than an ImageItem, so callers
     * must handle null.
     */
    public ImageItem getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull final MediaHolder holder, final int position) {
        // Set on every bind because holders are recycled; ExtImageView receives 800 as its
        // repeat-click interval.
        holder.addButton.setRepeatClickIntervalTime(800);
        if (ChangeLanguageHelper.isEn(context)) {
            holder.wordImage.setImageResource(R.drawable.word_broad_en);
        }
        // Handlers keep the position of this bind. The notifyDataSetChanged calls inside them
        // rebind every row, which refreshes those kept positions.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != listener)
                    listener.onEdit(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if(isPad) {
            holder.selectedIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Tapping the selection icon clears the highlight and reports a deselect for
                    // this position.
                    checkedPosition=-1;
                    if(null!=clickListener) {
                        clickListener.onItemSelect(position,false);
                    }
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A thumbnail tap makes this row the only checked one and reports a select;
                    // the rebind repaints the previously checked row's background.
                    checkedPosition=position;
                    if(null!=clickListener) {
                        clickListener.onItemSelect(position,true);
                    }
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press clears the highlight, then attaches a fresh touch listener to
                    // the thumbnail. That listener reports only the first touch event it sees,
                    // with the thumbnail's window coordinates, because vibrate turns false after
                    // the call; each new long press gets one new report. Both listeners return
                    // false, so the view still handles the events itself.
                    checkedPosition=-1;
                    v.setOnTouchListener(new View.OnTouchListener() {
                        boolean vibrate=true;
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int[] location=new int[2];
                            holder.thumbnail.getLocationInWindow(location);
                            if(null!=clickListener)
                            {
                                if(vibrate) {
                                    vibrate=false;
                                    clickListener.onItemTouch(position, event,location);
                                    notifyDataSetChanged();
                                }
                            }
                            return false;
                        }
                    });
                    return false;
                }
            });

            // The drawImage background marks the checked row; the else branch resets recycled
            // views that were highlighted before.
            if(checkedPosition==position)
            {
                holder.drawImage.setBackgroundResource(R.color.text_p);
            }else{
                holder.drawImage.setBackgroundResource(R.color.pad_bg_color);
            }


        }else{
            // Outside tablet mode a tap reports onItemSelect with false and leaves checkedPosition
            // untouched.
            holder.previewFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(null!=clickListener) {
                        clickListener.onItemSelect(position,false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        final ImageItem item = getItem(position);
        // Media rows follow the adapter listener here, but the placeholder branch below hides the
        // button again.
        holder.addButton.setVisibility(listener.isShowAddBtn() ? View.VISIBLE : View.GONE);
        if (null != item) {
            holder.wordLayout.setVisibility(View.GONE);
            if (item.image.isValid()) {
                // After recycle() the fetcher is null, so valid images are no longer loaded and
                // the thumbnail keeps whatever it last showed.
                if (null != imageFetcher) {
                    // The tag remembers the last image given to this thumbnail. The fetcher is
                    // asked to load in both branches, and the tag is rewritten only when it
                    // differs.
                    final Object old = holder.thumbnail.getTag();
                    if (null != old && item.image.equals(old)) {
                        imageFetcher.loadImage(item.image, holder.thumbnail);
                    } else {
                        imageFetcher.loadImage(item.image, holder.thumbnail);
                        holder.thumbnail.setTag(item.image);
                    }
                }
            } else {
                // Invalid media get a failure drawable chosen by type, video or image.
                if (item.image instanceof IVideo) {
                    holder.thumbnail
                            .setImageResource(R.drawable.gallery_video_failed);
                } else {
                    holder.thumbnail
                            .setImageResource(R.drawable.gallery_image_failed);
                }
            }
            if (item.image instanceof IVideo) {
                holder.addButton.setBackgroundResource(R.drawable.select_video);
                holder.durationText.setVisibility(View.VISIBLE);
                // The IVideo duration is narrowed to int before DateTimeUtils formats it.
                holder.durationText.setText(DateTimeUtils
                        .formatDuration((int) ((IVideo) item.image)
                                .getDuration()));
            } else {
                // Images hide the duration and clear its text, so a recycled holder that last
                // showed a video keeps no stale value.
                holder.addButton.setBackgroundResource(R.drawable.select_image);
                holder.durationText.setVisibility(View.GONE);
                holder.durationText.setText(null);
            }
        } else {
            // A null item is the placeholder slot: only the word layout is shown, and the add
            // button and duration are hidden.
            holder.wordLayout.setVisibility(View.VISIBLE);

            holder.addButton.setVisibility(View.GONE);
            holder.durationText.setVisibility(View.GONE);
        }
    }

    @Override
    public @NonNull
    MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.select_photo_list_items,parent,false);
        return new MediaHolder(itemView);
    }

    /**
     * An inner, non-static class, because its constructor reads the adapter's isPad and context.
     */
    public class MediaHolder extends RecyclerView.ViewHolder
    {
        ImageView thumbnail;
        ExtPreviewFrameLayout previewFrame;
        ImageView selectedIcon;
        ImageView drawImage;
        ExtImageView addButton;
        TextView durationText;
        LinearLayout wordLayout;
        TextView numText;
        RelativeLayout numLayout;
        ImageView wordImage;

        public MediaHolder(@NonNull View itemView) {
            super(itemView);
            previewFrame = (ExtPreviewFrameLayout) itemView
                    .findViewById(R.id.paint_view);
            // A ratio of 1.0 makes every preview frame square.
            previewFrame.setAspectRatio(1.0);
            thumbnail= (ImageView) itemView
                    .findViewById(R.id.ivPhotoListThumbnail);
            drawImage= (ImageView) itemView.findViewById(R.id.extDraw);
            selectedIcon= (ImageView) itemView.findViewById(R.id.selected);
            if(!isPad)
                selectedIcon.setVisibility(View.GONE);
            addButton = itemView.findViewById(R.id.part_add);
            durationText= (TextView) itemView.findViewById(R.id.ivVideoDur);
            wordImage= (ImageView) itemView.findViewById(R.id.iv_word_pad);
            if (ChangeLanguageHelper.isEn(context)) {
                wordImage.setImageResource(R.drawable.word_broad_en);
            }
            numText = itemView.findViewById(R.id.tv_num);
            numLayout = itemView.findViewById(R.id.rl_num);
            wordLayout = itemView.findViewById(R.id.rl_word);
        }
    }

    public void setAdapterListener(MediaListAdapter.IAdapterListener listener) {
        this.listener = listener;
    }

    public void setClickListener(MediaListAdapter.ClickListener listener) {
        this.clickListener = listener;
    }

    public void recycle()
    {
        // Dropping the fetcher stops later binds from loading images; the adapter itself stays
        // usable.
        imageFetcher=null;
    }
}
