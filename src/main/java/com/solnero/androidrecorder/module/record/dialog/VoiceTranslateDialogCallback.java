/*
 * Receives a voice-translate dialog's answer: confirm, or cancel including outside touches.
 */
package com.solnero.androidrecorder.module.record.dialog;

public interface VoiceTranslateDialogCallback {
    void onConfirm();
    void onCancel();
}
