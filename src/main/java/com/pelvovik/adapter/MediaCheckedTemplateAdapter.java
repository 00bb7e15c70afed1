/*
 * Lists a template's replaceable media slots in a RecyclerView and fills them with picked media.
 * Each ReplaceMedia in items is one slot, and a slot is empty while its MediaObject is null.
 * onBindViewHolder draws an empty slot as the template cover behind a mask, and a filled slot as
 * the picked media with a delete button. fillMedia puts a new MediaObject into the first empty
 * slot whose locking type and duration fit, copies it into later empty slots of that slot's group,
 * and refreshes the list. Deleting a slot's media notifies the base class's itemClickListener with
 * -1, while tapping a row reports its position through the same listener.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.ui.edit.OriginView;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import java.util.ArrayList;
import java.util.List;

public class MediaCheckedTemplateAdapter extends BaseRVAdapter<MediaCheckedTemplateAdapter.MediaCheckedHolder> {
    /**
     * Slots in display order. addAll replaces the contents of this list but keeps the same object,
     * so a list obtained from getItems keeps showing the live data.
     */
    private final ArrayList<ReplaceMedia> items = new ArrayList<>();
    private final Context context;
    private RequestManager glideManager;

    /**
     * Set once the group-fill prompt has been shown. Nothing in this class resets it, so the
     * prompt appears at most once per adapter instance.
     */
    private boolean isShow = false;
    public MediaCheckedTemplateAdapter(Context context, RequestManager glideManager) {
        this.context = context;
        this.glideManager = glideManager;
    }

    /**
     * Shows msg in an auto-hiding system dialog with no title.
     */
    private void showMessage(String msg) {
        SysAlertDialog.showAutoHideDialog(context, null, msg, 0);
    }

    /**
     * Loads the image at path into imageView through GlideUtils, using the adapter's shared
     * RequestManager.
     */
    private void setCover(ImageView imageView, String path) {
        GlideUtils.loadUrlFull(glideManager, imageView, path, true, 150, 150, 2, R.drawable.ve_default);
    }

    /**
     * Replaces every slot with the given list, and a null or empty list leaves the adapter empty.
     * The whole list is then redrawn.
     */
    public void addAll(List<ReplaceMedia> list) {
        items.clear();
        if (list != null && list.size() > 0 ) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it are not shown until the caller
     * triggers a refresh.
     */
    public ArrayList<ReplaceMedia> getItems() {
        return items;
    }

    /**
     * Counts slots that already hold media. For example, three slots with media in the first and
     * third give 2.
     */
    public int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMediaObject() != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(MediaCheckedHolder holder, int position) {
        // onCreateViewHolder stored this listener as the row's tag. Updating its position here
        // lets a recycled row report the slot it now shows.
        BaseItemClickListener itemClickListener = (BaseItemClickListener) holder.itemView.getTag();
        itemClickListener.setPosition(position);
        ReplaceMedia mediaInfo = items.get(position);
        // An empty slot shows the template's own cover under a mask and has no delete button.
        if (mediaInfo.getMediaObject() == null) {
            holder.maskView.setVisibility(View.VISIBLE);
            holder.pathView.setVisibility(View.VISIBLE);
            holder.coverView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
            setCover(holder.pathView, mediaInfo.getCover());
        } else {
            holder.maskView.setVisibility(View.GONE);
            holder.pathView.setVisibility(View.GONE);
            holder.coverView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.VISIBLE);
            setCover(holder.coverView, mediaInfo.getMediaObject().getMediaPath());
            // The lambda keeps the position bound now, so the slot at that index is cleared when
            // delete is tapped. Clearing it makes the slot empty again for fillMedia, and -1 tells
            // the listener that a slot was emptied rather than selected.
            holder.deleteView.setOnClickListener(v->{
                ReplaceMedia _mediaInfo = items.get(position);
                _mediaInfo.setMediaObject(null);
                if (null != MediaCheckedTemplateAdapter.this.itemClickListener) {
                    MediaCheckedTemplateAdapter.this.itemClickListener.onItemClick(-1, null);
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // The duration is shown as formatted seconds with an "s" suffix.
        holder.timeText.setText(DateTimeUtils.formatSeconds(mediaInfo.getDuration()) + "s");
        LockingType lockingType = mediaInfo.getLockingType();
        if (lockingType == LockingType.LockingImage) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.edit_item_image);
        } else if (lockingType == LockingType.LockingVideo) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.edit_item_video);
        } else {
            holder.typeIcon.setVisibility(View.GONE);
        }

        // Unknown replace types clear the label, so a recycled row does not keep an old one.
        ReplaceType replaceType = mediaInfo.getMediaType();
        if (replaceType == ReplaceType.TypeScene) {
            holder.typeText.setText(context.getString(R.string.primary_media));
        } else if (replaceType == ReplaceType.TypePip) {
            holder.typeText.setText(context.getString(R.string.edit_menu_pip));
        } else if (replaceType == ReplaceType.TypeWater) {
            holder.typeText.setText(context.getString(R.string.edit_menu_watermark));
        } else {
            holder.typeText.setText(null);
        }
        // Positions are shown 1-based, so index 0 displays 1.
        holder.positionText.setText(String.valueOf(position + 1));

        // A grouped slot gets an OriginView in its group's colour. INVISIBLE rather than GONE
        // keeps the row layout the same for ungrouped slots.
        if (mediaInfo.getGroup() > 0) {
            holder.originView.setColor(TemplateUtils.getGroupColor(mediaInfo.getGroup()));
            holder.originView.setVisibility(View.VISIBLE);
        } else {
            holder.originView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @NonNull
    public MediaCheckedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_checked_template, parent,
                false);
        // Created once per holder. onBindViewHolder reads it back from the tag to update its
        // position.
        BaseItemClickListener itemClickListener = new BaseItemClickListener(){
            @Override
            protected void onValidClick(View view) {
                // A tap on the already-checked row does nothing. Row 0 never becomes checked, but
                // a tap on it still refreshes the list and is reported. With checkedPosition 2,
                // tapping row 0 keeps 2 and calls onItemClick(0, null), while tapping row 3 sets
                // it to 3.
                if (checkedPosition != position) {
                    if (position != 0) {
                        checkedPosition = position;
                    }
                    notifyDataSetChanged();
                    if (null != MediaCheckedTemplateAdapter.this.itemClickListener) {
                        MediaCheckedTemplateAdapter.this.itemClickListener.onItemClick(position, null);
                    }
                }
            }
        };
        view.setOnClickListener(itemClickListener);
        view.setTag(itemClickListener);
        return new MediaCheckedHolder(view);
    }

    /**
     * Returns the index of the last slot filled, or -1 when mediaInfo is null or no slot accepted
     * it. Example: image media over slots [0 video-locked, 1 image-locked and empty, 2 unlocked
     * and empty] skips slot 0, fills slot 1 and returns 1. If slots 1 and 2 were both in group 2,
     * slot 2 would also be filled and the result would be 2.
     */
    public int fillMedia(MediaObject mediaInfo) {
        if (mediaInfo == null) {
            return -1;
        }
        int fillIndex = -1;
        LockingType lockingType;
        // stays true until a slot accepts the media or a slot of another locking type is met
        boolean isError = true;
        // Any media that is not an image is treated as video for the locking and duration checks.
        if (mediaInfo.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            lockingType = LockingType.LockingImage;
        } else {
            lockingType = LockingType.LockingVideo;
        }
        for (int i = 0; i < items.size(); i++) {
            ReplaceMedia mediaChecked = items.get(i);
            // Filled slots are never overwritten.
            if (mediaChecked.getMediaObject() != null) {
                continue;
            }
            // A slot locked to the other media type is skipped, while LockingNone accepts both
            // types.
            if (mediaChecked.getLockingType() != LockingType.LockingNone && mediaChecked.getLockingType() != lockingType) {
                isError = false;
                continue;
            }
            if (lockingType == LockingType.LockingVideo) {
                // The value Utils.s2ms returns for the media duration must reach the slot's duration.
                // A shorter video leaves the slot empty and the scan goes on.
                if (Utils.s2ms(mediaInfo.getDuration()) >= mediaChecked.getDuration()) {
                    mediaChecked.setMediaObject(mediaInfo);
                    isError = false;
                }
            } else {
                mediaChecked.setMediaObject(mediaInfo);
                isError = false;
            }
            // For a grouped slot, the same media is copied into every later empty slot of that
            // group, even when the first slot rejected a short video. This inner scan checks
            // duration for video but not the later slots' locking type. fillIndex ends at the last
            // slot that took the media.
            if (mediaChecked.getGroup() > 0) {
                if (mediaChecked.getMediaObject() != null) {
                    fillIndex = i;
                }
                for (int j = i + 1; j < items.size(); j++) {
                    ReplaceMedia _mediaChecked = items.get(j);
                    if (_mediaChecked.getMediaObject() == null && _mediaChecked.getGroup() == mediaChecked.getGroup()) {
                        if (lockingType == LockingType.LockingVideo) {
                            if (Utils.s2ms(mediaInfo.getDuration()) >= _mediaChecked.getDuration()) {
                                _mediaChecked.setMediaObject(mediaInfo);
                                // The group prompt is shown only the first time a group copy
                                // happens.
                                if(!isShow) {
                                    showMessage(context.getString(R.string.prompt_to_fill_in));
                                    isShow = true;
                                }
                                isError = false;
                            }
                        } else {
                            _mediaChecked.setMediaObject(mediaInfo);
                            if(!isShow) {
                                showMessage(context.getString(R.string.prompt_to_fill_in));
                                isShow = true;
                            }
                            isError = false;
                        }
                        if (_mediaChecked.getMediaObject() != null) {
                            fillIndex = j;
                        }
                    }
                }
            } else if (mediaChecked.getMediaObject() != null) {
                fillIndex = i;
            }
            // The scan ends once a slot accepts the media, so at most one slot, plus its group, is
            // filled per call.
            if (fillIndex != -1) {
                notifyDataSetChanged();
                break;
            }
        }
        // isError stays true when no empty slot had the other locking type and none accepted the
        // media. That includes an empty list or a list whose slots are all filled, and in that
        // case the too-short message is shown.
        if (isError) {
            showMessage(context.getString(R.string.time_short));
        } else if (fillIndex == -1) {
            String tipsStr = context.getString(R.string.select_media, mediaInfo.getMediaType() == MediaType.MEDIA_IMAGE_TYPE ? context.getString(R.string.select_media_title_video) : context.getString(R.string.select_media_title_photo));
            showMessage(tipsStr);
        }
        return fillIndex;
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    static class MediaCheckedHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        ImageView typeIcon;
        ImageView deleteView;
        TextView timeText;
        TextView typeText;
        View maskView;
        ImageView pathView;
        OriginView originView;
        TextView positionText;

        MediaCheckedHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            typeIcon = itemView.findViewById(R.id.iv_type);
            deleteView = itemView.findViewById(R.id.iv_delete);
            timeText = itemView.findViewById(R.id.tv_time);
            typeText = itemView.findViewById(R.id.tv_type);
            maskView = itemView.findViewById(R.id.mask);
            pathView = itemView.findViewById(R.id.iv_path);
            originView = itemView.findViewById(R.id.origin);
            positionText = itemView.findViewById(R.id.tv_position);
        }
    }
}
