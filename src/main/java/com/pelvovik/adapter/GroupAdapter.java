/*
 * Lists groups of media fragments as rows, each with a title, an optional narrator switch and a
 * nested horizontal strip of fragment thumbnails. In narrator mode the switch sets each group's
 * isNarrator flag and retitles the row, and tapping a thumbnail makes that fragment the group's
 * default; otherwise the title shows the group number. Rows share one horizontal offset: when a
 * row is detached, its nested list's scrolled distance is stored in scrollX, and the next nested
 * list to report a scroll jumps by that amount once.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.template.group.GroupFragment;
import com.pelvovik.model.template.group.GroupInfo;
import com.pelvovik.ui.ExtListItemStyle;
import com.pelvovik.ui.SwitchButton;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

public class GroupAdapter extends BaseRVAdapter<GroupAdapter.GroupHolder> {
    private final ArrayList<GroupInfo> groupInfos = new ArrayList<>();
    private final Context context;
    /**
     * Shared by all rows: a row's saveScrollState writes it, and a row's scroll listener replays
     * it on its first scroll callback.
     */
    private int scrollX = 0;
    /**
     * Fixed at construction; it decides switch visibility, title text and whether thumbnails can
     * be chosen as default.
     */
    private final boolean narratorMode;

    public GroupAdapter(Context context, boolean narratorMode) {
        this.context = context;
        this.narratorMode = narratorMode;
    }

    /**
     * Replaces every group and rebinds all rows.
     */
    public void addAll(@NonNull ArrayList<GroupInfo> convGroupInfo) {
        groupInfos.clear();
        groupInfos.addAll(convGroupInfo);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groupInfos.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it are not shown until the caller
     * notifies the adapter.
     */
    public ArrayList<GroupInfo> getGroupInfos() {
        return groupInfos;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        holder.bind(groupInfos.get(position), position);
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_info, parent, false);
        BaseItemClickListener itemClickListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                // Row selection is handled by the base adapter's setChecked.
                setChecked(position);
            }
        };
        view.setOnClickListener(itemClickListener);
        view.setTag(itemClickListener);

        return new GroupHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull GroupHolder holder) {
        // Saving here lets the next row that scrolls start from the same horizontal offset.
        holder.saveScrollState();
    }

    class GroupHolder extends RecyclerView.ViewHolder {
        private final SwitchButton narratorSwitch;
        private final TextView groupTitle;
        private final RecyclerView mediaList;
        private final View border;
        /**
         * Holder-local copy of the bound group's fragment list, which the nested adapter reads.
         * The elements are the same GroupFragment objects, so default-fragment changes reach the
         * GroupInfo.
         */
        private final ArrayList<GroupFragment> fragments = new ArrayList<>();
        private boolean isScrolling = false;
        private int scrolledDistance;

        public GroupHolder(@NonNull View itemView) {
            super(itemView);
            narratorSwitch = itemView.findViewById(R.id.sw_narrator);
            groupTitle = itemView.findViewById(R.id.tv_group);
            mediaList = itemView.findViewById(R.id.rv_media);
            border = itemView.findViewById(R.id.border);

            mediaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // On the first scroll callback after a save, the strip jumps once by the
                    // shared offset; the flag stops the callback caused by that jump from
                    // scrolling again.
                    if (!isScrolling) {
                        isScrolling = true;
                        mediaList.scrollBy(scrollX, 0);
                    }
                    // Sum of horizontal movement since the last save; for example, scrolls of 120
                    // and -40 give 80.
                    scrolledDistance += dx;
                }
            });
            // The switch starts on with its shadow off; outside narrator mode it is hidden
            // altogether.
            narratorSwitch.toggle(true);
            narratorSwitch.setShadowEffect(false);//disable shadow effect
            narratorSwitch.setEnableEffect(true);
            if (!narratorMode) {
                narratorSwitch.setVisibility(View.GONE);
            }
        }

        private void onNarratorChanged(GroupInfo groupInfo, int position, SwitchButton button, boolean isChecked) {
            // Switched on means isNarrator 0 and the character title; switched off means 1 and the
            // narrator title. The number is the row position plus one.
            groupInfo.setIsNarrator(isChecked ? 0 : 1);
            String title = context.getString(groupInfo.isNarrator == 0 ? R.string.character : R.string.narrator) + (position + 1);
            groupTitle.setText(title);
        }

        public void bind(@NonNull GroupInfo groupInfo, int position) {
            String title;
            if (narratorMode) {
                title = context.getString(groupInfo.isNarrator == 0 ? R.string.character : R.string.narrator);
                narratorSwitch.setChecked(groupInfo.isNarrator == 0);
                // The listener is replaced on each bind, so a recycled holder updates only the
                // group it now shows.
                narratorSwitch.setOnCheckedChangeListener((button, isChecked) -> {
                    onNarratorChanged(groupInfo, position, button, isChecked);
                });
                title += (position + 1);
            } else {
                // A group id of 0 or less shows the no-group text; otherwise the id is formatted
                // into the group_num string.
                title = groupInfo.groupId <= 0 ? context.getString(R.string.group_none) : context.getString(R.string.group_num, groupInfo.groupId);
            }
            groupTitle.setText(title);
            fragments.clear();
            fragments.addAll(groupInfo.fragmentList);
            // A fresh layout manager and nested adapter are set on every bind, so the strip always
            // reflects the fragments just copied.
            mediaList.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            HorizontalAdapter horizontalAdapter = new HorizontalAdapter(Glide.with(context));
            mediaList.setAdapter(horizontalAdapter);
            // Hides the divider on the last row: with 4 groups, only position 3 has none.
            border.setVisibility(position >= groupInfos.size() - 1 ? View.GONE : View.VISIBLE);
        }

        /**
         * Resets the flag and counter so the next scroll callback replays the saved offset.
         */
        public void saveScrollState() {
            scrollX = scrolledDistance;
            isScrolling = false;
            scrolledDistance = 0;
        }

        class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.GroupFragmentHolder> {

            private RequestManager glideManager;
            private final int thumbRadiusPx;
            private final int thumbSizePx;

            public HorizontalAdapter(RequestManager glideManager) {
                this.glideManager = glideManager;
                // Thumbnails are loaded as 48 dp squares with 3 dp rounded corners.
                thumbRadiusPx = CoreUtils.dip2px(context, 3f);
                thumbSizePx = CoreUtils.dip2px(context, 48f);
            }

            @Override
            public void onBindViewHolder(@NonNull GroupFragmentHolder holder, int position) {
                final GroupFragment groupFragment = fragments.get(position);
                GlideUtils.loadUrlWithSize(glideManager, holder.icon, groupFragment.coverPath,
                        false, thumbSizePx, thumbSizePx, thumbRadiusPx);
                // The frame shows, selected, only on the default fragment and only in narrator
                // mode.
                holder.itemBorder.setSelected(narratorMode && groupFragment.isDefaultFragment);
                holder.itemBorder.setVisibility(narratorMode && groupFragment.isDefaultFragment ? View.VISIBLE : View.GONE);

                if (narratorMode) {
                    holder.itemView.setOnClickListener(v -> {
                        // Marks exactly the tapped fragment as default, clears the flag on the
                        // others, then rebinds the strip so the frame moves; position is the bound
                        // position captured for this holder.
                        for (int i = 0; i < fragments.size(); i++) {
                            fragments.get(i).setDefaultFragment(position == i);
                            notifyDataSetChanged();
                        }
                        // The tap is also reported to the Sensors Data click-tracking helper.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            }

            @NonNull
            @Override
            public GroupFragmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_info_2, parent, false);
                return new GroupFragmentHolder(view);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }

            private class GroupFragmentHolder extends RecyclerView.ViewHolder {
                private final ImageView icon;
                private final ExtListItemStyle itemBorder;

                public GroupFragmentHolder(@NonNull View itemView) {
                    super(itemView);
                    icon = itemView.findViewById(R.id.icon);
                    itemBorder = itemView.findViewById(R.id.item_border);
                    // Every thumbnail frame gets the transparent black back colour.
                    itemBorder.setBackColor(ContextCompat.getColor(context, R.color.transparent_black));
                }
            }
        }
    }
}
