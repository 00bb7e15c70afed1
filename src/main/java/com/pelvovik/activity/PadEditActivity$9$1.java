package com.pelvovik.activity;

import com.pelvovik.listener.OnPriorityRun;

class PadEditActivity$9$1 implements OnPriorityRun {
    final PadEditActivity$9 this$1;
    private void saveDraftAndSeek() {
        this$1.onSaveDraft(1);
        this$1.owner.seekAndScroll(this$1.owner.pendingScrollPosition);
    }

    final int fromIndex;
    final int toIndex;
    PadEditActivity$9$1(final PadEditActivity$9 outer, int fromIndex, int toIndex) {
        super();
        this.this$1 = outer;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    @Override
    public void run() {
        synchronized (this) {
            PadEditActivity owner = this$1.owner;
            int[] range = owner.getSceneRange(owner.currentIndex);
            // 记录松手位置：片段起始 + 50 + 长按开始时的偏移
            owner.pendingScrollPosition = range[0] + 50 + this$1.dragOffset;
            // Length of the current scene, e.g. range {2000, 5000} gives 3000; the branch for
            // moving toward a lower index passes it negated.
            int offsetTime = range[1] - range[0];
            PadEditActivity$9 outer = this$1;
            // Despite its name, this holds the scene start recorded in onLongBegin.
            int lastIndex = outer.dragStartTime;
            if (fromIndex < toIndex) {
                outer.owner.editDataHandler.r2(lastIndex, lastIndex + offsetTime, range[0] - lastIndex, range[0], this$1.dragStartTime, offsetTime);
            } else {
                outer.owner.editDataHandler.r2(lastIndex, lastIndex + offsetTime, range[0] - lastIndex, lastIndex + offsetTime, range[1], -offsetTime);
            }
            // Removing before sending keeps at most one message 28 queued.
            this$1.owner.handler.removeMessages(28);
            this$1.owner.handler.sendEmptyMessage(28);
            this$1.owner.refreshPreview(false, false);
            // This runs on the DraftManager executor, so the draft save and seek are posted to the
            // UI thread.
            this$1.owner.runOnUiThread(this::saveDraftAndSeek);
        }
    }
}
