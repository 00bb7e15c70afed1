/*
 * Lets the user pick a particle effect from a category list, downloads and unzips it when it is
 * not yet on disk, and hands its particles to RecorderCore. Face points and hand reports pushed in
 * through setFaceList and setHand move each particle's emit position to the eyes, mouth or hand
 * box, while touches on the activity's particle view move particles that have no detection point.
 * Applying an effect runs on the shared Handler: delayReset drops cached detection data after 300
 * ms, then delayApply runs bindFacePoint at 600 ms. bindFacePoint either posts MSG_ITEM to add the
 * particles and enable the seek bars, or sets delayDetection so the next detection callback
 * retries.
 */
package com.dalrivio.publik.fragment.record;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.mnnkit.entity.HandGestureDetectionReport;
import com.bumptech.glide.Glide;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.recorder.api.RecorderCore;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.ParticleAdapter;
import com.dalrivio.publik.adapter.SortAdapter;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.record.vm.ParticleFragmentViewModel;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.manager.ParticleManager;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.particle.DetectionPoint;
import com.dalrivio.publik.model.particle.ParticleInfo;
import com.dalrivio.publik.model.particle.ParticleItem;
import com.dalrivio.publik.utils.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：粒子特效
 */
public class ParticleFragment extends BaseFragment {

    private View mParticleView;
    private RecyclerView mRVSort, mRVList;
    private SortAdapter mSortAdapter;
    private ParticleAdapter mAdapter;
    private SeekBar mBarNum, mBarSize, mBarSpeed;
    private View particleHint;
    private TextView tvFacePointHint;

    /**
     * Upper bound for the particle count slider: full progress gives 300 particles, so with a bar
     * max of 100, progress 50 gives 50 * 300 / 100 = 150.
     */
    private final int MAX_NUM = 300;
    /**
     * Effect currently applied. It is null when none is applied, set only after the package is on
     * disk and parsed, and cleared in reset; every detection and slider path checks it first.
     */
    private ParticleInfo mParticleInfo;

