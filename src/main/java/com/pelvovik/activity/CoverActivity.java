package com.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.BaseVirtual;
import com.pelvovik.R;
import com.pelvovik.fragment.cover.CoverCallback;
import com.pelvovik.fragment.cover.CoverRootFragment;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 封面设置 (手机): 草稿的场景上选帧、图片、文字与贴纸
 */
public class CoverActivity extends BaseActivity {

    /**
     * MediaCoverInfo is not parcelable: the cover goes to the screen and back in this field.
     */
    private static MediaCoverInfo cover;

    public static void startForResult(Activity activity, int id, float asp, MediaCoverInfo coverInfo, int requestCode) {
        cover = coverInfo;
        Intent intent = new Intent(activity, CoverActivity.class);
        intent.putExtra("intent_extra_short_id", id);
        intent.putExtra("asp", asp);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The cover chosen (RESULT_OK)
     */
    public static MediaCoverInfo getResultCover() {
        return cover;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pad_cover);
        ShortVideoInfoImp shortVideoInfo = DraftManager.getInstance().queryOne(getIntent().getIntExtra("intent_extra_short_id", -1));
        if (shortVideoInfo != null) {
            shortVideoInfo.restoreData(this);
        }
        // Without the draft or its scenes there is nothing to take a cover from.
        if (shortVideoInfo == null || shortVideoInfo.getSceneList().isEmpty()) {
            finish();
            return;
        }
        float asp = getIntent().getFloatExtra("asp", 1f);
        // 0 follows the video: the ratio of the first clip, as the editor's preview takes it.
        if (asp <= 0) {
            asp = BaseVirtual.getMediaObjectOutSize(shortVideoInfo.getSceneList(), asp, new BaseVirtual.Size(0, 0));
        }
        ((TextView) $(R.id.tvTitle)).setText(R.string.vemultitrack_select_cover);
        CoverRootFragment rootFragment = CoverRootFragment.newInstance();
        rootFragment.setInitData(shortVideoInfo.getSceneList(), cover,
                asp, shortVideoInfo);
        // CoverRootFragment opens the picture picker and the crop itself; only the choice comes here.
        rootFragment.setCallback(new CoverCallback() {
            @Override
            public void openCoverCrop(String path) {
            }

            @Override
            public void openMediaPicker() {
            }

            @Override
            public void onCoverInfoSelected(MediaCoverInfo coverInfo) {
                // null: nothing was changed.
                if (coverInfo != null) {
                    cover = coverInfo;
                    setResult(RESULT_OK, new Intent());
                }
                finish();
            }
        });
        $(R.id.btnSure).setOnClickListener(v -> {
            rootFragment.onSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentParent, rootFragment).commitAllowingStateLoss();
    }
}
