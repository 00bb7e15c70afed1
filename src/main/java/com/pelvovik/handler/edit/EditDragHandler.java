/*
 * Lets the user select one overlay item on a video preview and move, scale, rotate or retype it
 * through an on-screen drag frame. The item can be a caption, template caption, extended caption,
 * sticker, doodle, MO item or direct-input caption. selectByType or a select method clears the old
 * selection, stores the new item in its field and sets up the EditDragView controls.
 * onGetPosition, called on each playback position, shows or hides the frame and places it from the
 * item's keyframes. MoOnDragListener turns gestures into a normalized rect, writes it to the item
 * and re-renders through refreshSelection. Each change is wrapped in startEdit/endEdit calls on
 * the edit data handler, and a subtitle input panel follows the soft keyboard for text entry.
 */
package com.pelvovik.handler.edit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.SubtitleListAdapter;
import com.pelvovik.handler.StickerExportHandler;
import com.pelvovik.listener.IDragHandlerListener;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.IAnim;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.doodle.DoodleInfo;
import com.pelvovik.mvp.model.MOFragmentModel;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.caption.CaptionItem;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.internal.LabelStatusUpdatedIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 多功能编辑处理
 */
public class EditDragHandler implements PreviewPositionListener, IDragHandlerListener {

    /**
     * 上下文对象
     */
    private final Context context;
    /**
     * 是否隐藏
     */
    private boolean isHide = false;
    /**
     * Step title passed to saveStep when refreshSelection records a change without adding keyframe
     * time. It is static, so every constructor call overwrites the value shared by all instances.
     */
    private static String EdTitile;
    /**
     * 视频监听
     */
    private VideoHandlerListener videoListener;
    /**
     * Created only when the handler is not in simple mode; refreshKeyframe checks for null, while
     * the other keyframe paths assume it exists.
     */
    private EditKeyframeHandler keyframeHandler;

    /**
     * Selected items; the field checked first in each method's own order decides which branch
     * runs, and that order differs between onGetPosition, refreshSelection, resetEdit and the
     * gesture callbacks.
     */
    public WordTemplateInfo templateInfo;
    public StickerInfo stickerInfo;
    public MOInfo moInfo;
    public WordInfoExt wordInfoExt;

    /**
     * captionInfo is the plain caption chosen with style 30; inputWordInfo is the direct-input
     * caption chosen with style 14 and edited through the subtitle text field.
     */
    private WordInfo captionInfo, inputWordInfo;
    public EditDragView dragView;
    private DragBorderLineView borderLineView;


    /**
     * Global layout listener that watches for the soft keyboard while a text-entry selection is
     * active; addLayoutListener installs it and removeLayoutListener detaches it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    /**
     * Holds the activity's root content view, used for keyboard measurement; the view passed to
     * the constructor is stored as subtitleContainer instead.
     */
    private View contentView;
    private DoodleInfo doodleInfo;

    private View subtitleContainer;
    private EditText subtitleInput;
    private RecyclerView subtitleRecyclerView;
    private SubtitleListAdapter subtitleListAdapter;
    /**
     * Gates the text watcher: it is set false while code fills the input itself, so loading a
     * caption's text does not write back into the model or open an edit session.
     */
    private boolean initCaption = true;
    /**
     * toH is the window y of the keyboard's top edge, computed in onKeyboardChanged; screenW and
     * screenH hold the container size read in selectMo and stay 1024 until then, and
     * scaleRectToContainer uses them.
     */
    private int toH, screenW = 1024, screenH = 1024;
    /**
     * Spacing in pixels, 30dp converted at construction; used both as the one-line input height
     * and as the gap above the keyboard.
     */
    private final int margin;
    /**
     * True means the input panel is in its hidden state, so the next layout pass that detects the
     * keyboard shows it; false while the panel is up. removeLayoutListener resets it to true.
     */
    private boolean isKeyboardShown = true;
    private OnEditFrameListener mListener;
    private CaptionBroadcastReceiver captionBroadcastReceiver;
    private final Rect outRect = new Rect();
    private OnKeyboardListener onKeyboardListener;
    /**
     * Reused buffer of display texts for a template's sub-items; it is cleared and refilled before
     * each handoff to the list adapter.
     */
    private final ArrayList<String> captionAll = new ArrayList<>();
    private ITrackerListener trackerListener;
    /**
     * Whether an edit session has already been opened for the current change; each select method
     * resets it to false so the first change calls startEdit exactly once, and setEditing lets
     * callers reset it after a step is recorded.
     */
    private boolean isUserDraw = false;
    /**
     * Filled by loadModels in non-simple mode; findModel iterates it and falls back to its first
     * element, so it must be non-empty when an MO item is selected.
     */
    private List<MOFragmentModel.MOModel> moModels;

