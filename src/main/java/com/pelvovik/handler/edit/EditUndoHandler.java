/*
 * Keeps an undo and redo history of editing steps for two toolbar buttons and a history popup.
 * recordStep pushes onto the head of a bounded undo deque and clears redo; undo and redo pop a
 * head entry, let OnUndoListener.applyStep perform it and push the returned step onto the opposite
 * deque. Two name lists mirror the deques in reverse order, with the newest name at the tail, and
 * every move updates them and the button state. A tap undoes or redoes one step; a long press
 * opens a popup of names where a click jumps to a step and a history button rewinds everything.
 */
package com.pelvovik.handler.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.StepAdapter;
import com.pelvovik.listener.VideoUndoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.UndoInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.Deque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 撤销步骤处理类
 */
@SuppressLint("ClickableViewAccessibility")
public class EditUndoHandler implements VideoUndoHandlerListener {
    private final ImageView undoButton;
    private final ImageView redoButton;
    private final OnUndoListener undoListener;
    /**
     * Capacity of each deque; recordStep evicts the oldest undo entry once this many are held.
     */
    private final int maxSize = 30;
    /**
     * The head is the newest step; offerFirst returns false instead of blocking when the deque is
     * full.
     */
    private final Deque<UndoInfo> undoStack = new LinkedBlockingDeque<>(maxSize);
    private final Deque<UndoInfo> redoStack = new LinkedBlockingDeque<>(maxSize);
    /**
     * Names in the opposite order to undoStack: index 0 names the oldest step and the last index
     * the newest, so removing a deque head pairs with removing the last name.
     */
    private final ArrayList<String> undoNames = new ArrayList<>();
    private final ArrayList<String> redoNames = new ArrayList<>();
    private final Context context;
    private StepAdapter adapter;
    private final GestureDetector undoGestureDetector;
    private final GestureDetector redoGestureDetector;

    /**
     * canApply gates tap undo and redo and the popup. prepareStep is used for steps passed over in
     * bulk moves, where applyStep is not called. applyStep performs a step and returns the entry
     * for the opposite deque, or null to drop it.
     */
    public interface OnUndoListener {
        boolean canApply();

        UndoInfo prepareStep(UndoInfo undoInfo);

        UndoInfo applyStep(boolean undo, UndoInfo undoInfo, boolean doOne);
    }

    public EditUndoHandler(Context context, View undoButton, View redoButton, OnUndoListener undoListener) {
        this.undoButton = (ImageView) undoButton;
        this.redoButton = (ImageView) redoButton;
        this.undoListener = undoListener;
        this.context = context;

        undoGestureDetector = new GestureDetector(context, new UndoGestureDetector());
        redoGestureDetector = new GestureDetector(context, new ReductionGestureDetector());

        // Touches go straight to the gesture detectors, which turn them into tap or long-press
        // actions.
        undoButton.setOnTouchListener((view, motionEvent) -> onUndoTouch(view, motionEvent));
        redoButton.setOnTouchListener((view, motionEvent) -> onRedoTouch(view, motionEvent));
        // Both deques start empty, so both buttons start disabled.
        updateButtons();
    }

    /**
     * 根据步骤类型生成显示名称
     */
    private String describeStep(UndoInfo undoState) {
        // Maps the step mode to a label string resource; an unlisted mode gets no label, leaving
        // only the tab and the step name.
        int type = undoState.getMode();
        StringBuilder des = new StringBuilder();
        if (type == 1 || type == 36
                || type == 37 || type == 39) {
            des.append(context.getString(R.string.media));
        } else if (type == 30) {
            des.append(context.getString(R.string.edit_menu_text));
        } else if (type == 3001) {
            des.append(context.getString(R.string.edit_menu_subtitle_template));
        } else if (type == 31) {
            des.append(context.getString(R.string.edit_menu_sticker));
        } else if (type == 32) {
            des.append(context.getString(R.string.edit_menu_music));
        } else if (type == 33) {
            des.append(context.getString(R.string.edit_menu_sound_effects));
        } else if (type == 300) {
            des.append(context.getString(R.string.sub_menu_text_to_speech));
        } else if (type == 34) {
            des.append(context.getString(R.string.edit_menu_audio));
        } else if (type == 5
                || type == 38) {
            des.append(context.getString(R.string.edit_menu_pip));
        } else if (type == 12) {
            des.append(context.getString(R.string.edit_menu_doodle));
        } else if (type == 9) {
            des.append(context.getString(R.string.edit_menu_mosaic));
        } else if (type == 999) {
            des.append(context.getString(R.string.edit_menu_watermark_delete));
        } else if (type == 6) {
            des.append(context.getString(R.string.edit_menu_effect));
        } else if (type == 35) {
            des.append(context.getString(R.string.edit_menu_adjust));
        } else if (type == 7) {
            des.append(context.getString(R.string.edit_menu_filter));
        } else if (type == 13) {
            des.append(context.getString(R.string.edit_menu_cover));
        } else if (type == 14) {
            des.append(context.getString(R.string.edit_menu_ending));
        } else if (type == 15) {
            des.append(context.getString(R.string.edit_menu_ending));
        } else if (type == 10) {
            des.append(context.getString(R.string.edit_menu_watermark_add));
        } else if (type == 60) {
            des.append(context.getString(R.string.volume));
        } else if (type == 2) {
            des.append(context.getString(R.string.edit_menu_proportion));
        } else if (type == 61) {
            des.append(context.getString(R.string.edit_menu_voice_changer));
        } else if (type == 62) {
            des.append(context.getString(R.string.edit_menu_voice_changer));
        }
        des.append("\t").append(undoState.getName());
        return des.toString();
    }

