/*
 * Lets the user reorder the selected collage among the collages that overlap the current playback
 * position. onGetPosition, called through PreviewPositionListener, collects the ids of collages
 * active at that position, scanning collageList from its end, and gives them to LevelAdapter
 * together with the selected collage's place in that list. A mask covers the list when nothing is
 * selected or the selected collage is not active. Clicking an item moves the selected collage to
 * the clicked collage's index in collageList and pushes the reordered list to the editor through
 * DataManager. onBackPressed reports the selected id to the LevelListener.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.LevelAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.CollageInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LevelFragment extends BaseFragment implements PreviewPositionListener {

    private View maskView;
    private RecyclerView levelRecyclerView;
    private LevelAdapter levelAdapter;
    private VideoHandlerListener videoHandler;
    private LevelListener levelListener;
    private CollageInfo selectedCollage;
    /**
     * The edit data handler's collage list, reordered in place by moveCollage.
     */
    private ArrayList<CollageInfo> collageList = new ArrayList<>();
    /**
     * Ids active at the last position, in reverse list order, as last given to the adapter.
     */
    private ArrayList<Integer> activeLevelIds = new ArrayList<>();
    private boolean isActive = false;
    /**
     * 1-based position of the selected collage in activeLevelIds; the adapter receives
     * selectedIndex - 1.
     */
    private int selectedIndex = 0;

    private boolean isPad = false;

    private void applyLevelSelection() {
        // The adapter is updated only while the fragment is active and the mask is hidden.
        if (isActive && maskView.getVisibility() == View.GONE) {
            if (levelAdapter != null) {
                levelAdapter.addAll(activeLevelIds, selectedIndex - 1);
            }
        }
    }

    public static LevelFragment newInstance() {
        return new LevelFragment();
    }

    // Move the item at fromPosition to toPosition, shifting the items in between.
    private void moveCollage(List<CollageInfo> list, int fromPosition, int toPosition) {
        // Indexes must be valid for the list, otherwise get and set throw; equal indexes leave the
        // list unchanged.
        if (list == null) {

            throw new IllegalStateException("The list can not be empty...");
        }

        CollageInfo collageInfo1 = list.get(fromPosition);

        // Shifts left; e.g. [A,B,C,D] moving 0 to 2 gives [B,C,A,D].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                list.set(i, list.get(i + 1));
            }

            list.set(toPosition, collageInfo1);
        }

        // Shifts right; e.g. [A,B,C,D] moving 3 to 1 gives [A,D,B,C].
        if (fromPosition > toPosition) {
            for (int i = fromPosition; i > toPosition; i--) {
                list.set(i, list.get(i - 1));
            }

            list.set(toPosition, collageInfo1);
        }
    }

    private void initView() {
        levelRecyclerView = $(R.id.rv_level);
        maskView = $(R.id.mask);

        Context context = getContext();
        if (null == context) {
            return;
        }

        levelRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        levelAdapter = new LevelAdapter(context);
        levelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // Adapter items are collage ids.
                int id = (int) item;
                if (null == selectedCollage || null == collageList) {
                    return;
                }

                // The undo step is saved before the list changes.
                videoHandler.getEditDataHandler().saveStep(LevelFragment.this.context.getString(R.string.edit_menu_level), 5);
                int prePosition = -1;
                int nextPosition = -1;
                // Find the selected collage and the clicked one; stop once both are known.
                for (int i = 0; i < collageList.size(); i++) {
                    CollageInfo info = collageList.get(i);
                    if (info.getId() == id) {
                        nextPosition = i;
                        if (prePosition != -1) {
                            break;
                        } else {
                            continue;
                        }
                    }

                    if (selectedCollage.getId() == info.getId()) {
                        prePosition = i;
                        if (nextPosition != -1) {
                            break;
                        } else {
                            continue;
                        }
                    }
                }

                if (prePosition != -1 && nextPosition != -1) {
                    moveCollage(collageList, prePosition, nextPosition);
                    // The reordered list is removed and then added again so that the editor
                    // applies the new order.
                    DataManager.removeCollage(videoHandler.getEditorVideo(), collageList);
                    DataManager.updateCollage(videoHandler.getEditorVideo(), collageList);
                    // onGetPosition always yields an index of at least 1, so resetting to 0 forces
                    // the adapter to refresh.
                    selectedIndex = 0;
                    onGetPosition(videoHandler.getCurrentPosition());
                }
            }
        });
        levelRecyclerView.setAdapter(levelAdapter);
        onGetPosition(videoHandler.getCurrentPosition());
    }

    public void setSelectedCollage(CollageInfo selectedCollage) {
        this.selectedCollage = selectedCollage;
        if (maskView != null) {
            onGetPosition(videoHandler.getCurrentPosition());
        }
    }

    public void setLevelListener(LevelListener levelListener) {
        this.levelListener = levelListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        videoHandler = (VideoHandlerListener) context;
        // Cleared by onBackPressed and set again in onHiddenChanged; applyLevelSelection depends
        // on it.
        isActive = true;
    }

    @Override
    public int onBackPressed() {
        if (null != levelListener && null != selectedCollage) {
            levelListener.onLevelChanged(selectedCollage.getId());
        }
        isActive = false;
        videoHandler.setSeekEnabled(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_level, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_level, container, false);
        }
        $(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.edit_menu_levels);
        if (videoHandler != null) {
            videoHandler.registerPositionListener(this);
            // collageList is replaced by the handler's list, so reorders act on shared edit data.
            collageList = videoHandler.getEditDataHandler().getCollageList();
        }

        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoHandler != null) {
            // Paired with the registration in onCreateView.
            videoHandler.unregisterPositionListener(this);
        }
    }

    @Override
    public void onGetPosition(int position) {
        if (maskView == null || !created) {
            return;
        }
        if (null == selectedCollage) {
            maskView.setVisibility(View.VISIBLE);
            return;
        }

        maskView.setVisibility(View.GONE);
        ArrayList<Integer> temp = new ArrayList<>();
        int index = 1;
        boolean isChanged = false;
        for (int i = collageList.size() - 1; i >= 0; i--) {
            CollageInfo info = collageList.get(i);

            // Bounds are strict: a collage whose start or end equals the position does not count
            // as active.
            if (info.getStart() < position && info.getEnd() > position) {
                temp.add(info.getId());
                if (!isChanged && !activeLevelIds.contains(info.getId())) {
                    isChanged = true;
                }
            }

            if (info.getId() == selectedCollage.getId()) {
                if (info.getStart() < position && info.getEnd() > position) {
                    // Count of active collages seen so far in the reverse scan; e.g. [A,B,C] all
                    // active with B selected scans C then B, giving 2.
                    index = temp.size();
                } else {
                    maskView.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        // The adapter update is skipped when the index is the same, no new id appeared and the
        // count is unchanged.
        if (index == selectedIndex && !isChanged && activeLevelIds.size() == temp.size()) {
            return;
        }

        selectedIndex = index;
        activeLevelIds.clear();
        activeLevelIds.addAll(temp);
        applyLevelSelection();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Set to -1, which no computed index can equal, so the next onGetPosition always
            // refreshes the adapter.
            selectedIndex = -1;
            isActive = true;
            collageList = videoHandler.getEditDataHandler().getCollageList();
            onGetPosition(videoHandler.getCurrentPosition());
        }
    }

    public interface LevelListener {
        void onLevelChanged(int levelId);
    }
}
