/*
 * Shows a template's replaceable items as a single-selection list, one row per ReplaceMedia, and
 * lets the caller swap a new MediaObject into an item. addStyles loads the rows and clears the
 * selection. A row tap goes through that row's OnItemClickListener, which reports the item to
 * OnReplaceMediaListener, marks the row as checked and redraws every row. The inherited
 * checkedPosition is state shared by onBindViewHolder, getSelectedMedia and
 * replaceSelectedMediaObject, so replaceSelectedMediaObject acts on the row tapped last.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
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
import com.pelvovik.listener.OnMultiClickListener;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.ui.ExtListItemStyle;
import com.pelvovik.ui.edit.OriginView;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("NotifyDataSetChanged")
public class ReplaceMediaAdapter extends BaseRVAdapter<ReplaceMediaAdapter.MediaHolder> {

    /**
     * Used only to look up the type labels shown in typeText.
     */
    private final Context context;
    private final int coverSize;
    private final RequestManager requestManager;

    /**
     * The adapter's own list, refilled by addStyles. The ReplaceMedia objects in it are the
     * caller's instances, so setMediaObject and setCover changes made here are also visible to the
     * caller.
     */
    private final ArrayList<ReplaceMedia> mediaList = new ArrayList<>();

    public ReplaceMediaAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        // Computed once from CoreUtils.dip2px(context, 48) and passed as both width and height for
        // every cover load.
        coverSize = CoreUtils.dip2px(context, 48);
        this.requestManager = requestManager;
    }


    public void addStyles(ArrayList<ReplaceMedia> replaceMedias) {
        // The selection is reset to -1 before the data changes, so no row is checked after a
        // reload and getSelectedMedia returns null until the next tap.
        checkedPosition = -1;
        mediaList.clear();
        if (replaceMedias != null && replaceMedias.size() > 0)
            mediaList.addAll(replaceMedias);

        notifyDataSetChanged();

    }

    /**
     * Returns null while nothing is checked or when checkedPosition falls outside the current
     * list, for example -1 right after addStyles.
     */
    public ReplaceMedia getSelectedMedia() {
        if (checkedPosition >= 0 && checkedPosition < mediaList.size())
            return mediaList.get(checkedPosition);
        return null;
    }

    /**
     * Builds a new list of the items whose getGroup() equals group, in adapter order, and returns
     * an empty list when none match. Items with group 0 or less are the ones drawn without a group
     * dot in onBindViewHolder.
     */
    public ArrayList<ReplaceMedia> getMediaByGroup( int group){
        ArrayList<ReplaceMedia>groups=new ArrayList<>();
        for (ReplaceMedia replaceMedia : mediaList) {
            if (replaceMedia.getGroup()==group){
                groups.add(replaceMedia);
            }
        }
        return groups;
    }


    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        // The listener created in onCreateViewHolder is pointed at this row's border view and
        // current position on every bind, because a recycled holder may have shown another
        // position before.
        OnItemClickListener listener = (OnItemClickListener) holder.itemView.getTag();
        listener.bind(holder.borderView, position);

        // Reset first because the unknown-type branch below hides the whole row, and a recycled
        // view would otherwise stay invisible.
        holder.itemView.setVisibility(View.VISIBLE);
        ReplaceMedia replaceMedia = mediaList.get(position);

        GlideUtils.loadUrlWithSize(requestManager, holder.coverView, replaceMedia.getCover(), false,
                coverSize, coverSize, 10);


        ReplaceType mediaType = replaceMedia.getMediaType();
        // Pip, scene and watermark rows show a duration and a media-kind icon, while word rows
        // show their text instead. The checked row hides its duration or text. Each branch sets
        // every view's visibility so that recycled holders keep no old state.
        if (mediaType == ReplaceType.TypePip ||
                mediaType == ReplaceType.TypeScene ||
                mediaType == ReplaceType.TypeWater) {

            holder.wordText.setVisibility(View.GONE);

            holder.timeText.setVisibility(position != checkedPosition ? View.VISIBLE : View.GONE);
            // Locale.CHINA fixes the decimal point regardless of the device locale. For example, a
            // value of 2.56 from Utils.ms2s is shown as "2.6s".
            holder.timeText.setText(String.format(Locale.CHINA,
                    "%.1fs", Utils.ms2s(replaceMedia.getDuration())));

            holder.typeIcon.setVisibility(View.VISIBLE);
            LockingType lockingType = replaceMedia.getLockingType();
            if (lockingType == LockingType.LockingImage) {
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(R.drawable.edit_item_image);
            } else if (lockingType == LockingType.LockingVideo) {
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(R.drawable.edit_item_video);
            } else {
                holder.typeIcon.setVisibility(View.GONE);
            }

            // Locked items always show a lock icon: the ic_locking_edit variant when the row is
            // checked, and ic_locking_edit_n otherwise. Unlocked items show the edit icon only on
            // the checked row.
            if (replaceMedia.isLocking()) {
                if (checkedPosition == position) {
                    GlideUtils.loadResId(requestManager, holder.editIcon, R.drawable.ic_locking_edit);
                } else {
                    GlideUtils.loadResId(requestManager, holder.editIcon,
                            R.drawable.ic_locking_edit_n);
                }
                holder.editIcon.setVisibility(View.VISIBLE);
            } else {
                GlideUtils.loadResId(requestManager, holder.editIcon, R.drawable.ic_curve_speed_edit);
                holder.editIcon.setVisibility(position == checkedPosition ? View.VISIBLE : View.GONE);
            }
            holder.borderView.setSelected(position == checkedPosition);
        } else if (mediaType == ReplaceType.TypeWord) {

            holder.wordText.setVisibility(position != checkedPosition ? View.VISIBLE : View.GONE);
            holder.wordText.setText(replaceMedia.getText());

            holder.timeText.setVisibility(View.GONE);
            holder.typeIcon.setVisibility(View.GONE);

            if (replaceMedia.isLocking()) {
                if (checkedPosition == position) {
                    GlideUtils.loadResId(requestManager, holder.editIcon, R.drawable.ic_locking_edit);
                } else {
                    GlideUtils.loadResId(requestManager, holder.editIcon,
                            R.drawable.ic_locking_edit_n);
                }
                holder.editIcon.setVisibility(View.VISIBLE);
            } else {
                GlideUtils.loadResId(requestManager, holder.editIcon, R.drawable.ic_curve_speed_edit);
                holder.editIcon.setVisibility(position == checkedPosition ? View.VISIBLE : View.GONE);
            }
            holder.borderView.setSelected(position == checkedPosition);
        } else {
            // Rows of any other ReplaceType are still bound but drawn INVISIBLE, so they keep
            // their space in the list.
            holder.itemView.setVisibility(View.INVISIBLE);
        }

        // Word rows and unknown types fall through to the last branch and get a null label, which
        // clears any text left over from a recycled holder.
        if (mediaType == ReplaceType.TypeScene) {
            holder.typeText.setText(context.getString(R.string.primary_media));
        } else if (mediaType == ReplaceType.TypePip) {
            holder.typeText.setText(context.getString(R.string.edit_menu_pip));
        } else if (mediaType == ReplaceType.TypeWater) {
            holder.typeText.setText(context.getString(R.string.edit_menu_watermark));
        } else {
            holder.typeText.setText(null);
        }

        // Displayed numbers are 1-based, so position 0 shows "1".
        holder.positionText.setText(String.valueOf((position + 1)));

        // Only positive groups get a coloured dot from TemplateUtils.getGroupColor. INVISIBLE,
        // rather than GONE, keeps the dot's space reserved.
        if (replaceMedia.getGroup() > 0) {
            holder.originView.setColor(TemplateUtils.getGroupColor(replaceMedia.getGroup()));
            holder.originView.setVisibility(View.VISIBLE);
        } else {
            holder.originView.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_media, parent, false);
        // One listener is made per inflated view and kept in the tag, so onBindViewHolder can
        // rebind it instead of allocating a new one on each bind.
        OnItemClickListener clickListener = new OnItemClickListener();
        view.setOnClickListener(clickListener);
        view.setTag(clickListener);
        return new MediaHolder(view);
    }

    /**
     * Click handler tied to one row view. Its itemView and position are whatever the most recent
     * bind set.
     */
    public class OnItemClickListener extends OnMultiClickListener {

        private View itemView;
        private int position;

        @Override
        protected void onValidClick(View v) {
            // The listener is told first, so during onMediaItemClick getSelectedMedia still
            // returns the previously checked item. A tap on the row that is already checked is
            // also reported and redrawn.
            if (listener != null)
                listener.onMediaItemClick(itemView, position, mediaList.get(position));

            if (checkedPosition != position)
                checkedPosition = position;

            // A full refresh is used because both the old and the new checked rows change their
            // icons and text visibility.
            notifyDataSetChanged();
        }

        public void bind(View view, int position) {
            this.position = position;
            itemView = view;
        }
    }

    static class MediaHolder extends RecyclerView.ViewHolder {

        ExtListItemStyle borderView;
        ImageView coverView;
        ImageView editIcon;

        TextView wordText;
        TextView typeText;
        TextView timeText;

        ImageView typeIcon;

        OriginView originView;

        TextView positionText;

        MediaHolder(View itemView) {
            super(itemView);

            borderView = itemView.findViewById(R.id.item_border);
            coverView = itemView.findViewById(R.id.iv_cover);
            editIcon = itemView.findViewById(R.id.iv_edit);

            wordText = itemView.findViewById(R.id.tv_word);
            typeText = itemView.findViewById(R.id.tv_type);

            timeText = itemView.findViewById(R.id.tv_time);

            typeIcon = itemView.findViewById(R.id.iv_type);

            originView = itemView.findViewById(R.id.origin);

            positionText = itemView.findViewById(R.id.tv_position);

        }
    }


    //更新模板媒体
    public void updateMediaObject(ReplaceMedia replaceMedia, MediaObject mediaObject) {
        if (mediaObject == null || replaceMedia == null)
            return;

        // Matching is by reference, not equals, so only the exact ReplaceMedia instance held in
        // the list is updated. Nothing is notified here, so the new cover appears only once the
        // row is rebound.
        for (ReplaceMedia media : mediaList) {
            if (replaceMedia == media) {
                media.setMediaObject(mediaObject);
                media.setCover(mediaObject.getMediaPath());
                break;
            }
        }
    }

    public void replaceSelectedMediaObject(MediaObject mediaObject) {
        if (mediaObject == null)
            return;
        // Does nothing when no row is checked. Otherwise the checked item's media and cover path
        // are replaced and all rows are redrawn.
        if (checkedPosition >= 0 && checkedPosition < mediaList.size()) {
            ReplaceMedia replaceMedia = mediaList.get(checkedPosition);
            replaceMedia.setMediaObject(mediaObject);
            replaceMedia.setCover(mediaObject.getMediaPath());

            notifyDataSetChanged();
        }

    }


    /**
     * Optional. onValidClick skips the callback while this is null.
     */
    private OnReplaceMediaListener listener;

    public void setListener(OnReplaceMediaListener l) {
        listener = l;
    }

    public interface OnReplaceMediaListener {
        void onMediaItemClick(View view, int position, ReplaceMedia replaceMedia);
    }

}
