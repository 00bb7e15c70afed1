/*
 * Builds one row per curve in a LinearLayout: a "none" entry with id 0 and null points, then each
 * entry parsed from the asset JSON. The row whose id matches the curve stored on the scene's first
 * media starts selected; a tap stores the curve, writes it to that media through setSpeed, asks
 * the host to reload and report the speed, and moves the selection. The host activity must
 * implement IVideoEditorHandler and ISpeedCallback, since mContext is cast to both. setSpeed is
 * static and can be called without an instance.
 */
package com.dalrivio.publik.fragment.speed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.dalrivio.publik.BaseActivity;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.speed.callback.ISpeedCallback;
import com.dalrivio.publik.fragment.speed.callback.ISpeedCurve;
import com.dalrivio.publik.model.CurveInfo;
import com.dalrivio.publik.model.VideoOb;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The curve-speed page: the original speed and the preset curves of the assets' speed/curve_speed.json
 * (id, name_zh / name_en, speed_points of t and s). The one tapped is the curve chosen and goes to
 * the scene's media at once (setSpeed), the host's preview rebuilt; the host applies it again on sure.
 */
public class SpeedCurveFragment extends BaseFragment {

    /**
     * Told whether a custom curve is being edited (the host hides its own menus meanwhile).
     */
    public interface ICurve {
        void onCustom(boolean isCustomCurve);
    }

    /**
     * Supplies the scene whose first media the curve is read from and written to; without it or
     * its scene, a tap only changes the selection.
     */
    private ISpeedCurve mISpeedCurve;
    private ICurve mICurve;
    private final List<CurveInfo> mCurves = new ArrayList<>();
    /**
     * Null when the first media's tag is not a VideoOb or holds no curve, and then no row starts
     * selected.
     */
    private CurveInfo mCurveInfo;

    public static SpeedCurveFragment newInstance() {
        return new SpeedCurveFragment();
    }

    public void setISpeedCurve(ISpeedCurve speedCurve) {
        mISpeedCurve = speedCurve;
    }

    public void setICurve(ICurve curve) {
        mICurve = curve;
    }

    public CurveInfo getCurveInfo() {
        return mCurveInfo;
    }

    /**
     * Gives media the curve (its own speed, 1, for none or the original) and keeps the curve on
     * its VideoOb.
     */
    public static void setSpeed(MediaObject media, CurveInfo curveInfo) {
        // A null curve, null points or an empty array all fall back to constant speed 1, which
        // covers the "none" entry with its null points.
        if (curveInfo == null || curveInfo.getPoints() == null || curveInfo.getPoints().length == 0) {
            media.setSpeed(1f);
        } else {
            // The points go as the flat array of t, s pairs that loadCurves builds.
            media.setSpeed(curveInfo.getPoints());
        }
        // Kept on the tag only when it is a VideoOb; onCreateView reads it back from there to
        // restore the selection.
        if (media.getTag() instanceof VideoOb) {
            ((VideoOb) media.getTag()).setCurveInfo(curveInfo);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.publik_fragment_speed_curve, container, false);
        loadCurves();
        if (mISpeedCurve != null && mISpeedCurve.getScene() != null) {
            // Only the first media is read; get(0) throws if the scene has no media.
            Object tag = mISpeedCurve.getScene().getAllMedia().get(0).getTag();
            mCurveInfo = tag instanceof VideoOb ? ((VideoOb) tag).getCurveInfo() : null;
        }
        LinearLayout list = $(R.id.publik_speed_curve_list);
        for (CurveInfo info : mCurves) {
            TextView item = (TextView) inflater.inflate(R.layout.publik_item_speed_curve, list, false);
            item.setText(info.getName());
            // Matched by id, not by object, so a stored curve is selected when its id equals an
            // entry's.
            item.setSelected(mCurveInfo != null && mCurveInfo.getId() == info.getId());
            item.setOnClickListener(v -> {
                mCurveInfo = info;
                if (mISpeedCurve != null && mISpeedCurve.getScene() != null) {
                    setSpeed(mISpeedCurve.getScene().getAllMedia().get(0), info);
                    ((IVideoEditorHandler) mContext).reload(false);
                    ((ISpeedCallback) mContext).onSpeed(true, null);
                }
                // Each row is updated, so only the tapped row ends up selected.
                for (int i = 0; i < list.getChildCount(); i++) {
                    list.getChildAt(i).setSelected(list.getChildAt(i) == v);
                }
                if (mICurve != null) {
                    // Always false here: tapping a preset means no custom curve is being edited.
                    mICurve.onCustom(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            list.addView(item);
        }
        return mRoot;
    }

    private void loadCurves() {
        mCurves.clear();
        // The "none" entry is added first and stays even when the asset is missing, empty or fails
        // to parse.
        mCurves.add(new CurveInfo(0, getString(R.string.none), null));
        String text = CoreUtils.getAssetText(requireContext().getAssets(), "speed/curve_speed.json");
        if (text == null || text.isEmpty()) {
            return;
        }
        boolean zh = BaseActivity.isZh(requireContext());
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                JSONArray points = object.optJSONArray("speed_points");
                // Two floats per point, t then s: for points [{t:0,s:1},{t:1,s:2}] values is [0,
                // 1, 1, 2]; a missing speed_points gives an empty array, which setSpeed treats as
                // speed 1.
                float[] values = new float[points == null ? 0 : points.length() * 2];
                for (int j = 0; points != null && j < points.length(); j++) {
                    // optDouble gives NaN for a missing key, and that NaN is stored as is.
                    values[j * 2] = (float) points.getJSONObject(j).optDouble("t");
                    values[j * 2 + 1] = (float) points.getJSONObject(j).optDouble("s");
                }
                mCurves.add(new CurveInfo(object.optInt("id"), object.optString(zh ? "name_zh" : "name_en"), values));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
