/*
 * Wraps a Doodle drawing engine with a template config and two step stacks, so that strokes can be
 * undone, redone, copied and passed in a Parcel. Touch input goes startPoint, then painting, then
 * endPoint. endPoint turns the finished stroke into a DoodleStep that carries a copy of the
 * current config. revoke and reduction first ask the Doodle to undo or redo. They then move the
 * last step between stepList and stepReductionList only when the Doodle's item count shows a
 * change. initDoodle does nothing until setConfig has supplied a config that holds a DoodleConfig.
 */
package com.pelvovik.model.doodle;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelvovik.utils.Utils;
import com.alvaza.doodle.Doodle;
import com.alvaza.doodle.DoodleConfig;
import com.alvaza.doodle.DoodleItem;
import com.alvaza.doodle.DoodleParam;

import java.util.ArrayList;

/**
 * 自由涂抹信息
 */
public class DoodleInfo implements Parcelable {

    private final ArrayList<DoodleStep> stepList = new ArrayList<>();//涂抹列表
    private final ArrayList<DoodleStep> stepReductionList = new ArrayList<>();//还原列表
    /**
     * 模板配置
     */
    private DoodleInfoConfig config;
    /**
     * 打开的层级
     */
    private int level = -1;
    /**
     * Holds the drawn items. copy and readFromParcel replace this object with a new one.
     */
    private Doodle doodle = new Doodle();
    private String icon;
    private int id;//存在多张时使用此ID进行区分

    public DoodleInfo() {
        // The id is never copied, so copy() gives the duplicate a fresh random id from this
        // constructor.
        id = Utils.getRandomId();
    }

    /**
     * Makes a deep duplicate: the doodle, the config and every step in both stacks are copied, so
     * edits to the copy leave this object alone.
     */
    public DoodleInfo copy() {
        DoodleInfo info = new DoodleInfo();
        info.level = level;
        info.icon = icon;
        info.doodle = doodle.copy();
        if (config != null) {
            info.config = config.copy();
        }
        if (stepList.size() > 0) {
            for (DoodleStep step : stepList) {
                info.stepList.add(step.copy());
            }
        }
        if (stepReductionList.size() > 0) {
            for (DoodleStep step : stepReductionList) {
                info.stepReductionList.add(step.copy());
            }
        }
        return info;
    }

    public void endPoint() {
        // Only a non-null item from endPaint becomes a step. The step copies the config, so later
        // template changes do not alter strokes already recorded.
        DoodleItem item = doodle.endPaint();
        if (item != null)
            stepList.add(new DoodleStep(item, config));
    }

    public float getAngle() {
        return doodle.getAngle();
    }

    public DoodleInfoConfig getConfig() {
        return config;
    }

    public Doodle getDoodle() {
        return doodle;
    }

