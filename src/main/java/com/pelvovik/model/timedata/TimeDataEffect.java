/*
 * Puts one effect, filter, doodle, graffiti or mosaic item on its data track, built on
 * TimeDataRange's range handling. delete hands back the page's menu instead of the type, and apply
 * also writes a dragged range into EffectInfo and FilterInfo data. onCopy and split take a copy of
 * the data from copyData, give it a range through setRange and pass it to the listener's
 * updateData. setRange picks the setter that each data class needs, converting to seconds only for
 * EffectInfo and DoodleInfo.
 */
package com.pelvovik.model.timedata;

import android.content.Context;

import com.alvaza.models.EffectInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.doodle.DoodleInfo;
import com.pelvovik.utils.Utils;

/**
 * 特效 6、粒子 16、滤镜 7 (调节 35)、涂鸦 12、马赛克 9 (去水印 999) 在它们的数据轨道上的一项: 带数据的 id 以便按 id 选中；
 * 删除、复制、拆分经列表的监听改它的列表，删除后回到该页的菜单 (menu)。
 */
public class TimeDataEffect extends TimeDataRange {
    /**
     * The menu that delete returns in place of the type.
     */
    private final int mMenu;

    public TimeDataEffect(Context context, Object data, int index, int type, int start, int end, int id, int menu) {
        super(context, data, index, type, start, end);
        mId = id;
        mMenu = menu;
    }

    @Override
    public int delete() {
        // super.delete reports mIndex to the listener's onDelete; only its returned type is
        // replaced.
        super.delete();
        return mMenu;
    }

    /**
     * 特效、滤镜取轨道上拖出的时间线范围
     */
    @Override
    public void apply(boolean refresh) {
        super.apply(refresh);
        // After super.apply, getOldStart and getOldEnd hold the dragged range, so that range is
        // written into the data.
        if (getData() instanceof EffectInfo || getData() instanceof FilterInfo) {
            setRange(getData(), getOldStart(), getOldEnd());
        }
    }

    /**
     * 在播放位置放一份同样长的 (不过 currentTime)
     */
    @Override
    public boolean onCopy(int currentTime) {
        // For example, with the playhead at 2000, a length of 3000 and currentTime 4000, the end
        // of 5000 is cut to 4000 and the copy spans 2000 to 4000; a currentTime of 0 or less cuts
        // nothing.
        int start = mListener.getCurrentPosition();
        int end = start + getTime();
        if (currentTime > 0 && end > currentTime) {
            end = currentTime;
        }
        Object copy = copyData();
        // An empty range, or data that copyData cannot copy, adds nothing.
        if (end <= start || copy == null) {
            return false;
        }
        setRange(copy, start, end);
        mListener.updateData(copy, true);
        return true;
    }

    /**
     * 本项留 [start, 播放位置]，副本取 [播放位置, end]
     */
    @Override
    public boolean split() {
        int position = mListener.getCurrentPosition();
        Object copy = copyData();
        if (copy == null) {
            return false;
        }
        // With a range of 1000 to 5000 and the playhead at 3000, the copy gets 3000 to 5000 and
        // this data gets 1000 to 3000; this item's own mStart and mEnd are left unchanged.
        setRange(copy, position, getOldEnd());
        setRange(getData(), getOldStart(), position);
        mListener.updateData(copy, false);
        return true;
    }

    /**
     * 特效、滤镜、画笔涂鸦、手绘、马赛克的副本；粒子没有 (它的菜单无复制、拆分)
     */
    private Object copyData() {
        if (getData() instanceof EffectInfo) {
            return ((EffectInfo) getData()).copy();
        } else if (getData() instanceof FilterInfo) {
            return ((FilterInfo) getData()).copy();
        } else if (getData() instanceof DoodleInfo) {
            return ((DoodleInfo) getData()).copy();
        } else if (getData() instanceof GraffitiInfo) {
            return ((GraffitiInfo) getData()).copy();
        } else if (getData() instanceof MOInfo) {
            return ((MOInfo) getData()).copy();
        }
        // null makes onCopy and split return false.
        return null;
    }

    /**
     * 时间线范围 (毫秒): 特效、画笔涂鸦以秒记
     */
    private static void setRange(Object data, int start, int end) {
        // Any other data goes to the MOInfo branch; FilterInfo, GraffitiInfo and MOInfo take the
        // milliseconds unconverted.
        if (data instanceof EffectInfo) {
            ((EffectInfo) data).setTimelineRange(Utils.ms2s(start), Utils.ms2s(end));
        } else if (data instanceof FilterInfo) {
            ((FilterInfo) data).setTimelineRange(start, end);
        } else if (data instanceof DoodleInfo) {
            ((DoodleInfo) data).setTimeLine(Utils.ms2s(start), Utils.ms2s(end));
        } else if (data instanceof GraffitiInfo) {
            ((GraffitiInfo) data).setTimelineRange(start, end);
        } else {
            ((MOInfo) data).setTimelineRange(start, end, true);
        }
    }
}
