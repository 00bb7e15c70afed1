/*
 * Holds whether Bluetooth and a wired headset were last stored as connected, read once from the
 * app's shared preferences when the single instance is built; both flags default to false when
 * their keys are absent. The instance is created by SingletonHolder's static initializer, so it is
 * built the first time that holder class is initialized.
 */
package com.solnero.androidrecorder.function.record.recorder;

import android.content.SharedPreferences;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;

public class SystemAudioStatusManager {

    private SharedPreferences preferences = null;
    private boolean bluetoothConnected = false;
    private boolean headSetConnected = false;

    private SystemAudioStatusManager() {

        preferences = ProfileApp.getInstance().getPreferences();

        bluetoothConnected = preferences.getBoolean("isSystemBlueToothConnect", false);

        headSetConnected = preferences.getBoolean("isSystemHeadSetConnect", false);
    }

    protected static class SingletonHolder {
        /**
         * Built during class initialization of the holder, which the JVM runs once and
         * thread-safely.
         */
        static SystemAudioStatusManager instance = new SystemAudioStatusManager();

        private SingletonHolder() {}
    }


}