    public float getDuration() {
        // For example, a timeline from 1.5 to 4.0 gives a duration of 2.5.
        return getTimeLineEnd() - getTimeLineStart();
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public RectF getShowRectF() {
        return doodle.getShowRectF();
    }

    public ArrayList<DoodleStep> getStepList() {
        return stepList;
    }

    public float getTimeLineEnd() {
        return doodle.getTimelineEnd();
    }

    public float getTimeLineStart() {
        return doodle.getTimelineStart();
    }

    public void initDoodle(int color, float size, float opacity, Float hardness, int shapeMode) {
        // Returns silently when there is no template or the template has no DoodleConfig.
        if (config == null)
            return;
        DoodleConfig mConfig = config.getConfig();
        if (mConfig == null)
            return;
        // The brush values are written into the template's own DoodleParam, so the stored config
        // keeps them too. Hardness may be null and is passed on as it is.
        DoodleParam param = mConfig.getDoodleParam();
        param.setColor(color);
        param.setSize(size);
        param.setOpacity(opacity);
        param.setHardness(hardness);
        param.setShapeMode(shapeMode);
        doodle.setConfig(mConfig);
        doodle.refreshConfig(false);
    }

    public boolean isReduction() {
        return doodle.isReduction();
    }

    public boolean isRevoke() {
        return doodle.isRevoke();
    }

    /**
     * Resets the view to no rotation and to the unit rectangle (0,0)-(1,1).
     */
    public void onReset() {
        doodle.setAngle(0);
        doodle.setShowRectF(new RectF(0, 0, 1, 1));
    }

    public void painting(float x, float y, float pressure, Long time) {
        doodle.painting(x, y, pressure, time);
    }

    public void readFromParcel(Parcel in) {
        // The read order must match writeToParcel exactly. The lists are appended to, not cleared,
        // and a null list is skipped.
        id = in.readInt();
        level = in.readInt();
        icon = in.readString();
        config = in.readParcelable(DoodleInfoConfig.class.getClassLoader());
        doodle = in.readParcelable(Doodle.class.getClassLoader());
        ArrayList<DoodleStep> temp = in.createTypedArrayList(DoodleStep.CREATOR);
        if (temp != null)
            stepList.addAll(temp);
        ArrayList<DoodleStep> temp2 = in.createTypedArrayList(DoodleStep.CREATOR);
        if (temp2 != null)
            stepReductionList.addAll(temp2);
    }

    public void reduction() {
        doodle.reduction();
        if (stepReductionList.size() > 0) {
            // A step moves back only when the doodle's item list is now longer than the step
            // count. This keeps both sides matched.
            if (doodle.getDoodleItemList().size() > stepList.size()) {
                // For example, with 3 steps and 4 items after the redo, the newest undone step
                // moves back onto stepList.
                DoodleStep remove = stepReductionList.remove(stepReductionList.size() - 1);
                stepList.add(remove);
            }
        }
    }

    public void refresh() {
        doodle.refresh();
    }

    public void revoke() {
        doodle.revoke();
        if (stepList.size() > 0) {
            // A step moves only if the undo actually shrank the item list. For example, 4 steps
            // and 3 items move step 4 to the redo stack. With equal counts nothing moves.
            if (stepList.size() > doodle.getDoodleItemList().size()) {
                DoodleStep remove = stepList.remove(stepList.size() - 1);
                stepReductionList.add(remove);
            }
        }
    }

    public void setConfig(DoodleInfoConfig config) {
        this.config = config;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId() {
        this.id = Utils.getRandomId();
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setShowAngle(float angle) {
        doodle.setAngle(angle);
    }

    public void setShowRectF(RectF rectF) {
        doodle.setShowRectF(rectF);
    }

    public void setStepList(ArrayList<DoodleStep> list) {
        // Keeps the same final list object and replaces its contents. A null or empty argument
        // leaves it empty. The redo stack is left as it is.
        stepList.clear();
        if (list != null && list.size() > 0)
            stepList.addAll(list);
    }

    public void setTimeLine(float start, float end) {
        doodle.setTimeline(start, end);
    }

    public void startPoint(float x, float y, float pressure, Long time) {
        doodle.startPaint(x, y, pressure, time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with readFromParcel.
        dest.writeInt(id);
        dest.writeInt(level);
        dest.writeString(icon);
        dest.writeParcelable(config, flags);
        dest.writeParcelable(doodle, flags);
        dest.writeTypedList(stepList);
        dest.writeTypedList(stepReductionList);
    }

    public static final Parcelable.Creator<DoodleInfo> CREATOR = new Parcelable.Creator<DoodleInfo>() {
        @Override
        public DoodleInfo createFromParcel(Parcel in) {
            return new DoodleInfo(in);
        }

        @Override
        public DoodleInfo[] newArray(int size) {
            return new DoodleInfo[size];
        }
    };

    protected DoodleInfo(Parcel in) {
        // Skips the public constructor, so the id comes from the parcel instead of being
        // generated.
        readFromParcel(in);
    }
}
