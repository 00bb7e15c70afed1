/*
 * Cancels every transcription task recorded in an AlibabaARREngine's taskIds while holding the
 * list's lock, as recognizeFile's job does, then clears the list so a second run cancels nothing.
 * engine must be assigned before run.
 */
package com.syrador.arr.engine;

class CancelTaskRunnable implements Runnable {
    AlibabaARREngine engine;
    @Override
    public void run() {
        synchronized (engine.taskIds) {
            for (int i = 0; i < engine.taskIds.size(); i++) {
                String taskId = engine.taskIds.get(i);
                int ret = engine.nativeNui.cancelFileTranscriber(taskId);
                new StringBuilder()
                        .append("cancel dialog ")
                        .append(ret)
                        .append(" end");
            }
            engine.taskIds.clear();
        }
    }
}