    /**
     * In simple mode videoListener, keyframeHandler and moModels stay null, so only members that
     * touch none of them can be used. The subtitle panel is wired only when contentView is
     * non-null.
     */
    public EditDragHandler(Activity activity, VideoHandlerListener listener, View contentView, boolean isSimple) {
        this.context = activity;
        if (!isSimple) {
            this.videoListener = listener;
            this.keyframeHandler = new EditKeyframeHandler(videoListener);
            // Subscribes onGetPosition to playback position updates; release removes the
            // subscription.
            this.videoListener.registerPositionListener(this);
            loadModels();
        }
        EdTitile = activity.getString(R.string.edit_menu_keyframe);
        if (null != contentView) {
            // Looks up the activity's root content, not the passed view, because keyboard height
            // is measured against the whole window.
            this.contentView = activity.findViewById(android.R.id.content);
            this.subtitleContainer = contentView;
            this.subtitleInput = contentView.findViewById(R.id.et_subtitle);
            contentView.findViewById(R.id.iv_clear).setOnClickListener(this::onClearClick);
            contentView.findViewById(R.id.input_save).setOnClickListener(this::onSaveClick);
            this.subtitleRecyclerView = contentView.findViewById(R.id.rv_subtitle);
            subtitleListAdapter = new SubtitleListAdapter();
            subtitleRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            subtitleRecyclerView.setAdapter(subtitleListAdapter);
            subtitleListAdapter.setOnItemClickListener(this::onSubtitleItemClick);

            // Pushes typed text into the selected template or direct-input caption as the user
            // types.
            subtitleInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only user typing reaches the model; programmatic setText runs with
                    // initCaption false. Empty text is replaced by the field's hint, so the
                    // rendered caption shows the hint instead of nothing.
                    if (initCaption) {
                        String text = s.toString();
                        if (TextUtils.isEmpty(text)) //文字为空时使用提示文字
                            text = subtitleInput.getHint().toString();
                        // Template path: set the text, mirror it into the visible sub-item list,
                        // re-measure, and open edit session 3001 on the first keystroke only.
                        if (templateInfo != null) {
                            templateInfo.setText(text);
                            if (subtitleRecyclerView.getVisibility() == View.VISIBLE)
                                subtitleListAdapter.replaceSelected(text);
                            templateInfo.refreshMeasuring();
                            if (!isUserDraw) {
                                isUserDraw = true;
                                videoListener.getEditDataHandler().startEdit(3001);
                            }
                        } else if (inputWordInfo != null) {
                            inputWordInfo.setInputText(text);
                            if (!isUserDraw) {
                                isUserDraw = true;
                                videoListener.getEditDataHandler().startEdit(15);
                            }
                            applyCaption(inputWordInfo, true);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The resize is posted rather than run at once, so the line count read in
                    // adjustInputHeight reflects the new text.
                    if (initCaption)
                        scheduleInputResize();
                }
            });
        }
        margin = CoreUtils.dip2px(activity, 30);
    }

    /**
     * @param position 下标
     * @param style    样式
     */
    public void selectByType(int position, int style) {
        // Detaching the keyboard listener first stops a panel left over from the previous
        // selection from reacting, and it resets isKeyboardShown.
        removeLayoutListener();
        // Style codes map to item kinds: 9 or 999 MO, 3002 extended caption, 30 caption, 3001
        // template, 12 doodle, 31 sticker, 14 direct-input caption; any other code only detaches
        // the keyboard listener.
        if (style == 9 || 999 == style) {
            selectMo(position);
        } else if (3002 == style) {
            selectWordExt(position);
        } else if (30 == style) {
            selectWord(position);
        } else if (3001 == style) {
            selectTemplate(position);
        } else if (style == 12) {
            selectDoodle(position);
        } else if (style == 31) {
            selectSticker(position);
        } else if (14 == style) {
            selectCaption();
        }
    }

    /**
     * Creates a fresh receiver only when an extended or template caption is selected,
     * unregistering the old one first; otherwise it returns the current receiver, which may be
     * null. The new receiver is not registered with the caption here; registerCaptionReceiver does
     * that.
     */
    public BroadcastReceiver mReceiver() {
        if (this.wordInfoExt != null || this.templateInfo != null) {
            if (captionBroadcastReceiver != null) {
                unregisterCaptionReceiver();
            }
            captionBroadcastReceiver = new CaptionBroadcastReceiver();
        }
        return captionBroadcastReceiver;
    }

    /**
     * Reacts to label status updates from the caption engine by re-measuring the selected extended
     * or template caption and re-placing the drag frame at the current playback position.
     * captionId holds the id returned when the receiver was registered.
     */
    class CaptionBroadcastReceiver extends BroadcastReceiver {

        String captionId;

        public void setCaptionId(String captionId) {
            this.captionId = captionId;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes every broadcast to the analytics push helper before the handler's own logic
            // runs.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent instanceof LabelStatusUpdatedIntent) {
                if (EditDragHandler.this.wordInfoExt != null) {
                    EditDragHandler.this.wordInfoExt.refreshSize();
                } else if (EditDragHandler.this.templateInfo != null) {
                    EditDragHandler.this.templateInfo.refreshSize();
                } else return;
                onGetPosition(videoListener.getCurrentPosition());
            }
        }
    }

    /**
     * false: 本次修改已记为步骤，下一次修改重新开始一个步骤
     */
    public void setEditing(boolean editing) {
        // Passing false makes the next change call startEdit again, starting a new undo step.
        isUserDraw = editing;
    }

    public void setPanelHide(boolean isHide) {
        // Acts only on a real change, then re-runs onGetPosition so the frame hides or reappears
        // at once instead of waiting for the next playback tick.
        if (this.isHide != isHide) {
            this.isHide = isHide;
            onGetPosition(videoListener.getCurrentPosition());
        }
    }


    /**
     * 重置时触发
     */
    public void resetEdit() {
        // Resets the first selected item in the order caption, sticker, extended caption,
        // template, doodle. Each branch records a step titled with the reset string, changes the
        // item, then calls endEdit with the same type code, so the reset becomes one undo step.
        // Caption: rotation 0, scale 1.5, center at the middle of the frame (0.5, 0.5).
        if (captionInfo != null) {
            videoListener.getEditDataHandler().saveStep(context.getString(R.string.reset), 30);
            captionInfo.getCaptionObject().rotateCaption(0);
            captionInfo.setDisf(1.5f);
            captionInfo.getCaptionObject().setCenter(new PointF(0.5f, 0.5f));
            keyframeHandler.updateWordAnimation(captionInfo, true);

            applyCaption(captionInfo, true);
            onGetPosition(videoListener.getCurrentPosition());
            mListener.onConfirm();

            videoListener.getEditDataHandler().endEdit(30);

        } else if (null != stickerInfo) {
            videoListener.getEditDataHandler().saveStep(context.getString(R.string.reset), 31);
            stickerInfo.setRotateAngle(0);
            stickerInfo.setCenterxy(new float[]{0.5f, 0.5f});

            // Refits the sticker to a quarter of the container along its limiting side, keeping
            // its aspect ratio. Example: container 1080x1920 (ratio 0.5625) and a 200x100 sticker
            // (ratio 2); since 0.5625 < 2, f = 270 and the rect becomes 270x135 centered at (540,
            // 960), that is (405, 892.5, 675, 1027.5).
            RectF rf = stickerInfo.getRectOriginal();
            // Skipped when there is no original rect or it has zero width, which would leave
            // nothing to scale.
            if (rf != null && rf.width() > 0) {
                FrameLayout mPreviewContainer = videoListener.getContainer();
                int width = mPreviewContainer.getWidth();
                int height = mPreviewContainer.getHeight();
                float rf_wr = rf.width() / rf.height();
                float screen_r = width * 1.0f / height;
                if (screen_r > rf_wr) {
                    float f = height / 4f;
                    stickerInfo.setRectOriginal(new RectF(width / 2f - rf_wr * f / 2, height / 2f - f / 2, width / 2f + rf_wr * f / 2, height / 2f + f / 2));
                } else {
                    float f = width / 4f;
                    stickerInfo.setRectOriginal(new RectF(width / 2f - f / 2, height / 2f - f / rf_wr / 2, width / 2f + f / 2, height / 2f + f / rf_wr / 2));
                }
            }
            // After rect, angle, scale and shadow are reset, refreshSelection(true) pushes the
            // change into keyframes and re-renders before the session is closed.
            stickerInfo.setDisf(1);
            stickerInfo.setShadowColor(0);
            refreshSelection(true);
            videoListener.getEditDataHandler().endEdit(31);

        } // 扩展字幕
        else if (wordInfoExt != null) {
            videoListener.getEditDataHandler().saveStep(context.getString(R.string.reset), 3002);
            wordInfoExt.onReset();
            refreshSelection(true);
            videoListener.getEditDataHandler().endEdit(3002);

        }// 模板字幕
        else if (templateInfo != null) {
            videoListener.getEditDataHandler().saveStep(context.getString(R.string.reset), 3001);
            templateInfo.onReset();
            refreshSelection(true);
            videoListener.getEditDataHandler().endEdit(3001);

        } else if (doodleInfo != null) {
            videoListener.getEditDataHandler().saveStep(context.getString(R.string.reset), 12);
            doodleInfo.onReset();
            refreshSelection(true);
            videoListener.getEditDataHandler().endEdit(12);

        }
    }

    @Override
    public void onGetPosition(int position) {
        if (dragView == null) return;

        // A hidden panel always wins: the frame stays invisible whatever is selected.
        if (isHide) {
            dragView.setVisibility(View.INVISIBLE);
            return;
        }

        if (doodleInfo != null) {
            if (Utils.s2ms(doodleInfo.getTimeLineStart()) <= position
                    && Utils.s2ms(doodleInfo.getTimeLineEnd()) >= position) {
                // onVisibilityChanged fires only on a real switch, not on every tick while the
                // frame is already shown.
                if (dragView.getVisibility() == View.INVISIBLE) {
                    dragView.setVisibility(View.VISIBLE);
                    mListener.onVisibilityChanged(true);
                }
                keyframeHandler.showDoodleFrame(position, dragView, doodleInfo);
            } else if (dragView.getVisibility() == View.VISIBLE) {
                dragView.setVisibility(View.INVISIBLE);
                mListener.onVisibilityChanged(false);
            }
            return;
        }

        if (templateInfo != null) {
            if (templateInfo.getStart() <= position
                    && templateInfo.getEnd() >= position) {
                if (dragView.getVisibility() == View.INVISIBLE) {
                    dragView.setVisibility(View.VISIBLE);
                    mListener.onVisibilityChanged(true);
                }
                keyframeHandler.showWordTemplateFrame(position, dragView, templateInfo);
            } else if (dragView.getVisibility() == View.VISIBLE) {
                dragView.setVisibility(View.INVISIBLE);
                mListener.onVisibilityChanged(false);
            }
            return;
        }

        if (wordInfoExt != null) {
            if (wordInfoExt.getStart() <= position
                    && wordInfoExt.getEnd() >= position) {
                if (dragView.getVisibility() == View.INVISIBLE) {
                    dragView.setVisibility(View.VISIBLE);
                    mListener.onVisibilityChanged(true);
                }
                keyframeHandler.showWordExtFrame(position, dragView, wordInfoExt);

                // Trackers are told on each tick while in range, because keyframe playback can
                // move the item between ticks.
                notifyTrackerChanged();
            } else if (dragView.getVisibility() == View.VISIBLE) {
                dragView.setVisibility(View.INVISIBLE);
                mListener.onVisibilityChanged(false);
            }
            return;
        }

        // The direct-input and MO branches toggle visibility without calling onVisibilityChanged.
        if (inputWordInfo != null) {
            if (inputWordInfo.getStart() <= position
                    && inputWordInfo.getEnd() >= position) {
                if (dragView.getVisibility() == View.INVISIBLE) {
                    dragView.setVisibility(View.VISIBLE);

                }

                // getRectByPoints turns the caption's corner points into key/rect pairs; each pair
                // goes to setData, so with several entries the last one iterated is what the frame
                // keeps.
                Map<Float, RectF> map = Utils.getRectByPoints(inputWordInfo.getCaptionObject().getListPoint());
                if (map.size() > 0) {
                    for (Map.Entry<Float, RectF> entry : map.entrySet()) {
                        dragView.setData(entry.getValue(), entry.getKey());
                    }
                }
            } else if (dragView.getVisibility() == View.VISIBLE) {
                dragView.setVisibility(View.INVISIBLE);

            }
            return;
        }

        if (moInfo != null) {
            if (moInfo != null) {
                if (moInfo.getStart() <= position
                        && moInfo.getEnd() >= position) {
                    if (dragView.getVisibility() == View.INVISIBLE) {
                        dragView.setVisibility(View.VISIBLE);

                    }

                    keyframeHandler.showMoFrame(position, dragView, moInfo);

                    notifyTrackerChanged();
                } else if (dragView.getVisibility() == View.VISIBLE) {
                    dragView.setVisibility(View.INVISIBLE);

                }
            }
            return;
        }

        // A caption takes precedence over a sticker when both are set.
        if (captionInfo != null || stickerInfo != null) {
            if (captionInfo != null) {
                if (captionInfo.getStart() <= position
                        && captionInfo.getEnd() >= position) {
                    if (dragView.getVisibility() == View.INVISIBLE) {
                        dragView.setVisibility(View.VISIBLE);
                        mListener.onVisibilityChanged(true);
                    }
                    dragView.setAlign(captionInfo.getCaptionObject().getTextAlignment());

                    // While the caption object is in its own editing mode, the frame follows its
                    // live corner points; otherwise the keyframe handler places it for this
                    // position.
                    if (captionInfo.getCaptionObject().isEditing()) {
                        Map<Float, RectF> map = Utils.getRectByPoints(captionInfo.getCaptionObject().getListPoint());

                        if (map.size() > 0) {
                            for (Map.Entry<Float, RectF> entry : map.entrySet()) {
                                dragView.setData(entry.getValue(), entry.getKey());
                            }
                        }
                    } else {

                        keyframeHandler.showWordFrame(position, dragView, captionInfo);

                    }

                } else if (dragView.getVisibility() == View.VISIBLE) {
                    dragView.setVisibility(View.INVISIBLE);
                    mListener.onVisibilityChanged(false);
                }
            } else {
                if (stickerInfo.getStart() <= position
                        && stickerInfo.getEnd() >= position) {
                    if (dragView.getVisibility() == View.INVISIBLE) {
                        dragView.setVisibility(View.VISIBLE);
                        mListener.onVisibilityChanged(true);
                    }
                    keyframeHandler.showStickerFrame(position, dragView, stickerInfo);

                    notifyTrackerChanged();
                } else {
                    dragView.setVisibility(View.INVISIBLE);
                    mListener.onVisibilityChanged(false);
                }
            }

        } else {
            // Nothing selected: the frame is hidden without notifying the listener.
            dragView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 编辑框的监听接口
     */
    public interface OnEditFrameListener {

        /**
         * 删除当前编辑图标
         */
        void onDelete();

        /**
         * 点击空白处的回调
         *
         * @param x 点击的x
         * @param y 点击的y
         */
        void onBlankClick(float x, float y);

        /**
         * 编辑
         *
         * @param isCaption 是否是字幕
         */
        void onEditRequest(boolean isCaption);

        /**
         * 确认
         */
        void onConfirm();

        /**
         * Called by onGetPosition when the frame switches between visible and invisible for
         * doodle, template, extended caption, caption and sticker selections.
         */
        void onVisibilityChanged(boolean visible);
    }

    public void setFrameListener(OnEditFrameListener listener) {
        this.mListener = listener;
    }

    public void setKeyListener(OnKeyboardListener listener) {
        this.onKeyboardListener = listener;
    }

    /**
     * 添加关键帧
     */
    public void refreshKeyframe(WordInfo captionInfo) {
        // Safe to call in simple mode, where there is no keyframe handler.
        if (keyframeHandler == null) return;
        keyframeHandler.updateWordAnimation(captionInfo, true);
    }

    /**
     * Re-renders the selected item and re-places the frame. With addTime false a step titled with
     * the keyframe string is saved before keyframes change, except for plain captions, which go
     * through applyCaption. Each branch ends with onConfirm, so the frame listener must be set.
     */
    public void refreshSelection(boolean addTime) {
        if (captionInfo != null) {
            keyframeHandler.updateWordAnimation(captionInfo, addTime);
            applyCaption(captionInfo, false);
            onGetPosition(videoListener.getCurrentPosition());
            mListener.onConfirm();

        } else if (stickerInfo != null) {
            if (!addTime)
                videoListener.getEditDataHandler().saveStep(EdTitile, 31);
            keyframeHandler.updateStickerKeyframes(stickerInfo, addTime);

            refreshSticker(stickerInfo);
            onGetPosition(videoListener.getCurrentPosition());
            mListener.onConfirm();

        } else if (wordInfoExt != null) {
            if (!addTime)
                videoListener.getEditDataHandler().saveStep(EdTitile, 3002);
            keyframeHandler.updateWordExtKeyframes(wordInfoExt, addTime);

            refreshExt(wordInfoExt);
            onGetPosition(videoListener.getCurrentPosition());
            mListener.onConfirm();

        } else if (templateInfo != null) {
            if (!addTime)
                videoListener.getEditDataHandler().saveStep(EdTitile, 3001);
            keyframeHandler.updateWordTemplateKeyframes(templateInfo, addTime);

            refreshTemplate(templateInfo);
            onGetPosition(videoListener.getCurrentPosition());
            mListener.onConfirm();

        } else if (doodleInfo != null) {
            if (!addTime)
                videoListener.getEditDataHandler().saveStep(EdTitile, 12);
            keyframeHandler.updateDoodleKeyframes(doodleInfo, addTime);

            refreshDoodle(doodleInfo);
            onGetPosition(videoListener.getCurrentPosition());
            mListener.onConfirm();

        } else if (moInfo != null) {
            if (!addTime)
                videoListener.getEditDataHandler().saveStep(EdTitile, 9);
            keyframeHandler.updateMoKeyframes(moInfo, addTime);

            refreshMo(moInfo);
            onGetPosition(videoListener.getCurrentPosition());
            mListener.onConfirm();

        }
    }

    /**
     * Returns the first model whose type ordinal equals the item's style id, and the first model
     * when none matches. Example: style id 2 picks the model whose type is the third enum
     * constant.
     */
    private MOFragmentModel.MOModel findModel(int type) {
        for (MOFragmentModel.MOModel model : moModels) {
            if (model.getType().ordinal() == type)
                return model;
        }
        return moModels.get(0);
    }

    private void refreshDoodle(DoodleInfo doodleInfo) {
        if (doodleInfo == null) return;
        // Playback is paused before every re-render so the preview shows the edited frame and is
        // not overwritten by playback.
        videoListener.onVideoPause();

        doodleInfo.refresh();
    }

    /**
     * 刷新mo
     */
    private void refreshMo(MOInfo moInfo) {
        if (moInfo == null) return;
        videoListener.onVideoPause();

        // MO items need the tracker refreshed against the editor video before the editor redraws.
        moInfo.trackerRefresh(videoListener.getEditorVideo());
        videoListener.getEditor().refresh();
    }

    /**
     * 刷新扩展字幕
     */
    public void refreshExt(WordInfoExt wordInfoExt) {
        if (wordInfoExt == null) return;
        videoListener.onVideoPause();
        wordInfoExt.refresh(false);
    }

    /**
     * 刷新模板字幕
     */
    public void refreshTemplate(WordTemplateInfo wordInfoExt) {
        if (wordInfoExt == null) return;
        videoListener.onVideoPause();
        wordInfoExt.refresh();
    }

    /**
     * Stickers without a lite-object list are rebuilt through StickerExportHandler at the
     * container size. Otherwise the pixel rect is normalized by the container and given to each
     * lite object. Example: (270, 480, 810, 960) in 1080x1920 becomes (0.25, 0.25, 0.75, 0.5).
     */
    private void refreshSticker(StickerInfo stickerInfo) {
        if (stickerInfo == null) return;
        videoListener.onVideoPause();
        ArrayList<CaptionLiteObject> captionLiteObjectList = stickerInfo.getList();
        int width = videoListener.getContainer().getWidth();
        int height = videoListener.getContainer().getHeight();
        if (captionLiteObjectList == null) {
            new StickerExportHandler(context, stickerInfo, width, height).updateStickers(videoListener.getEditorVideo());
        } else {
            RectF showRectF = stickerInfo.getRectOriginal();
            RectF rectF = new RectF(showRectF.left / width, showRectF.top / height, showRectF.right / width, showRectF.bottom / height);

            for (CaptionLiteObject captionLiteObject : captionLiteObjectList) {
                // A separate RectF copy goes to each object, so no two objects share the same
                // instance.
                captionLiteObject.setShowRectF(new RectF(rectF));
                // The angle is truncated to int and then negated: 30.7 degrees becomes -30.
                captionLiteObject.setAngle(-(int) stickerInfo.getRotateAngle());
                videoListener.getEditorVideo().fastCaptionLite(captionLiteObject);
            }
            videoListener.getEditor().refresh();
        }
    }


    /**
     * Opens edit session 30 on the first change, then renders unless the caption object is in its
     * own editing mode. update true runs a full apply; false only re-applies position. Both
     * failures are printed and the editor is still refreshed.
     */
    public void applyCaption(WordInfo captionInfo, boolean update) {
        if (captionInfo == null) return;

        if (!isUserDraw) {
            isUserDraw = true;
            videoListener.getEditDataHandler().startEdit(30);
        }

        if (!captionInfo.getCaptionObject().isEditing()) {
            try {
                captionInfo.getCaptionObject().setVirtualVideo(videoListener.getEditorVideo(), videoListener.getEditor());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            if (update) {
                try {
                    captionInfo.getCaptionObject().apply();
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            } else {
                captionInfo.getCaptionObject().applyPosition(true);
            }
            videoListener.getEditor().refresh();
        }
    }

    /**
     * 编辑前的准备
     */
    private void initMoState(MOFragmentModel.MOModel style, MOInfo mo) {
        // Gives the MO item a rect before editing. If it has none, the model's default rect is
        // used and written to the object together with the model type; otherwise only the type is
        // set and a copy of the item's rect is taken. The copy is scaled from 0..1 to pixels and
        // placed with angle 0 after onGetPosition, so it overrides the keyframe placement.
        RectF rectF = mo.getShowRectF();
        if (rectF.isEmpty()) {
            rectF = new RectF(style.getRectF());
            try {
                mo.getObject().setMORectF(style.getType(), style.getRectF());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mo.getObject().setMOType(style.getType());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            rectF = new RectF(rectF);
        }
        scaleRectToContainer(rectF);
        onGetPosition(videoListener.getCurrentPosition());
        dragView.setData(rectF, 0);
    }

    /**
     * Ends the edit session of the selected kind; an MO selection is first finished through
     * finishMoEdit, which also clears moInfo. Template and extended captions also drop their
     * broadcast receiver. inputWordInfo is not cleared here; the select methods and keyboard
     * handling take care of it.
     */
    public void clearSelection() {
        if (moInfo != null) {
            finishMoEdit();
            videoListener.getEditDataHandler().endEdit(9);
        }
        if (stickerInfo != null) {
            videoListener.getEditDataHandler().endEdit(31);
        } else if (captionInfo != null) {
            videoListener.getEditDataHandler().endEdit(30);
        } else if (moInfo != null) {
            videoListener.getEditDataHandler().endEdit(9);
        } else if (templateInfo != null) {
            videoListener.getEditDataHandler().endEdit(3001);
            unregisterCaptionReceiver();
        } else if (wordInfoExt != null) {
            videoListener.getEditDataHandler().endEdit(3002);
            unregisterCaptionReceiver();
        } else if (doodleInfo != null) {
            videoListener.getEditDataHandler().endEdit(12);
        }
        stickerInfo = null;
        captionInfo = null;
        templateInfo = null;
        wordInfoExt = null;
        // The reference is dropped here without unregistering it from caption or sticker
        // selections, where no receiver is registered by this handler.
        captionBroadcastReceiver = null;
        doodleInfo = null;
        if (dragView != null) {
            dragView.setVisibility(View.INVISIBLE);
            dragView.setOtherShow(false);
        }
    }


    /**
     * Opens the keyboard, starts watching layout so the input panel follows it, and loads the
     * template's current text with the watcher muted, placing the cursor at the end.
     */
    public void beginTemplateEdit() {
        if (templateInfo == null) return;

        InputUtls.showInput(subtitleInput);
        addLayoutListener();
        initCaption = false;
        String _captionText = templateInfo.getCaption().getText();
        subtitleInput.setText(_captionText);
        if (!TextUtils.isEmpty(_captionText))
            subtitleInput.setSelection(_captionText.length());
        initCaption = true;
    }

    /**
     * Stops position updates and resets the drag frame; no other state is cleared.
     */
    public void release() {
        videoListener.unregisterPositionListener(this);
        if (null != dragView) {
            dragView.reset();
        }
    }

    /**
     * Only captions whose size is not automatic get a receiver, and an extended caption is
     * preferred over a template. The id returned by registration is kept on the receiver.
     */
    public void registerCaptionReceiver() {
        if (this.wordInfoExt != null
                && !this.wordInfoExt.getCaption().isAutoSize()) {
            captionBroadcastReceiver = new CaptionBroadcastReceiver();
            String captionId = this.wordInfoExt.getCaption().registered(captionBroadcastReceiver);
            captionBroadcastReceiver.setCaptionId(captionId);
        } else if (this.templateInfo != null
                && !this.templateInfo.getCaption().isAutoSize()) {
            captionBroadcastReceiver = new CaptionBroadcastReceiver();
            String captionId = this.templateInfo.getCaption().registered(captionBroadcastReceiver);
            captionBroadcastReceiver.setCaptionId(captionId);
        }
    }

    /**
     * 拖动框当前所在的区域 (相对画面, 0..1): 不自动调整大小的字幕换样式后放进此区域
     */
    public RectF getCaptionParam() {
        // Converts the frame's pixel rect to 0..1 of the container. Example: (108, 192, 540, 384)
        // in 1080x1920 gives (0.1, 0.1, 0.5, 0.2).
        RectF rect = dragView.getShowRect();
        float width = videoListener.getContainer().getWidth();
        float height = videoListener.getContainer().getHeight();
        return new RectF(rect.left / width, rect.top / height, rect.right / width, rect.bottom / height);
    }

    /**
     * Unregisters from whichever of the two caption kinds is selected; the reference is cleared in
     * every case, even when nothing was unregistered.
     */
    public void unregisterCaptionReceiver() {
        if (captionBroadcastReceiver != null) {
            if (wordInfoExt != null) {
                wordInfoExt.getCaption().unRegistered(captionBroadcastReceiver);
            } else if (templateInfo != null) {
                templateInfo.getCaption().unRegistered(captionBroadcastReceiver);
            }
        }

        captionBroadcastReceiver = null;
    }

    /**
     * Receives every gesture from the drag frame and applies it to whichever kind of item is
     * currently selected.
     */
    class MoOnDragListener implements EditDragView.OnDragListener {
        /**
         * Snap band half-width, 5dp in pixels, for center alignment guides.
         */
        private final int OFFSET = CoreUtils.dpToPixel(5);


        @Override
        public void onClick(boolean isValid, float x, float y) {
            // Counts valid taps that come within 300 ms of the previous one; on the second counted
            // tap the count resets and onEdit runs. The very first tap counts because last is 0.
            // After a pause longer than 300 ms the count restarts at 0, so two more quick taps are
            // needed.
            if (isValid) {
                long now = System.currentTimeMillis();
                if (now - last < 300 || last == 0) {
                    ++count;
                } else {
                    count = 0;
                }
                if (count >= 2) {
                    count = 0;
                    onEdit();
                }
                last = System.currentTimeMillis();
            } else {
                // A tap outside the frame is passed on with its coordinates.
                mListener.onBlankClick(x, y);
            }
        }

        @Override
        public void onTouchDown() {
            videoListener.onVideoPause();
            if (captionInfo != null) {
                List<IAnim> list = captionInfo.getAnimList();
                if (list != null && list.size() > 0) {
                    videoListener.onSeekTo((int) ((captionInfo.getEnd()
                            + captionInfo.getStart()) / 2), true);
                }
            } else if (moInfo != null && !isUserDraw) {
                isUserDraw = true;
                videoListener.getEditDataHandler().startEdit(9);
            }
            if (captionInfo != null) {
                videoListener.getEditDataHandler().startEdit(30);
            } else if (wordInfoExt != null) {
                videoListener.getEditDataHandler().startEdit(3002);
            } else if (stickerInfo != null) {
                videoListener.getEditDataHandler().startEdit(31);
            } else if (templateInfo != null) {
                videoListener.getEditDataHandler().startEdit(3001);
            } else if (moInfo != null) {
                videoListener.getEditDataHandler().startEdit(9);
            } else if (doodleInfo != null) {
                videoListener.getEditDataHandler().startEdit(12);
            }

        }

        @Override
        public float getWidth() {
            return videoListener.getContainer().getWidth();
        }

        @Override
        public float getHeight() {
            return videoListener.getContainer().getHeight();
        }

        /**
         * Commits a drag. MO items leave caption edit mode; a caption in its own editing mode
         * returns early, which also skips clearing the guides and notifying trackers; other items
         * are applied and refreshed with keyframe time.
         */
        @Override
        public void onTouchUp() {
            if (moInfo != null) { //mo编辑
                moInfo.getObject().quitEditCaptionMode(true);
            } else {
                if (captionInfo != null) {
                    if (captionInfo.getCaptionObject().isEditing()) {
                        return;
                    } else {
                        try {
                            captionInfo.getCaptionObject().apply();
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
                refreshSelection(true);
            }
            if (borderLineView != null) {
                borderLineView.drawHorLine(false);
                borderLineView.drawVerLine(false);
            }
            if (trackerListener != null) trackerListener.onTrackerUpdate();
        }

        @Override
        public boolean onRectChange(RectF rectF, float rotateAngle) {
            // Normalizes the pixel rect against the container, for example (108, 384, 540, 1152)
            // in 1080x1920 gives (0.1, 0.2, 0.5, 0.6); updateGuides may then snap it to the
            // center.
            nor.set(rectF.left / getWidth(), rectF.top / getHeight(), rectF.right / getWidth(), rectF.bottom / getHeight());
            updateGuides();
            if (captionInfo != null) {
                // In caption editing mode the caption is nudged rather than replaced: the center
                // moves by the pixel offset from the midpoint of corner points 0 and 2, divided by
                // the container size, and the scale changes by the width ratio minus one. The
                // point list must hold at least three points.
                if (captionInfo.getCaptionObject().isEditing()) {
                    captionInfo.setRotateAngle(rotateAngle);
                    List<PointF> point = captionInfo.getCaptionObject().getListPoint();
                    Map<Float, RectF> scaleMap = Utils.getRectByPoints(point);
                    if (scaleMap.size() > 0) {
                        for (Map.Entry<Float, RectF> entry : scaleMap.entrySet()) {
                            RectF old = entry.getValue();
                            PointF first = point.get(0);
                            PointF third = point.get(2);
                            float centerX = (third.x + first.x) / 2;
                            float centerY = (third.y + first.y) / 2;
                            float dx = rectF.centerX() - centerX;
                            float dy = rectF.centerY() - centerY;
                            if (dx != 0 || dy != 0) {
                                captionInfo.getCaptionObject().offSetCenter(dx / getWidth(), dy / getHeight());
                            }
                            // Example: old width 200 and new width 220 give disf 0.1, which is
                            // applied; changes of 0.001 or less, or of 3 or more, are ignored.
                            float disf = rectF.width() / old.width() - 1;
                            if (Math.abs(disf) > 0.001 && Math.abs(disf) < 3) {
                                captionInfo.getCaptionObject().offSetScale(disf);
                            }
                        }
                    }
                    onGetPosition(videoListener.getCurrentPosition());
                } else {
                    captionInfo.setRotateAngle(rotateAngle);
                    captionInfo.getCaptionObject().setShowRectF(nor);
                    refreshSelection(true);
                }
            } else if (stickerInfo != null) {
                // Stickers keep the pixel rect as their original rect and the normalized center
                // separately.
                stickerInfo.setCenterxy(new float[]{nor.centerX(),
                        nor.centerY()});
                stickerInfo.setRectOriginal(rectF);
                stickerInfo.setRotateAngle(rotateAngle);// 设置旋转角度
                refreshSelection(true);
            } else if (moInfo != null) {
                moInfo.setShowRectF(nor);
                moInfo.getObject().quitEditCaptionMode(true);
                refreshSelection(true);
            } else if (templateInfo != null) {
                templateInfo.setAngle(rotateAngle);
                templateInfo.refreshShow(nor);
                // With existing keyframes the change must go through refreshSelection so keyframes
                // are updated; without them a plain re-render is enough.
                List<AnimationObject> animationObjectList = templateInfo.getCaption().getKeyFrameAnimateList();
                if (animationObjectList != null && animationObjectList.size() > 0) {
                    refreshSelection(true);
                } else {
                    templateInfo.refresh();
                }
            } else if (wordInfoExt != null) {
                wordInfoExt.setAngle(rotateAngle);
                wordInfoExt.refreshShow(nor);

                List<AnimationObject> animationObjectList = wordInfoExt.getCaption().getKeyFrameAnimateList();
                if (animationObjectList != null && animationObjectList.size() > 0) {
                    refreshSelection(true);
                } else {
                    wordInfoExt.refresh(false);
                }
            } else if (doodleInfo != null) {
                doodleInfo.setShowAngle(rotateAngle);
                doodleInfo.setShowRectF(nor);
                // Doodles follow the same rule, using their doodle keyframe list.
                List list = doodleInfo.getDoodle().getKeyFrameList();
                if (list != null && list.size() > 0) {
                    refreshSelection(true);
                } else {
                    refreshDoodle(doodleInfo);
                }
            }
            if (trackerListener != null) trackerListener.onTrackerUpdate();
            // Always reports the change as handled.
            return true;
        }

        @Override
        public void onDelete() {
            mListener.onDelete();
        }

        /**
         * Captions and extended captions ask the listener for a caption editor, stickers ask for a
         * non-caption editor, and templates open the inline text panel; doodles and MO items do
         * nothing.
         */
        @Override
        public void onEdit() {
            if (captionInfo != null) {
                mListener.onEditRequest(true);
            } else if (stickerInfo != null) {
                mListener.onEditRequest(false);
            } else if (templateInfo != null) {
                beginTemplateEdit();
            } else if (wordInfoExt != null) {
                mListener.onEditRequest(true);
            }
        }

        @Override
        public void onAlign(int textAlignment) {
            if (captionInfo != null) {
                captionInfo.getCaptionObject().setTextAlignment(textAlignment);
                applyCaption(captionInfo, false);
            } else if (wordInfoExt != null) {
                // Extended captions receive the same alignment value for both alignment arguments
                // and are not re-rendered here.
                wordInfoExt.getCaptionItem().setAlignment(textAlignment, textAlignment);
            }
        }

        /**
         * Switches the template's active sub-item. When the sub-item list is visible, the list,
         * the input text (loaded with the watcher muted) and the frame highlight follow; otherwise
         * the frame highlight is cleared with -1.
         */
        @Override
        public void onClickOther(int index) {
            if (templateInfo != null) {
                templateInfo.getCaption().setIndex(index);
                String hint = templateInfo.getHintText();
                if (hint == null) {
                    subtitleInput.setHint(context.getString(R.string.please_sub_hint));
                } else {
                    subtitleInput.setHint(hint);
                }
                if (null != subtitleListAdapter && subtitleRecyclerView.getVisibility() == View.VISIBLE) {
                    subtitleListAdapter.setChecked(index);
                    initCaption = false;
                    String _captionText = templateInfo.getCaption().getText();
                    subtitleInput.setText(_captionText);
                    if (!TextUtils.isEmpty(_captionText))
                        subtitleInput.setSelection(_captionText.length());
                    initCaption = true;
                    dragView.setOtherIndex(index);
                } else {
                    dragView.setOtherIndex(-1);
                }
            }
        }

        /**
         * State for double-tap detection in onClick: the time of the last valid tap and the count
         * of quick taps.
         */
        private long last = 0;
        private int count = 0;

        /**
         * Reused normalized rect written by onRectChange and possibly snapped by updateGuides
         * before it reaches the item.
         */
        private final RectF nor = new RectF();//归一化的rectf

        /**
         * Snapping holds only while the center stays in the band and less than MAX_GAP (1300 ms)
         * has passed since the matching timestamp; any event that does not snap resets that
         * timestamp to now.
         */
        private long alignGapXTime = 0;
        private long alignGapYTime = 0;
        private static final long MAX_GAP = 1300;

        private boolean alignX = false, alignY = false;

        /**
         * Snaps the frame to the container's center line when its center is within OFFSET of the
         * drag view's own midpoint, shows the matching guide line, and vibrates once on entering a
         * band.
         */
        private void updateGuides() {
            if (borderLineView == null) return;

            int w = videoListener.getContainer().getWidth();
            int h = videoListener.getContainer().getHeight();
            PointF pointF = dragView.getCenter();
            //处理左右
            int gap = dragView.getWidth() / 2;
            // Horizontal check: the frame center's x is compared with half the drag view's width.
            boolean insideX = Math.abs(pointF.x - gap) < OFFSET;
            if (insideX && System.currentTimeMillis() - alignGapXTime < MAX_GAP) {
                // Centers while keeping the width: a normalized width of 0.4 becomes left 0.3 and
                // right 0.7, then 324 to 756 px in a 1080-wide container.
                nor.set((1 - nor.width()) / 2, nor.top, (1 + nor.width()) / 2, nor.bottom);
                dragView.setMoveShowRect(nor.left * w, nor.top * h, nor.right * w, nor.bottom * h);
            } else {
                alignGapXTime = System.currentTimeMillis();
            }
            borderLineView.drawHorLine(insideX);

            //处理上下
            gap = dragView.getHeight() / 2;
            boolean insideY = Math.abs(pointF.y - gap) < OFFSET;
            // Vertical counterpart, centering top and bottom around 0.5 while keeping the height.
            if (insideY && System.currentTimeMillis() - alignGapYTime < MAX_GAP) {
                nor.set(nor.left, (1 - nor.height()) / 2, nor.right, (1 + nor.height()) / 2);
                dragView.setMoveShowRect(nor.left * w, nor.top * h, nor.right * w, nor.bottom * h);
            } else {
                alignGapYTime = System.currentTimeMillis();
            }
            borderLineView.drawVerLine(insideY);

            // Vibrates only on the move into a band, not on every event while the center stays
            // inside it.
            if ((insideX && !alignX) || (insideY && !alignY)) {
                vibrate();
            }
            alignX = insideX;
            alignY = insideY;
        }
    }

    /**
     * 将归一化的区域换算为预览容器中的像素区域
     */
    private void scaleRectToContainer(RectF normalizedRect) {
        // Scales a 0..1 rect in place using the last size read by selectMo. Example: (0.1, 0.2,
        // 0.5, 0.6) in 1080x1920 becomes (108, 384, 540, 1152).
        normalizedRect.left *= screenW;
        normalizedRect.top *= screenH;
        normalizedRect.right *= screenW;
        normalizedRect.bottom *= screenH;
    }


    //添加mo begin

    public void loadModels() {
        // Builds MO models for the container's current pixel size.
        moModels = new MOFragmentModel(videoListener.getContainer().getWidth(), videoListener.getContainer().getHeight()).getModels();
    }

    public interface OnKeyboardListener {
        /**
         * Called with true when the input panel appears with the keyboard and with false when it
         * is hidden again.
         */
        void onChange(boolean isShown);
    }

    /**
     * 退出编辑
     */
    private void finishMoEdit() {
        // Takes the edited MO out of edit mode, removes its object and recycles it, then fetches
        // the item at moIndex again from the data handler. The re-fetched item is reattached to
        // the editor and receives the rect, which is copied before recycle runs.
        if (moInfo != null) {
            moInfo.getObject().quitEditCaptionMode(true);
            moInfo.getObject().remove();
            RectF rect = new RectF(moInfo.getShowRectF());
            moInfo.recycle();
            moInfo = null;
            MOInfo temp = videoListener.getEditDataHandler().getMO(moIndex);
            if (temp != null) {
                try {
                    temp.getObject().setVirtualVideo(videoListener.getEditorVideo(), videoListener.getEditor());
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
                temp.setShowRectF(rect);
                temp.getObject().quitEditCaptionMode(true);
                videoListener.getEditor().refresh();
            }
        }
        moInfo = null;
    }

    /**
     * Clears every selection field, then sets up the frame for MO items: rotation handle and free
     * proportions, with angle, delete, align, edit, control and area display off.
     */
    private void selectMo(int index) {
        clearSelection();
        inputWordInfo = null;
        captionInfo = null;
        stickerInfo = null;
        templateInfo = null;
        wordInfoExt = null;
        doodleInfo = null;
        dragView.setCtrRotation(true);
        dragView.setCtrDelete(false);
        dragView.setCtrAlign(false);
        dragView.setCtrEdit(false);
        dragView.setControl(false);
        dragView.setEnabledAngle(false);
        dragView.setEnabledProportion(true);
        dragView.setShowArea(false);
        // Records the container size used by scaleRectToContainer in initMoState.
        screenW = videoListener.getContainer().getWidth();
        screenH = videoListener.getContainer().getHeight();

        if (moInfo != null) {
            finishMoEdit();
        }
        isUserDraw = false;
        this.moIndex = index;
        moInfo = videoListener.getEditDataHandler().getMO(index);
        // If the item cannot be attached to the editor video, the selection is dropped and nothing
        // is drawn.
        try {
            moInfo.getObject().setVirtualVideo(videoListener.getEditorVideo(), videoListener.getEditor());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            moInfo = null;
            return;
        }
        initMoState(findModel(moInfo.getStyleId()), moInfo);
        moInfo.getObject().quitEditCaptionMode(true);
        videoListener.getEditor().refresh();
    }

    /**
     * Index of the MO item being edited; finishMoEdit uses it to fetch the item again.
     */
    private int moIndex = -1;

    //MO Edit end

    //字幕模块支持

    private void addLayoutListener() {
        // Replaces any earlier listener. On each layout pass the panel is hidden when neither a
        // direct-input caption nor a template is selected; otherwise keyboard changes are
        // processed.
        removeLayoutListener();
        if (contentView != null && subtitleContainer != null) {
            listener = () -> {
                if (inputWordInfo == null && templateInfo == null) {
                    subtitleContainer.setVisibility(View.GONE);
                } else {
                    onKeyboardChanged();
                }
            };
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void onKeyboardChanged() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = contentView.getRootView().getHeight();
        int heightDifference = screenHeight - r.height();
        if (heightDifference > 200) {

            // Handles only the first pass after the keyboard opens: it records the keyboard top,
            // shows the panel and schedules its resize.
            if (isKeyboardShown) {
                isKeyboardShown = false;
                contentView.getGlobalVisibleRect(outRect);
                // Example: content visible bottom 2340 minus 840 puts toH at 1500.
                toH = outRect.bottom - heightDifference;

                subtitleContainer.setVisibility(View.VISIBLE);
                //等待输入法弹出来适应输入法的位置

                scheduleInputResize();

                // Templates with more than one sub-item get a list showing each item's text, or
                // its hint when the text is empty, with the current index checked.
                if (templateInfo != null && templateInfo.getCaption().getCaptionAll().size() > 1) {
                    subtitleRecyclerView.setVisibility(View.VISIBLE);
                    dragView.setOtherIndex(templateInfo.getCaption().getIndex());
                    captionAll.clear();
                    for (CaptionItem item : templateInfo.getCaption().getCaptionAll()) {
                        String text = item.getTextContent();
                        if (TextUtils.isEmpty(text))
                            text = item.getHintContent();
                        captionAll.add(text);
                    }
                    subtitleListAdapter.addAll(captionAll);
                    subtitleListAdapter.setChecked(templateInfo.getCaption().getIndex());
                }
                if (null != onKeyboardListener)
                    onKeyboardListener.onChange(true);

            }
        } else if (!isKeyboardShown) {
            // On the first pass after the keyboard closes, the session for the direct-input
            // caption (15) or the template (3001) is ended, the panel and list are hidden, and the
            // highlight is cleared.
            if (inputWordInfo != null) {
                inputWordInfo = null;
                dragView.setVisibility(View.INVISIBLE);
                videoListener.getEditDataHandler().endEdit(15);

            } else if (templateInfo != null) {

                videoListener.getEditDataHandler().endEdit(3001);
            }
            subtitleContainer.setVisibility(View.GONE);
            isKeyboardShown = true;
            subtitleRecyclerView.setVisibility(View.GONE);
            dragView.setOtherIndex(-1);
            if (null != onKeyboardListener)
                onKeyboardListener.onChange(false);
        }
        // Requests layout on every pass so the panel's new position and visibility take effect.
        contentView.requestLayout();
    }

    private void onClearClick(View view) {
        // With the watcher active, the empty text is replaced by the hint in the model.
        subtitleInput.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Hides the keyboard. A template is confirmed through the listener; its session ends when the
     * layout listener sees the keyboard close.
     */
    private void onSaveClick(View view) {

        InputUtls.hideKeyboard(subtitleInput);
        // A direct-input caption is deselected at once, and its edit session ends here.
        if (inputWordInfo != null) {
            inputWordInfo = null;
            dragView.setVisibility(View.INVISIBLE);
            videoListener.getEditDataHandler().endEdit(15);
        } else if (templateInfo != null) {
            if (mListener != null)
                mListener.onConfirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Switches the template sub-item chosen from the list, loads its text with the watcher muted,
     * and shows its hint or the default hint.
     */
    private void onSubtitleItemClick(int position, Object data) {
        if (templateInfo != null) {
            templateInfo.getCaption().setIndex(position);
            dragView.setOtherIndex(templateInfo.getCaption().getIndex());

            initCaption = false;
            String _captionText = templateInfo.getCaption().getText();
            subtitleInput.setText(_captionText);
            if (!TextUtils.isEmpty(_captionText))
                subtitleInput.setSelection(_captionText.length());
            initCaption = true;

            String hint = templateInfo.getHintText();
            if (hint == null) {
                subtitleInput.setHint(context.getString(R.string.please_sub_hint));
            } else {
                subtitleInput.setHint(hint);
            }
        }
    }

    /**
     * Sizes the input by line count: one line or none gives margin, two to four lines give
     * dimension*(lines-1)+margin, and more than four is capped at dimension*3+margin. Example:
     * dimension 54 px, margin 90 px and three lines give 198; with toH 1500 the panel's y is
     * 1500-198-90 = 1212, minus 50dp more when the sub-item list is visible.
     */
    private void adjustInputHeight(int dimension) {
        int height = 0;
        int count = subtitleInput.getLineCount();
        if (count > 4) {
            height = dimension * 3 + margin;
        } else if (count <= 1) {
            height = margin;
        } else {
            height = dimension * (count - 1) + margin;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subtitleInput.getLayoutParams();
        layoutParams.height = height;
        subtitleInput.setLayoutParams(layoutParams);
        int y = toH - height - margin;
        if (subtitleRecyclerView.getVisibility() == View.VISIBLE) {//若判断匹配失败，对执行位置无影响
            y = y - CoreUtils.dip2px(context, 50);
        }
        subtitleContainer.setY(y);
    }

    private void removeLayoutListener() {
        // Reset so the next detected keyboard opening is handled as new.
        isKeyboardShown = true;

        if (contentView != null && listener != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            listener = null;
        }
    }

    /**
     * Same setup as selectWordExt but for an item passed in directly; the selection is cleared
     * before the null check, so null leaves nothing selected.
     */
    public void selectExtCaption(WordInfoExt wordInfoExt) {
        clearSelection();
        if (wordInfoExt == null) return;
        dragView.setCtrRotation(true);
        dragView.setCtrDelete(true);
        dragView.setCtrAlign(false);
        dragView.setCtrEdit(true);
        dragView.setControl(false);
        dragView.setEnabledAngle(true);
        dragView.setEnabledProportion(false);
        dragView.setShowArea(true);
        isUserDraw = false;
        this.wordInfoExt = wordInfoExt;
        this.wordInfoExt.setVirtualVideo(videoListener.getEditorVideo(), videoListener.getEditor());
        registerCaptionReceiver();
        onGetPosition(videoListener.getCurrentPosition());
    }

    /**
     * Selects an extended caption by index with rotation, delete and edit controls; the item is
     * attached to the editor video and, when not auto-sized, subscribed for label updates before
     * it is placed.
     */
    private void selectWordExt(int position) {
        clearSelection();
        WordInfoExt wordInfoExt = videoListener.getEditDataHandler().getWordInfoExt(position);
        if (wordInfoExt == null) return;

        dragView.setCtrRotation(true);
        dragView.setCtrDelete(true);
        dragView.setCtrAlign(false);
        dragView.setCtrEdit(true);
        dragView.setControl(false);
        dragView.setEnabledAngle(true);
        dragView.setEnabledProportion(false);
        dragView.setShowArea(true);
        isUserDraw = false;
        this.wordInfoExt = wordInfoExt;
        this.wordInfoExt.setVirtualVideo(videoListener.getEditorVideo(), videoListener.getEditor());
        registerCaptionReceiver();
        onGetPosition(videoListener.getCurrentPosition());
    }

    /**
     * Selects a template caption like an extended caption and also sets the input hint from the
     * template, or the default hint when it has none.
     */
    private void selectTemplate(int position) {
        clearSelection();
        WordTemplateInfo wordInfoExt = videoListener.getEditDataHandler().getWordTemplateInfo(position);
        if (wordInfoExt == null) return;

        dragView.setCtrRotation(true);
        dragView.setCtrDelete(true);
        dragView.setCtrAlign(false);
        dragView.setCtrEdit(true);
        dragView.setControl(false);
        dragView.setEnabledAngle(true);
        dragView.setEnabledProportion(false);
        dragView.setShowArea(true);
        isUserDraw = false;
        this.templateInfo = wordInfoExt;
        this.templateInfo.setVirtualVideo(videoListener.getEditorVideo(), videoListener.getEditor());

        registerCaptionReceiver();
        onGetPosition(videoListener.getCurrentPosition());
        String hint = this.templateInfo.getHintText();
        if (hint == null) {
            subtitleInput.setHint(context.getString(R.string.please_sub_hint));
        } else {
            subtitleInput.setHint(hint);
        }
    }


    /**
     * Selects the data handler's ending text for direct typing: control mode on and handles off,
     * keyboard shown, its text loaded with the watcher muted and the cursor at the end.
     */
    private void selectCaption() {
        clearSelection();
        WordInfo wordInfo = videoListener.getEditDataHandler().getEndingText();
        if (wordInfo == null) return;
        inputWordInfo = wordInfo;
        dragView.setCtrRotation(false);
        dragView.setCtrDelete(false);
        dragView.setCtrAlign(false);
        dragView.setCtrEdit(false);
        dragView.setControl(true);
        dragView.setEnabledProportion(false);
        dragView.setShowArea(false);
        addLayoutListener();
        InputUtls.showInput(subtitleInput);
        initCaption = false;
        subtitleInput.setText(inputWordInfo.getInputText());
        subtitleInput.setSelection(inputWordInfo.getInputText().length());
        initCaption = true;
        onGetPosition(videoListener.getCurrentPosition());
        subtitleInput.setHint(context.getString(R.string.please_sub_hint));
    }

    /**
     * Selects a sticker by index with rotation and delete handles and area display; no editor
     * attachment is needed here.
     */
    private void selectSticker(int position) {
        clearSelection();
        StickerInfo stickerInfo = videoListener.getEditDataHandler().getSticker(position);
        if (stickerInfo == null) return;
        isUserDraw = false;
        this.stickerInfo = stickerInfo;

        dragView.setCtrRotation(true);
        dragView.setCtrDelete(true);
        dragView.setCtrAlign(false);
        dragView.setCtrEdit(false);
        dragView.setControl(false);
        dragView.setShowArea(true);
        dragView.setEnabledAngle(true);
        dragView.setEnabledProportion(false);
        onGetPosition(videoListener.getCurrentPosition());
    }

    private void scheduleInputResize() {
        // Posted so the resize runs after the input has laid out the new text; 18dp is the
        // per-line height.
        int line_h = CoreUtils.dip2px(context, 18);
        subtitleInput.post(() -> adjustInputHeight(line_h));
    }

    /**
     * 选择涂鸦
     */
    private void selectDoodle(int position) {
        clearSelection();
        DoodleInfo wordInfoExt = videoListener.getEditDataHandler().getDoodle(position);
        if (wordInfoExt == null) {
            return;
        }
        dragView.setCtrRotation(true);
        dragView.setCtrDelete(true);
        dragView.setCtrAlign(false);
        dragView.setCtrEdit(false);
        dragView.setControl(false);
        dragView.setEnabledAngle(true);
        dragView.setEnabledProportion(false);
        dragView.setShowArea(true);
        isUserDraw = false;
        this.doodleInfo = wordInfoExt;
        onGetPosition(videoListener.getCurrentPosition());
    }

    /**
     * Selects a plain caption: attaches it to the editor video and applies its position before the
     * redraw, so the frame starts from the rendered location. Only this kind enables the align
     * control.
     */
    private void selectWord(int index) {
        clearSelection();
        WordInfo captionInfo = videoListener.getEditDataHandler().getWordInfo(index);
        if (captionInfo == null) return;

        isUserDraw = false;
        this.captionInfo = captionInfo;
        try {
            this.captionInfo.getCaptionObject().setVirtualVideo(videoListener.getEditorVideo(), videoListener.getEditor());
            this.captionInfo.getCaptionObject().applyPosition();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

        videoListener.getEditor().refresh();
        dragView.setCtrRotation(true);
        dragView.setCtrDelete(true);
        dragView.setCtrAlign(true);
        dragView.setCtrEdit(true);
        dragView.setControl(false);
        dragView.setEnabledAngle(true);
        dragView.setEnabledProportion(false);
        onGetPosition(videoListener.getCurrentPosition());

    }

    private void notifyTrackerChanged() {
        if (trackerListener != null) trackerListener.onTrackerUpdate();
    }

    /**
     * A 40 ms haptic tick, using VibrationEffect on API 26 and above and the older duration call
     * below it; nothing happens without a context or vibrator.
     */
    private void vibrate() {
        if (context == null) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
        else vibrator.vibrate(40);
    }

    /**
     * Must run before any selection, because the select methods and onGetPosition use dragView.
     * Each call installs a new gesture listener with fresh tap and snap state.
     */
    public void setDragListener(EditDragView mDragView, DragBorderLineView borderLineView, ITrackerListener listener) {
        this.dragView = mDragView;
        this.borderLineView = borderLineView;
        this.trackerListener = listener;
        mDragView.setListener(new MoOnDragListener());
    }
}
