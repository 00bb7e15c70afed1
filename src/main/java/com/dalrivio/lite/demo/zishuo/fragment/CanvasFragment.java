/*
 * Shows a palette and a picture button and reports each background change to the host through
 * OnCanvasListener. setListener has to be called before the view is created, because onCreateView
 * reads the starting colour from getInit. Picking a colour drops any chosen picture and reports a
 * null path. A picture from the album is reported with the colour last chosen, so it sits over
 * that colour. The sure button only tells the host.
 */
package com.dalrivio.lite.demo.zishuo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrivio.lite.R;
import com.dalrivio.lite.demo.zishuo.bean.CanvasInfo;
import com.dalrivio.publik.SelectMediaActivity;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.ui.ColorDragScrollView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * The text animation's background: a colour of the palette, or a picture from the album over it.
 */
public class CanvasFragment extends BaseFragment {
    /**
     * Request code for the album picker; onActivityResult ignores every other request.
     */
    private static final int REQUEST_PICTURE = 601;

    public interface OnCanvasListener {
        CanvasInfo getInit();

        /**
         * path: the picture (null for the colour alone).
         */
        void onChange(String path, int color);

        void onClickSure();
    }

    private OnCanvasListener mListener;
    /**
     * The colour under the picture, kept so a later picture can be reported together with it.
     */
    private int mColor;
    /**
     * The last picked picture; picking a colour sets it back to null.
     */
    private String mPath;

    public static CanvasFragment newInstance() {
        return new CanvasFragment();
    }

    public void setListener(OnCanvasListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.lite_fragment_canvas, container, false);
        CanvasInfo init = mListener.getInit();
        ColorDragScrollView colors = $(R.id.lite_canvas_colors);
        // With no initial info nothing is checked here, and mColor stays 0 until a colour is
        // picked.
        if (init != null) {
            mColor = init.getColor();
            colors.setCheckIndex(colors.getIndex(mColor));
        }
        colors.setColorChangedListener((color, position) -> {
            mColor = color;
            mPath = null;
            mListener.onChange(null, color);
        });
        $(R.id.lite_canvas_picture).setOnClickListener(v -> {
            // Asks the album for a single image; because the fragment starts the request, the
            // result comes to this fragment's onActivityResult.
            startActivityForResult(SelectMediaActivity.albumIntent(requireContext(), SelectMediaActivity.FORMAT_IMAGE, 1), REQUEST_PICTURE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.ivSure).setOnClickListener(v -> {
            mListener.onClickSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return mRoot;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            // The album's picks come as a string list under "album_result"; only the first is
            // used, and a missing or empty list changes nothing.
            ArrayList<String> result = data.getStringArrayListExtra("album_result");
            if (result != null && !result.isEmpty()) {
                mPath = result.get(0);
                mListener.onChange(mPath, mColor);
            }
        }
    }
}
