/*
 * Application class whose startup runs in onCreate. The Hilt base class first injects the Lazy
 * background task manager. initialize then sets up app-wide helpers in a fixed order, registers
 * the screen adaptation lifecycle callbacks and the broadcast receiver, and stores the startup
 * time in AppContext. onTerminate reverses the two registrations.
 */
package com.solnero.androidrecorder;

import android.app.Application;

import androidx.annotation.NonNull;

import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.function.app.broadcast.BackgroundTaskManager;
import com.solnero.androidrecorder.function.db.GreenDaoDbManager;
import com.solnero.androidrecorder.function.screen.ScreenAdaptation;
import com.solnero.androidrecorder.function.screen.ScreenAdapterActivityLifecycleCallbacks;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.view.toast.ToastUtils;

import dagger.Lazy;
import dagger.hilt.android.HiltAndroidApp;

import javax.inject.Inject;

@HiltAndroidApp
public class AudioCovertApplication extends Hilt_AudioCovertApplication {

    private static final String TAG = AudioCovertApplication.class.getSimpleName();

    /**
     * Background tasks
     */
    @Inject
    Lazy<BackgroundTaskManager> backgroundTaskManager;

    /**
     * Screen adaptive callback
     */
    @NonNull
    private final Application.ActivityLifecycleCallbacks screenAdapterCallbacks = new ScreenAdapterActivityLifecycleCallbacks();

    /**
     * 初始化
     */
    private void initialize() {
        long startTime = System.currentTimeMillis();
        /* 获取application
        * */
        AppContext.instance.setApplication(this);
        /*
         * toast初始化
         */
        ToastUtils.INSTANCE.init(this);
        /*
         * 各个Application初始化
         */
        ProfileApp.getInstance().init(this);
        /*
         * 数据库初始化: GreenDaoDbManager.getInstance() holds null until this runs
         */
        GreenDaoDbManager.init(this);

        /*
        Used to detect the activity life cycle
         */
        registerActivityLifecycleCallbacks(screenAdapterCallbacks);

        /*
         * Adapting the screen
         */
        ScreenAdaptation.adaptApplication(this);

        // The first get() creates the manager. The get() in onTerminate returns that same
        // instance, so the receiver is unregistered on the object that registered it.
        backgroundTaskManager.get().registerBroadcastReceiver();
        // Milliseconds from the start of initialize through receiver registration, widened to
        // float; for example, a start of 1000 and an end of 1085 store 85.0.
        float elapsed = System.currentTimeMillis() - startTime;
        AppContext.instance.setDistanceTime(elapsed);
    }

    @Override
    public void onCreate() {
        // This call must stay first, because the Hilt base onCreate fills backgroundTaskManager,
        // and initialize dereferences it at its end.
        super.onCreate();
        LOG.e(TAG, "onCreate ");
        /*
         * Initialize the application
         */
        initialize();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LOG.d(TAG, "onTerminate");
        unregisterActivityLifecycleCallbacks(screenAdapterCallbacks);
        backgroundTaskManager.get().unregisterBroadcastReceiver();
    }
}
