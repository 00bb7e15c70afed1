/*
 * Runs the voice separation flow for one audio file as a single Flowable of progress objects:
 * upload, create a remote task, poll that task until it finishes, then download the chosen track
 * into outPath. Each stage is a flatMap that passes on unchanged any item not in the state it
 * expects, so earlier progress events still reach the subscriber. Progress is mapped onto one
 * 0–100 scale: upload 0–30, task created 40, polling 40–50, download 50–100. Work runs on the io
 * scheduler and results arrive on the Android main thread.
 */
package com.solnero.androidrecorder.network.audioexat;

import android.content.Context;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * 音视频声音提取/人声分离
 */
public class VoiceExtractionHelper {

    /**
     * 提取人声 SAVE_VOICE
     * 提取伴奏 SAVE_ACCOMPANIMENT
     */
    public @interface SaveWhat {
    }

    public static final int SAVE_VOICE = 0;//提取人声
    public static final int SAVE_ACCOMPANIMENT = 1;//提取伴奏

    private Context context;


    private VoiceExtractionHelper(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new helper, so no state is shared between helpers.
     */
    public static VoiceExtractionHelper with(Context context) {
        return new VoiceExtractionHelper(context);
    }

    /**
     * @param srcFile 音频文件
     * @param what    保存音频
     * @param outPath 目标保存路径
     * @return 执行声音提取，可以监听执行进度
     */
    public Flowable<VoiceExtractionProcessInfo> processExtraction(
            String srcFile,
            @SaveWhat int what,
            String outPath) throws FileNotFoundException {

        // The polling counter is held in an array so the lambdas below can increment it, with one
        // counter per processExtraction call.
        final int[] requestTimes = new int[1];

        return AudioProcessRepository.INSTANCE.uploadAudio(srcFile, 0)
                .map(voiceExtractionProcessInfo -> {
                    // Upload progress is scaled to 30 percent, so a reported 50 becomes 15.
                    voiceExtractionProcessInfo.setProgress((int) (voiceExtractionProcessInfo.getProgress() * 0.3f));
                    return voiceExtractionProcessInfo;
                })
                .flatMap(s -> {
                    // Only the upload-complete event starts task creation; the state stays
                    // UPLOAD_COMPLETE and the task id is added, which is what the next stage
                    // checks for.
                    if (s.getState() != ProcessState.UPLOAD_COMPLETE)
                        return Flowable.just(s);
                    return AudioProcessRepository.INSTANCE.createVoiceExtractionTask(s.getUrl())
                            .map(createVoiceExtractionTaskResp -> {
                                s.setProgress(40);
                                s.setTask_id(createVoiceExtractionTaskResp.getTask_id());
                                return s;
                            });
                })
                .flatMap(s -> {
                    if (s.getState() != ProcessState.UPLOAD_COMPLETE)
                        return Flowable.just(s);
                    s.setState(ProcessState.TASK_CREATED);
                    // Polls the task every 2.5 s, starting at once, and each response passes
                    // through the checks below.
                    return Flowable.interval(0, 2500, TimeUnit.MILLISECONDS)
                            .flatMap(o -> AudioProcessRepository.INSTANCE.queryTaskState(s.getTask_id()))
                            .takeUntil(voiceSeparateTaskStateResp -> {
                                requestTimes[0]++;//超过60次轮询视为超时
                                // The 61st poll, about 150 s after the first, fails the stream
                                // with RetryTimeOutException, because an exception thrown inside
                                // the predicate ends the stream as an error.
                                if (requestTimes[0] > 60)
                                    throw new RetryTimeOutException();
                                if (voiceSeparateTaskStateResp.getCode() == 100603)
                                    throw new VoiceSeparateException("分离失败");
                                // takeUntil still emits the successful response and then
                                // completes, so the map below sees it and the interval stops.
                                return voiceSeparateTaskStateResp.isSuccess();
                            })
                            .map(voiceSeparateTaskStateResp -> {
                                if (voiceSeparateTaskStateResp.isSuccess()) {
                                    s.setState(ProcessState.TASK_COMPLETE);
                                    s.setProgress(50);
                                    s.setTaskStateResp(voiceSeparateTaskStateResp);
                                } else {
                                    // Before success, progress rises by one per poll and is
                                    // capped: poll 7 gives 47, and poll 10 and later give 50.
                                    s.setProgress(Math.min(40 + requestTimes[0], 50));
                                }
                                return s;
                            });
                })
                .flatMap(s -> {
                    if (s.getState() != ProcessState.TASK_COMPLETE) {
                        return Flowable.just(s);
                    }
                    String url;
                    // SAVE_VOICE and any unknown value download the getVideo_url track, and
                    // SAVE_ACCOMPANIMENT downloads getCover_url.
                    switch (what) {
                        case SAVE_VOICE:
                        default:
                            url = s.getTaskStateResp().getVideo_url();
                            break;
                        case SAVE_ACCOMPANIMENT:
                            url = s.getTaskStateResp().getCover_url();
                            break;
                    }
                    // This creates or truncates outPath before the download starts. On error or
                    // cancellation the stream is closed and the partial file is deleted.
                    FileOutputStream fileOutputStream = new FileOutputStream(outPath);

                    return AudioProcessRepository.INSTANCE.downloadFile(url, fileOutputStream)
                            .map(downloadState -> {
                                VoiceExtractionProcessInfo processInfo = new VoiceExtractionProcessInfo();
                                processInfo.setState(ProcessState.DOWNLOADING);
                                // Download progress fills 50–100 using float division, so 3 of 6
                                // units gives 75.
                                processInfo.setProgress((int) (50 + 50f * downloadState.getCurrent() / downloadState.getTotal()));
                                // The chunk where current equals total flushes the file and
                                // reports COMPLETE with outPath, while earlier chunks report
                                // DOWNLOADING.
                                if (downloadState.getCurrent() == downloadState.getTotal()) {
                                    processInfo.setOutPath(outPath);
                                    processInfo.setState(ProcessState.COMPLETE);
                                    fileOutputStream.flush();
                                }
                                return processInfo;
                            })
                            .doOnComplete(fileOutputStream::close)
                            .doOnCancel(() -> {
                                // downloadFile closes the stream on its own thread once it sees the cancel.
                                File cancelFile = new File(outPath);//下载取消 清除文件
                                if (cancelFile.exists())
                                    cancelFile.delete();
                            })
                            .doOnError(throwable -> {
                                fileOutputStream.close();//下载失败 清除文件
                                File failFile = new File(outPath);
                                if (failFile.exists())
                                    failFile.delete();
                            });

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


}
