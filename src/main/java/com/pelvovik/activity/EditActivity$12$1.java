package com.pelvovik.activity;

import com.pelvovik.listener.OnPriorityRun;

/**
 * 场景长按排序完成后，在后台调整时间线数据并重新加载
 */
class EditActivity$12$1 implements OnPriorityRun {
    final EditActivity$12 outer;
    final int fromIndex;
    final int toIndex;

    EditActivity$12$1(EditActivity$12 outer, int i, int i2) {
        this.outer = outer;
        fromIndex = i;
        toIndex = i2;
    }

    private void afterSort() {
        this.outer.onSaveDraft(1);
        this.outer.editActivity.seekAndScroll(this.outer.editActivity.insertStartTime);
    }

    @Override
    public void run() {
        synchronized (this) {
            int[] times = this.outer.editActivity.getSceneTimeRange(this.outer.editActivity.currentIndex);
            this.outer.editActivity.insertStartTime = (times[0] + 50) + this.outer.dragOffset;
            int dur = times[1] - times[0];

            if (this.fromIndex < this.toIndex) {
                this.outer.editActivity.dataHandler.moveData(this.outer.dragStartTime, this.outer.dragStartTime + dur,
                        times[0] - this.outer.dragStartTime,
                        times[0],
                        this.outer.dragStartTime, dur);
            } else {
                this.outer.editActivity.dataHandler.moveData(this.outer.dragStartTime, this.outer.dragStartTime + dur,
                        times[0] - this.outer.dragStartTime,
                        this.outer.dragStartTime + dur,
                        times[1], -dur);
            }


            this.outer.editActivity.uiHandler.removeMessages(28);
            this.outer.editActivity.uiHandler.sendEmptyMessage(28);
            this.outer.editActivity.loadVideo(false);
            this.outer.editActivity.runOnUiThread(() -> afterSort());
        }
    }
}
