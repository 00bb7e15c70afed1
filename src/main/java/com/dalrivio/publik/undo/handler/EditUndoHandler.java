/*
 * Keeps two stacks of UndoInfo steps. Recording pushes onto the undo stack and empties the redo
 * stack. Undo moves the newest step to the redo stack and redo moves it back; each move sets again
 * the background or watermark the step holds, while caption steps only carry their lists. After
 * either move, getUndoInfo and getReductionInfo both give the moved step, or null when its stack
 * was empty. One shared instance is made on the first getInstance.
 */
package com.dalrivio.publik.undo.handler;

import android.content.Context;

import com.alvaza.models.Scene;
import com.dalrivio.publik.model.CollageInfo;
import com.dalrivio.publik.model.WordInfoExt;
import com.dalrivio.publik.undo.model.UndoInfo;
import com.dalrivio.publik.utils.IMediaParamImp;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The lite editor's undo and redo (reduction) record, one for the editor. Panels record steps of
 * their mode (8 background, 10 watermark, 30 caption); onClickUndo / onClickReduction move the
 * newest step across, and getUndoInfo / getReductionInfo then give that step, with the state it
 * leaves (getBgInfo, getWatermark).
 */
public class EditUndoHandler {
    private static final int MODE_BACKGROUND = 8;
    private static final int MODE_WATERMARK = 10;
    private static final int MODE_CAPTION = 30;
    private static final String ADD = "add";
    private static final String DELETE = "delete";
    private static final String ADJUST = "adjust";
    private static final String REPLACE = "replace";

    /**
     * Created on the first getInstance; the context passed there is not used.
     */
    private static EditUndoHandler sInstance;

    /**
     * Both deques are used as stacks through their last element.
     */
    private final Deque<UndoInfo> mUndoQueue = new ArrayDeque<>();
    private final Deque<UndoInfo> mReductionQueue = new ArrayDeque<>();
    /**
     * Each undo or redo sets both to the same step.
     */
    private UndoInfo mUndoInfo;
    private UndoInfo mReductionInfo;
    private Scene mScene;
    private BackGroundInfo mBgInfo;
    private CollageInfo mWatermark;
    private IMediaParamImp mToning;
    /**
     * The caption list is the one handed over by setWordList; the prior list holds copies taken by
     * priorSaveWordInfo.
     */
    private ArrayList<WordInfoExt> mWordList = new ArrayList<>();
    private List<Object> mPriorWordList = new ArrayList<>();
    private boolean mMainEdit;

