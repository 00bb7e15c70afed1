/*
 * Edits the single watermark image laid over a video preview. An existing watermark is read from
 * IParamData and taken out of CollageManager while it is shown as a DragView in the host's
 * container, where seek bars, alignment buttons and nudge buttons adjust its size, angle, alpha
 * and position. Picking or replacing an image goes through SelectMediaActivity, then onMixItemAdd
 * builds a thumbnail on a worker thread and posts back, and the MSG_THUMB handler records the undo
 * step and rebuilds the DragView through initDrag. Confirming writes the DragView geometry back
 * into the CollageInfo and IParamData, and onBackActivity re-registers it with CollageManager and
 * tears the DragView down. setContainer must be called before the view is created, and the host
 * Context must implement IParamHandler and IVideoEditorHandler.
 */
package com.dalrivio.publik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.SelectMediaActivity;
import com.dalrivio.publik.model.CollageInfo;
import com.dalrivio.publik.ui.DragView;
import com.dalrivio.publik.ui.ExtSeekBar2;
import com.dalrivio.publik.ui.SubInfo;
import com.dalrivio.publik.undo.handler.EditUndoHandler;
import com.dalrivio.publik.undo.listener.IUndoProcessChangeListener;
import com.dalrivio.publik.undo.listener.IUndoReductionListener;
import com.dalrivio.publik.undo.model.UndoInfo;
import com.dalrivio.publik.utils.CollageManager;
import com.dalrivio.publik.utils.IParamData;
import com.dalrivio.publik.utils.IParamHandler;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;

