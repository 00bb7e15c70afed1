/*
 * Carries on a two-step cut once the left piece is written. It crops the part of the audio from
 * endTime to the end into a new right file. It then joins the left and right pieces into destFile.
 * Each step resets the activity's shared virtualAudio and refills it before cutting, because every
 * crop reads its input from that object.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.function.music.millisToSeconds
import com.solnero.androidrecorder.module.main.util.AudioCutModel
import com.alvaza.Music
import java.io.File
import kotlin.jvm.internal.Ref

class AudioEditorCutRightPieceCallback(
    private val activity: AudioEditorActivity,
    private val extension: String,
    private val music: Music,
    private val callbackRef: Ref.ObjectRef<*>,
    private val destFile: File
) : AudioCutModel.DelPartCropCallBack {
    /**
     * leftFilePath is the output of the first cut and is held in this closure until the right
     * piece is done.
     */
    override fun onSuccess(leftFilePath: String) {//收到第一步的结果
        // The right piece gets a file in rootFolder named from the current time in milliseconds
        // plus the original extension. The range set next is scaled by speed, so an endTime of
        // 2000 ms at speed 1.5 starts the right piece at 3000 ms before it is converted to
        // seconds.
        activity.rightCutFile =
            File(activity.rootFolder, "${System.currentTimeMillis()}.${extension}")
        //说明剪切完了左边了，重新应用音频选区并再次执行剪切的右边
        music.setTimeRange(
            (activity.endTime * activity.speed).millisToSeconds(),
            (activity.duration * activity.speed).millisToSeconds()
        )
        // There is no fade-in, and the fade-out length comes straight from the fade-out seek bar's
        // progress.
        music.setFadeInOut(0F, activity.binding.seekBarFadeout.progress.toFloat())

        // The cut below reads from virtualAudio, so the music must be added first; the reset keeps
        // the left piece's music out of it.
        activity.virtualAudio.reset()
        activity.virtualAudio.addMusic(music)
        // This crops the right piece into rightCutFile, using the callback held in callbackRef for
        // progress and results.
        activity.cutModel.doCropDoublePart(
            callbackRef.element as AudioCutModel.AudioCutModelCallback,
            activity.filePath, activity.rightCutFile.absolutePath,
            activity.virtualAudio,
            330,
            object : AudioCutModel.DelPartCropCallBack {
                // Both piece paths are known here, so the final join can start.
                override fun onSuccess(rightFilePath: String) {
                    activity.virtualAudio.reset()
                    // Adding the left piece before the right one keeps the pieces in their
                    // original order in the joined output.
                    activity.virtualAudio.addMusic(activity.virtualAudio.createMusic(leftFilePath))
                    activity.virtualAudio.addMusic(activity.virtualAudio.createMusic(rightFilePath))
                    // The final crop writes the joined audio to destFile and reports through the
                    // same callback from callbackRef.
                    activity.cutModel.doCrop(
                        callbackRef.element as AudioCutModel.AudioCutModelCallback,
                        activity.filePath,
                        destFile.absolutePath,
                        660, activity.virtualAudio
                    )
                }
            }
        )
    }
}
