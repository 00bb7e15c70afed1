/*
 * Runs the control layer of a camera-recording screen. It binds the buttons, mode selector, speed
 * bar, filter slider and template browser found under one root view, and forwards user actions to
 * an OnTemplateListener. It also switches panel visibility between the idle, menu-open, recording
 * and paused layouts. In template mode (index 2) it loads a category list through AESortModel and
 * builds one RecorderTempFragment page per category. It then prepares the chosen template by
 * parsing a local copy or downloading one first, before handing it to RecorderAETemplateUtils. A
 * shared BeautyModel feeds face and hand data to the particle panel and starts or stops
 * segmentation according to the template's first preprocess step.
 */
package com.dalrivio.lite;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.alvaza.Music;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.ui.ExtImageView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.recorder.api.RecorderCore;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.CameraConfiguration;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.lite.adapter.TempSortAdapter;
import com.dalrivio.lite.ae.RecorderAETemplateUtils;
import com.dalrivio.lite.fragment.RecorderTempFragment;
import com.dalrivio.lite.fragment.record.ExtraFilterConfigFragment;
import com.dalrivio.publik.mvp.model.AESortModel;
import com.dalrivio.publik.AbstractRecordActivity;
import com.dalrivio.publik.analyzer.AnalyzerManager;
import com.dalrivio.publik.analyzer.listener.FaceListener;
import com.dalrivio.publik.fragment.FilterFragmentLookup;
import com.dalrivio.publik.fragment.record.ParticleFragment;
import com.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.particle.AETemplateInfo;
import com.dalrivio.publik.model.particle.PreProcessInfo;
import com.dalrivio.publik.mvp.model.SortModel;
import com.dalrivio.publik.recorder.BeautyFragment;
import com.dalrivio.publik.recorder.BeautyModel;
import com.dalrivio.publik.ui.CustomMenuView;
import com.dalrivio.publik.ui.ExtRadioGroup;
import com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;
import com.dalrivio.publik.ui.ExtSeekBar2;
import com.dalrivio.publik.ui.ExtViewPager;
import com.dalrivio.publik.ui.RecorderProgressView;
import com.dalrivio.publik.utils.AETemplateUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as the click handler for its own buttons and as the callback for the beauty and particle
 * panels. Several of those callbacks only close the open panel through hideMenu.
 */
class RecorderTempHandler implements View.OnClickListener, BeautyFragment.Callback, ParticleFragment.Callback {

    /**
     * Speed multipliers indexed by the speed bar's position. Index 2 is normal speed, and
     * getSpeedIndex falls back to it. The float 1/2f widens to exactly 0.5, so equality checks
     * against stored values still match.
     */
    private static final double[] SPEED_DEFINE = {1 / 3d, 1 / 2f, 1f, 2f, 3f};
    private static final String TAG = "RecorderTempHandler";

    /**
     * Selectors for setEnabled. NAME_ALL toggles the general set of top and bottom controls
     * together, and each other value addresses a single control.
     */
    static final int NAME_ALL = 0;
    static final int NAME_BACK = 1;
    static final int NAME_SWITCH_CAMERA = 2;
    static final int NAME_DELAY = 3;
    static final int NAME_FLASH = 4;
    static final int NAME_FILTER = 5;

    static final int NAME_MUSIC = 6;
    static final int NAME_SETTING = 7;
    static final int NAME_FULL_SCREEN = 8;
    static final int NAME_BEAUTIFY = 9;
    static final int NAME_TEMPLATE = 10;
    /**
     * Source-retention annotation, so it only lets tools restrict setEnabled's argument to these
     * constants and has no effect at run time.
     */
    @IntDef({NAME_ALL, NAME_BACK, NAME_SWITCH_CAMERA, NAME_DELAY, NAME_FLASH, NAME_FILTER,
            NAME_MUSIC, NAME_SETTING, NAME_FULL_SCREEN, NAME_BEAUTIFY, NAME_TEMPLATE})
    @Retention(RetentionPolicy.SOURCE)
    private @interface Name {
    }
    private View mRoot;
    private ImageView mBtnClose;
    private ImageView mIvVoice;

    private TextView mBtnSetting;
    private TextView mBtnDelay;
    private TextView mBtnFlash;
    private TextView mBtnFullscreen;
    private TextView mBtnSwitch;
    private TextView mBtnBeauty;
    private AudioManager mAudioManager;
    private CustomMenuView mCmvSelect;
    private FilterFragmentLookup mLookup;
    private TextView mBtnConfig;

    private AbstractRecordActivity mRecordActivity;
    /**
     * Package-visible flag. The delay tap sets it to true, and nothing in this class sets it back.
     */
    boolean isOnBtnDelay = false;
    /**
     * Holds the flash mode read just before a camera switch, so the flash button can show it again
     * if the listener reports the switch.
     */
    private boolean isRecordering = false;
    /**
     * Current mute choice for the music stream. The voice button flips it, and release forces it
     * back to false before applying it.
     */
    private boolean mMute = false;
    private FragmentManager mFragmentManager;
    /**
     * When true, initAETemp swaps the current template for the one given through
     * setAETemplateInfo.
     */
    private boolean mIsSameStyle;

    /**
     * The order of steps matters. The template URLs must be stored before loadSort passes them to
     * AESortModel. initView must run before loadSort and initFilter because both use views it
     * looks up, and before addMenu because it creates mCmvSelect.
     */
    RecorderTempHandler(View root, AbstractRecordActivity context, FragmentManager fragmentManager, boolean isSameStyle) {
        mRoot = root;
        mRecordActivity = context;
        mFragmentManager = fragmentManager;
        mIsSameStyle = isSameStyle;
        UIConfiguration mUIConfig = BaseSdkEntry.getSdkService().getUIConfig();
        mTypeUrl = mUIConfig.mResTypeUrl;
        mDataUrl = mUIConfig.filterUrl;
        initView();
        loadSort();
        initFilter();

        CameraConfiguration config = BaseSdkEntry.getSdkService().getCameraConfig();

        // The music row is hidden from the start when the camera config disables music playback.
        setEnabled(NAME_MUSIC, config.enablePlayMusic);
        // The label order fixes the mode index that onRectOrPhoto receives: 0, 1 and 2 for the
        // first three labels, and 3 for the album entry, which exists only when the config enables
        // it.
        ArrayList<String> list = new ArrayList<>();
        list.add(mRecordActivity.getString(R.string.veliteuisdk_select_camera_video));
        list.add(mRecordActivity.getString(R.string.veliteuisdk_select_camera_photo));
        list.add(mRecordActivity.getString(R.string.veliteuisdk_select_camera_template));
        if (config.enableAlbum) {
            list.add(mRecordActivity.getString(R.string.veliteuisdk_album));
        }
        // mCurrentIndex is still 0 here, so the first label starts selected.
        mCmvSelect.addMenu(list, mCurrentIndex);

        mBeautyModel = new BeautyModel(mRecordActivity, true);
        // Face results reach the particle panel only once that panel has been created. A failure
        // clears its face list, and of several faces only the first point array is passed on.
        mBeautyModel.setFaceListener(new FaceListener() {
            @Override
            public void onFailed() {
                if (mParticleFragment != null) {
                    mParticleFragment.setFaceList(null);
                }
            }

            @Override
            public void onPointF(ArrayList<PointF[]> list) {
                if(list!=null && list.size()>0){
                    if (mParticleFragment != null) {
                        mParticleFragment.setFaceList(list.get(0));
                    }
                }
            }
        });
        // Hand reports are forwarded the same way, and are dropped until the particle panel
        // exists.
        mBeautyModel.setHandListener(handReport -> {
            if (mParticleFragment != null) {
                mParticleFragment.setHand(handReport);
            }
        });
    }