public class WatermarkFragment extends RBaseFragment implements
        IUndoReductionListener {

    private IUndoProcessChangeListener mChangeListener;

    /**
     * What the main-thread handler handles once a new or replacement image is ready to be placed.
     */
    private final int MSG_THUMB = 122;
    private View mMask;
    private ExtButton mRbReplace, mDelete;
    private ExtButton mRbAlpha;
    private ExtButton mRbPosition;
    private LinearLayout mLlPosition;
    private LinearLayout mLlAlpha;
    private FrameLayout mContainer;
    private ExtSeekBar2 mSbSize, mSbAngle, mSbAlpha;
    private DragView mDragView;
    /**
     * Scale factor of the watermark, kept between SIZE_MIN and SIZE_MAX and mapped to the size bar
     * as (mSize - SIZE_MIN) / SIZE_RANGE * 100.
     */
    private float mSize = 0.2f;
    private float SIZE_MIN = 0.2f;
    private float SIZE_MAX = 3.0f;
    /**
     * Worked as 3.0 - 0.2 = 2.8, so a size bar progress of 50 out of 100 gives 50 / 100 * 2.8 +
     * 0.2 = 1.6.
     */
    private float SIZE_RANGE = SIZE_MAX - SIZE_MIN;
    private int mAngle = 0;
    private float mAlpha = 1.0f;
    private IParamData mParamData;
    private IVideoEditorHandler mEditorHandler;
    protected CollageInfo mCurrentCollageInfo;
    /**
     * Set by alpha changes, alignment, nudging, adding and deleting; while true, backing out shows
     * the discard dialog instead of leaving.
     */
    private boolean mIsChange = false;
    /**
     * True only until the first DragView is created for a freshly added watermark, which then gets
     * size 0.9 and is centred; init clears it when a saved watermark already exists.
     */
    private boolean mIsFirst = true;
    /**
     * Angle that the angle bar shows when initDrag rebuilds the bar, copied from mAngle on delete
     * and on confirm.
     */
    private int mTempAngle = 0;

    /**
     * Snapshot of size, angle and alpha taken before a replace; -1 means no snapshot, and initDrag
     * applies all three only when none is -1, then resets them.
     */
    private float size = -1;
    private int angle = -1;
    private float alpha = -1;

    public void setChangeListener(IUndoProcessChangeListener listener) {
        this.mChangeListener = listener;
    }

    /**
     * Handles only undo entries whose mode is 10. After an add is redone, reductionInfo is swapped
     * for the current undo entry, so the replace check below tests that entry's name instead.
     * Removal passes false so the step is not recorded a second time.
     */
    @Override
    public void onReduction() {
        EditUndoHandler.getInstance(getContext()).onClickReduction();
        UndoInfo reductionInfo = EditUndoHandler.getInstance(getContext()).getReductionInfo();
        if (reductionInfo == null || reductionInfo.getMode() != 10) {
            return;
        }
        if (EditUndoHandler.getInstance(getContext()).isDelete(reductionInfo.getName()))
            delete(false);
        if (EditUndoHandler.getInstance(getContext()).isAdd(reductionInfo.getName())) {
            reductionInfo = EditUndoHandler.getInstance(getContext()).getUndoInfo();
            mCurrentCollageInfo = EditUndoHandler.getInstance(getContext()).getWatermark().copy();
            setButtonState();
        }
        if (EditUndoHandler.getInstance(getContext()).isReplace(reductionInfo.getName())) {
            UndoInfo undoInfo = EditUndoHandler.getInstance(getContext()).getUndoInfo();
            if (!undoInfo.getList().isEmpty()) {
                mCurrentCollageInfo = ((CollageInfo) undoInfo.getList().get(0)).copy();
                setButtonState();
            }
        }

    }

    /**
     * Mirrors onReduction: undoing an add copies the handler's watermark and then removes the
     * DragView without recording. After that the delete check uses the swapped-in reduction
     * entry's name, and undoing a delete or replace restores a copy of the stored watermark with
     * its buttons enabled.
     */
    @Override
    public void onUndo() {
        EditUndoHandler.getInstance(getContext()).onClickUndo();
        UndoInfo undoInfo = EditUndoHandler.getInstance(getContext()).getUndoInfo();
        if (undoInfo == null || undoInfo.getMode() != 10) {
            return;
        }
        if (EditUndoHandler.getInstance(getContext()).isAdd(undoInfo.getName())) {
            undoInfo = EditUndoHandler.getInstance(getContext()).getReductionInfo();
            mCurrentCollageInfo = EditUndoHandler.getInstance(getContext()).getWatermark().copy();
            delete(false);
        }
        if (EditUndoHandler.getInstance(getContext()).isDelete(undoInfo.getName())) {
            mCurrentCollageInfo = EditUndoHandler.getInstance(getContext()).getWatermark().copy();
            setButtonState();
        }
        if (EditUndoHandler.getInstance(getContext()).isReplace(undoInfo.getName())) {

            if (!undoInfo.getList().isEmpty()) {
                mCurrentCollageInfo = ((CollageInfo) undoInfo.getList().get(0)).copy();
                setButtonState();
            }
        }

    }


    /**
     * Shows collageInfo in the container, reusing the current DragView if there is one; a reused
     * view only gets the new image and flip, so its placement stays as it is. Size, alpha and
     * angle come either from the replace snapshot, which is pushed into the media, or from the
     * media itself. Because it reads the container's width and height, the container must be set
     * first.
     */
    private void initDrag(CollageInfo collageInfo) {
        MediaObject mediaObject = collageInfo.getMediaObject();

        int[] thisSize = new int[]{
                mContainer.getWidth(), mContainer.getHeight()};
        RectF mixRect = mediaObject.getShowRectF();

        // After a replace, the new image takes the old watermark's size, alpha and angle; the
        // fields are reset right away so a later call reads from the media again.
        if (size != -1 && alpha != -1 && angle != -1) {
            mSize = size;
            mAlpha = alpha;
            mAngle = angle;

            size = -1;
            alpha = -1;
            angle = -1;

            mediaObject.setAlpha(mAlpha);
            mediaObject.setAngle(mAngle);
            collageInfo.setDisf(mSize);
        } else {
            mAlpha = mediaObject.getAlpha();
            mSize = collageInfo.getDisf();
            mAngle = mediaObject.getShowAngle();
        }

        // The bars are set through post, so the updates run later on the UI thread. As an example,
        // mSize 0.9 gives (0.9 - 0.2) / 2.8 * 100 = 25, and mAlpha 0.5 gives 50. The angle bar
        // uses mTempAngle, not mAngle, so 90 degrees shows as 25.
        mSbSize.post(() -> mSbSize.setProgress((int) ((mSize - SIZE_MIN) / SIZE_RANGE * 100)));
        mSbAngle.post(() -> mSbAngle.setProgress(Math.abs((int) (mTempAngle / 360f * 100))));
        mSbAlpha.post(() -> mSbAlpha.setProgress((int) (mAlpha * 100)));

        // Without a stored rectangle, the view is centred on the default 0..0.5 box at (0.25,
        // 0.25).
        if (mixRect == null || mixRect.isEmpty()) {
            mixRect = new RectF(0, 0, 0.5f, 0.5f);
        }
        if (mDragView != null) {
            mDragView.setFlipType(mediaObject.getFlipType());
            mDragView.setImageStyle(collageInfo.getThumbPath(), true);
        } else {
            // The angle is negated here because every save path stores -getRotateAngle() as the
            // media's show angle, so the sign flips back.
            mDragView = new DragView(mContainer.getContext(), -mediaObject.getShowAngle(), collageInfo.getDisf(), thisSize,
                    new PointF(mixRect.centerX(), mixRect.centerY()), collageInfo.getThumbPath(), mediaObject.getFlipType());
            mDragView.setControl(true);
            mDragView.setAlpha(mAlpha);
            mDragView.setDelListener(v -> {
                delete(true);
            });
            mDragView.setMirrorListener((v, type) -> {
                if (mCurrentCollageInfo != null)
                    mCurrentCollageInfo.getMediaObject().setFlipType(type);
            });
            mDragView.setTouchListener(new DragView.OnTouchListener() {
                @Override
                public void onRectChange(DragView dragView) {
                    // Rotation is folded into 0..359 and made positive, so -450 gives -90 % 360 =
                    // -90, then 90, which shows as progress 25. Setting the bars from code arrives
                    // with fromUser false, so the value is not pushed back into the DragView.
                    mAngle = Math.abs(dragView.getRotateAngle() % 360);
                    mSize = dragView.getDisf();
                    mSbAngle.setProgress(Math.abs((int) ((float) mAngle / 360f * 100)));
                    mSbSize.setProgress((int) ((mSize - SIZE_MIN) / SIZE_RANGE * 100));
                }

                @Override
                public void onZoomChange() {
                    mAngle = Math.abs(mDragView.getRotateAngle() % 360);
                    mSize = mDragView.getDisf();
                    mSbAngle.setProgress(Math.abs((int) ((float) mAngle / 360f * 100)));
                    mSbSize.setProgress((int) ((mSize - SIZE_MIN) / SIZE_RANGE * 100));
                }

                @Override
                public void onTouchUp(DragView dragView) {
                }
            });
            // The view id is taken from the SubInfo id, which for a new watermark is the media
            // object's hashCode.
            mDragView.setId(collageInfo.getSubInfo().getId());
            mContainer.addView(mDragView);
            // A brand-new watermark starts at size 0.9, which is progress 25, and is centred at
            // the middle of the container.
            if (mIsFirst) {
                mIsFirst = false;
                mSize = 0.9f;
                mSbSize.setProgress((int) ((mSize - SIZE_MIN) / SIZE_RANGE * 100));
                mDragView.setSize(mSize);

                PointF pointF = new PointF();
                pointF.set(0.5f, 0.5f);
                mDragView.update(pointF);
            }

            mContainer.setVisibility(View.VISIBLE);
        }
    }


    private void initView() {
        mRbReplace = $(R.id.rb_replace);

        mRbReplace.setOnClickListener(v -> {
            switcMenu(R.id.rb_replace);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRbAlpha = $(R.id.rb_alpha);

        mRbAlpha.setOnClickListener(v -> {

            // The button's text shows the current state: the watermark label means one exists, so
            // the alpha panel opens. Any other text, which delete sets to the add label, starts an
            // add: the overlay is torn down, the root is hidden until onActivityResult, and the
            // picker opens with misAdd true.
            if (mRbAlpha.getText().toString().equals(mContext.getString(R.string.watermark))) {
                switcMenu(R.id.rb_alpha);
            } else {
                onBackActivity(false);
                mRoot.setVisibility(View.INVISIBLE);
                misAdd = true;
                SelectMediaActivity.replaceMedia(getContext(), 2,
                        false, REQUESTCODE_FOR_REPLACE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRbPosition = $(R.id.rb_position);

        mRbPosition.setOnClickListener(v -> {
            switcMenu(R.id.rb_position);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mDelete = $(R.id.btn_del_item);

        mDelete.setOnClickListener(v -> {
            delete(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mMask = $(R.id.mask);
        mLlAlpha = $(R.id.ll_base);
        mSbSize = $(R.id.sb_size);
        mSbAngle = $(R.id.sb_angle);
        mSbAlpha = $(R.id.sb_alpha);
        mLlPosition = $(R.id.ll_position);


        $(R.id.btn_left_top).setOnClickListener(mAlignedListener);
        $(R.id.btn_right_top).setOnClickListener(mAlignedListener);
        $(R.id.btn_left_bottom).setOnClickListener(mAlignedListener);
        $(R.id.btn_left_center).setOnClickListener(mAlignedListener);
        $(R.id.btn_right_center).setOnClickListener(mAlignedListener);
        $(R.id.btn_right_bottom).setOnClickListener(mAlignedListener);
        $(R.id.btn_center_top).setOnClickListener(mAlignedListener);
        $(R.id.btn_center_bottom).setOnClickListener(mAlignedListener);
        $(R.id.btn_center).setOnClickListener(mAlignedListener);

        $(R.id.btn_move_top).setOnClickListener(mMoveListener);
        $(R.id.btn_move_bottom).setOnClickListener(mMoveListener);
        $(R.id.btn_move_left).setOnClickListener(mMoveListener);
        $(R.id.btn_move_right).setOnClickListener(mMoveListener);
        $(R.id.tv_aligned).setVisibility(View.GONE);
        $(R.id.tv_nudge).setVisibility(View.GONE);

        // 设置渲染大小
        mSbSize.setIsShowPrompt(false);
        // Progress is mapped back to size as progress / max * 2.8 + 0.2. Only user drags resize
        // the DragView, so progress set from code does not loop back into it. It does still
        // requantise mSize, for example 28 of 100 gives 0.984.
        mSbSize.setProgress((int) ((mSize - SIZE_MIN) / SIZE_RANGE * 100));
        mSbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                mSize = progress / (seekBar.getMax() + 0.0f)
                        * SIZE_RANGE + SIZE_MIN;
                if (fromUser) {
                    if (mDragView != null) {
                        mDragView.setSize(mSize);
                    }
                }
            }
        });

        mSbAngle.setIsShowPrompt(false);
        // The angle bar spans 0..360 degrees, so progress 25 of 100 means 90 degrees.
        mSbAngle.setProgress((int) (mTempAngle / 360f * 100));
        mSbAngle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                mAngle = (int) (progress / (seekBar.getMax() + 0.0f) * 360);
                if (fromUser) {
                    if (mDragView != null) {
                        mDragView.setAngle(mAngle);
                    }
                }
            }
        });

        mSbAlpha.setIsShowPrompt(false);
        // Alpha is progress / max, so 50 of 100 gives 0.5. Of the three bars, only this one sets
        // mIsChange.
        mSbAlpha.setProgress((int) (mAlpha * 100));
        mSbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                mAlpha = progress / (seekBar.getMax() + 0.0f);
                if (fromUser) {
                    if (mDragView != null) {
                        mDragView.setAlpha(mAlpha);
                        mIsChange = true;
                    }
                }
            }
        });
    }

    /**
     * Runs on the thread that created the fragment. It records the new watermark in the undo
     * handler, with a second argument of true for a replace. For a replace it then writes the
     * on-screen DragView placement, which still shows the previous image, into the first
     * CollageInfo of the newest undo entry. Last, initDrag swaps in the new image. Returning false
     * lets the message go on to default handling.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_THUMB) {
                if (mCurrentCollageInfo != null) {
                    EditUndoHandler.getInstance(getContext()).addWatermark(mCurrentCollageInfo, !misAdd);
                    if (!misAdd) {
                        UndoInfo undoInfo = EditUndoHandler.getInstance(getContext()).getUndoFromUndoQueue();
                        if (!undoInfo.getList().isEmpty()) {
                            CollageInfo collageInfo = (CollageInfo) undoInfo.getList().get(0);
                            if (mDragView != null) {
                                int angle = mDragView.getRotateAngle();
                                MediaObject mediaObject = collageInfo.getMediaObject();
                                mediaObject.setShowRectF(mDragView.getSrcRectF());
                                mediaObject.setAlpha(mAlpha);
                                mediaObject.setShowAngle(-angle);
                                mediaObject.setFlipType(mDragView.getFlipType());
                                collageInfo.setDisf(mDragView.getDisf());
                            }
                        }
                    }

                    initDrag(mCurrentCollageInfo);
                }
            }
            return false;
        }
    });

    /**
     * Request code used both for adding and for replacing through SelectMediaActivity.
     */
    public static final int REQUESTCODE_FOR_REPLACE = 676;
    /**
     * True when the picker was opened to add a watermark, false when it was opened by the replace
     * button; it decides whether MSG_THUMB records an add or a replace.
     */
    private boolean misAdd = true;

    /**
     * Prepares mediaObject off the main thread and then hands it to the handler's thread to become
     * mCurrentCollageInfo. If the fragment stops running or no thumbnail is made, the current
     * watermark is set to null instead.
     */
    private void onMixItemAdd(final MediaObject mediaObject) {
        ThreadPoolUtils.executeEx(() -> {
            // The thumbnail is sized to the smaller of the image width and the screen width in
            // pixels.
            String thumb = Utils.fixThumb(getContext(), mediaObject,
                    Math.min(mediaObject.getWidth(), CoreUtils.getMetrics().widthPixels));
            if (isRunning && !TextUtils.isEmpty(thumb)) {
                // The starting box is half the container wide, with its height chosen to keep the
                // image aspect ratio. For example, 1920x1080 gives 1.778, so bottom = 0.5 / 1.778,
                // which is about 0.281.
                RectF rect = new RectF(0, 0, 0.5f, 0.5f);
                float radio = mediaObject.getWidth()
                        / (mediaObject.getHeight() + 0.0f);
                rect.bottom = rect.width() / radio;

                mediaObject.setShowRectF(rect);
                // Durations are converted from milliseconds to seconds. The media is clipped to
                // the shorter of its own length and the video's, and is placed from the current
                // playhead to the end.
                final float duration = Utils.ms2s(mEditorHandler.getDuration());
                mediaObject.setTimeRange(0,
                        Math.min(mediaObject.getIntrinsicDuration(), duration));
                if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    mediaObject.setClearImageDefaultAnimation(true);
                }

                mediaObject.setTimelineRange(Utils.ms2s(mEditorHandler
                        .getCurrentPosition()), duration);
                mediaObject.setBlendEnabled(true);
                // The CollageInfo is built or updated on the handler's thread. The fragment is
                // checked again because it may have stopped while the thumbnail was being made.
                mHandler.post(() -> {
                    if (mCurrentCollageInfo == null) {
                        mCurrentCollageInfo = new CollageInfo(mediaObject, thumb, new SubInfo(
                                Utils.s2ms(mediaObject.getTimelineFrom()),
                                Utils.s2ms(mediaObject.getTimelineTo()),
                                mediaObject.hashCode()));
                    } else {
                        mCurrentCollageInfo.setMedia(mediaObject, thumb);
                    }

                    if (isRunning) {
                        mHandler.sendEmptyMessage(MSG_THUMB);
                    } else {
                        mCurrentCollageInfo = null;
                    }
                });
            } else {
                new StringBuilder().append("onMixItemAdd->run: ").append(thumb)
                        .append(" isRunning:").append(isRunning);
                mHandler.post(() -> mCurrentCollageInfo = null);
            }

        });

    }

    /**
     * Returns the panel to its empty, add state and removes the watermark from IParamData. The
     * geometry is saved before recording, so the undo entry keeps the last placement. Undo and
     * redo pass isRecord false so they add no new entry. Because IParamData is cleared before
     * onBackActivity, nothing is registered with CollageManager again.
     */
    private void delete(boolean isRecord) {
        mRbAlpha.setText(R.string.add_watermark);
        mMask.setVisibility(View.VISIBLE);
        mDelete.setEnabled(false);
        mRbPosition.setEnabled(false);
        mRbReplace.setEnabled(false);

        mIsChange = true;

        saveEditInfo(mCurrentCollageInfo);
        if (isRecord)
            EditUndoHandler.getInstance(getContext()).deleteWatermark(mCurrentCollageInfo);
        if (mDragView != null) {
            mContainer.removeView(mDragView);
            mDragView.recycle();
            mDragView = null;
        }
        mParamData.setWatermark(null);
        mTempAngle = mAngle;
        onBackActivity(false);
    }

    /**
     * Replace snapshots size, angle and alpha so that initDrag can give the replacement image the
     * same values, and clears misAdd so the result is recorded as a replace.
     */
    private void switcMenu(int id) {
        if (id == R.id.rb_replace) {
            size = mSize;
            angle = mAngle;
            alpha = mAlpha;
            mLlPosition.setVisibility(View.GONE);
            mLlAlpha.setVisibility(View.VISIBLE);
            misAdd = false;
            SelectMediaActivity.replaceMedia(getContext(), 2,
                    true, REQUESTCODE_FOR_REPLACE);
        } else if (id == R.id.rb_alpha) {
            mLlPosition.setVisibility(View.GONE);
            mLlAlpha.setVisibility(View.VISIBLE);
        } else if (id == R.id.rb_position) {
            mLlPosition.setVisibility(View.VISIBLE);
            mLlAlpha.setVisibility(View.GONE);
        }
    }


    /**
     * Writes the DragView's rectangle, alpha, negated rotation, flip and scale into collageInfo,
     * then removes and recycles the view. Returns false with no change when there is no DragView.
     */
    private boolean updateMixRect(CollageInfo collageInfo) {
        if (mDragView != null) {
            int angle = mDragView.getRotateAngle();
            if (collageInfo != null) {
                MediaObject mediaObject = collageInfo.getMediaObject();
                mediaObject.setShowRectF(mDragView.getSrcRectF());
                mediaObject.setAlpha(mAlpha);
                mediaObject.setShowAngle(-angle);
                mediaObject.setFlipType(mDragView.getFlipType());
                collageInfo.setDisf(mDragView.getDisf());
            }
            mContainer.removeView(mDragView);

            mDragView.recycle();
            mDragView = null;

            return true;
        }

        return false;
    }

    /**
     * The root is shown again on any result for this request. Only the first path in
     * "album_result" is used. If MediaObject rejects the path, the exception is caught and the
     * panel keeps its previous state. A cancelled add with no current watermark leaves the
     * fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_FOR_REPLACE) {
            mRoot.setVisibility(View.VISIBLE);
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> strArray = data.getStringArrayListExtra("album_result");
                MediaObject mediaObject = null;
                try {
                    mediaObject = new MediaObject(strArray.get(0));
                    mMask.setVisibility(View.GONE);
                    mRbAlpha.setText(R.string.watermark);
                    mDelete.setEnabled(true);
                    mRbPosition.setEnabled(true);
                    mRbReplace.setEnabled(true);

                    mIsChange = true;
                    onMixItemAdd(mediaObject);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            } else {
                if (mCurrentCollageInfo == null) {
                    onBackPressed();
                }
            }
        }
    }

    /**
     * Both casts throw ClassCastException if the host does not implement IParamHandler and
     * IVideoEditorHandler.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        IParamHandler handler = (IParamHandler) context;
        mParamData = handler.getParamData();
        mEditorHandler = (IVideoEditorHandler) context;
    }

    /**
     * Returns -1 and stays open while there are unsaved changes, leaving the choice to the discard
     * dialog. Otherwise it restores the saved watermark and goes back.
     */
    @Override
    public int onBackPressed() {
        if (mIsChange) {
            onShowAlert();
            return -1;
        }
        onBackActivity(true);
        mEditorHandler.onBack();

        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_watermark, container, false);
        initView();
        return mRoot;
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * An existing watermark is removed from CollageManager and the editor is refreshed, so the
     * preview does not draw it under the DragView. Editing then works on a new CollageInfo given
     * the same media object and thumbnail, while IParamData keeps the original until confirm.
     */
    private void init() {
        tvTitle.setText(getString(R.string.watermark));
        mCurrentCollageInfo = mParamData.getWatermark();
        if (mCurrentCollageInfo != null) {
            CollageManager.remove(mCurrentCollageInfo);
            mEditorHandler.getEditor().refresh();

            CollageInfo temp = mCurrentCollageInfo;

            mCurrentCollageInfo = new CollageInfo(temp);
            mCurrentCollageInfo.setMedia(temp.getMediaObject(), temp.getThumbPath());
        }
        if (mCurrentCollageInfo != null) {
            mIsFirst = false;
            initDrag(mCurrentCollageInfo);
            mRbAlpha.setText(R.string.watermark);
        } else {
            mMask.setVisibility(View.VISIBLE);
            mDelete.setEnabled(false);
            mRbPosition.setEnabled(false);
            mRbReplace.setEnabled(false);
        }
    }


    // 放弃全部修改的确认对话框
    private void onShowAlert() {
        // Confirming goes back through onBackActivity(true), which registers the watermark still
        // held in IParamData with CollageManager again. Cancel only closes the dialog and tracks
        // it.
        SysAlertDialog.createAlertDialog(getActivity(), mContext.getString(R.string.dialog_tips),

                mContext.getString(R.string.cancel_all_changed),
                mContext.getString(R.string.cancel),
                (di, arg1) -> {
                    SensorsDataAutoTrackHelper.trackDialog(di, arg1);
                },
                mContext.getString(R.string.sure),
                (di, arg1) -> {
                    onBackActivity(true);
                    mEditorHandler.onBack();
                    di.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(di, arg1);
                }, false, null
        ).show();
    }

    // 操作点击事件
    private View.OnClickListener mAlignedListener = new View.OnClickListener() {
        // Moves the centre so an edge meets the container border, in container-relative units from
        // 0 to 1. For example, a box from x 0.1 to 0.4 has centre 0.25: left gives 0.25 - 0.1 =
        // 0.15, so it spans 0 to 0.3, and right gives 0.25 + 1 - 0.4 = 0.85, so it spans 0.7 to 1.
        // An empty rectangle is ignored.
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (mDragView != null && !mDragView.getShowRectF().isEmpty()) {
                mIsChange = true;
                RectF showRect = mDragView.getShowRectF();
                PointF pointF = new PointF();
                int id = v.getId();
                if (id == R.id.btn_left_top) {
                    pointF.set(showRect.centerX() - showRect.left, showRect.centerY() - showRect.top);
                } else if (id == R.id.btn_right_top) {
                    pointF.set(showRect.centerX() + 1 - showRect.right, showRect.centerY() - showRect.top);
                } else if (id == R.id.btn_left_center) {
                    pointF.set(showRect.centerX() - showRect.left, 0.5f);
                } else if (id == R.id.btn_right_center) {
                    pointF.set(showRect.centerX() + 1 - showRect.right, 0.5f);
                } else if (id == R.id.btn_left_bottom) {
                    pointF.set(showRect.centerX() - showRect.left, showRect.centerY() + 1 - showRect.bottom);
                } else if (id == R.id.btn_right_bottom) {
                    pointF.set(showRect.centerX() + 1 - showRect.right, showRect.centerY() + 1 - showRect.bottom);
                } else if (id == R.id.btn_center_top) {
                    pointF.set(0.5f, showRect.centerY() - showRect.top);
                } else if (id == R.id.btn_center_bottom) {
                    pointF.set(0.5f, showRect.centerY() + 1 - showRect.bottom);
                } else if (id == R.id.btn_center) {
                    pointF.set(0.5f, 0.5f);
                }
                mDragView.update(pointF);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener mMoveListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (mDragView != null && !mDragView.getShowRectF().isEmpty()) {
                mIsChange = true;
                RectF showRect = mDragView.getShowRectF();
                PointF pointF = new PointF();
                // Each press moves the centre by 1% of the container's width or height.
                float wOffset = 0.01f;
                float hOffset = 0.01f;
                int id = v.getId();
                if (id == R.id.btn_move_top) {
                    pointF.set(showRect.centerX(), showRect.centerY() - hOffset);
                } else if (id == R.id.btn_move_bottom) {
                    pointF.set(showRect.centerX(), showRect.centerY() + hOffset);
                } else if (id == R.id.btn_move_left) {
                    pointF.set(showRect.centerX() - wOffset, showRect.centerY());
                } else if (id == R.id.btn_move_right) {
                    pointF.set(showRect.centerX() + wOffset, showRect.centerY());
                }
                mDragView.update(pointF);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Rebuilds the overlay from mCurrentCollageInfo, so that must be non-null, and enables the
     * edit controls.
     */
    private void setButtonState() {
        initDrag(mCurrentCollageInfo);
        mRbAlpha.setText(R.string.watermark);
        mMask.setVisibility(View.GONE);
        mDelete.setEnabled(true);
        mRbPosition.setEnabled(true);
        mRbReplace.setEnabled(true);
    }

    /**
     * Same write-back as updateMixRect, but the DragView stays on screen.
     */
    private void saveEditInfo(CollageInfo collageInfo) {
        if (mDragView != null) {
            int angle = mDragView.getRotateAngle();
            if (collageInfo != null) {
                MediaObject mediaObject = collageInfo.getMediaObject();
                mediaObject.setShowRectF(mDragView.getSrcRectF());
                mediaObject.setAlpha(mAlpha);
                mediaObject.setShowAngle(-angle);
                mediaObject.setFlipType(mDragView.getFlipType());
                collageInfo.setDisf(mDragView.getDisf());
            }
        }
    }

    //点击右侧确定按钮
    @Override
    public void onRightClick() {
        // With a DragView on screen, its geometry becomes the saved watermark in both IParamData
        // and the undo handler; with none, the watermark is removed.
        if (mDragView != null) {
            updateMixRect(mCurrentCollageInfo);
            mParamData.setWatermark(mCurrentCollageInfo);
            EditUndoHandler.getInstance(getContext()).setWatermark(mCurrentCollageInfo);
        } else {
            mParamData.setWatermark(null);
        }
        mTempAngle = mAngle;
        onBackActivity(true);
        mEditorHandler.onSure();
    }

    /**
     * Registers whatever watermark IParamData holds with CollageManager and empties the whole
     * container, including any views the host added to it. Only a confirmed exit notifies the
     * change listener and switches the undo handler back to main editing.
     */
    private void onBackActivity(boolean isSure) {
        CollageInfo collageInfo = mParamData.getWatermark();
        if (collageInfo != null) {
            // 让水印时间线覆盖视频总时长
            collageInfo.fixMediaLine(0, Utils.ms2s(mEditorHandler.getDuration()));

            CollageManager.udpate(collageInfo);
        }
        mContainer.removeAllViews();
        if (mDragView != null) {
            mDragView.recycle();
            mDragView = null;
        }
        if (isSure) {
            if (mChangeListener != null) {
                mChangeListener.onChange();
            }
            EditUndoHandler.getInstance(getContext()).setMainEdit(true);
        }
    }

    /**
     * Must be called before init runs, since initDrag measures this container and adds the
     * DragView to it.
     */
    public void setContainer(FrameLayout container) {
        this.mContainer = container;
    }

    /**
     * Lets the host commit the watermark as if the confirm button was pressed, but only when a
     * DragView is showing.
     */
    public void setDragViewRect(boolean isSure) {
        if (mDragView != null && isSure) {
            onRightClick();
        }
    }
}
