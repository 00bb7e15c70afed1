/*
 * Shows the edited Scene list as numbered thumbnail rows, each with a duration, a media-type icon,
 * a delete button and a transition label. Rows can be reordered by long-press drag and removed by
 * swipe through RecyclerMoveListener. The adapter owns its scenes list: removeScene, onItemMove
 * and replaceScene change it in place, and onScenesChanged hands that same list to the listener.
 * pendingRefresh is set in onSelectedChanged and consumed in onItemClear, so each drag ends with
 * one full refresh and one onScenesChanged call. checkedIndex, set through setCheck, decides which
 * row shows its drag overlay on bind.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.RecyclerMoveListener;
import com.pelvovik.model.VideoOb;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@SuppressLint("NotifyDataSetChanged")
public class SceneListAdapter extends RecyclerView.Adapter<SceneListAdapter.ViewHolder> implements
        RecyclerMoveListener {
    /**
     * Passed by reference to onScenesChanged. addAll copies the caller's entries into it rather
     * than keeping the caller's list.
     */
    private ArrayList<Scene> scenes = new ArrayList<>();
    private final RequestManager requestManager;
    private OnItemClickListener listener;

    /**
     * A value of -1 means no row shows its drag overlay on bind.
     */
    private int checkedIndex = -1;
    /**
     * removeScene refuses any removal while scenes.size() <= minCount, so with 2 the list never
     * shrinks below 2 scenes; for example, 3 scenes may drop to 2 but no further.
     */
    private int minCount = 2;

    /**
     * True from the start of a drag until onItemClear. This makes the full refresh and
     * onScenesChanged run once per drag instead of on every swap step.
     */
    private boolean pendingRefresh = false;

    public SceneListAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_checked,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click lambdas capture the position at bind time. They are renewed whenever
        // notifyDataSetChanged rebinds the rows, including the rebind in onItemClear after a drag.
        holder.coverView.setOnClickListener(view -> onItemClick(holder, position, view));

        Scene scene = getItem(position);
        // Assumes every Scene holds at least one media item; the first one supplies the duration,
        // the type icon and the cover.
        MediaObject mediaObject = scene.getAllMedia().get(0);
        holder.deleteButton.setOnClickListener(view -> {
            removeScene(position);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // A 1-based number, formatted with Locale.CHINA so the digits do not follow the device
        // locale.
        holder.mediaNumText.setText(String.format(Locale.CHINA, "%d", position + 1));
        if (position == checkedIndex) {
            holder.dragLayout.setVisibility(View.VISIBLE);
        } else {
            holder.dragLayout.setVisibility(View.GONE);
        }

        // The media duration is passed through Utils.s2ms before DateTimeUtils.formatTime renders
        // it.
        holder.durationText.setText(DateTimeUtils.formatTime(Utils.s2ms(mediaObject.getDuration()), true));
        // Video media get the video icon. Other media get the text icon only when they carry a
        // VideoOb tag whose isExtPic is 1, and the image icon otherwise.
        if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            holder.typeIcon.setImageResource(R.drawable.edit_item_video);
        } else {
            Object tag = mediaObject.getTag();
            if (tag instanceof VideoOb) {
                if (((VideoOb) tag).isExtPic == 1) {
                    holder.typeIcon.setImageResource(R.drawable.edit_item_text);
                } else {
                    holder.typeIcon.setImageResource(R.drawable.edit_item_image);
                }
            } else {
                holder.typeIcon.setImageResource(R.drawable.edit_item_image);
            }
        }

        // The background is cleared before loading so a recycled cover view keeps nothing from its
        // previous row.
        holder.coverView.setBackground(null);
        setCover(holder.coverView, mediaObject.getMediaPath());

        // Only the last row hides its transition label. The label text comes from the scene's own
        // Transition and is cleared when the scene has none.
        if (position >= scenes.size() - 1) {
            holder.transitionText.setVisibility(View.GONE);
        } else {
            holder.transitionText.setVisibility(View.VISIBLE);
        }
        Transition transition = getItem(position).getTransition();
        if (transition == null) {
            holder.transitionText.setText(null);
        } else {
            holder.transitionText.setText(transition.getTitle());
        }

        holder.transitionText.setOnClickListener(v -> {
            onSceneEdit(position);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @SensorsDataInstrumented
    private void onItemClick(ViewHolder holder, int position, View view) {
        if (listener != null) {
            listener.onItemClick(holder.coverView, position, getItem(position));

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void removeScene(int position) {
        // When scenes.size() <= minCount, nothing is removed but the full refresh still runs,
        // which redraws a swiped row in place. For example, with 2 scenes a swipe brings the row
        // back and onScenesChanged is not called.
        if (minCount > 0) {// 校验最小数量
            if (scenes.size() <= minCount) {
                notifyDataSetChanged();
                return;
            }
        }
        // An out-of-range position is caught and printed. The refresh and onScenesChanged still
        // run, with the list unchanged.
        try {
            scenes.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();

        if (listener != null) {
            listener.onScenesChanged(scenes);
        }
    }

    private void onSceneEdit(int position) {
        Scene scene = getItem(position);
        if (listener != null) {
            listener.onTransitionClick(position, scene);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout typeLayout;
        ImageView typeIcon;
        View deleteButton;
        TextView durationText;
        TextView mediaNumText;
        ImageView coverView;

        FrameLayout dragLayout;

        ExtTextView transitionText;

        ViewHolder(View itemView) {
            super(itemView);
            typeLayout = itemView.findViewById(R.id.rl_type);
            typeIcon = itemView.findViewById(R.id.ivItemType);
            deleteButton = itemView.findViewById(R.id.part_delete);
            durationText = itemView.findViewById(R.id.item_duration);
            mediaNumText = itemView.findViewById(R.id.tv_media_num);
            coverView = itemView.findViewById(R.id.cover);
            dragLayout = itemView.findViewById(R.id.fl_drag);
            transitionText = itemView.findViewById(R.id.tvTransition);
        }
    }

    private void setCover(ImageView ivIconMedia, String path) {
        GlideUtils.loadUrlFull(requestManager, ivIconMedia, path, true, 150, 150, 2,
                R.drawable.ve_default);
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    public void addAll(List<Scene> scenesData) {
        scenes.clear();
        if (scenesData != null && scenesData.size() > 0)
            scenes.addAll(scenesData);

        notifyDataSetChanged();
    }

    /**
     * Returns null for any index outside 0 to getItemCount() - 1, including -1.
     */
    public Scene getItem(int index) {
        if (index >= 0 && index <= getItemCount() - 1)
            return scenes.get(index);

        return null;
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Only the two moved rows are notified here. Numbers and transition labels catch up in
        // onItemClear once the drag ends.
        Collections.swap(scenes, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean onItemRemove(int position) {
        // Swipe removal goes through removeScene, so the minCount rule applies and a blocked swipe
        // is undone by that method's refresh. true is returned in both cases.
        removeScene(position);
        return true;
    }

    /**
     * Both long-press drag and swipe are enabled for every row.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only drags mark a pending refresh, because swipes already refresh inside removeScene.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            pendingRefresh = true;
        }
        // The row being picked up shows its drag overlay. A null holder is skipped.
        if (viewHolder != null) {
            ViewHolder itemHolder = (ViewHolder) viewHolder;
            itemHolder.dragLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder myViewHolder) {
        // Clears the drag flag and reports the reordered list once. The same rebind also renews
        // the positions captured by each row's click lambdas.
        if (pendingRefresh) {
            notifyDataSetChanged();
            pendingRefresh = false;
            if (listener != null) {
                listener.onScenesChanged(scenes);
            }
        }
        if (myViewHolder != null) {
            ViewHolder itemHolder = (ViewHolder) myViewHolder;
            // Hides the overlay on the row that was released. A null holder is skipped.
            itemHolder.dragLayout.setVisibility(View.GONE);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View v, int index, Scene scene);

        void onTransitionClick(int index, Scene scene);

        void onScenesChanged(ArrayList<Scene> mScenes);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int getLastCheck() {
        return checkedIndex;
    }

    /**
     * 设置选择条目
     */
    public void setCheck(int position) {
        // Passing the current index does nothing. Any other value, including -1 to clear the
        // choice, triggers a full refresh.
        if (position == checkedIndex)
            return;
        checkedIndex = position;
        notifyDataSetChanged();
    }

    /**
     * 替换场景
     */
    public void replaceScene(int position, Scene scene) {
        // Negative positions and null scenes are ignored. A position at or past the end throws
        // inside set and is caught, leaving the list and the display unchanged. onScenesChanged is
        // never called here.
        if (position >= 0 && scene != null) {
            try {
                scenes.set(position, scene);
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