    private void updateButtons() {
        // An empty deque disables its button and fades the background to alpha 50 of 255.
        undoButton.setEnabled(!undoStack.isEmpty());
        if (undoButton.getBackground() != null)
            undoButton.getBackground().setAlpha(undoStack.isEmpty() ? 50 : 255);
        redoButton.setEnabled(!redoStack.isEmpty());
        if (redoButton.getBackground() != null)
            redoButton.getBackground().setAlpha(redoStack.isEmpty() ? 50 : 255);
    }

    private boolean onUndoTouch(View v, MotionEvent event) {
        return undoGestureDetector.onTouchEvent(event);
    }

    private boolean onRedoTouch(View v, MotionEvent event) {
        return redoGestureDetector.onTouchEvent(event);
    }


    /**
     * Moves history so that the undo deque ends with pos+1 entries. Steps passed over go through
     * prepareStep, and only the last one is applied, with doOne true. Example with 5 undo entries:
     * pos 1 moves 2 by prepareStep and then undoes one, leaving 2; pos 4 changes nothing. With 2
     * undo entries and pos 4, 2 redo entries are moved and one is redone, giving 5.
     */
    private void jumpToStep(int pos, Object t) {
        int undoIndex = undoStack.size();
        if (pos < undoIndex) {
            int size = undoIndex - 1;
            for (int i = size; i > pos + 1; i--) {
                UndoInfo stepItem = undoListener.prepareStep(undoStack.pollFirst());
                if (undoNames.size() > 0)
                    undoNames.remove(undoNames.size() - 1);
                if (stepItem != null && redoStack.offerFirst(stepItem))
                    redoNames.add(describeStep(stepItem));
            }
            if (pos < size)
                undo(true);
        } else {
            // pos - undoIndex redo entries are moved before the final redo; pos equal to undoIndex
            // moves none and only redoes one.
            int undoSize = pos - undoIndex;
            for (int i = 0; i < undoSize; i++) {
                UndoInfo stepItem = undoListener.prepareStep(redoStack.pollFirst());
                if (redoNames.size() > 0)
                    redoNames.remove(redoNames.size() - 1);
                if (stepItem != null && undoStack.offerFirst(stepItem))
                    undoNames.add(describeStep(stepItem));
            }
            redo(true);
        }
        updateButtons();
        // The adapter gets the updated lists so an open popup shows the new split.
        adapter.setSteps(undoNames, redoNames);
    }


