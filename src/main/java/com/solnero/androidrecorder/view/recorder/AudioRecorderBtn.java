/*
 * Image button showing one of three drawables for recording state, with one optional callback for
 * changes. setRecording always updates the image but notifies only when the value differs from the
 * last one reported.
 */
package com.solnero.androidrecorder.view.recorder;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solnero.androidrecorder.R;

import org.jetbrains.annotations.Nullable;

public class AudioRecorderBtn extends androidx.appcompat.widget.AppCompatImageView {


    public interface AudioRecorderBtnCallback {
        void onRecordingChanged(boolean newRecording);
    }


    private AudioRecorderBtnCallback callback;


    public AudioRecorderBtn(Context context) {
        super(context);
        init();
    }

    public AudioRecorderBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private boolean recording=false;
    /**
     * Last value reported to the callback; because it starts at false, an early
     * setRecording(false) sends nothing.
     */
    private boolean lastRecording=false;

    private void init(){
        setImageResource(R.drawable.ic_recorder_default);

    }

    public void setCallback(AudioRecorderBtnCallback callback) {
        this.callback = callback;
    }

    /**
     * Example on a fresh button: setRecording(true) reports true and shows the recording icon, a
     * repeat true only sets the same icon again, and setRecording(false) then reports false and
     * shows the pause icon.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;

        if(lastRecording!=recording){

            lastRecording=recording;

            if(callback!=null){
                callback.onRecordingChanged(recording);

            }

        }

        if(recording){
            setImageResource(R.drawable.ic_recorder_recording);
        }else{
            setImageResource(R.drawable.ic_recorder_pause);
        }
    }
}
