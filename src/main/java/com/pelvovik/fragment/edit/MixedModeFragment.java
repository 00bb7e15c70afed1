/*
 * Lets the user pick a blend mode for one MediaObject from a row of preview tiles, and set its
 * alpha with a seek bar. getData fills two parallel lists. coverInfos has a leading "none" tile,
 * so tile n maps to blendParametersList entry n - 1, and tile 0 clears the blend. A tile click
 * writes the chosen parameters onto mediaObject and refreshes it. init, setMediaObject and
 * onHiddenChanged go the other way: they look up the object's current parameters in the list to
 * check and scroll to the matching tile. mediaObject must be set before onCreateView runs, because
 * init and the seek bar use it without a null check.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.ImageTextAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.CoverInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.BlendParameters;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;

/**
 * 混合模式
 */
public class MixedModeFragment extends BaseFragment {
    private ImageTextAdapter imageTextAdapter;
    /**
     * Tiles shown by the adapter. Index 0 is the none tile, so this list is one longer than
     * blendParametersList.
     */
    private final ArrayList<CoverInfo> coverInfos = new ArrayList<>();
    /**
     * Blend parameters in the same order as tiles 1 to 10. Finding the current tile relies on
     * BlendParameters.equals.
     */
    private final ArrayList<BlendParameters> blendParametersList = new ArrayList<>();
    private VideoHandlerListener videoHandlerListener;
    private MediaObject mediaObject;
    private RecyclerView recyclerView;
    private ExtSeekBar2 volumeSeekBar;
    /**
     * Set from the SDK UI config in onCreateView, before init. It selects both the layout file and
     * the layout manager.
     */
    private boolean isPad = false;

    public static MixedModeFragment newInstance() {
        return new MixedModeFragment();
    }

    /**
     * Rebuilds both lists from scratch, clearing them first so that repeated calls do not
     * duplicate entries. The tile list and the parameter list must stay in the same order, offset
     * by one.
     */
    private void getData() {
        coverInfos.clear();
        coverInfos.add(new CoverInfo(getIcon("none.jpg"), context.getString(R.string.vemultitrack_none)));
        coverInfos.add(new CoverInfo(getIcon("blend_screen.jpg"), context.getString(R.string.blend_screen)));
        coverInfos.add(new CoverInfo(getIcon("blend_darken.jpg"), context.getString(R.string.blend_darken)));
        coverInfos.add(new CoverInfo(getIcon("blend_overlay.jpg"), context.getString(R.string.blend_overlay)));
        coverInfos.add(new CoverInfo(getIcon("blend_multiplay.jpg"), context.getString(R.string.blend_multiplay)));
        coverInfos.add(new CoverInfo(getIcon("blend_lighten.jpg"), context.getString(R.string.blend_lighten)));
        coverInfos.add(new CoverInfo(getIcon("blend_hardlight.jpg"), context.getString(R.string.blend_hardlight)));
        coverInfos.add(new CoverInfo(getIcon("blend_softlight.jpg"), context.getString(R.string.blend_softlight)));
        coverInfos.add(new CoverInfo(getIcon("blend_linearburn.jpg"), context.getString(R.string.blend_linearburn)));
        coverInfos.add(new CoverInfo(getIcon("blend_colorburn.jpg"), context.getString(R.string.blend_colorburn)));
        coverInfos.add(new CoverInfo(getIcon("blend_colordodge.jpg"), context.getString(R.string.blend_colordodge)));
        imageTextAdapter.setCovers(coverInfos, 0);
        blendParametersList.clear();
        blendParametersList.add(new BlendParameters.Screen());
        blendParametersList.add(new BlendParameters.Darken());
        blendParametersList.add(new BlendParameters.Overlay());
        blendParametersList.add(new BlendParameters.Multiply());
        blendParametersList.add(new BlendParameters.Lighten());
        blendParametersList.add(new BlendParameters.HardLight());
        blendParametersList.add(new BlendParameters.SoftLight());
        blendParametersList.add(new BlendParameters.LinearBurn());
        blendParametersList.add(new BlendParameters.ColorBurn());
        blendParametersList.add(new BlendParameters.ColorDodge());
    }

