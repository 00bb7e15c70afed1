package com.dalrivio.lite.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.DewatermarkObject;
import com.dalrivio.lite.ILiteVideoEditorHandler;
import com.dalrivio.lite.R;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.helper.IFragmentHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The watermark-removal tool: areas of the video (fractions of the player) that the engine
 * covers, by removing the watermark or, in mosaic mode, by a mosaic. "Add" puts a new area in the
 * middle, a tap on the player selects the area under it, "delete" removes the selected one. Sure
 * (onRightClick) keeps the areas for the video; cancel (onLeftClick) puts back those it had.
 */
public class OSDToolFragment extends BaseFragment {
    private static final String PARAM_HIDE_TITLE = "param_hide_title";
    private static final String PARAM_LITE = "param_lite";
    private static final float NEW_AREA = 0.3f;

    private ILiteVideoEditorHandler mEditorHandler;
    private IFragmentHandler mHandler;
    private Activity mTipsActivity;
    private boolean mMosaic;
    private final List<DewatermarkObject> mObjects = new ArrayList<>();
    private final List<RectF> mRects = new ArrayList<>();
    private List<DewatermarkObject> mBackup = new ArrayList<>();
    private int mSelected = -1;

    public static OSDToolFragment newInstance(boolean hideTitle, boolean lite) {
        Bundle args = new Bundle();
        args.putBoolean(PARAM_HIDE_TITLE, hideTitle);
        args.putBoolean(PARAM_LITE, lite);
        OSDToolFragment fragment = new OSDToolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mEditorHandler = (ILiteVideoEditorHandler) context;
    }

    public void setHandler(IFragmentHandler handler) {
        mHandler = handler;
    }

    public void setMosaic(boolean mosaic) {
        mMosaic = mosaic;
    }

    /**
     * The screen that showed the first-use tips.
     */
    public void setRemovewatermarkActivity(Activity activity) {
        mTipsActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.lite_fragment_osd_tool, container, false);
        mBackup = new ArrayList<>(TempVideoParams.getInstance().getMarkList());
        $(R.id.lite_osd_add).setOnClickListener(v -> {
            addArea();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.lite_osd_delete).setOnClickListener(v -> {
            deleteSelected();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return mRoot;
    }

    private void addArea() {
        DewatermarkObject object = new DewatermarkObject();
        RectF rectF = new RectF(0.5f - NEW_AREA / 2, 0.5f - NEW_AREA / 2, 0.5f + NEW_AREA / 2, 0.5f + NEW_AREA / 2);
        try {
            object.setVirtualVideo(mEditorHandler.getEditorVideo(), mEditorHandler.getEditor());
            object.setMORectF(mMosaic ? DewatermarkObject.Type.mosaic : DewatermarkObject.Type.watermark, rectF);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            return;
        }
        mObjects.add(object);
        mRects.add(rectF);
        mSelected = mObjects.size() - 1;
        changed();
    }

    private void deleteSelected() {
        if (mSelected < 0) {
            return;
        }
        mObjects.remove(mSelected).remove();
        mRects.remove(mSelected);
        mSelected = -1;
        changed();
    }

    private void changed() {
        mEditorHandler.getEditor().refresh();
        if (mHandler != null) {
            mHandler.onChanged();
        }
    }

    /**
     * A tap on the player at (x, y) pixels selects the area under it, the last added first.
     */
    public void OsdSelect(float x, float y) {
        View player = mEditorHandler.getEditor();
        float fx = x / player.getWidth(), fy = y / player.getHeight();
        mSelected = -1;
        for (int i = mRects.size() - 1; i >= 0; i--) {
            if (mRects.get(i).contains(fx, fy)) {
                mSelected = i;
                break;
            }
        }
    }

    /**
     * No area selected any more.
     */
    public void onNoneEditUI() {
        mSelected = -1;
        for (DewatermarkObject object : mObjects) {
            object.quitEditCaptionMode(true);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            onNoneEditUI();
        }
    }

    /**
     * Cancel: the areas added here go, those from before stay.
     */
    public void onLeftClick() {
        for (DewatermarkObject object : mObjects) {
            object.remove();
        }
        mObjects.clear();
        mRects.clear();
        List<DewatermarkObject> list = TempVideoParams.getInstance().getMarkList();
        list.clear();
        list.addAll(mBackup);
        mEditorHandler.onBack();
    }

    /**
     * Sure: the areas are kept for the video and its export.
     */
    public void onRightClick() {
        onNoneEditUI();
        TempVideoParams.getInstance().getMarkList().addAll(mObjects);
        mObjects.clear();
        mRects.clear();
        mEditorHandler.onSure();
    }
}