    public static EditUndoHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EditUndoHandler();
        }
        return sInstance;
    }

    private void record(int mode, String name, List<Object> list, Object object) {
        // A new step drops every redo step, since they no longer follow from the current state.
        mReductionQueue.clear();
        mUndoQueue.addLast(new UndoInfo(mode, name, list, object));
        mMainEdit = false;
    }

    public void onClickUndo() {
        UndoInfo info = mUndoQueue.pollLast();
        if (info != null) {
            mReductionQueue.addLast(info);
            apply(info, true);
        }
        // An empty stack changes no state but still sets both to null, so callers can tell nothing
        // moved.
        mUndoInfo = info;
        mReductionInfo = info;
    }

    public void onClickReduction() {
        UndoInfo info = mReductionQueue.pollLast();
        if (info != null) {
            mUndoQueue.addLast(info);
            apply(info, false);
        }
        mUndoInfo = info;
        mReductionInfo = info;
    }

    private void apply(UndoInfo info, boolean undo) {
        if (info.getMode() == MODE_BACKGROUND) {
            // Undo leaves the background the step replaced; redo the one it set.
            if (undo) {
                // A background step keeps the background it replaced in its list, which is empty
                // when there was none, so undoing the first background leaves null.
                mBgInfo = info.getList().isEmpty() ? null : (BackGroundInfo) info.getList().get(0);
            } else {
                mBgInfo = (BackGroundInfo) info.getObject();
            }
        } else if (info.getMode() == MODE_WATERMARK) {
            // For a watermark step, undo and redo both set the watermark to the step's object.
            mWatermark = (CollageInfo) info.getObject();
        }
    }

    public UndoInfo getUndoInfo() {
        return mUndoInfo;
    }

    public UndoInfo getReductionInfo() {
        return mReductionInfo;
    }

    /**
     * The newest recorded step, without moving it.
     */
    public UndoInfo getUndoFromUndoQueue() {
        return mUndoQueue.peekLast();
    }

    public boolean isAdd(String name) {
        return ADD.equals(name);
    }

    public boolean isDelete(String name) {
        return DELETE.equals(name);
    }

    public boolean isAdjust(String name) {
        return ADJUST.equals(name);
    }

    public boolean isReplace(String name) {
        return REPLACE.equals(name);
    }

    public void setMainEdit(boolean mainEdit) {
        mMainEdit = mainEdit;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene scene) {
        mScene = scene;
    }

    public void addBackGround(Scene scene, byte type, Object value) {
        List<Object> list = new ArrayList<>();
        // The old background goes in the step's list and the new one is its object, which apply
        // reads on undo and redo.
        if (mBgInfo != null) {
            list.add(mBgInfo);
        }
        mBgInfo = new BackGroundInfo(type, value);
        mScene = scene;
        record(MODE_BACKGROUND, ADJUST, list, mBgInfo);
    }

    public BackGroundInfo getBgInfo() {
        return mBgInfo;
    }

    /**
     * replace true: the watermark takes the place of the current one, which the step keeps.
     */
    public void addWatermark(CollageInfo info, boolean replace) {
        List<Object> list = new ArrayList<>();
        if (mWatermark != null) {
            // The old watermark goes in the list; the new one is both the step's object and the
            // current watermark.
            list.add(mWatermark.copy());
        }
        mWatermark = info.copy();
        record(MODE_WATERMARK, replace ? REPLACE : ADD, list, mWatermark);
    }

    public void deleteWatermark(CollageInfo info) {
        List<Object> list = new ArrayList<>();
        list.add(info.copy());
        // The list and the object each hold the deleted watermark, and then the current watermark
        // is cleared.
        record(MODE_WATERMARK, DELETE, list, info.copy());
        mWatermark = null;
    }

    public CollageInfo getWatermark() {
        return mWatermark;
    }

    public void setWatermark(CollageInfo watermark) {
        mWatermark = watermark;
    }

    public IMediaParamImp getToning() {
        return mToning;
    }

    public void setWordList(ArrayList<WordInfoExt> list) {
        mWordList = list;
    }

    /**
     * Keeps the captions as they are before an edit; the edit's step restores from them.
     */
    public void priorSaveWordInfo() {
        mPriorWordList = copyWords();
    }

    private List<Object> copyWords() {
        List<Object> list = new ArrayList<>();
        for (WordInfoExt info : mWordList) {
            list.add(info.copy());
        }
        return list;
    }

    public void addWordInfo(WordInfoExt info) {
        // The step's list is the current captions plus the new one, as the list stands after the
        // add.
        List<Object> list = copyWords();
        list.add(info.copy());
        record(MODE_CAPTION, ADD, list, info.copy());
    }

    public void editWordInfo(WordInfoExt info) {
        // Stores the list from the last priorSaveWordInfo, which is empty if that was never
        // called, then saves the current list as the base for the next edit.
        record(MODE_CAPTION, ADJUST, mPriorWordList, info.copy());
        priorSaveWordInfo();
    }

    public void deleteWordInfo(WordInfoExt info) {
        // The list is the captions as they stand when this is called.
        record(MODE_CAPTION, DELETE, copyWords(), info.copy());
    }

    /**
     * A background choice: the type code and value passed to addBackGround.
     */
    public static class BackGroundInfo {
        private final byte type;
        private final Object value;

        public BackGroundInfo(byte type, Object value) {
            this.type = type;
            this.value = value;
        }

        public byte getType() {
            return type;
        }

        public Object getValue() {
            return value;
        }
    }
}
