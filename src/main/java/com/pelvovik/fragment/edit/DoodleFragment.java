/*
 * Drives a drawing panel over the video. Shape, free-hand and eraser controls, plus color,
 * transparency and stroke width, are forwarded to a DoodleView supplied by setDoodleView. Each
 * finished stroke saves the canvas to a temporary PNG and adds or updates one GraffitiInfo on the
 * host's edit data, starting at the current position. onBackPressed either commits the final image
 * or removes the graffiti if the canvas ended empty, then hides and resets the view. setDoodleView
 * must be called before onCreateView, because initView and init use the view without null checks.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.ColorAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.ui.DoodleView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.utils.PathUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class DoodleFragment extends BaseFragment {
    private VideoHandlerListener listener;
    private DoodleView doodleView;


    private RadioButton rectButton, triangleButton, freeButton;
    private ColorAdapter colorAdapter;
    private RecyclerView colorRecyclerView;

    private TextView undoButton;
    private TextView alphaPercentText;
    private ImageView eraserView;

    /**
     * The graffiti built in the current session; it is created on the first stroke and cleared in
     * onBackPressed.
     */
    private GraffitiInfo graffitiInfo;
    /**
     * Whether graffitiInfo is already in the edit data, so that later strokes update it instead of
     * adding it again.
     */
    private boolean graffitiAdded;

    /**
     * Maps width seek-bar progress to paint width, so progress 100 gives a width of 25.
     */
    private final float strokeWidthScale = 25;

    private boolean isPad=false;
    public static DoodleFragment newInstance() {
        return new DoodleFragment();
    }

    /**
     * If the panel's views already exist, the view takes the adapter's checked color at once. The
     * draw callback uses undoButton, so strokes must not arrive before the view is created.
     */
    public void setDoodleView(DoodleView doodleView) {
        this.doodleView = doodleView;
        if (colorAdapter != null) {
            doodleView.setPaintColor(colorAdapter.getColor(colorAdapter.getChecked()));
        }
        doodleView.setOnDrawClick(new DoodleView.OnDrawClick() {
            @Override
            public void onDraw() {
                undoButton.setEnabled(true);
                addGraffitiToTimeline();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (SdkEntry.getSdkService().getUIConfig().isPad()){
            isPad=true;
            rootView = inflater.inflate(R.layout.vemultitrack_fragment_edit_pad_doodle, container, false);
        }else {
            isPad=false;
            rootView = inflater.inflate(R.layout.vemultitrack_fragment_edit_doodle, container, false);
        }
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_doodle);
        initView();
        init();
        return rootView;
    }

    /**
     * Starts a new session on a cleared, editable, visible canvas. graffitiInfo is not cleared
     * here, only in onBackPressed.
     */
    private void init() {
        graffitiAdded = false;
        doodleView.reset();
        doodleView.setEditable(true);
        doodleView.setVisibility(View.VISIBLE);
    }

    private void initView() {
        alphaPercentText = $(R.id.tvColorAlphaPercent);

        ExtSeekBar2 alphaSeekBar = $(R.id.sbSubtitleColorAlpha);
        alphaSeekBar.setHideBackground(false);
        alphaSeekBar.setHidePrompt();
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // setAlpha is also called directly, so the initial value applies even if setProgress
        // reports no change. Progress is transparency: 10 gives "10%" and a view alpha of 0.9.
        alphaSeekBar.setProgress(10);
        setAlpha(10);

        ExtSeekBar2 widthSeekBar = $(R.id.sbStrokeWdith);
        widthSeekBar.setHideBackground(false);
        widthSeekBar.setHidePrompt();
        // Inverse of the listener's mapping: a paint width of 5 gives progress 20, and 20 * 25 /
        // 100 brings back 5.
        widthSeekBar.setProgress((int) (doodleView.getPaintWidth() * 100 / strokeWidthScale));
        widthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (doodleView != null) {
                    doodleView.setPaintWidth(progress * strokeWidthScale / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        rectButton = $(R.id.rb_doodle_rect);
        // Shape modes switch the eraser off in both the view and its selection state; the
        // free-hand button leaves the eraser as it was.
        rectButton.setOnClickListener(v -> {
            doodleView.setMode(DoodleView.MODE.GRAPH_MODE);
            doodleView.setGraphType(DoodleView.GRAPH_TYPE.RECT);
            eraserView.setSelected(false);
            doodleView.setEraser(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        triangleButton = (RadioButton) $(R.id.rb_doodle_triangle);
        triangleButton.setOnClickListener(v -> {
            doodleView.setMode(DoodleView.MODE.GRAPH_MODE);
            doodleView.setGraphType(DoodleView.GRAPH_TYPE.ARROW);
            eraserView.setSelected(false);
            doodleView.setEraser(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        freeButton = (RadioButton) $(R.id.rb_doodle_free);
        freeButton.setOnClickListener(v -> {
            doodleView.setMode(DoodleView.MODE.DOODLE_MODE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        doodleView.setMode(DoodleView.MODE.DOODLE_MODE);
        doodleView.setEditable(true);

        colorRecyclerView = $(R.id.rvColor);
        colorAdapter = new ColorAdapter();
        // Lays out the color swatches in one horizontal row.
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        colorRecyclerView.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener((OnItemClickListener<Integer>) this::onColorSelected);

        eraserView = $(R.id.iv_eraser);
        // Toggles erasing from the view's selected state, which is the only state kept between
        // clicks.
        eraserView.setOnClickListener(new View.OnClickListener() {
            // The eraser on/off state follows the eraser view's selection and is not reset by init.
            boolean erasing = false;

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                erasing = eraserView.isSelected();
                if (!erasing) {
                    erasing =true;
                } else {
                    erasing = false;
                }
                doodleView.setEraser(erasing);
                eraserView.setSelected(erasing);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        undoButton = (TextView)$(R.id.btnApplyAll);
        // Bounds are set first because setCompoundDrawables needs them to draw the icon.
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.btn_graffiti_revoke, null);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        undoButton.setCompoundDrawables(drawable, null, null, null);
        undoButton.setText(getResources().getString(R.string.edit_undo));
        if (!isPad)
            undoButton.setVisibility(View.VISIBLE);

        // Undoes one step and disables the button once the view reports nothing left to undo.
        undoButton.setOnClickListener(v -> {
            doodleView.revoke();
            if (doodleView.getRevokeSize() == 0)
                undoButton.setEnabled(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int onBackPressed() {
        if (listener != null) {
            // A non-empty canvas is saved to a new temporary PNG. If the edit data's list holds a
            // graffiti with the same id, the rebuilt object replaces the one in the editor video.
            if (!doodleView.isEmpty()) {
                if (graffitiInfo != null) {
                    String path = PathUtils.getTempFilePath("temp_graffiti_", "png");
                    doodleView.save(path);
                    graffitiInfo.setPath(path);
                    graffitiInfo.createObject();
                    ArrayList<GraffitiInfo> graffitiInfos = listener.getEditDataHandler().getGraffitiList();
                    for (int i = 0;i < graffitiInfos.size();i++) {
                        if (graffitiInfos.get(i).getId() == graffitiInfo.getId()) {
                            listener.getEditorVideo().updateSubtitleObject(graffitiInfo.getLiteObject());
                            break;
                        }
                    }
                }
            } else {
                // An empty canvas, for example after every stroke was undone, removes the graffiti
                // from the edit data and notifies the change.
                if (graffitiInfo != null) {
                    listener.getEditDataHandler().removeGraffiti(graffitiInfo);
                    listener.getEditDataHandler().notifyGraffitiChanged();
                }
                graffitiInfo = null;
            }
            doodleView.setVisibility(View.GONE);
            doodleView.reset();
            listener.setSeekEnabled(true);
            // On phones the host is told the graffiti id after a commit. In the empty case
            // graffitiInfo is already null, so no call is made.
            if (!isPad) {
                if (graffitiInfo != null)
                    listener.onTimeChanged(graffitiInfo.getId());
            }
            // Cleared so the next session starts a new graffiti.
            graffitiInfo = null;
            graffitiAdded = false;
        }
        return -1;
    }

    /**
     * Called after each stroke, and does nothing if the host refuses the current position. The end
     * is capped at the duration minus the ending segment: start 10000, duration 12000 and ending
     * 1000 give min(13000, 11000) = 11000.
     */
    private void addGraffitiToTimeline() {
        int start = listener.getCurrentPosition();
        if (!listener.isCanAdd(start)) {
            return;
        }

        int end = Math.min(start + 3000, listener.getDuration() - listener.getEditDataHandler().getEndingDuration());
        // Only the first stroke fixes start and end; later strokes keep them and only replace the
        // image path.
        if (graffitiInfo == null) {
            graffitiInfo = new GraffitiInfo(start, end);
            graffitiInfo.setTimelineTo(end);
        }

        String path = PathUtils.getTempFilePath("temp_graffiti_", "png");
        doodleView.save(path);
        graffitiInfo.setPath(path);
        graffitiInfo.createObject();
        if (!graffitiAdded) {
            graffitiAdded = true;
            listener.getEditDataHandler().addGraffiti(graffitiInfo, true);
        } else {
            listener.getEditDataHandler().updateGraffiti(graffitiInfo);
        }
    }

    /**
     * The position is unused; only the color reaches the paint.
     */
    private void onColorSelected(int position, Integer color) {
        doodleView.setPaintColor(color);
    }

    private void setAlpha(int progress) {
        String percent = progress + "%";
        // The percent text is built before the null check but shown only once both views exist.
        if (alphaPercentText == null || doodleView == null) return;
        alphaPercentText.setText(percent);
        doodleView.setAlpha(1 - progress / 100f);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            init();
        } else {
            doodleView.setEditable(false);
        }
    }
}
