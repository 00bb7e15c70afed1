package com.pelvovik.model.timedata;

import android.content.Context;

/**
 * 涂鸦 (画笔、手绘) 与马赛克轨道上的一项: 带数据的 id 以便按 id 选中；删除经监听移出它的列表，返回它所在的菜单。
 */
public class TimeDataOverlay extends TimeDataRange {
    private final int mMenu;

    /**
     * @param menu 删除后回到的菜单 (涂鸦 10、马赛克 9)
     */
    public TimeDataOverlay(Context context, Object data, int id, int index, int type, int menu, int start, int end) {
        super(context, data, index, type, start, end);
        mId = id;
        mMenu = menu;
    }

    @Override
    public int delete() {
        super.delete();
        return mMenu;
    }
}