    private String getIcon(String url) {
        return "file:///android_asset/mixed_mode/" + url;
    }

    private void init() {
        recyclerView = $(R.id.rv_data);
        // Pad layouts use a five-column vertical grid, and phone layouts use a single horizontal
        // row.
        if (isPad) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false));
        } else {
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        }
        imageTextAdapter = new ImageTextAdapter(Glide.with(this));
        recyclerView.setAdapter(imageTextAdapter);
        // Position 0, or any position past the list, leaves blendParameters null, which clears the
        // blend on the object. For example, position 3 picks index 2, Overlay.
        imageTextAdapter.setOnItemClickListener((position, item) -> {
            BlendParameters blendParameters = null;
            if (position > 0 && position <= blendParametersList.size()) {
                blendParameters = blendParametersList.get(position - 1);
            }
            if (mediaObject != null) {
                mediaObject.setBlendParameters(blendParameters);
                mediaObject.refresh();
            }
        });
        // Must run after the adapter exists, because it hands the covers to it.
        getData();

        // The tile index is i + 1 because of the none tile. If nothing matches, the selection made
        // by setCovers stays.
        if (mediaObject.getBlendMode() != null) {
            for (int i = 0; i < blendParametersList.size(); i++) {
                if (blendParametersList.get(i).equals(mediaObject.getBlendParameters())) {
                    imageTextAdapter.setChecked(i + 1);
                    recyclerView.scrollToPosition(i + 1);
                    break;
                }
            }
        }

        volumeSeekBar = $(R.id.sb_volume);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps progress to an alpha between 0 and 1; for example, 50 of a max of 100
                    // gives 0.5. Only user drags are applied, so programmatic progress changes do
                    // not overwrite the object's alpha.
                    float value = progress * 1.0f / volumeSeekBar.getMax();
                    mediaObject.setAlpha(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unchecked cast: the host activity must implement VideoHandlerListener, or attaching
        // throws ClassCastException.
        videoHandlerListener = ((VideoHandlerListener) context);
    }

    @Override
    public int onBackPressed() {
        // Ends the edit and disables seeking on the host. Both the back key and the confirm button
        // take this path.
        videoHandlerListener.getEditDataHandler().endEdit(5);
        videoHandlerListener.setSeekEnabled(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Read before inflating and before init, which depends on it.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_mixed_mode, container, false);

        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_mixed_mode, container, false);

        }
        $(R.id.btnSure).setOnClickListener(view -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_mixed_mode);
        init();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Re-syncs the checked tile each time the fragment is shown again. A match checks the
            // tile shifted by one for the none tile. With no parameters, the none tile is checked.
            BlendParameters blendParameters = mediaObject.getBlendParameters();
            if (blendParameters != null) {
                for (int i = 0; i < blendParametersList.size(); i++) {
                    if (blendParametersList.get(i).equals(mediaObject.getBlendParameters())) {
                        i++;
                        imageTextAdapter.setChecked(i);
                        recyclerView.scrollToPosition(i);
                    }
                }
            } else {
                imageTextAdapter.setChecked(0);
            }
        }
    }

    /**
     * May be called before or after the view exists. Once the adapter is built, it first checks
     * the none tile and then checks and scrolls to the tile matching the new object's parameters,
     * so an object without a matching blend shows none.
     */
    public void setMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
        if (imageTextAdapter != null) {
            imageTextAdapter.setChecked(0);
            for (int i = 0; i < blendParametersList.size(); i++) {
                if (blendParametersList.get(i).equals(this.mediaObject.getBlendParameters())) {
                    imageTextAdapter.setChecked(i + 1);
                    recyclerView.scrollToPosition(i + 1);
                    break;
                }
            }
        }
    }
}
