/*
 * Shows the media slots of a template as rows: title rows act as section headers, and the other
 * rows show a cover, a duration, a group label, an optional limit label and a lock control. Each
 * media type has its own bind method. All of them reset every view and listener they use, because
 * recycled holders may carry state from another type. In select mode the user taps rows to collect
 * positions in selectedPositions, and createGroup then gives them a shared group id. Click
 * listeners are built at bind time around a fixed position; on click they read or change the
 * shared medias list, then rebind every row or report to the TrackInfoListener.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

public class TrackInfoAdapter extends BaseRVAdapter<TrackInfoAdapter.TrackInfoHolder> {

    /**
     * Rows in display order; positions held by listeners and selectedPositions index into this
     * list.
     */
    private final ArrayList<ReplaceMedia> medias = new ArrayList<>();
    private final Context context;
    /**
     * When true, createGroup also accepts a single selected item; otherwise it needs at least two.
     */
    private final boolean groupingEnabled;
    /**
     * Corner radius of the cover thumbnails: 3dp converted to pixels once, at construction.
     */
    private final int coverRadius;
    /**
     * Edge length of the square cover thumbnail load: 48dp converted to pixels.
     */
    private final int coverSize;
    /**
     * While true, rows show a selection toggle instead of the lock control, and the lock, group
     * and limit click listeners do nothing.
     */
    private boolean selectMode = false;
    /**
     * Positions are stored as decimal strings, so remove(String) removes by value and not by
     * index. Each entry must still index medias: addStyles does not clear this list.
     */
    private final ArrayList<String> selectedPositions = new ArrayList<>();
    /**
     * Host callback for group and limit taps; while it is null those taps do nothing.
     */
    private TrackInfoListener listener;
    private RequestManager requestManager;

    public TrackInfoAdapter(Context context, boolean groupingEnabled, RequestManager requestManager) {
        this.context = context;
        this.groupingEnabled = groupingEnabled;
        this.coverRadius = CoreUtils.dip2px(context, 3);
        this.coverSize = CoreUtils.dip2px(context, 48);
        this.requestManager= requestManager;
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }

    /**
     * Replaces all rows; null or empty input leaves the adapter empty. The selection is kept.
     */
    public void addStyles(ArrayList<ReplaceMedia> list) {
        medias.clear();
        if (list != null && list.size() > 0) {
            medias.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TrackInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_info, parent, false);
        // Created once per row view and stored as its tag, like the listener in TrackAdapter; a
        // tap marks the row as checked and sends the row's ReplaceMedia, or null if out of range,
        // to itemClickListener.
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                setChecked(position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, getMedia(position));
                }
            }
        };
        rootView.setOnClickListener(listener);
        rootView.setTag(listener);
        return new TrackInfoHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull TrackInfoHolder holder, int position) {
        // A recycled view may have been hidden by the last else branch, so visibility is restored
        // before each bind.
        holder.itemView.setVisibility(View.VISIBLE);
        ReplaceMedia media = medias.get(position);
        ReplaceType replaceType = media.getMediaType();

        if (replaceType == ReplaceType.TypeTitle) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.editLayout.setVisibility(View.GONE);
            holder.wordText.setVisibility(View.INVISIBLE);
            holder.nameText.setText(media.getName());
        } else if (replaceType == ReplaceType.TypeWord) {
            bindWord(holder, media);
        } else if (replaceType == ReplaceType.TypeWater) {
            bindWater(holder, position, media);
        } else if (replaceType == ReplaceType.TypeScene || replaceType == ReplaceType.TypePip) {
            bindScene(holder, position, media);
        } else if (replaceType == ReplaceType.TypeEnding) {
            bindEnding(holder, media);
        } else if (replaceType == ReplaceType.TypeCover) {
            bindCover(holder, media);
        } else {
            // Any other media type takes up a row that is not shown.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Text slots show their text and cover but cannot be grouped, limited or locked. Their old
     * listeners are cleared because the holder may have been bound as a water or scene row.
     */
    private void bindWord(@NonNull TrackInfoHolder holder, ReplaceMedia media) {
        holder.titleLayout.setVisibility(View.GONE);
        holder.editLayout.setVisibility(View.VISIBLE);
        holder.wordText.setVisibility(View.VISIBLE);
        holder.wordText.setText(media.getText());

        holder.lockingView.setOnClickListener(null);
        holder.groupText.setOnClickListener(null);
        holder.groupArrow.setOnClickListener(null);
        GlideUtils.loadUrlWithSize(requestManager,holder.iconView, media.getCover(), false, coverSize, coverSize, coverRadius);
        holder.timeText.setText(formatDuration(media.getDuration()));

        holder.groupText.setText(context.getString(R.string.group_none));
        holder.groupArrow.setVisibility(View.INVISIBLE);

        // In select mode the selection icon ends up hidden, so word rows cannot be picked for a
        // group.
        if (selectMode) {
            holder.lockingView.setVisibility(View.GONE);
            holder.groupIcon.setVisibility(View.VISIBLE);

            holder.groupIcon.setOnClickListener(null);
            GlideUtils.loadRoundedResId(requestManager,holder.groupIcon, R.drawable.ic_select_enabled, 0);
            holder.groupIcon.setVisibility(View.GONE);
        } else {
            holder.lockingView.setVisibility(View.VISIBLE);
            holder.groupIcon.setVisibility(View.GONE);
        }

        holder.limitText.setVisibility(View.GONE);
        holder.limitArrow.setVisibility(View.GONE);

        // The lock control always shows the same drawable here, whatever the item's stored lock
        // state.
        GlideUtils.loadRoundedResId(requestManager,holder.lockingView, R.drawable.ic_locking_un, 0);
        holder.lockingIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Watermark slots are grouped and locked like scenes, but their limit label is fixed to the
     * picture text and cannot be tapped.
     */
    private void bindWater(@NonNull TrackInfoHolder holder, int position, ReplaceMedia media) {
        holder.titleLayout.setVisibility(View.GONE);
        holder.editLayout.setVisibility(View.VISIBLE);
        holder.wordText.setVisibility(View.INVISIBLE);

        GlideUtils.loadUrlWithSize(requestManager,holder.iconView, media.getCover(), false, coverSize, coverSize, coverRadius);
        holder.timeText.setText(formatDuration(media.getDuration()));

        // Group 0 means ungrouped; any positive value is a group id shown through the group_num
        // format.
        if (media.getGroup() == 0) {
            holder.groupText.setText(context.getString(R.string.group_none));
            holder.groupArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.groupText.setText(context.getString(R.string.group_num, media.getGroup()));
            holder.groupArrow.setVisibility(View.VISIBLE);
        }

        holder.limitText.setVisibility(View.VISIBLE);
        holder.limitArrow.setVisibility(View.GONE);
        holder.limitText.setText(context.getString(R.string.limit_picture));
        holder.limitText.setOnClickListener(null);
        holder.limitArrow.setOnClickListener(null);

        if (selectMode) {
            holder.lockingView.setVisibility(View.GONE);
            holder.groupIcon.setVisibility(View.VISIBLE);

            // Only ungrouped, unlocked rows can be selected. Because isLocking is false inside
            // this branch, the lock badge below depends only on the locking type.
            if (media.getGroup() == 0 && !media.isLocking()) {
                AddGroupListener listener = new AddGroupListener(position);
                holder.groupIcon.setOnClickListener(listener);
                if (media.isLocking() || media.getLockingType() == LockingType.Locking) {
                    holder.lockingIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.lockingIcon.setVisibility(View.GONE);
                }
                holder.groupIcon.setVisibility(View.VISIBLE);

                // The checked or unchecked icon comes from whether this position's string is in
                // selectedPositions.
                if (selectedPositions.contains(String.valueOf(position))) {
                    GlideUtils.loadRoundedResId(requestManager,holder.groupIcon, R.drawable.ic_select_p, 0);
                } else {
                    GlideUtils.loadRoundedResId(requestManager,holder.groupIcon, R.drawable.ic_select_n, 0);
                }

            } else {
                holder.groupIcon.setOnClickListener(null);
                GlideUtils.loadRoundedResId(requestManager,holder.groupIcon, R.drawable.ic_select_enabled, 0);
                holder.groupIcon.setVisibility(View.GONE);
            }

        } else {
            holder.lockingView.setVisibility(View.VISIBLE);
            holder.groupIcon.setVisibility(View.GONE);

            // A grouped row always shows the enabled lock drawable with no badge, whatever its own
            // lock flag is; LockingListener ignores taps on it.
            if (media.getGroup() > 0) {
                GlideUtils.loadRoundedResId(requestManager,holder.lockingView, R.drawable.ic_locking_enabled, 0);
                holder.lockingIcon.setVisibility(View.GONE);
            } else {
                if (media.isLocking() || media.getLockingType() == LockingType.Locking) {
                    GlideUtils.loadRoundedResId(requestManager,holder.lockingView, R.drawable.ic_locking_un, 0);
                    holder.lockingIcon.setVisibility(View.VISIBLE);
                } else {
                    GlideUtils.loadRoundedResId(requestManager,holder.lockingView, R.drawable.ic_locking, 0);
                    holder.lockingIcon.setVisibility(View.GONE);
                }
            }

            // Attached on every row outside select mode; GroupListener checks the group and lock
            // state only when tapped.
            GroupListener listener = new GroupListener(position, holder.groupArrow);
            holder.groupText.setOnClickListener(listener);
            holder.groupArrow.setOnClickListener(listener);

            LockingListener listener2 = new LockingListener(position, holder);
            holder.lockingView.setOnClickListener(listener2);
        }
    }

    /**
     * Scene and picture-in-picture slots have the most controls: a group label, a limit label
     * derived from the locking type, a lock toggle and, in select mode, a selection toggle.
     */
    private void bindScene(@NonNull TrackInfoHolder holder, int position, ReplaceMedia media) {
        holder.titleLayout.setVisibility(View.GONE);
        holder.editLayout.setVisibility(View.VISIBLE);
        holder.wordText.setVisibility(View.INVISIBLE);

        GlideUtils.loadUrlWithSize(requestManager,holder.iconView, media.getCover(), false, coverSize, coverSize, coverRadius);
        holder.timeText.setText(formatDuration(media.getDuration()));

        if (media.getGroup() == 0) {
            holder.groupText.setText(context.getString(R.string.group_none));
            holder.groupArrow.setVisibility(View.INVISIBLE);
            // The limit arrow appears only on ungrouped rows, which are the only rows that get a
            // LimitListener below.
            holder.limitArrow.setVisibility(View.VISIBLE);
        } else {
            holder.groupText.setText(context.getString(R.string.group_num, media.getGroup()));
            holder.groupArrow.setVisibility(View.VISIBLE);
            holder.limitArrow.setVisibility(View.GONE);
        }

        holder.limitText.setVisibility(View.VISIBLE);
        // LockingImage maps to limit_picture and LockingVideo to limit_video; every other type,
        // including Locking, shows limit_none.
        String limitTxt = media.getLockingType() == LockingType.LockingImage ?
                context.getString(R.string.limit_picture) :
                media.getLockingType() == LockingType.LockingVideo ?
                        context.getString(R.string.limit_video) :
                        context.getString(R.string.limit_none);
        holder.limitText.setText(limitTxt);

        if (selectMode) {
            holder.lockingView.setVisibility(View.GONE);
            holder.groupIcon.setVisibility(View.VISIBLE);
            // Unlike bindWater, this badge is set before the group check, so it also shows on
            // grouped or locked rows.
            if (media.isLocking() || media.getLockingType() == LockingType.Locking) {
                holder.lockingIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockingIcon.setVisibility(View.GONE);
            }
            // A row can be selected only when it is ungrouped and unlocked; other rows lose the
            // toggle and its listener.
            if (media.getGroup() == 0 && !media.isLocking()) {
                AddGroupListener listener = new AddGroupListener(position);
                holder.groupIcon.setOnClickListener(listener);
                holder.groupIcon.setVisibility(View.VISIBLE);

                if (selectedPositions.contains(String.valueOf(position))) {
                    GlideUtils.loadRoundedResId(requestManager,holder.groupIcon, R.drawable.ic_select_p, 0);
                } else {
                    GlideUtils.loadRoundedResId(requestManager,holder.groupIcon, R.drawable.ic_select_n, 0);
                }

            } else {
                holder.groupIcon.setOnClickListener(null);
                GlideUtils.loadRoundedResId(requestManager,holder.groupIcon, R.drawable.ic_select_enabled, 0);
                holder.groupIcon.setVisibility(View.GONE);
            }

        } else {
            holder.lockingView.setVisibility(View.VISIBLE);
            holder.groupIcon.setVisibility(View.GONE);

            if (media.getGroup() > 0) {
                GlideUtils.loadRoundedResId(requestManager,holder.lockingView, R.drawable.ic_locking_enabled, 0);
                holder.lockingIcon.setVisibility(View.GONE);
            } else {
                if (media.isLocking() || media.getLockingType() == LockingType.Locking) {
                    GlideUtils.loadRoundedResId(requestManager,holder.lockingView, R.drawable.ic_locking_un, 0);
                    holder.lockingIcon.setVisibility(View.VISIBLE);
                } else {
                    GlideUtils.loadRoundedResId(requestManager,holder.lockingView, R.drawable.ic_locking, 0);
                    holder.lockingIcon.setVisibility(View.GONE);
                }
            }

            // A grouped item gets no LimitListener.
            // LimitListener checks the group again on click.
            if (media.getGroup() == 0) {
                LimitListener limitListener = new LimitListener(position, holder.limitArrow);
                holder.limitText.setOnClickListener(limitListener);
                holder.limitArrow.setOnClickListener(limitListener);
            } else {
                holder.limitText.setOnClickListener(null);
                holder.limitArrow.setOnClickListener(null);
            }
            GroupListener groupListener = new GroupListener(position, holder.groupArrow);
            holder.groupText.setOnClickListener(groupListener);
            holder.groupArrow.setOnClickListener(groupListener);

            LockingListener lockingListener = new LockingListener(position, holder);
            holder.lockingView.setOnClickListener(lockingListener);

        }
    }

    /**
     * Ending slots are bound exactly like word slots, without the word text: no group, no limit,
     * and a fixed lock drawable.
     */
    private void bindEnding(@NonNull TrackInfoHolder holder, ReplaceMedia media) {
        holder.titleLayout.setVisibility(View.GONE);
        holder.editLayout.setVisibility(View.VISIBLE);
        holder.wordText.setVisibility(View.INVISIBLE);

        holder.lockingView.setOnClickListener(null);
        holder.groupText.setOnClickListener(null);
        holder.groupArrow.setOnClickListener(null);
        GlideUtils.loadUrlWithSize(requestManager,holder.iconView, media.getCover(), false, coverSize, coverSize, coverRadius);
        holder.timeText.setText(formatDuration(media.getDuration()));

        holder.groupText.setText(context.getString(R.string.group_none));
        holder.groupArrow.setVisibility(View.INVISIBLE);

        if (selectMode) {
            holder.lockingView.setVisibility(View.GONE);
            holder.groupIcon.setVisibility(View.VISIBLE);

            holder.groupIcon.setOnClickListener(null);
            GlideUtils.loadRoundedResId(requestManager,holder.groupIcon, R.drawable.ic_select_enabled, 0);
            holder.groupIcon.setVisibility(View.GONE);
        } else {
            holder.lockingView.setVisibility(View.VISIBLE);
            holder.groupIcon.setVisibility(View.GONE);
        }

        holder.limitText.setVisibility(View.GONE);
        holder.limitArrow.setVisibility(View.GONE);

        GlideUtils.loadRoundedResId(requestManager,holder.lockingView, R.drawable.ic_locking_un, 0);
        holder.lockingIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Cover slots follow the same fixed layout as ending slots.
     */
    private void bindCover(@NonNull TrackInfoHolder holder, ReplaceMedia media) {
        holder.titleLayout.setVisibility(View.GONE);
        holder.editLayout.setVisibility(View.VISIBLE);
        holder.wordText.setVisibility(View.INVISIBLE);

        holder.lockingView.setOnClickListener(null);
        holder.groupText.setOnClickListener(null);
        holder.groupArrow.setOnClickListener(null);
        GlideUtils.loadUrlWithSize(requestManager,holder.iconView, media.getCover(), false, coverSize, coverSize, coverRadius);
        holder.timeText.setText(formatDuration(media.getDuration()));

        holder.groupText.setText(context.getString(R.string.group_none));
        holder.groupArrow.setVisibility(View.INVISIBLE);

        if (selectMode) {
            holder.lockingView.setVisibility(View.GONE);
            holder.groupIcon.setVisibility(View.VISIBLE);

            holder.groupIcon.setOnClickListener(null);
            GlideUtils.loadRoundedResId(requestManager,holder.groupIcon, R.drawable.ic_select_enabled, 0);
            holder.groupIcon.setVisibility(View.GONE);
        } else {
            holder.lockingView.setVisibility(View.VISIBLE);
            holder.groupIcon.setVisibility(View.GONE);
        }

        holder.limitText.setVisibility(View.GONE);
        holder.limitArrow.setVisibility(View.GONE);

        GlideUtils.loadRoundedResId(requestManager,holder.lockingView, R.drawable.ic_locking_un, 0);
        holder.lockingIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Finds a section header by name: only title rows are compared, and an empty or null key or no
     * match gives -1.
     */
    public int getPosition(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        for (int i = 0; i < medias.size(); i++) {
            ReplaceMedia media = medias.get(i);
            if (ReplaceType.TypeTitle == media.getMediaType() && key.equals(media.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes one item out of its group, and breaks up the group if at most one member is left.
     * Example: items A and B share group 2; removing A leaves B as the only member of 2, so B is
     * reset to 0 as well. Out-of-range positions are ignored.
     */
    public void removeGroup(int position) {
        if (position >= 0 && position < medias.size()) {
            ReplaceMedia media = medias.get(position);
            int group = media.getGroup();
            media.setGroup(0);

            // Counted after the item itself was set to 0, so it counts only the remaining members.
            int count = 0;
            for (ReplaceMedia temp : medias) {
                if (temp.getGroup() == group) {
                    count++;
                }
            }

            if (count <= 1) {
                for (ReplaceMedia temp : medias) {
                    if (temp.getGroup() == group) {
                        temp.setGroup(0);
                    }
                }
            }

            notifyDataSetChanged();
        }
    }

    public ReplaceMedia getMedia(int position) {
        if (position >= 0 && position < medias.size()) {
            return medias.get(position);
        }
        return null;
    }

    /**
     * Formats the duration value through DateTimeUtils.formatTime with both flags set; used for
     * every row's time text.
     */
    public String formatDuration(int duration) {
        return DateTimeUtils.formatTime(duration, true, true);
    }

    /**
     * Gives all selected items a new group id and returns whether any group was made. The id is
     * one more than the highest existing id, and at least 1: with groups {0, 2, 1} the new id is
     * 3. The selection is not cleared here.
     */
    public boolean createGroup() {
        boolean result = false;
        if (selectedPositions.size() > 1) {
            int newGroupId = 1;
            for (ReplaceMedia media : medias) {
                if (media.getGroup() >= newGroupId) {
                    newGroupId = media.getGroup() + 1;
                }
            }

            for (String position : selectedPositions) {
                // Each stored string is parsed back to an index into medias.
                medias.get(Integer.parseInt(position)).setGroup(newGroupId);
            }

            notifyDataSetChanged();
            result = true;
        } else if (this.groupingEnabled && selectedPositions.size() == 1) {
            int newGroupId = 1;
            for (ReplaceMedia media : medias) {
                if (media.getGroup() >= newGroupId) {
                    newGroupId = media.getGroup() + 1;
                }
            }

            medias.get(Integer.parseInt(selectedPositions.get(0))).setGroup(newGroupId);

            notifyDataSetChanged();
            result = true;
        }
        return result;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Entering select mode starts with an empty selection; leaving it keeps the old entries until
     * the next entry. Every row is rebound because each bind method depends on selectMode.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            selectedPositions.clear();
        }
        notifyDataSetChanged();
    }

    // true when nothing is selected or at least one selected item is a scene
    public boolean isSceneSelected() {
        boolean result = true;
        if (selectedPositions.size() > 0) {
            for (String position : selectedPositions) {
                // Only TypeScene counts; a selection made only of TypePip items returns false.
                ReplaceMedia media = medias.get(Integer.parseInt(position));
                if (media.getMediaType() == ReplaceType.TypeScene) {
                    return true;
                }
            }
            return false;
        }
        return result;
    }

    /**
     * Out-of-range positions are ignored; otherwise every row is rebound, so bindScene shows the
     * new limit text.
     */
    public void setLockingType(LockingType lockingType, int position) {
        if (position >= 0 && position < medias.size()) {
            ReplaceMedia media = medias.get(position);
            media.setLockingType(lockingType);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's views; the title views and the edit views sit in two layouts, and each bind
     * method shows one and hides the other.
     */
    static class TrackInfoHolder extends RecyclerView.ViewHolder {

        LinearLayout titleLayout;
        TextView nameText;

        RelativeLayout editLayout;
        ImageView iconView;
        ImageView lockingView;
        TextView timeText;
        TextView limitText;
        TextView groupText;
        ImageView limitArrow;
        ImageView groupArrow;
        ImageView lockingIcon;
        ImageView groupIcon;

        /**
         * Shown for text slots only; other types make it INVISIBLE.
         */
        TextView wordText;

        TrackInfoHolder(View root) {
            super(root);
            titleLayout = root.findViewById(R.id.rl_title);
            nameText = root.findViewById(R.id.tv_name);
            editLayout = root.findViewById(R.id.rl_edit);
            iconView = root.findViewById(R.id.iv_icon);
            lockingView = root.findViewById(R.id.iv_locking);
            timeText = root.findViewById(R.id.tv_time);
            limitText = root.findViewById(R.id.tv_limit);
            groupText = root.findViewById(R.id.tv_group);
            limitArrow = root.findViewById(R.id.iv_limit_arrow);
            groupArrow = root.findViewById(R.id.iv_group_arrow);
            lockingIcon = root.findViewById(R.id.iv_locking_2);
            groupIcon = root.findViewById(R.id.iv_group);
            wordText = root.findViewById(R.id.tv_word);
        }
    }

    /**
     * Toggles the lock flag of an ungrouped row outside select mode, and updates this holder's
     * views directly without rebinding the list. It keeps the holder it was built for, so it
     * changes only that row's views.
     */
    private class LockingListener implements View.OnClickListener {

        private final int position;
        private final TrackInfoHolder holder;

        public LockingListener(int position, TrackInfoHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (selectMode) {
                // Every return path reports the click to the analytics helper, so each tap is
                // tracked even when it changes nothing.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            ReplaceMedia media = medias.get(position);
            if (media.getGroup() > 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            media.setLocking(!media.isLocking());
            if (media.isLocking()) {
                GlideUtils.loadRoundedResId(requestManager,holder.lockingView, R.drawable.ic_locking_un, 0);
                holder.lockingIcon.setVisibility(View.VISIBLE);
            } else {
                GlideUtils.loadRoundedResId(requestManager,holder.lockingView, R.drawable.ic_locking, 0);
                holder.lockingIcon.setVisibility(View.GONE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Reports a limit tap to the host for an ungrouped, unlocked row outside select mode, passing
     * the arrow view it was built with.
     */
    private class LimitListener implements View.OnClickListener {

        private final int position;
        private final View limitView;

        public LimitListener(int position, View limitView) {
            this.position = position;
            this.limitView = limitView;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (listener != null && !selectMode) {
                ReplaceMedia media = medias.get(position);
                // Checked again at click time because the group can change after the row was
                // bound.
                if (media.getGroup() > 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!media.isLocking()) {
                    listener.onLimitClick(limitView, media, position);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Adds or removes this row in the selection. Rows that are grouped or locked are ignored.
     */
    private class AddGroupListener implements View.OnClickListener {

        private final int position;

        public AddGroupListener(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            ReplaceMedia media = medias.get(position);
            if (media.getGroup() > 0 || media.isLocking()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (selectedPositions.size() > 0) {
                // Tapping a row that is already selected removes it.
                if (selectedPositions.contains(String.valueOf(position))) {
                    selectedPositions.remove(String.valueOf(position));
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                int firstPosition = Integer.parseInt(selectedPositions.get(0));
                // A new row joins only when its locking type equals that of the first selected
                // row. Example: if the first pick is LockingImage, tapping a LockingVideo row adds
                // nothing, and the list is still rebound.
                if (media.getLockingType() == medias.get(firstPosition).getLockingType()) {
                    selectedPositions.add(String.valueOf(position));
                }
            } else {
                selectedPositions.add(String.valueOf(position));
            }

            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Reports a group tap to the host, with the group arrow view, only for a grouped, unlocked row
     * outside select mode.
     */
    private class GroupListener implements View.OnClickListener {

        private final int position;
        private final View groupView;

        public GroupListener(int position, View groupView) {
            this.position = position;
            this.groupView = groupView;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (listener != null && !selectMode) {
                ReplaceMedia media = medias.get(position);
                if (media.getGroup() != 0 && !media.isLocking()) {
                    listener.onGroupClick(groupView, position);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Implemented by the host to react to group and limit taps; the adapter does not change the
     * data for these taps itself.
     */
    public interface TrackInfoListener {
        void onGroupClick(View view, int position);

        void onLimitClick(View view, ReplaceMedia media, int position);
    }

    /**
     * Passing null turns off both callbacks, because the listeners check for null before each
     * call.
     */
    public void setListener(TrackInfoListener listener) {
        this.listener = listener;
    }
}
