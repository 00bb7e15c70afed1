/*
 * Lets the user choose which track an effect applies to: the main track, or a picture-in-picture
 * collage item active at the playhead. refreshCovers builds the cover list, with the main cover
 * first and then the overlapping collage items, and marks the current choice. onCoverSelected
 * writes a choice into effectInfo through its apply range, its PiP media object and an EffectsTag
 * pip id, then calls onEditReady. setEffectInfo must be called before showing, and any playhead
 * change reported to this listener closes the fragment.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.RoleAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.CoverInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.utils.BitmapUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.cache.ThumbNailCache;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.http.MD5;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;

/**
 * @brief 定主
 */
public class RoleFragment extends BaseFragment implements PreviewPositionListener {
    private VideoHandlerListener listener;

    private RoleAdapter adapter;

    private View maskView;

    /**
     * The effect being edited, set from outside; while null the mask covers the list and
     * selections are ignored.
     */
    private EffectInfo effectInfo;

    private boolean isPad = false;

    public static RoleFragment newInstance() {
        return new RoleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_role, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_role, container, false);
        }
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.edit_menu_role);

        // listener is set in onAttach, which runs before onCreateView; the matching unregister
        // happens in onDestroy.
        if (listener != null) {
            listener.registerPositionListener(this);
        }

        initView();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.unregisterPositionListener(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (VideoHandlerListener) context;
    }


    @Override
    public void onGetPosition(int position) {
        // The covers were built for one playhead position, so any move closes the panel;
        // onBackPressed clears created so later reports do nothing.
        if (created) {
            onBackPressed();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshCovers();
        }
    }

    private void initView() {
        RecyclerView recyclerView = $(R.id.rv_role);
        maskView = $(R.id.mask);

        final Context context = getContext();
        // Without a context the list is left unset and the method returns early.
        if (context == null)
            return;

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new RoleAdapter(Glide.with(this));
        adapter.setOnItemClickListener((position, entity) -> onCoverSelected(position, (CoverInfo) entity));
        recyclerView.setAdapter(adapter);

        $(R.id.btn_role).setOnClickListener(view -> {
            if (effectInfo != null) {
                // The reset button sets apply range 0 with no PiP media, then unchecks every
                // cover.
                effectInfo.setApplyRange(0);
                effectInfo.setPIPMediaobject(null);
                listener.onEditReady();
                adapter.setChecked(-1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        refreshCovers();
    }

    public void setEffectInfo(EffectInfo effectInfo) {
        this.effectInfo = effectInfo;
    }

    @Override
    public int onBackPressed() {
        created = false;
        listener.exitFragment(false);
        return -1;
    }

    private void refreshCovers() {
        final int currentPosition = listener.getCurrentPosition();
        ArrayList<CoverInfo> coverInfos = new ArrayList<>();
        MediaObject mediaObject = listener.getCurrentScene().getAllMedia().get(0);
        // The main cover gets no id; onCoverSelected treats a cover id of 0 as the main track.
        coverInfos.add(new CoverInfo(getThumbnailPath(mediaObject, false), getString(R.string.primary_medias)));
        ArrayList<CollageInfo> collageInfoList = listener.getEditDataHandler().getCollageList();
        if (collageInfoList != null && collageInfoList.size() > 0) {
            for (CollageInfo collageInfo : collageInfoList) {
                // Only collage items strictly spanning the playhead are listed; one starting
                // exactly at it is excluded.
                if (collageInfo.getStart() < currentPosition && collageInfo.getEnd() > currentPosition) {
                    CoverInfo coverInfo = new CoverInfo(getThumbnailPath(collageInfo.getMediaObject(), true), getString(R.string.edit_menu_pip));
                    coverInfo.setId(collageInfo.getId());
                    coverInfos.add(coverInfo);
                }
            }
        }
        adapter.setCovers(coverInfos);

        if (effectInfo == null) {
            maskView.setVisibility(View.VISIBLE);
            return;
        }
        // The mask is hidden only while the playhead, converted to seconds, lies within the
        // effect's start and end inclusive.
        if (effectInfo.getStartTime() <= Utils.ms2s(currentPosition)
                && effectInfo.getEndTime() >= Utils.ms2s(currentPosition)) {
            maskView.setVisibility(View.GONE);
        } else {
            maskView.setVisibility(View.VISIBLE);
        }

        // A non-zero apply range means the main track, so cover 0 is checked.
        if (effectInfo.getApplyRange() != 0) {
            adapter.setChecked(0);
            return;
        }
        MediaObject pip = effectInfo.getPIPMediaobject();
        if (pip == null || collageInfoList == null || collageInfoList.size() <= 0) {
            return;
        }
        // Matches the stored PiP by tag pip id when a tag exists, otherwise by media object id;
        // the +1 skips past the main cover.
        for (int i = 0; i < collageInfoList.size(); i++) {
            CollageInfo collageInfo = collageInfoList.get(i);
            final EffectsTag effectsTag = (EffectsTag) effectInfo.getTag();
            if (effectsTag == null) {
                if (pip.getId() == collageInfo.getMediaObject().getId()) {
                    adapter.setChecked(i + 1);
                    break;
                }
            } else {
                if (effectsTag.getPipId() == collageInfo.getId()) {
                    adapter.setChecked(i + 1);
                    break;
                }
            }
        }
    }

    private void onCoverSelected(int position, CoverInfo coverInfo) {
        if (effectInfo == null || coverInfo == null)
            return;
        effectInfo.setPIPMediaobject(null);
        // Id 0 selects the main track; any other id searches the collage list, creating a tag if
        // needed, and if nothing matches the effect is left with no PiP and onEditReady is not
        // called.
        if (coverInfo.getId() == 0) {
            effectInfo.setApplyRange(1);
            listener.onEditReady();
        } else {
            effectInfo.setApplyRange(0);
            ArrayList<CollageInfo> collageInfoList = listener.getEditDataHandler().getCollageList();
            if (collageInfoList != null && collageInfoList.size() > 0) {
                for (CollageInfo collageInfo : collageInfoList) {
                    if (collageInfo.getId() == coverInfo.getId()) {
                        EffectsTag effectsTag = (EffectsTag) effectInfo.getTag();
                        if (effectsTag == null) {
                            effectsTag = new EffectsTag();
                            effectInfo.setTag(effectsTag);
                        }
                        effectsTag.setPipId(collageInfo.getId());
                        effectInfo.setPIPMediaobject(collageInfo.getMediaObject());
                        listener.onEditReady();
                        break;
                    }
                }
            }
        }
    }

    private String getThumbnailPath(MediaObject mediaObject, boolean isPIP) {
        // A cover file is reused if it exists; otherwise the first cached thumbnail at sampled
        // times is saved there, and the path is returned whether or not a file was written.
        String path = PathUtils.getCoverPath((mediaObject.getMediaPath()));
        if (!PathUtils.fileExists(path)) {
            Bitmap bitmap = null;
            // itemWidth divided by itemWidth is 1, so a PiP samples every s2ms(1) ms from half
            // that step, while the main track samples every 1000 ms from 100 ms.
            int start = isPIP ? (int) (Utils.s2ms(1) * (EditValueUtils.itemWidth * 1.0f / EditValueUtils.itemWidth)) : 1000;
            int startTime = isPIP ? start / 2 : 100;
            for (int i = startTime; i < Utils.s2ms(mediaObject.getDurationNoneSpeed()); i += start) {
                final String mediaMd5 = MD5.getMD5(mediaObject.getMediaPath() + i);
                bitmap = ThumbNailCache.getInstance().get(mediaMd5);
                if (bitmap != null) {
                    break;
                }
            }

            if (bitmap != null) {
                BitmapUtils.saveBitmapToFile(bitmap, path, true);
            }
        }

        return path;
    }
}