    private View byId(int id) {
        return mRoot.findViewById(id);
    }

    /**
     * Does nothing while the beauty button is disabled. Otherwise it calls the static
     * BeautyFragment.restore, whether or not mBeautyFragment has been created yet.
     */
    void selectBeauty() {
        if (!mBtnBeauty.isEnabled())
            return;
        BeautyFragment.restore();
    }

    /**
     * Maps mCurrentSpeed back to a bar position by exact comparison. This works because stored
     * speeds are always taken from SPEED_DEFINE itself. For example, 1/3d gives 0, 1 gives 2, and
     * any value not in the table also gives 2.
     */
    private int getSpeedIndex() {
        for (int i = 0; i < SPEED_DEFINE.length; i++) {
            if (mCurrentSpeed == SPEED_DEFINE[i])
                return i;
        }
        return 2;
    }

    /**
     * Package-visible. Its visibility also serves as a marker: recorderIngUI shows it, resetUI
     * hides it, and restoreMenu reads it to tell whether a take has been started.
     */
    TextView mTvTime;
    private RelativeLayout mRlTitleMenu;
    private LinearLayout mBottomFilter;
    private RecorderProgressView mBtnRecorder;
    private ExtImageView mBtnFilterRecorder;
    private RelativeLayout mRlMenu;
    private ExtRoundRectSimpleDraweeView mBtnTemp;
    private TextView mTvMusicName;
    private ExtSeekBar2 mSbFilter;
    private LinearLayout mLlSpeed;
    private String mDataUrl;
    private TextView mBtnParticle;
    private View mTempletMenu;
    private View mBtnRatio;
    private ParticleFragment mParticleFragment;
    private BeautyFragment mBeautyFragment;
    private ExtraFilterConfigFragment mConfigFragment;
    private LinearLayout mLlTopMore;
    private LinearLayout mBottomTemp;
    private ImageView mBtnFilter;

    private ExtViewPager mViewPager;

    /**
     * Closes any menu panel and returns to the main layout. tempUI first applies the mode-specific
     * rows. Then, during a recording, the mode selector is hidden, delete and confirm are shown,
     * and the template bar is forced back to GONE even in template mode.
     */
    private void hideMenu() {
        mRlTitleMenu.setVisibility(View.VISIBLE);
        mBottomFilter.setVisibility(View.VISIBLE);
        tempUI();
        if (mRecorderIng) {
            mCmvSelect.setVisibility(View.INVISIBLE);
            byId(R.id.btnDelete).setVisibility(View.VISIBLE);
            byId(R.id.btnSure).setVisibility(View.VISIBLE);
            mBottomTemp.setVisibility(View.GONE);
        } else {
            mCmvSelect.setVisibility(View.VISIBLE);
        }
        byId(R.id.rrltvTimer).setVisibility(View.VISIBLE);
        mRlMenu.setVisibility(View.GONE);
        byId(R.id.ll_temp).setVisibility(View.GONE);
        byId(R.id.ll_filter).setVisibility(View.GONE);
        // Each panel fragment is hidden only if it was ever created, and each in its own
        // transaction, so a missing one does not affect the others.
        if (mBeautyFragment != null) {
            FragmentTransaction transaction = mRecordActivity.
                    getSupportFragmentManager().beginTransaction();
            transaction.hide(mBeautyFragment);
            transaction.commit();
        }
        if (mConfigFragment != null) {
            FragmentTransaction transaction = mRecordActivity.getSupportFragmentManager().beginTransaction();
            transaction.hide(mConfigFragment);
            transaction.commit();
        }
        if (mParticleFragment != null) {
            FragmentTransaction transaction = mRecordActivity.
                    getSupportFragmentManager().beginTransaction();
            transaction.hide(mParticleFragment);
            transaction.commit();
        }
        // The large record button comes back and the small in-menu one goes away. This is what
        // onBack checks to decide whether a panel is still open.
        mBtnRecorder.setVisibility(View.VISIBLE);
        mBtnFilterRecorder.setVisibility(View.GONE);
    }

    /**
     * Hides the recording controls and optionally slides the bottom menu in.
     * When showRecorder is set, the small record button appears once the animation ends.
     */
    private void showMenu(boolean showPanel, boolean showRecorder) {
        mRlTitleMenu.setVisibility(View.INVISIBLE);
        mBottomFilter.setVisibility(View.INVISIBLE);
        mBottomTemp.setVisibility(View.INVISIBLE);
        mCmvSelect.setVisibility(View.INVISIBLE);
        byId(R.id.rrltvTimer).setVisibility(View.INVISIBLE);
        mBtnRecorder.setVisibility(View.GONE);
        mLlSpeed.setVisibility(View.GONE);
        byId(R.id.btnDelete).setVisibility(View.GONE);
        byId(R.id.btnSure).setVisibility(View.GONE);
        // Without showPanel nothing slides in and the small record button is left as it was. The
        // particle panel opens this way.
        if (showPanel) {
            mRlMenu.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mRecordActivity, R.anim.veliteuisdk_slide_in_from_bottom);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The small record button appears only after the slide-in finishes, so it
                    // cannot be pressed while the panel is still moving.
                    if (showRecorder) {
                        mBtnFilterRecorder.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mRlMenu.startAnimation(animation);
        }
    }