    /**
     * Requires context to be an Activity, because the window is dimmed to alpha 0.6 through that
     * cast; restoreWindowAlpha undoes the dimming on dismiss. The adapter is created once and
     * reused by later popups.
     */
    private void showHistoryPopup(boolean isUndo) {
        if (!undoListener.canApply() || undoListener == null)
            return;

        if (adapter == null)
            adapter = new StepAdapter(context);
        PopupWindow popupWindow = new PopupWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.popup_undo, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_undo);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::jumpToStep);
        adapter.setSteps(undoNames, redoNames);
        view.findViewById(R.id.btn_history).setOnClickListener(
                v -> {
                    // Rewinds the whole history: all entries but one move to redo through
                    // prepareStep, then undo(true) applies the last one, leaving the undo deque
                    // empty. With no entries nothing moves. setChecked(-1) clears the selection.
                    int undoIndex = undoStack.size();
                    for (int i = undoIndex - 1; i > 0; i--) {
                        UndoInfo stepItem = undoListener.prepareStep(undoStack.pollFirst());
                        if (undoNames.size() > 0)
                            undoNames.remove(undoNames.size() - 1);
                        if (stepItem != null && redoStack.offerFirst(stepItem))
                            redoNames.add(describeStep(stepItem));
                    }
                    if (undoIndex > 0) undo(true);
                    updateButtons();
                    adapter.setSteps(undoNames, redoNames);
                    adapter.setChecked(-1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
        popupWindow.setContentView(view);
        popupWindow.setWidth(CoreUtils.dip2px(context, 140));
        popupWindow.setHeight(CoreUtils.dip2px(context, 200));
        popupWindow.setAnimationStyle(R.style.vemultitrack_popup);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = .6F;
        window.setAttributes(lp);
        popupWindow.setOnDismissListener(this::restoreWindowAlpha);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Drops down from the pressed button, shifted 95dp left and 225dp up from the default
        // drop-down position.
        if (isUndo)
            popupWindow.showAsDropDown(undoButton, -CoreUtils.dip2px(context, 95), -CoreUtils.dip2px(context, 225));
        else
            popupWindow.showAsDropDown(redoButton, -CoreUtils.dip2px(context, 95), -CoreUtils.dip2px(context, 225));
    }


    private void restoreWindowAlpha() {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1F;
        window.setAttributes(lp);
    }

    /**
     * Applies the newest redo entry with undo=false. Its name is removed even when applyStep
     * returns null. A non-null result is dropped without a name if the undo deque is full.
     */
    private void redo(boolean doOne) {
        if (undoListener != null && undoListener.canApply() && !redoStack.isEmpty()) {
            UndoInfo stepItem = undoListener.applyStep(false, redoStack.pollFirst(), doOne);
            if (redoNames.size() > 0)
                redoNames.remove(redoNames.size() - 1);
            if (stepItem != null && undoStack.offerFirst(stepItem))
                undoNames.add(describeStep(stepItem));
            updateButtons();
        }
    }

    /**
     * Mirror of redo: pops the newest undo entry, applies it with undo=true and pushes the
     * returned step onto redo.
     */
    void undo(boolean doOne) {
        if (undoListener != null && undoListener.canApply() && !undoStack.isEmpty()) {
            UndoInfo stepItem = undoListener.applyStep(true, undoStack.pollFirst(), doOne);
            if (undoNames.size() > 0)
                undoNames.remove(undoNames.size() - 1);
            if (stepItem != null && redoStack.offerFirst(stepItem))
                redoNames.add(describeStep(stepItem));
            updateButtons();
        }
    }


    /**
     * Null values are ignored and change nothing. A new step clears both redo lists. With 30 steps
     * stored, the oldest (deque tail, name index 0) is evicted before the new step enters at the
     * head.
     */
    public void recordStep(int type, String simpleName, ArrayList stepValue) {
        if (stepValue == null)
            return;
        redoStack.clear();
        redoNames.clear();
        if (undoStack.size() >= maxSize) {
            undoStack.pollLast();
            undoNames.remove(0);
        }
        UndoInfo undoInfo = new UndoInfo(type, simpleName, stepValue);

        // A second eviction handles a failed offerFirst, so the new step still gets in.
        if (!undoStack.offerFirst(undoInfo)) {
            undoStack.pollLast();
            undoNames.remove(0);
            if (undoStack.offerFirst(undoInfo))
                undoNames.add(describeStep(undoInfo));
        } else {
            undoNames.add(describeStep(undoInfo));
        }
        updateButtons();
    }


    /**
     * Drops the newest step without applying it and without creating a redo entry.
     */
    public void discardLastUndo() {
        if (!undoStack.isEmpty()) {
            undoStack.pollFirst();
            if (undoNames.size() > 0)
                undoNames.remove(undoNames.size() - 1);
        }
        updateButtons();
    }

    /**
     * The newest name is the last list element; returns null when the undo deque is empty.
     */
    public String getLastUndoName() {
        if (undoStack.size() > 0)
            return undoNames.get(undoNames.size() - 1);
        return null;
    }

    /**
     * A confirmed single tap (not part of a double tap) undoes one step with doOne false; a long
     * press opens the popup.
     */
    public class UndoGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            showHistoryPopup(true);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            undo(false);
            return true;
        }

        /**
         * Returning true on down makes the touch listener consume the gesture, so the detector
         * keeps getting the events that tap confirmation and long press need.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }

    /**
     * Same handling as UndoGestureDetector, but for the redo button.
     */
    public class ReductionGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            showHistoryPopup(false);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            redo(false);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }
}
