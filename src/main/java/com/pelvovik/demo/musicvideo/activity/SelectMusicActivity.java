/*
 * Lets the user pick a soundtrack for a music video, either from the music list or the template
 * list, each shown as a fragment inside the ll_fragment container. The activity also receives
 * picked videos through onImageSelected, checks that they carry audio and turns them into a
 * full-length SoundInfo. It then hands that SoundInfo to EditMusicVideoActivity and closes itself.
 * Fragment switching keeps one fragment visible at a time through currentFragment, and each
 * fragment is created once and reused on later tab clicks.
 */
package com.pelvovik.demo.musicvideo.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.demo.musicvideo.fragemnt.MusicFragment;
import com.pelvovik.demo.musicvideo.fragemnt.TemplateFragment;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.model.ImageItem;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

public class SelectMusicActivity extends BaseActivity implements IMediaSelector, IStateCallBack, MediaListAdapter.IAdapterListener {

    private ImageView closeButton;
    private TextView  addMaterialButton;
    private TextView  importWorksButton;
    private LinearLayout fragmentContainer;
    private FragmentManager  fragmentManager;
    private BaseFragment     currentFragment;

    private MusicFragment musicFragment;
    private TemplateFragment templateFragment;
    /**
     * 显示选择的素材
     *
     * @param file
     */
    private void showFragment(BaseFragment file, boolean b) {
        if (file == null)
            return;
        if (currentFragment != null) {
            fragmentManager.beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }
        if (!file.isAdded()) {
            // The remove runs before the add in a separate transaction, so the fragment is cleared
            // out before it is added to ll_fragment.
            fragmentManager.beginTransaction().remove(file).commitAllowingStateLoss();
            fragmentManager.beginTransaction().add(R.id.ll_fragment, file).show(file).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(file).commitAllowingStateLoss();
        }
        fragmentContainer.setVisibility(View.VISIBLE);
        if (b) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
            fragmentContainer.startAnimation(anim);
        }
        currentFragment = file;
    }

    /**
     * 选择视频的音乐
     */
    private void useVideoAudio(ImageItem item) {
        if (item == null) {
            return;
        }
        try {
            // Builds a MediaObject from the picked item's data path. If that path is rejected, the
            // catch below shows the exception as a toast instead of opening the editor.
            MediaObject mediaObject = new MediaObject(item.image.getDataPath());
            String path = mediaObject.getMediaPath();
            if (!mediaObject.isHasAudio())//无声音
            {
                onToast(getString(R.string.video_no_audio));
                return;
            }


            // The name is the text after the last slash. For example, "/sdcard/v/clip.mp4" gives
            // "clip.mp4". A path with no slash gives lastIndexOf -1, which plus one is 0, so the
            // whole path is used.
            String name = path.substring(path.lastIndexOf("/") + 1);
            SoundInfo info = new SoundInfo();
            info.setName(name);
            // The trim covers the whole media: it runs from 0 to the duration passed through
            // Utils.s2ms.
            info.setTrimStart(0);
            info.setTrimEnd(Utils.s2ms(mediaObject.getDuration()));
            info.setId(Utils.getRandomId());
            info.setPath(path);

            EditMusicVideoActivity.launch(this, info);
            // Finishing after the launch means Back from the editor skips this picker.
            finish();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            onToast(e.toString());
        }
    }

    private void initView() {

        closeButton = $(R.id.ivClose);
        addMaterialButton = $(R.id.tvAddMaterial);
        importWorksButton = $(R.id.tvImportWorks);
        fragmentContainer = $(R.id.ll_fragment);
        // The fragment manager must be set before showMusicFragment runs, because showFragment
        // builds its transactions from it.
        fragmentManager = getSupportFragmentManager();
        bindClickListeners();
        // The music tab is shown by default when the screen opens.
        showMusicFragment();
    }

    /**
     * 选择视频素材，点击事件
     *
     * @param item
     */
    @Override
    public void onImageSelected(ImageItem item, boolean isSelected) {
        new StringBuilder().append("item===>: ").append(item.image.getDataPath());
        useVideoAudio(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * This override and the callbacks below return fixed answers or do nothing. Only
     * onImageSelected acts on a picked item.
     */
    @Override
    public int selectItem(ImageItem item, boolean flag) {
        return 0;
    }

    @Override
    public void setSelectable(boolean optional) {

    }

    @Override
    public boolean isAppend() {
        return false;
    }

    @Override
    public boolean isHideText() {
        return false;
    }

    @Override
    public boolean isShowAddBtn() {
        return false;
    }

    @Override
    public void onImageTouch(ImageItem item, MotionEvent event, int[] loc) {
    }

    @Override
    public void onEdit(int position) {
    }

    @Override
    public void onRefreshCount() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_music);
        // The layout is inflated before initView, which wires the close and tab buttons and opens
        // the music tab.
        initView();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        finish();
        // The click is reported to the Sensors Data tracker after the action runs. The same
        // pattern is used in the two tab handlers below.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMusicTabClick(View v) {
        showMusicFragment();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onTemplateTabClick(View v) {
        showTemplateFragment();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(v -> onCloseClick(v));
        addMaterialButton.setOnClickListener(v -> onMusicTabClick(v));
        importWorksButton.setOnClickListener(v -> onTemplateTabClick(v));
    }

    private void showTemplateFragment() {
        // Created on first use. Later clicks reuse the same instance, so showFragment only hides
        // and shows it.
        if (templateFragment == null) {
            templateFragment = TemplateFragment.newInstance();
        }
        showFragment(templateFragment, false);
    }

    private void showMusicFragment() {
        if (musicFragment == null) {
            musicFragment = MusicFragment.newInstance();
        }
        showFragment(musicFragment, false);
    }
}