    /**
     * Creates the filter lookup fragment at most once and places it in fragment_filter. When
     * checkNetworkInfo reports 0 it returns without creating it, so mLookup stays null and a later
     * filter tap goes to the listener's onFilter instead. commitAllowingStateLoss lets the
     * transaction go through even if the activity state was already saved.
     */
    private void initFilter() {
        if (mLookup == null) {
            if (CoreUtils.checkNetworkInfo(mRecordActivity) == 0) {
                return;
            }
            UIConfiguration mUIConfig = BaseSdkEntry.getSdkService().getUIConfig();
            String resTypeUrl = mUIConfig.mResTypeUrl;
            String filterUrl = mUIConfig.filterUrl;
            mLookup = FilterFragmentLookup.newInstance(filterUrl, false);
            mLookup.setRecorder();
            mLookup.setUrl(resTypeUrl, filterUrl);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_filter, mLookup);
            transaction.commitAllowingStateLoss();
            SysAlertDialog.cancelLoadingDialog();
        }
    }


    /**
     * Prepares template recording. It shows the template bar and speed row, reports type 1 to the
     * listener (the same type video mode uses), prepares the current template and switches the
     * recorder to background-music-only audio. It caps the recording length at the template's
     * duration when a template is known.
     */
    void doSegement() {
        mBottomTemp.setVisibility(View.VISIBLE);
        mListener.onRecOrPhoto(1);
        mLlSpeed.setVisibility(View.VISIBLE);
        initAETemp();
        RecorderCore.enableMixAudio(false);//AE模版分割只录制背景音乐
        RecorderCore.setMute(true);//AE分割只录制背景音乐
        if (mCurrentAEInfo != null) {
            mRecordActivity.setRecordVideoMaxTime(mCurrentAEInfo.getDurationMs());
        }
    }

    /**
     * Looks up every view once and wires the taps. Most buttons route through onClick, while
     * delete, confirm, music removal and the panel close buttons use their own lambdas.
     */
    private void initView() {

        mTempletMenu = byId(R.id.aeTempletMenu);
        mBtnRatio = byId(R.id.btnRatio);
        mTvTime = (TextView) byId(R.id.tvTimer);

        mRlTitleMenu = (RelativeLayout) byId(R.id.mix_titilebar_layout);
        mBtnClose = (ImageView) byId(R.id.btnBack);
        mLlTopMore = (LinearLayout) byId(R.id.llMenuMore);
        mBtnSetting = (TextView) byId(R.id.btnRecorderSetting);

        mBtnDelay = (TextView) byId(R.id.btnRecorderDelay);
        mBtnFlash = (TextView) byId(R.id.btnRecorderFlash);
        mBtnSwitch = (TextView) byId(R.id.btnRecorderSwitchCamera);
        mBtnFullscreen = (TextView) byId(R.id.btnRecorderFullscreen);
        mBtnBeauty = (TextView) byId(R.id.btnRecorderBeauty);
        mBtnConfig = (TextView) byId(R.id.btnConfig);
        mBtnParticle = (TextView) byId(R.id.btnParticle);
        mBtnFilterRecorder = (ExtImageView) byId(R.id.btnFilterRecorder);
        mBtnRecorder = (RecorderProgressView) byId(R.id.btnRecorder);

        mBottomFilter = (LinearLayout) byId(R.id.menu_left_1);
        mBtnFilter = (ImageView) byId(R.id.ivRecorderFilter);
        mBottomTemp = (LinearLayout) byId(R.id.menu_right_1);
        mBtnTemp = (ExtRoundRectSimpleDraweeView) byId(R.id.ivRecorderTemplet);
        mTvMusicName = (TextView) byId(R.id.tv_music_name);
        mRlMenu = (RelativeLayout) byId(R.id.rl_temp_menu);
        mRvSort = (RecyclerView) byId(R.id.rv_sort);
        mViewPager = (ExtViewPager) byId(R.id.view_pager_temp);
        mLlSpeed = (LinearLayout) byId(R.id.ll_speed);
        mBtnClose.setOnClickListener(this);
        byId(R.id.btnRecorderMenuMore).setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
        mBtnDelay.setOnClickListener(this);
        mBtnFlash.setOnClickListener(this);
        mTvMusicName.setOnClickListener(this);
        mBtnSwitch.setOnClickListener(this);
        mBtnFullscreen.setOnClickListener(this);
        mBtnFilter.setOnClickListener(this);
        mBtnBeauty.setOnClickListener(this);
        mBtnParticle.setOnClickListener(this);
        mBtnConfig.setOnClickListener(this);
        byId(R.id.aeTempletMenu).setOnClickListener(this);
        byId(R.id.btnRatio).setOnClickListener(this);
        // The label is cleared here after the listener removes the music, so the listener does not
        // have to update it.
        byId(R.id.btn_music_del).setOnClickListener(v -> {
            mListener.onDeleteMusic();
            setMusicName("");
        });
        byId(R.id.btnSure).setOnClickListener(v -> {
            mListener.onSure();
        });
        // onDelete returns the recorded time left, in ms, after removing a segment. A value of 0
        // or less resets the whole recording layout; otherwise the progress ring is trimmed to
        // that time in seconds. In both cases the recorder core is given the returned ms value.
        byId(R.id.btnDelete).setOnClickListener(v -> {
            int delTime = mListener.onDelete();
            if (delTime <= 0) {
                resetUI();
            } else {
                mBtnRecorder.delete(Utils.ms2s(delTime));
            }
            RecorderCore.setRecordTime(delTime);
        });


        // Every touch event of the large record button goes to the listener, and the settings
        // button is disabled on the first one. Returning true consumes the gesture; without a
        // listener it returns false and the touch passes on.
        mBtnRecorder.setOnTouchListener((v, event) -> {
            if (mListener != null) {
                mBtnSetting.setEnabled(false);
                mListener.onRecorder(event);
                return true;
            }
            return false;
        });
        // The small record button shown inside a panel starts recording straight from the menu.
        // Each touch event is forwarded, and each one also closes the menu and applies the
        // recording layout.
        mBtnFilterRecorder.setOnTouchListener((v, event) -> {
            if (mListener != null) {
                mListener.onRecorder(event);
                hideMenu();
                recorderIngUI();
                return true;
            }
            return false;
        });

        // These empty listeners make the panel containers clickable, so taps on blank panel areas
        // are consumed instead of reaching views behind them.
        mRlMenu.setOnClickListener(v -> {
        });
        byId(R.id.ll_temp).setOnClickListener(v -> {

        });

        byId(R.id.btnTempClose).setOnClickListener(v -> {
            hideMenu();
        });


        initSpeed();

        // Choosing a mode entry calls onRectOrPhoto with that entry's index.
        mCmvSelect = (CustomMenuView) byId(R.id.cmv_rec_photo);
        mCmvSelect.setListener(i -> onRectOrPhoto(i));
        mAudioManager = (AudioManager) mRecordActivity.getSystemService(Context.AUDIO_SERVICE);
        mIvVoice = (ImageView) byId(R.id.btnVoiceSwitch);
        // Each tap flips the mute flag and applies it at once to the music stream and the icon.
        mIvVoice.setOnClickListener(v -> {
            mMute = !mMute;
            setMusicStreamMute();
        });
        byId(R.id.btnFilterClose).setOnClickListener(v -> {
            hideMenu();
        });
        byId(R.id.ll_filter).setOnClickListener(v -> {
        });

        mSbFilter = (ExtSeekBar2) byId(R.id.sb_filter);
        // Only user drags push a new strength to the recorder, as progress divided by max (for
        // example 30 of 100 gives 0.3). Setting the progress from code leaves the recorder
        // unchanged.
        mSbFilter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    RecorderCore.setFilterValue((progress * 1f) / mSbFilter.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Builds the speed bar. Choosing a position stores SPEED_DEFINE[index] and passes it to the
     * activity, for example index 0 gives one third speed. The initial position comes from
     * getSpeedIndex, which is 2 at start because mCurrentSpeed begins at 1.
     */
    private void initSpeed() {
        ExtRadioGroup speed = (ExtRadioGroup) byId(R.id.mixRecorderSpeed);
        speed.setCheckedColor(ContextCompat.getColor(mRecordActivity, R.color.theme_color));
        speed.setIListener(index -> {
            Drawable drawable = ContextCompat.getDrawable(mRecordActivity, index
                    == 2 ? R.drawable.veliteuisdk_btn_camera_speed_off :
                    R.drawable.veliteuisdk_btn_camera_speed_on);
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mCurrentSpeed = SPEED_DEFINE[index];
            mRecordActivity.setRecordSpeed(mCurrentSpeed);
        });
        speed.addMenu(getSpeedIndex(), mRecordActivity.getResources().getStringArray(R.array.vepub_record_speed));
    }

    /**
     * duration is in ms and is converted by Utils.ms2s for the progress ring.
     */
    void setSceenDuration(int duration, int delTime) {
        mBtnRecorder.setProgress(Utils.ms2s(duration));
    }

    void setScreenDuration(String time) {
        mTvTime.setText(time);
    }

    /**
     * Dispatches taps for the buttons registered in initView, and ignores all of them while no
     * listener is set.
     */
    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnRatio) {
            mListener.onRatio();
        } else if (id == R.id.btnBack) {
            mListener.onBack();
        } else if (id == R.id.btnRecorderMenuMore) {
            if (mLlTopMore.getVisibility() == View.GONE) {
                mLlTopMore.setVisibility(View.VISIBLE);
            } else {
                mLlTopMore.setVisibility(View.GONE);
            }
        } else if (id == R.id.btnRecorderSetting) {
            mListener.onSetting();
        } else if (id == R.id.btnRecorderDelay) {
            // The delay tap locks the screen for a countdown. It disables the general controls and
            // the record button and hides every bar; restoreMenu is what brings them back.
            isOnBtnDelay = true;
            mListener.onDelay();
            setEnabled(NAME_ALL, false);
            mRlTitleMenu.setVisibility(View.GONE);
            mBottomFilter.setVisibility(View.GONE);
            mBottomTemp.setVisibility(View.GONE);
            mCmvSelect.setVisibility(View.INVISIBLE);
            mLlSpeed.setVisibility(View.GONE);
            mBtnRecorder.setEnabled(false);

        } else if (id == R.id.btnRecorderFlash) {
            // Reads the current flash mode, applies the opposite, and mirrors it in the button's
            // selected state.
            boolean flashMode = RecorderCore.getFlashMode();
            RecorderCore.setFlashMode(!flashMode);
            mBtnFlash.setSelected(!flashMode);
        } else if (id == R.id.tv_music_name) {
            mListener.onMusic();
        } else if (id == R.id.btnRecorderSwitchCamera) {
            // The listener's boolean decides two things: whether the saved flash state is shown
            // again, and whether the flash button stays enabled after the switch.
            isRecordering = RecorderCore.getFlashMode();
            boolean change = mListener.onSwitchCamera();
            if (change) {
                mBtnFlash.setSelected(isRecordering);
            } else {
                mBtnFlash.setSelected(false);
            }
            setEnabled(NAME_FLASH, change);
        } else if (id == R.id.btnRecorderFullscreen) {
            mListener.onFullScreen();
        } else if (id == R.id.ivRecorderFilter) {
            // Opens the panel together with the small record button. The filter list appears if it
            // was created, and otherwise the listener's onFilter is called. In mode 1 the small
            // button takes the photo drawable, and in every other mode the recorder drawable.
            showMenu(true, true);
            if (mLookup != null) {
                byId(R.id.ll_filter).setVisibility(View.VISIBLE);
            } else {
                mListener.onFilter();
            }
            if (mCurrentIndex == 1) {
                Drawable drawable = mRoot.getResources().getDrawable(R.drawable.veliteuisdk_btn_photo_n);
                mBtnFilterRecorder.setImageDrawable(drawable);
            } else {
                Drawable drawable = mRoot.getResources().getDrawable(R.drawable.veliteuisdk_recorder_recorder);
                mBtnFilterRecorder.setImageDrawable(drawable);
            }
        } else if (id == R.id.btnRecorderBeauty) {
            // The beauty panel is created and added to fragmentParent only once, then reused. Its
            // callback and model are set again on each opening.
            FragmentTransaction transaction = mRecordActivity.getSupportFragmentManager().beginTransaction();
            if (mBeautyFragment == null) {
                mBeautyFragment = mBeautyFragment.newInstance();
                transaction.add(R.id.fragmentParent, mBeautyFragment);
            }
            mBeautyFragment.setCallback(this);
            mBeautyFragment.setModel(mBeautyModel);
            transaction.show(mBeautyFragment);
            transaction.commit();
            showMenu(true, false);
        } else if (id == R.id.btnParticle) {
            // The particle panel follows the same create-once pattern, but opens with showPanel
            // false, so the template and filter panel does not slide in with it.
            FragmentTransaction transaction = mRecordActivity.getSupportFragmentManager().beginTransaction();
            if (mParticleFragment == null) {
                mParticleFragment = mParticleFragment.newInstance();
                transaction.add(R.id.fragmentParent, mParticleFragment);
            }
            mParticleFragment.setCallback(this);
            transaction.show(mParticleFragment);
            transaction.commit();
            showMenu(false, false);
        } else if (id == R.id.aeTempletMenu) {
            // Without a network a toast warns the user, but the template panel still opens.
            if (CoreUtils.checkNetworkInfo(mRecordActivity) == 0) {
                Utils.autoToastNomal(mRecordActivity, R.string.veliteuisdk_please_check_network);
            }
            byId(R.id.ll_temp).setVisibility(View.VISIBLE);
            showMenu(true, true);
        } else if (id == R.id.tv_music_name) {
            mListener.onMusic();
        } else if (id == R.id.btnConfig) {
            // The config panel closes the menu through its callback, and receives the beauty
            // model's current config on every opening.
            FragmentTransaction transaction = mRecordActivity.getSupportFragmentManager().beginTransaction();
            if (mConfigFragment == null) {
                mConfigFragment = mConfigFragment.newInstance();
                transaction.add(R.id.fragmentParent, mConfigFragment);
            }
            mConfigFragment.setCallBack(() -> hideMenu());
            mConfigFragment.setConfig(mBeautyModel.getConfig());
            transaction.show(mConfigFragment);
            transaction.commit();
            showMenu(true, false);
        }
    }

    /**
     * Panel callback that closes the open panel.
     */
    @Override
    public void onSure() {
        hideMenu();
    }

    /**
     * NAME_ALL toggles the back, switch, delay, filter, setting, fullscreen and template buttons,
     * but not the beauty button. Flash is enabled only when the front camera is not in use, and
     * the music row is shown only when both the argument and the camera config allow it.
     * NAME_MUSIC changes visibility rather than enabled state.
     */
    public void setEnabled(@Name int name, boolean isEnabled) {
        switch (name) {
            case NAME_ALL:
                mBtnClose.setEnabled(isEnabled);
                mBtnSwitch.setEnabled(isEnabled);
                mBtnDelay.setEnabled(isEnabled);
                mBtnFlash.setEnabled(isEnabled && !RecorderCore.isFaceFront());
                mBtnFilter.setEnabled(isEnabled);
                mBtnSetting.setEnabled(isEnabled);
                mBtnFullscreen.setEnabled(isEnabled);
                mBtnTemp.setEnabled(isEnabled);
                if (BaseSdkEntry.getSdkService().getCameraConfig().enablePlayMusic) {
                    byId(R.id.ll_music).setVisibility(isEnabled ? View.VISIBLE : View.GONE);
                } else {
                    byId(R.id.ll_music).setVisibility(View.GONE);
                }

                break;
            case NAME_BACK:
                mBtnClose.setEnabled(isEnabled);
                break;
            case NAME_SWITCH_CAMERA:
                mBtnSwitch.setEnabled(isEnabled);
                break;
            case NAME_DELAY:
                mBtnDelay.setEnabled(isEnabled);
                break;
            case NAME_FLASH:
                mBtnFlash.setEnabled(isEnabled);
                break;
            case NAME_MUSIC:
                byId(R.id.ll_music).setVisibility(isEnabled ? View.VISIBLE : View.GONE);
                break;
            case NAME_SETTING:
                mBtnSetting.setEnabled(isEnabled);
                break;
            case NAME_FULL_SCREEN:
                mBtnFullscreen.setEnabled(isEnabled);
                break;
            case NAME_FILTER:
                mBtnFilter.setEnabled(isEnabled);
                break;
            case NAME_BEAUTIFY:
                mBtnBeauty.setEnabled(isEnabled);
                break;
            case NAME_TEMPLATE:
                mBtnTemp.setEnabled(isEnabled);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the recording layout and re-enables the record button, which the delay tap may have
     * disabled, before marking a take as in progress.
     */
    void recorderStart() {
        recorderIngUI();
        mBtnRecorder.setEnabled(true);
        mRecorderIng = true;
    }

    /**
     * A pause mark is added to the progress ring before the paused layout is applied.
     */
    void recorderPause() {
        mBtnRecorder.addPauseTime();
        recorderPauseUI();
    }

    /**
     * Undoes the delay lockout. mTvTime being visible means a take exists: in that case the
     * selector stays hidden and delete is shown. In template mode the template bar returns only
     * when nothing has been recorded yet, and the template is prepared again.
     */
    void restoreMenu() {
        setEnabled(NAME_ALL, true);
        setEnabled(NAME_FLASH, !RecorderCore.isFaceFront());
        mRlTitleMenu.setVisibility(View.VISIBLE);
        mBottomFilter.setVisibility(View.VISIBLE);
        if (mTvTime.getVisibility() == View.VISIBLE) {
            mCmvSelect.setVisibility(View.INVISIBLE);
            byId(R.id.btnDelete).setVisibility(View.VISIBLE);
        } else {
            mCmvSelect.setVisibility(View.VISIBLE);
            byId(R.id.btnDelete).setVisibility(View.GONE);
        }
        if (mCurrentIndex == 2) {
            mLlSpeed.setVisibility(View.VISIBLE);
            if (mTvTime.getVisibility() == View.VISIBLE) {
                mBottomTemp.setVisibility(View.GONE);
            } else {
                mBottomTemp.setVisibility(View.VISIBLE);
            }
            initAETemp();
        } else {
            mLlSpeed.setVisibility(View.GONE);
            mBottomTemp.setVisibility(View.GONE);
        }
        mBtnRecorder.setEnabled(true);
    }

    /**
     * tempUI runs before the template bar is forced to GONE, so a paused take never shows the
     * template picker even in template mode. Flash is enabled again only for the back camera.
     */
    private void recorderPauseUI() {
        mRlTitleMenu.setVisibility(View.VISIBLE);
        mBottomFilter.setVisibility(View.VISIBLE);
        byId(R.id.btnDelete).setVisibility(View.VISIBLE);
        byId(R.id.btnSure).setVisibility(View.VISIBLE);
        tempUI();
        setEnabled(NAME_ALL, true);
        setEnabled(NAME_FLASH, !RecorderCore.isFaceFront());
        mBottomTemp.setVisibility(View.GONE);
        mBtnRecorder.setPause(false);
    }

    /**
     * Uses the same progress-to-max ratio the slider listener sends, so it matches what the
     * recorder was last given by the user.
     */
    float getFilterValue() {
        return (mSbFilter.getProgress() * 1f) / mSbFilter.getMax();
    }

    void setFilterEnabled(boolean enable) {
        mSbFilter.setEnabled(enable);
    }

    boolean isTemplateRecord() {
        return mCurrentIndex == 2;
    }

    /**
     * Returns to the state with nothing recorded. It clears the in-progress flag, hides the timer,
     * resets the ring with -1 and re-enables the controls before applying the mode rows.
     */
    public void resetUI() {
        mRecorderIng = false;
        mRlTitleMenu.setVisibility(View.VISIBLE);
        mBottomFilter.setVisibility(View.VISIBLE);
        mCmvSelect.setVisibility(View.VISIBLE);
        mTvTime.setVisibility(View.GONE);
        byId(R.id.btnDelete).setVisibility(View.GONE);
        byId(R.id.btnSure).setVisibility(View.GONE);
        mBtnRecorder.setProgress(-1);
        mBtnRecorder.setPause(false);
        setEnabled(NAME_ALL, true);
        tempUI();
    }


    public void setMusicName(String name) {
        mTvMusicName.setText(name);
    }

    /**
     * Mode 2 shows the speed row, template bar and template menu and hides the ratio button; modes
     * 0 and 1 do the reverse. Any other mode, such as the album entry, hides only the speed row
     * and template bar and leaves the template menu and ratio button as they were.
     */
    private void tempUI() {
        if (mCurrentIndex == 2) {
            mLlSpeed.setVisibility(View.VISIBLE);
            mBottomTemp.setVisibility(View.VISIBLE);
            mTempletMenu.setVisibility(View.VISIBLE);
            mBtnRatio.setVisibility(View.GONE);
        } else {
            if (mCurrentIndex == 0 || mCurrentIndex == 1) {
                mLlSpeed.setVisibility(View.GONE);
                mBottomTemp.setVisibility(View.GONE);
                mTempletMenu.setVisibility(View.GONE);
                mBtnRatio.setVisibility(View.VISIBLE);
            } else {
                mLlSpeed.setVisibility(View.GONE);
                mBottomTemp.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Hides everything except the record button and timer, and sets the button to its pause state
     * so the next press pauses.
     */
    private void recorderIngUI() {
        mRlTitleMenu.setVisibility(View.GONE);
        mBottomFilter.setVisibility(View.GONE);
        mBottomTemp.setVisibility(View.GONE);
        mCmvSelect.setVisibility(View.INVISIBLE);
        mTvTime.setVisibility(View.VISIBLE);
        byId(R.id.btnDelete).setVisibility(View.GONE);
        byId(R.id.btnSure).setVisibility(View.GONE);
        mLlSpeed.setVisibility(View.GONE);
        mBtnRecorder.setPause(true);

    }

    public void setListener(OnTemplateListener listener) {
        mListener = listener;
    }

    /**
     * Receives every user action. onClick, the mode selector and the two record-button touch
     * handlers do nothing while it is null.
     */
    private OnTemplateListener mListener;
    /**
     * Category list shared with DataPageAdapter, which builds its pages and titles from it
     * position by position.
     */
    private ArrayList<ISortApi> mSortList = new ArrayList<>();
    private String mTypeUrl;
    private TempSortAdapter mSortAdapter;
    private RecyclerView mRvSort;
    private AESortModel mSortModel;
    /**
     * mFirstSortId and mFirstDownUrl record the first category and its first template's URL. When
     * that URL finishes downloading, the first page is told to refresh the item.
     */
    private String mFirstSortId;
    private String mFirstDownUrl;
    private double mCurrentSpeed = 1;
    /**
     * Template used for recording. It is replaced by parsed copies after loading or downloading,
     * and by whatever template is picked in a page.
     */
    private AETemplateInfo mCurrentAEInfo;
    /**
     * Current mode index taken from the selector order: 2 is template mode.
     */
    private int mCurrentIndex = 0;
    /**
     * True from recorderStart until resetUI. While it is true, template changes leave the record
     * button's total time unchanged.
     */
    private boolean mRecorderIng = false;

    /**
     * Actions passed to the host. onDelete returns the remaining recorded time in ms, and
     * onSwitchCamera's result decides whether flash stays usable.
     */
    public interface OnTemplateListener {
        void onRecorder(MotionEvent event);

        void onBack();

        void onRatio();

        boolean onSwitchCamera();

        void onDelay();

        void onSure();

        int onDelete();

        void onSetting();

        void onFullScreen();

        void onFilter();

        void onMusic();

        void onDeleteMusic();

        void onRecOrPhoto(int type);

        void onSegementRatio();

        void onAlbum();

    }

    /**
     * Drops both the current template and the same-style template.
     */
    public void clearAETemplate() {
        mCurrentAEInfo = null;
        mAETemplateInfo = null;
    }

    public void onResume() {
        mBeautyModel.onResume();
    }

    public void onPause() {
        mBeautyModel.onPause();
    }

    /**
     * Loading happens in two steps. getApiSort delivers the categories to onSort, which builds the
     * pages and then requests the first category's templates. Those arrive in onData, where the
     * first template becomes current and is loaded. Empty results are ignored, and onSuccess and
     * onFailed do nothing.
     */
    private void loadSort() {
        mSortAdapter = new TempSortAdapter();
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mRecordActivity, RecyclerView.HORIZONTAL, false);
        mRvSort.setLayoutManager(manager);
        mRvSort.setAdapter(mSortAdapter);
        mSortAdapter.setOnItemClickListener((i, o) -> mViewPager.setCurrentItem(i));
        mSortModel = new AESortModel(new SortModel.SortAndDataCallBack() {
            @Override
            public void onData(List data, String firstSortId) {
                if (data == null || data.size() <= 0) {
                    return;
                }
                mFirstSortId = firstSortId;
                // The list is cast entry by entry to AETemplateInfo, and only the first entry is
                // used here.
                mCurrentAEInfo = (AETemplateInfo) data.get(0);
                mFirstDownUrl = mCurrentAEInfo.getUrl();
                loadInitAETemplate();
            }

            @Override
            public void onSuccess(List data) {

            }

            @Override
            public void onSort(ArrayList<ISortApi> data) {
                if (data != null && data.size() > 0) {
                    mSortList.clear();
                    mSortList.addAll(data);
                    initViewPager();
                    mSortModel.getRecorderAE(data.get(0).getId());
                }
            }

            @Override
            public void onFailed() {

            }
        }, mTypeUrl, mDataUrl, "recorderAE");
        mSortModel.getApiSort();

    }

    /**
     * Panel callback that closes the open panel.
     */
    @Override
    public void sure() {
        hideMenu();
    }

    /**
     * Fills the category chips with position 0 selected and builds a page adapter. Page changes
     * keep the chip selection and scroll position in step with the pager. The offscreen limit
     * equals the page count, so every page stays attached instead of being rebuilt when the user
     * swipes away.
     */
    private void initViewPager() {
        mSortAdapter.addAll(mSortList, 0);
        pageAdapter = new DataPageAdapter(mFragmentManager);
        mViewPager.setAdapter(pageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mSortAdapter.setCurrent(i);
                mRvSort.scrollToPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewPager.setOffscreenPageLimit(pageAdapter.getCount());

    }

    /**
     * Forwards the particle panel's hand-tracking toggle to the shared beauty model.
     */
    @Override
    public void enableHand(boolean isChecked) {
        mBeautyModel.enableHand(isChecked);
    }

    @Override
    public void enableFacePoint(boolean isChecked) {
        mBeautyModel.enableFacePoint(isChecked);
    }

    private BeautyModel mBeautyModel;

    /**
     * Re-applies the particle effect, if the particle panel exists, after a template load or
     * whenever template mode is not active.
     */
    private void loadParticle() {
        if (mParticleFragment != null) {
            mParticleFragment.applyItemEffect();
        }
    }

    /**
     * Mutes or unmutes the music stream through the system AudioManager under a lock on this
     * object. The icon is updated even when no AudioManager was obtained.
     */
    private void setMusicStreamMute() {
        synchronized (this) {
            if (mAudioManager != null) {

                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, mMute);
            }
            mIvVoice.setImageResource(mMute ? R.drawable.veliteuisdk_recorder_voice_no
                    : R.drawable.veliteuisdk_recorder_voice);
        }
    }

    private DataPageAdapter pageAdapter;

    /**
     * Builds one RecorderTempFragment per category up front in its constructor, and getItem
     * returns those instances. Picking a template in any page makes it current, adjusts
     * segmentation, updates the total and maximum times (the total only when not recording), sets
     * the template button cover, clears the checks in the pages and re-applies particles. This
     * path does not call RecorderAETemplateUtils.load.
     */
    private class DataPageAdapter extends FragmentPagerAdapter {

        private ArrayList<RecorderTempFragment> fragments = new ArrayList<>();

        public DataPageAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < mSortList.size(); i++) {
                RecorderTempFragment fragment = RecorderTempFragment.
                        newInstance(mDataUrl, mSortList.get(i).getId());
                fragment.setListener((info, typeId) -> {
                    mCurrentAEInfo = info;
                    startSegmentation();
                    if (!mRecorderIng) {
                        mBtnRecorder.setTotalTime(Utils.ms2s(info.getDurationMs()));
                    }
                    mRecordActivity.setRecordVideoMaxTime(info.getDurationMs());
                    GlideUtils.setCover(Glide.with(mRecordActivity), mBtnTemp, info.getIconPath());
                    clearChecked(typeId);
                    loadParticle();
                });
                fragments.add(fragment);
            }
        }

        /**
         * Passes the picked type id to every page, and each page decides what to clear.
         */
        private void clearChecked(String typeId) {
            for (RecorderTempFragment fragment1 : fragments) {
                fragment1.clearChecked(typeId);
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        /**
         * Titles rely on mSortList keeping the same order as the fragments, since both were built
         * from it.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mSortList.get(position).getName();
        }
    }


    /**
     * Parses an already-downloaded copy of the first template off the caller's path. In onEnd the
     * parsed copy replaces the current template only if the current one is still tmp, so a pick
     * made in the meantime wins. initAETemp runs in either case and downloads the template if it
     * still lacks data.
     */
    private void loadInitAETemplate() {
        final AETemplateInfo tmp = mCurrentAEInfo;
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            private AETemplateInfo mParsed;

            @Override
            public void onBackground() {
                String localPath = RecorderTempFragment.getAEFilePath(tmp);
                File file = new File(localPath);
                if (file.exists()) {
                    try {
                        AETemplateInfo info = AETemplateUtils.parseAE(localPath);
                        if (info != null) {
                            // The parsed template takes its name, icon, URL and update time from
                            // the list entry, and its zip path points at the local file.
                            info.setName(tmp.getName());
                            info.setIconPath(tmp.getIconPath());
                            info.setZipFile(localPath);
                            info.setUrl(tmp.getUrl());
                            info.setUpdatetime(tmp.getUpdatetime());
                            mParsed = info;
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onEnd() {
                if (mParsed != null && mCurrentAEInfo == tmp) {
                    mCurrentAEInfo = mParsed;
                }
                initAETemp();
            }
        });
    }

    /**
     * Does the same parse and metadata copy as loadInitAETemplate, but synchronously. It returns
     * null when parsing yields nothing or throws.
     */
    private AETemplateInfo initNextAETemplate(String localPath, AETemplateInfo tmp) {
        try {
            AETemplateInfo info = AETemplateUtils.parseAE(localPath);
            if (info != null) {
                info.setName(tmp.getName());
                info.setIconPath(tmp.getIconPath());
                info.setZipFile(localPath);
                info.setUrl(tmp.getUrl());
                info.setUpdatetime(tmp.getUpdatetime());
                return info;
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private AETemplateInfo mAETemplateInfo;

    /**
     * Stores the template that initAETemp uses instead of the current one when same-style mode is
     * on.
     */
    public void setAETemplateInfo(AETemplateInfo AETemplateInfo) {
        mAETemplateInfo = AETemplateInfo;
    }

    /**
     * Moves the selector to template mode and switches to it. onRectOrPhoto returns early if mode
     * 2 is already active.
     */
    void sameStyle() {
        mCmvSelect.setIndex(2);
        onRectOrPhoto(2);
    }

    /**
     * Works only in template mode with a current template; otherwise it just re-applies particles.
     * A template without a data path is downloaded first when a network is available, and nothing
     * happens without one. After a download the file is parsed into the current template and this
     * method runs again. If the parse fails, the current template becomes null and the retry falls
     * through to loadParticle, so the recursion always ends.
     */
    void initAETemp() {
        if (mCurrentAEInfo != null && mCurrentIndex == 2) {
            if (mIsSameStyle) {
                if (mAETemplateInfo != null) {
                    mCurrentAEInfo = mAETemplateInfo;
                }
            }
            startSegmentation();
            if (TextUtils.isEmpty(mCurrentAEInfo.getDataPath())) {
                if (CoreUtils.checkNetworkInfo(mRecordActivity) == 0) {
                    return;
                }

                String localPath = RecorderTempFragment.getAEFilePath(mCurrentAEInfo);

                AETemplateInfo tmp = mCurrentAEInfo;
                // The download request id is the URL's hashCode, and the file is written to the
                // path the page fragments use for this template.
                DownLoadUtils utils = new DownLoadUtils(mRecordActivity
                        , tmp.getUrl().hashCode()
                        , tmp.getUrl()
                        , localPath);
                SysAlertDialog.showLoadingDialog(mRecordActivity, R.string.wait);
                utils.DownFile(new IDownListener() {
                    @Override
                    public void onProgress(long requestId, int progress) {

                    }

                    @Override
                    public void Canceled(long requestId) {
                        SysAlertDialog.cancelLoadingDialog();
                    }

                    @Override
                    public void Finished(long requestId, String filePath) {
                        SysAlertDialog.cancelLoadingDialog();
                        File file = new File(localPath);
                        // Only a download of the first listed template refreshes the first page's
                        // item.
                        if (TextUtils.equals(mFirstDownUrl, tmp.getUrl()) && pageAdapter != null && pageAdapter.fragments.size() > 0) {
                            RecorderTempFragment fragment = pageAdapter.fragments.get(0);
                            fragment.updateItem(mFirstSortId);
                        }

                        if (file.exists()) {
                            mCurrentAEInfo = initNextAETemplate(file.getAbsolutePath(), tmp);
                            initAETemp();
                        }

                    }

                    @Override
                    public void onFailed(long requestId, int state) {
                        SysAlertDialog.cancelLoadingDialog();
                        Utils.autoToastNomal(mRecordActivity, R.string.download_error);
                    }

                });

                return;
            }
            // A template with data is loaded into the recorder. On success the same button, time
            // and cover updates run as for a page pick; failure shows an auto-hiding error dialog.
            RecorderAETemplateUtils.load(mCurrentAEInfo, new RecorderAETemplateUtils.LoadListener() {
                @Override
                public void onLoadComplete(AETemplateInfo info) {
                    if (!mRecorderIng) {
                        mBtnRecorder.setTotalTime(Utils.ms2s(info.getDurationMs()));
                    }
                    mRecordActivity.setRecordVideoMaxTime(info.getDurationMs());
                    GlideUtils.setCover(Glide.with(mRecordActivity), mBtnTemp, info.getIconPath());
                    loadParticle();
                }

                @Override
                public void onLoadFailed(String error) {
                    SysAlertDialog.showAutoHideDialog(mRecordActivity, 0, R.string.veliteuisdk_ae_template_error, Toast.LENGTH_SHORT);
                }
            });
        } else {
            loadParticle();
        }
    }


    /**
     * Returns the current template's music, or null when no template is set.
     */
    public Music getMusic() {
        if (mCurrentAEInfo != null) {
            return mCurrentAEInfo.getMusic();
        }
        return null;
    }


    /**
     * Releases the beauty model and template resources and stops segmentation. mMute is cleared
     * before setMusicStreamMute so the music stream is left unmuted.
     */
    public void release() {
        mBeautyModel.release();
        RecorderAETemplateUtils.recycle();
        stopSegmentation();
        mMute = false;
        setMusicStreamMute();
        mAETemplateInfo = null;
    }

    /**
     * Looks only at the first preprocess step: segmentation runs if that step is a segment step
     * and is stopped otherwise. mCurrentAEInfo must be non-null when this is called.
     */
    private void startSegmentation() {
        List<PreProcessInfo> processInfoList = mCurrentAEInfo.getProcessInfoList();
        if (processInfoList != null && processInfoList.size() > 0) {
            PreProcessInfo info = processInfoList.get(0);
            if (info.isSegment()) {
                mBeautyModel.startSegmentation();
                return;
            }
        }
        stopSegmentation();
    }

    private void stopSegmentation() {
        mBeautyModel.stopSegmentation();
    }

    /**
     * A finishing screen clears the loaded template; otherwise template mode prepares its template
     * again.
     */
    public void pause(boolean isFinish) {
        if (isFinish) {
            RecorderAETemplateUtils.load(null, null);
        } else {
            if (mCurrentIndex == 2) {
                initAETemp();
            }

        }
    }

    /**
     * Ignores a repeat of the current mode or calls made without a listener. Each switch clears
     * the loaded template and sets the record button state. Modes 0 and 1 report types 1 and 2 and
     * stop segmentation, mode 2 clears particles and asks for the segment ratio, and mode 3 opens
     * the album. Only mode 0 removes the length cap by setting the maximum time to 0.
     */
    private void onRectOrPhoto(int index) {
        if (mListener == null || mCurrentIndex == index) {
            return;
        }
        mCurrentIndex = index;
        RecorderAETemplateUtils.load(null, null);
        mBtnRecorder.setStatue(index);
        if (index == 0) {
            AnalyzerManager.getInstance().stopSegment();
            stopSegmentation();
            mBottomTemp.setVisibility(View.GONE);
            mListener.onRecOrPhoto(1);
            mLlSpeed.setVisibility(View.GONE);
            mRecordActivity.setRecordVideoMaxTime(0);
            mBtnConfig.setVisibility(View.GONE);
            RecorderCore.setMute(false);//关闭只录制背景音乐。
        } else if (index == 1) {
            mBtnConfig.setVisibility(View.GONE);
            AnalyzerManager.getInstance().stopSegment();
            stopSegmentation();
            mBottomTemp.setVisibility(View.GONE);
            mListener.onRecOrPhoto(2);
            mLlSpeed.setVisibility(View.GONE);
            RecorderCore.setMute(false);//关闭只录制背景音乐。
        } else if (index == 2) {
            RecorderCore.clearParticleEffects();
            if (mParticleFragment != null) {
                mParticleFragment.reset();
            }
            mBtnConfig.setVisibility(View.GONE);
            mListener.onSegementRatio();
        } else if (index == 3) {
            RecorderCore.clearParticleEffects();
            AnalyzerManager.getInstance().stopSegment();
            stopSegmentation();
            mBottomTemp.setVisibility(View.GONE);
            mLlSpeed.setVisibility(View.GONE);
            mListener.onAlbum();
            RecorderCore.setMute(false);//关闭只录制背景音乐。
        }
        // Mode rows are applied last so they reflect the newly chosen index.
        tempUI();
    }

    /**
     * Consumes back only while the small record button is visible, which means a filter or
     * template panel is open; in that case it closes the panel. Panels opened without that button,
     * such as beauty, particle or config, leave back to the caller.
     */
    public boolean onBack() {
        if (mBtnFilterRecorder.getVisibility() == View.VISIBLE) {
            hideMenu();
            return true;
        }
        return false;
    }

    /**
     * Forwards re-initialisation to the shared beauty model.
     */
    public void reInit() {
        mBeautyModel.reInit();
    }

}