    public static ParticleFragment newInstance() {
        Bundle bundle = new Bundle();
        ParticleFragment fragment = new ParticleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private ParticleFragmentViewModel mVM;
    private DownLoadUtils mDownLoadUtils;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_particle_layout, container, false);
        // Scoped to the activity, so the loaded categories and lists outlive this fragment's view
        // and are shared with other users of the same activity.
        mVM = new ViewModelProvider(getActivity(), new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).
                get(ParticleFragmentViewModel.class);
        mRVSort = $(R.id.rvSort);
        mRVList = $(R.id.rvData);
        mSortAdapter = new SortAdapter(getContext(), Glide.with(this), ContextCompat.getColor(getContext(), R.color.transparent_white));
        mRVSort.setAdapter(mSortAdapter);
        mAdapter = new ParticleAdapter(Glide.with(this));
        mRVList.setAdapter(mAdapter);
        particleHint = $(R.id.particleHint);
        tvFacePointHint = $(R.id.tvFacePointHint);
        // Both observers use the view lifecycle, so results arriving after the view is destroyed
        // are not delivered to stale adapters.
        mVM.getSortData().observe(getViewLifecycleOwner(), this::onSortResult);
        mVM.getData().observe(getViewLifecycleOwner(), this::onListResult);
        $(R.id.ivSure).setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.sure();
            }
        });
        // Starts the chain: categories arrive in onSortResult, which in turn requests the first
        // real category's list.
        mVM.loadSort();
        return mRoot;
    }

    private void onListResult(ArrayList<ParticleInfo> list) {
        // Passing -1 leaves no item checked after a new list arrives.
        mAdapter.update(list, -1);
    }

    private void onSortResult(List<ISortApi> list) {
        // Entry 0 acts as the "none" category (clicking it clears effects), so with more than one
        // category entry 1 is selected and loaded. For example, with 3 categories, index 1 is
        // highlighted and its id is requested; with 0 or 1 entries, nothing is selected and no
        // list is loaded.
        mSortAdapter.addAll(list, list.size() > 1 ? 1 : -1);
        if (list.size() > 1) {
            mVM.loadData(list.get(1).getId());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The particle view belongs to the activity layout, not this fragment's root, so it is
        // looked up through getActivity().
        mParticleView = getActivity().findViewById(R.id.particleView);
        mParticleView.setOnTouchListener((v, event) -> {
            if (mParticleInfo != null) {
                for (ParticleItem particleItem : mParticleInfo.getParticleItems()) {
                    if (particleItem.getDetectionPoint() == null &&
                            particleItem.getParticle().getConfig().getSourceRendingMode() != 1) {
                        // Touch coordinates become fractions of the view size, e.g. x = 540 on a
                        // 1080-wide view gives 0.5. Items bound to a face or hand point, or whose
                        // source rendering mode is 1, are left alone.
                        particleItem.getParticle().setEmitPosition(
                                new PointF(event.getX() * 1.0f / mParticleView.getWidth(), event.getY() * 1.0f / mParticleView.getHeight()));
                    }
                }
            }
            // Consumes every touch, even when no effect is applied.
            return true;
        });
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, item) -> {
            // Position 0 removes all particles from the recorder and resets the panel; any other
            // position passes the item, used as the category id, to loadData.
            if (position == 0) {
                RecorderCore.clearParticleEffects();
                reset();
            } else {
                mVM.loadData(item);
            }
        });
        mAdapter.setOnItemClickListener((OnItemClickListener<ParticleInfo>) (position, item) -> applyParticle(item));
        mBarNum = $(R.id.sb_num);
        mBarNum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mParticleInfo != null && mParticleInfo.getParticleItems() != null) {
                    for (ParticleItem particleItem : mParticleInfo.getParticleItems()) {
                        // Multiplies before dividing so integer division does not truncate to
                        // zero: with max 100, progress 33 gives 9900 / 100 = 99, whereas 33 / 100
                        // first would give 0.
                        particleItem.getParticle().getConfig().setMaxParticles(progress * MAX_NUM / seekBar.getMax());
                        particleItem.getParticle().refreshConfig();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mBarSize = $(R.id.sb_size);
        mBarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mParticleInfo != null) {
                    for (ParticleItem particleItem : mParticleInfo.getParticleItems()) {
                        // Size is stored as a fraction of the bar's range, from 0 to 1, and
                        // refreshConfig pushes the change to the running particle.
                        particleItem.getParticle().setSize(progress * 1.0f / seekBar.getMax());
                        particleItem.getParticle().refreshConfig();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mBarSpeed = $(R.id.sb_speed);
        mBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mParticleInfo != null) {
                    for (ParticleItem particleItem : mParticleInfo.getParticleItems()) {
                        // Speed uses the same 0 to 1 fraction as size.
                        particleItem.getParticle().setSpeed(progress * 1.0f / seekBar.getMax());
                        particleItem.getParticle().refreshConfig();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // When the view is recreated while an effect is still held, the bars are re-enabled and
        // synced to it; otherwise they are centred and disabled until an effect is applied.
        if (mParticleInfo == null) {
            resetBar();
            unable();
        } else {
            enable();
            initBar(mParticleInfo);
        }
    }

    /**
     * Inverse of the slider mappings: maxParticles 150 with bar max 100 gives 100 * 150 / 300 =
     * 50. Each item overwrites the bars, so with several items the last item's values show.
     */
    private void initBar(ParticleInfo info) {
        List<ParticleItem> list = info.getParticleItems();
        for (ParticleItem particleItem : list) {
            mBarNum.setProgress(mBarNum.getMax() * particleItem.getParticle().getConfig().getMaxParticles() / MAX_NUM);
            mBarSize.setProgress((int) (mBarSize.getMax() * particleItem.getParticle().getSize()));
            mBarSpeed.setProgress((int) (mBarSpeed.getMax() * particleItem.getParticle().getSpeed()));
        }
    }

    private void unable() {
        mBarNum.setEnabled(false);
        mBarSize.setEnabled(false);
        mBarSpeed.setEnabled(false);
    }

    private void enable() {
        mBarNum.setEnabled(true);
        mBarSize.setEnabled(true);
        mBarSpeed.setEnabled(true);
    }

    /**
     * Centres all three bars; the bars are disabled along with it wherever it is called here.
     */
    private void resetBar() {
        mBarSize.setProgress(mBarSize.getMax() / 2);
        mBarNum.setProgress(mBarNum.getMax() / 2);
        mBarSpeed.setProgress(mBarSpeed.getMax() / 2);
    }

    /**
     * Highlights the item's category. If the unpacked folder is missing, it downloads the item,
     * and the download's completion calls this method again. Otherwise it parses the config, makes
     * the item current, clears the recorder and asks the host to switch on face detection for
     * detector 1 or hand detection for detector 2.
     */
    private void applyParticle(ParticleInfo info) {
        mSortAdapter.setCurrent(info.getSort());
        if (!FileUtils.isExist(info.getLocalPath())) {   //未下载
            downloadItem(info);
        } else {    //已下载的
            ParticleManager.parsingConfig(getContext(), info);
            mParticleInfo = info;
            RecorderCore.clearParticleEffects();
            if (mCallback != null) {
                mCallback.enableFacePoint(mParticleInfo.getDetector() == 1);
                mCallback.enableHand(mParticleInfo.getDetector() == 2);
            }
            // Pending runnables are removed before posting, so rapid taps restart both timers.
            // Clearing cached data at 300 ms and binding at 600 ms means bindFacePoint sees only
            // detection results that arrive after the switch.
            mHandler.removeCallbacks(delayReset);
            mHandler.postDelayed(delayReset, 300);
            mHandler.removeCallbacks(delayApply);
            mHandler.postDelayed(delayApply, 2 * 300);
        }
    }

    /**
     * 延迟重置人脸及手势数据
     */
    private Runnable delayReset = () -> {
        // With both cleared, hasFacePoint and the hand checks in bindFacePoint fail until a fresh
        // callback stores new data.
        mPointFs = null;
        mDetectionReport = null;
    };
    /**
     * 延迟绑定检测点
     */
    private Runnable delayApply = this::bindFacePoint;

    /**
     * Downloads the zip named by the item's network address to a path from PathUtils, using the
     * address hash as the download id. On success it unzips into the item's local path; each
     * terminal callback drops the DownLoadUtils reference.
     */
    private void downloadItem(ParticleInfo info) {
        final String url = info.getNetworkData();
        final String localPath = PathUtils.getRdDownLoad(url);
        mDownLoadUtils = new DownLoadUtils(getContext(), url.hashCode(), url, localPath);
        mDownLoadUtils.DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {

            }

            @Override
            public void Canceled(long id) {
                mDownLoadUtils = null;
                // Toasts only while isRunning is true, so a finished fragment does not try to show
                // messages.
                if (isRunning) {
                    onToast(getString(R.string.vepub_download_failed));
                }
            }

            @Override
            public void Finished(long id, String filepath) {
                mDownLoadUtils = null;
                // Unzips and applies only if the fragment is still running and the zip exists. The
                // recursive applyParticle then finds the unpacked folder and takes the parse
                // branch.
                if (isRunning && new File(localPath).exists()) {
                    try {
                        FileUtils.unzip(localPath, info.getLocalPath());
                        applyParticle(info);
                    } catch (IOException e) {
                        e.printStackTrace();
                        onToast(getString(R.string.vepub_download_failed));
                    }
                }
            }

            @Override
            public void onFailed(long id, int errCode) {
                mDownLoadUtils = null;
                // Error code -1 shows the network hint whether or not the fragment is running;
                // other codes show the generic failure only while it is running.
                if (errCode == -1) {
                    onToast(getString(R.string.vepub_please_check_network));
                } else if (isRunning) {
                    onToast(getString(R.string.vepub_download_failed));
                }
            }
        });
    }

    /**
     * Cancels a pending bind and MSG_ITEM so a cleared effect is not re-added later, then disables
     * the bars and hides the particle view. It does not remove particles from the recorder; the
     * category click calls clearParticleEffects before this.
     */
    public void reset() {
        mHandler.removeCallbacks(delayApply);
        mHandler.removeMessages(MSG_ITEM);
        tvFacePointHint.setVisibility(View.GONE);
        resetBar();
        mParticleInfo = null;
        unable();
        mAdapter.clearChecked();
        mParticleView.setVisibility(View.GONE);
    }

    /**
     * Implemented by the host: the first two switch face or hand detection on or off, and sure is
     * fired by the confirm button.
     */
    public interface Callback {
        void enableFacePoint(boolean enable);

        void enableHand(boolean enable);

        void sure();
    }

    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Last face points from setFaceList. Indexes 3, 4 and 5 are read for the mouth and eyes; null
     * or empty means no face.
     */
    private PointF[] mPointFs = null;
    /**
     * 是否已清除粒子特效
     */
    private boolean bClearedParticle = false;

    /**
     * 设置新的人脸点数据
     */
    public void setFaceList(PointF[] pointFS) {
        // Points are cached even when the current effect uses another detector, so bindFacePoint
        // can use them later. Only face effects, or no effect, go on past the early return.
        mPointFs = pointFS;
        if (mParticleInfo != null && mParticleInfo.getDetector() != 1) {
            return;
        }
        if (pointFS != null && pointFS.length > 0) {
            // A face resets the shared miss counter. A pending bind is retried first; otherwise
            // particles removed after a run of misses are added back before positions are updated.
            nCount = 0;
            PointF pointfLeftEye = pointFS[5];
            PointF pointfRightEye = pointFS[4];
            PointF pointfMouth = pointFS[3];
            if (mParticleInfo != null) {
                if (delayDetection) {
                    delayDetection = false;
                    bindFacePoint();
                } else if (bClearedParticle) {
                    bClearedParticle = false;
                    //添加特效
                    apply(mParticleInfo.getParticleItems());
                }
                for (ParticleItem particleItem : mParticleInfo.getParticleItems()) {
                    DetectionPoint detectionPoint = particleItem.getDetectionPoint();
                    if (detectionPoint == DetectionPoint.eyeLeft) {
                        particleItem.getParticle().setEmitPosition(new PointF(pointfLeftEye.x, pointfLeftEye.y));
                    } else if (detectionPoint == DetectionPoint.eyeRight) {
                        particleItem.getParticle().setEmitPosition(new PointF(pointfRightEye.x, pointfRightEye.y));
                    } else if (detectionPoint == DetectionPoint.mouth) {
                        particleItem.getParticle().setEmitPosition(new PointF(pointfMouth.x, pointfMouth.y));
                    }
                }
            }
        } else {
            // Counts consecutive empty frames. On the 11th miss, once per loss, all effects are
            // cleared, but only if some item is tied to a detection point. bClearedParticle is set
            // either way, so the next detection re-adds the particles.
            nCount++;
            //连续多次未检测到时移除特效
            if (mParticleInfo != null && !delayDetection && !bClearedParticle && nCount > 10) {
                bClearedParticle = true;
                //移除特殊特效
                for (ParticleItem particleItem : mParticleInfo.getParticleItems()) {
                    if (particleItem.getDetectionPoint() != null) {
                        RecorderCore.clearParticleEffects();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Clearing before adding means re-applying never stacks duplicate particles in the recorder.
     */
    private void apply(List<ParticleItem> particleItems) {
        RecorderCore.clearParticleEffects();
        for (ParticleItem particleItem : particleItems) {
            RecorderCore.addPartilce(particleItem.getParticle());
        }
    }

    private HandGestureDetectionReport mDetectionReport;
    /**
     * Miss counter shared by face and hand callbacks; any detection resets it to 0.
     */
    private int nCount = 0;

    /**
     * 设置了新的手势数据
     */
    public void setHand(HandGestureDetectionReport handReport) {
        // Same flow as setFaceList for effects with detector 2: it caches the report, retries a
        // pending bind or re-adds cleared particles, and then moves the hand-bound items each
        // frame.
        mDetectionReport = handReport;
        if (mParticleInfo != null && mParticleInfo.getDetector() != 2) {
            return;
        }
        if (handReport != null) {
            nCount = 0;
            if (mParticleInfo != null) {
                if (delayDetection) {
                    delayDetection = false;
                    bindFacePoint();
                } else if (bClearedParticle) {
                    bClearedParticle = false;
                    apply(mParticleInfo.getParticleItems());
                }
                applyHand(mParticleInfo, handReport);
            }
        } else {
            nCount++;
            if (mParticleInfo != null && !delayDetection && !bClearedParticle && nCount > 10) {
                bClearedParticle = true;
                for (ParticleItem particleItem : mParticleInfo.getParticleItems()) {
                    if (particleItem.getDetectionPoint() != null) {
                        RecorderCore.clearParticleEffects();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 重新应用当前粒子特效
     */
    public void applyItemEffect() {
        // Re-adds the current particles to the recorder, for example after the recorder's effects
        // were cleared elsewhere; it does nothing without an effect.
        if (mParticleInfo != null) {
            apply(mParticleInfo.getParticleItems());
        }
    }

    /**
     * Maps a gesture type to its display label; types not listed fall through to the default "其他".
     */
    String labelDesp(HandGestureDetectionReport.HandGestureType type) {
        String name = "其他";
        switch (type) {
            case HAND_GESTURE_TYPE_FINGER_HEART:
                name = "比心";
                break;
            case HAND_GESTURE_TYPE_HAND_OPEN:
                name = "手部张开";
                break;
            case HAND_GESTURE_TYPE_FIST:
                name = "拳头";
                break;
            case HAND_GESTURE_TYPE_INDEX_FINGER:
                name = "竖食指";
                break;
            case HAND_GESTURE_TYPE_THUMB_UP:
                name = "竖大拇指";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Set when bindFacePoint lacked the data it needed; the next non-empty face or hand callback
     * clears it and calls bindFacePoint again. DELAY_TIME only serves to make delay positive,
     * since a positive delay takes this branch instead of sending a message.
     */
    private boolean delayDetection = false;
    private final int DELAY_TIME = 3000;
    private final int MSG_ITEM = 12;

    /**
     * 绑定人脸点
     */
    private void bindFacePoint() {
        // Needs mParticleInfo to be non-null. Each bound item takes its position from cached data:
        // with the front camera the eye indexes are swapped (left 5, right 4; back camera left 4,
        // right 5). The first item whose data is missing shows a hint, asks the host to enable
        // that detector and stops the loop. Items without a detection point never block.
        int delay = 0;
        for (ParticleItem particleItem : mParticleInfo.getParticleItems()) {
            DetectionPoint detectionPoint = particleItem.getDetectionPoint();
            if (detectionPoint == DetectionPoint.eyeLeft) {
                if (hasFacePoint() && mPointFs.length > 0) {
                    int index = RecorderCore.isFaceFront() ? 5 : 4;
                    PointF pointfLeftEye = mPointFs[index];
                    particleItem.getParticle().setEmitPosition(new PointF(pointfLeftEye.x, pointfLeftEye.y));
                } else {
                    delay = DELAY_TIME;
                    tvFacePointHint.setText(R.string.vepub_eye_hint);
                    particleHint.setVisibility(View.VISIBLE);
                    if (mCallback != null) {
                        mCallback.enableFacePoint(true);
                    }
                    break;
                }
            } else if (detectionPoint == DetectionPoint.eyeRight) {
                if (hasFacePoint() && mPointFs.length > 0) {
                    int index = RecorderCore.isFaceFront() ? 4 : 5;
                    PointF pointfLeftEye = mPointFs[index];
                    particleItem.getParticle().setEmitPosition(new PointF(pointfLeftEye.x, pointfLeftEye.y));
                } else {
                    delay = DELAY_TIME;
                    tvFacePointHint.setText(R.string.vepub_eye_hint);
                    particleHint.setVisibility(View.VISIBLE);
                    if (mCallback != null) {
                        mCallback.enableFacePoint(true);
                    }
                    break;
                }
            } else if (detectionPoint == DetectionPoint.mouth) {
                if (hasFacePoint() && mPointFs.length > 0) {
                    PointF pointfLeftEye = mPointFs[3];
                    particleItem.getParticle().setEmitPosition(new PointF(pointfLeftEye.x, pointfLeftEye.y));
                } else {
                    delay = DELAY_TIME;
                    tvFacePointHint.setText(R.string.vepub_mouth_hint);
                    particleHint.setVisibility(View.VISIBLE);
                    if (mCallback != null) {
                        mCallback.enableFacePoint(true);
                    }
                    break;
                }
            } else if (detectionPoint == DetectionPoint.handPoint) {
                if (mDetectionReport != null) {
                    applyHand(mParticleInfo, mDetectionReport);
                } else {
                    delay = DELAY_TIME;
                    tvFacePointHint.setText(R.string.vepub_handpoint_hint);
                    particleHint.setVisibility(View.VISIBLE);
                    if (mCallback != null) {
                        mCallback.enableHand(true);
                    }
                    break;
                }
            } else if (detectionPoint == DetectionPoint.handGood) {
                if (mDetectionReport != null) {
                    applyHand(mParticleInfo, mDetectionReport);
                } else {
                    delay = DELAY_TIME;
                    tvFacePointHint.setText(R.string.vepub_handgood_hint);
                    particleHint.setVisibility(View.VISIBLE);
                    if (mCallback != null) {
                        mCallback.enableHand(true);
                    }
                    break;
                }
            } else if (detectionPoint == DetectionPoint.lovePoint) {
                if (mDetectionReport != null) {
                    applyHand(mParticleInfo, mDetectionReport);
                } else {
                    delay = DELAY_TIME;
                    tvFacePointHint.setText(R.string.vepub_lovepoint_hint);
                    particleHint.setVisibility(View.VISIBLE);
                    if (mCallback != null) {
                        mCallback.enableHand(true);
                    }
                    break;
                }
            }
        }
        // Drops any earlier MSG_ITEM so one bind leads to at most one delay() call; with no
        // missing data the message is sent at once.
        mHandler.removeMessages(MSG_ITEM);
        if (delay > 0) {
            delayDetection = true;
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_ITEM, delay);
        }
    }

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment, so its
     * messages and the posted runnables run on that thread alongside the view code.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_ITEM) {
                delay(mParticleInfo);
            }
        }
    };

    /**
     * Final step of applying: it hides the hint, adds the particles, enables and syncs the bars
     * and shows the touch view. It reads mParticleInfo, so the effect must not have been reset in
     * between; reset removes MSG_ITEM for that reason.
     */
    private void delay(ParticleInfo info) {
        particleHint.setVisibility(View.GONE);
        apply(mParticleInfo.getParticleItems());
        enable();
        mParticleView.setVisibility(View.VISIBLE);
        initBar(mParticleInfo);
    }

    private boolean hasFacePoint() {
        return mPointFs != null && mPointFs.length > 0;
    }


    /**
     * Only items bound to handPoint, lovePoint or handGood are moved; face-bound and free items
     * are untouched.
     */
    private void applyHand(ParticleInfo info, HandGestureDetectionReport detectionReport) {
        List<ParticleItem> list = info.getParticleItems();
        for (ParticleItem item : list) {
            DetectionPoint detectionPoint = item.getDetectionPoint();
            if (detectionPoint == DetectionPoint.handPoint) {
                applyHandItem(item, detectionReport, detectionPoint);
            } else if (detectionPoint == DetectionPoint.lovePoint) {
                applyHandItem(item, detectionReport, detectionPoint);
            } else if (detectionPoint == DetectionPoint.handGood) {
                applyHandItem(item, detectionReport, detectionPoint);
            }
        }
    }

    /**
     * The hand box is in 0 to 1 coordinates; with the front camera x is mirrored as 1 - right, so
     * the box's on-screen left edge is used. handPoint emits at the top-left corner, and the other
     * gestures at the top centre. For a box with left 0.2, right 0.6 and top 0.3 on the back
     * camera: (0.2, 0.3) for handPoint and (0.4, 0.3) for the others; on the front camera x starts
     * at 0.4, giving 0.6 for the centre.
     */
    private void applyHandItem(ParticleItem item, HandGestureDetectionReport detectionReport, DetectionPoint detectionPoint) {
        float x;
        float y;
        if (RecorderCore.isFaceFront()) {
            //前置摄像头左右镜像
            x = 1 - detectionReport.rect.right;
        } else {
            x = detectionReport.rect.left;
        }
        y = detectionReport.rect.top;
        PointF point = new PointF(x, y);
        if (detectionPoint == DetectionPoint.handPoint) {
            item.getParticle().setEmitPosition(point);
        } else {
            x += 0.5f * detectionReport.rect.width();
            point.set(x, y);
            item.getParticle().setEmitPosition(point);
        }
    }

}
