package com.solnero.androidhudunvideo.ui.fragment;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;

import com.solnero.androidhudunvideo.MyApplication;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.VideoTestSupport;
import com.solnero.androidhudunvideo.configs.AppConfig;
import com.solnero.androidhudunvideo.db.AppDatabase;
import com.solnero.androidhudunvideo.model.UserLiveData;
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity;
import com.solnero.androidhudunvideo.model.entity.UserInfo;
import com.solnero.androidhudunvideo.model.entity.Video;
import com.solnero.androidhudunvideo.service.FloatingControlService;
import com.solnero.androidhudunvideo.service.GifService;
import com.solnero.androidhudunvideo.service.MediaProjectionService;
import com.solnero.androidhudunvideo.service.RecorderService;
import com.solnero.androidhudunvideo.ui.MainActivity;
import com.solnero.androidhudunvideo.ui.MyPageToolsTest;
import com.solnero.androidhudunvideo.ui.MediaProjectionPermissionActivity;
import com.solnero.androidrecorder.module.player.HdPlayerSdkInitHelper;
import com.welnelin.api.CaptureInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * V2: the record tab records the screen; the video is saved in the library and shown in the completion window.
 * V3: GIF recording (VIP): the floating GIF button records, and the recording becomes a GIF.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RecordingScreenFragmentTest {

    private static final List<ServiceController<?>> STARTED = new ArrayList<>();

    /** The services a test started end with it, as Android ends them with the process. */
    @After
    public void stopServices() {
        while (!STARTED.isEmpty()) STARTED.remove(STARTED.size() - 1).destroy();
    }

    /** The service the app started last of the given class, created and started as Android would, and listed as running. */
    public static <T extends Service> T startService(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(type.getName())) {
                ActivityManager device = app.getSystemService(ActivityManager.class);
                List<ActivityManager.RunningServiceInfo> running = new ArrayList<>(device.getRunningServices(150));
                running.add(new ActivityManager.RunningServiceInfo());
                running.get(running.size() - 1).service = i.getComponent();
                shadowOf(device).setServices(running);
                ServiceController<T> service = Robolectric.buildService(type, i);
                STARTED.add(service);
                return service.create().startCommand(0, 1).get();
            }
        }
        throw new AssertionError("not started: " + type.getName());
    }

    /** The person answers the system's screen-capture prompt with "start now". */
    public static void grantCapture() {
        Application app = RuntimeEnvironment.getApplication();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaProjectionPermissionActivity.class.getName(), ask.getComponent().getClassName());
        startNow(Robolectric.buildActivity(MediaProjectionPermissionActivity.class, ask).setup().get());
        startService(MediaProjectionService.class);
    }

    /** The person answers the system's screen-capture prompt that the activity opened with "start now". */
    public static void startNow(Activity activity) {
        Binder token = new Binder();
        token.attachInterface(ReflectionHelpers.createNullProxy(IMediaProjection.class), IMediaProjection.class.getName());
        Bundle grant = new Bundle();
        grant.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtras(grant));
    }

    public static MainActivity startWithPermissions() throws Exception {
        MediaProjectionService.Companion.setMediaProjection(null); // as in a new process: no grant yet
        MainActivity main = VideoTestSupport.startMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        return main;
    }

    @Test
    public void recordThenStopSavesTheVideoAndShowsTheCompletionWindow() throws Exception {
        MainActivity main = startWithPermissions();
        List<Object> events = new ArrayList<>();
        Observer<Object> record = events::add;
        LiveEventBus.get("RecorderCode").observeForever(record);
        main.findViewById(R.id.tv_record_begin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecorderService recorder = startService(RecorderService.class);
        grantCapture();
        await(() -> main.findViewById(R.id.tv_record_stop).getVisibility() == View.VISIBLE); // countdown, then recording
        await(() -> events.contains(LiveDataBusEntity.RECORDER_BEGIN_SUCCESS));
        LiveEventBus.get("RecorderCode").removeObserver(record);
        long begun = SystemClock.uptimeMillis();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(600); // the app takes no second tap within half a second (wall clock)
        long recorded = SystemClock.uptimeMillis() - begun;
        TextView pause = main.findViewById(R.id.tv_record_start);
        pause.performClick();
        await(() -> main.getString(R.string.go_on_record).contentEquals(pause.getText())); // paused
        Thread.sleep(600); // the app takes no second tap within half a second (wall clock)
        main.findViewById(R.id.tv_record_stop).performClick();
        await(() -> !AppDatabase.Companion.getDatabase(main).videoDao().getAllVideos().isEmpty());
        List<Video> videos = AppDatabase.Companion.getDatabase(main).videoDao().getAllVideos();
        assertTrue(videos.get(0).getPath().endsWith(".mp4") && new File(videos.get(0).getPath()).exists());
        // a video of the configured size, as long as the time recorded, with the microphone's sound (the default)
        CaptureInfo configured = ReflectionHelpers.getField(recorder, "captureInfo");
        List<String> probe = probe(videos.get(0).getPath());
        assertEquals("video," + configured.getWidth() + "," + configured.getHeight(), probe.get(0));
        // the video has the screen's shape
        float screen = main.getResources().getDisplayMetrics().widthPixels / (float) main.getResources().getDisplayMetrics().heightPixels;
        assertEquals(screen, configured.getWidth() / (float) configured.getHeight(), 0.05f);
        assertEquals("audio", probe.get(1));
        assertEquals(recorded / 1000f, Float.parseFloat(probe.get(2)), 0.3f);
        await(() -> window(R.id.window_tv_edit) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app opens its library on the new video
        Thread.sleep(600);
        window(R.id.window_tv_edit).findViewById(R.id.window_tv_delete).performClick(); // its delete question has its words
        assertEquals(main.getString(R.string.delete), ((TextView) window(R.id.dialog_tv_right).findViewById(R.id.dialog_tv_right)).getText().toString());
    }

    /** Paused, the notification still offers stop and not a new recording, as while recording. */
    @Test
    public void aPausedRecordingsNotificationStillOffersStop() throws Exception {
        MainActivity main = startWithPermissions();
        main.findViewById(R.id.tv_record_begin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        startService(RecorderService.class);
        grantCapture();
        await(() -> main.findViewById(R.id.tv_record_stop).getVisibility() == View.VISIBLE); // countdown, then recording
        Application app = RuntimeEnvironment.getApplication();
        await(() -> MyPageToolsTest.notification(app).findViewById(R.id.notify_begin).getVisibility() == View.GONE);
        Thread.sleep(600); // the app takes no second tap within half a second (wall clock)
        TextView pause = main.findViewById(R.id.tv_record_start);
        pause.performClick();
        await(() -> main.getString(R.string.go_on_record).contentEquals(pause.getText())); // paused
        assertEquals(View.GONE, MyPageToolsTest.notification(app).findViewById(R.id.notify_begin).getVisibility());
        assertEquals(View.VISIBLE, MyPageToolsTest.notification(app).findViewById(R.id.notify_stop).getVisibility());

        Thread.sleep(600);
        main.findViewById(R.id.tv_record_stop).performClick();
        await(() -> !AppDatabase.Companion.getDatabase(main).videoDao().getAllVideos().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app opens its library on the new video
    }

    @Test
    public void gifRecordingIsForVipAndEndsInAGif() throws Exception {
        MainActivity main = startWithPermissions();
        HdPlayerSdkInitHelper.INSTANCE.initSdk(); // the engine, as S5 has the test do it (no entry passes a key)
        while (shadowOf(main).getNextStartedActivity() != null) ; // the free user's offer at start
        Switch gif = main.findViewById(R.id.sw_gif_screen);
        gif.performClick();
        assertEquals("GIF录制", shadowOf(main).getNextStartedActivity().getStringExtra("hd_name")); // the VIP offer
        assertFalse(gif.isChecked());

        UserInfo paid = new UserInfo();
        UserInfo.Vip vip = paid.new Vip();
        vip.setAuth_value(System.currentTimeMillis() / 1000 + 86400);
        paid.setVip(List.of(vip));
        UserLiveData.Companion.getInstance().setValue(paid);
        gif.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        startService(FloatingControlService.class);
        List<Object> events = new ArrayList<>();
        Observer<Object> record = events::add;
        LiveEventBus.get("RecorderCode").observeForever(record);
        window(R.id.iv_video3_float_gif).performClick(); // the floating GIF button
        startService(GifService.class);
        grantCapture();
        await(() -> events.contains(LiveDataBusEntity.RECORDER_GIF_BEGIN_SUCCESS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(600); // the app takes no second tap within half a second (wall clock)
        window(R.id.iv_video3_float_gif).performClick();
        await(() -> window(R.id.tv_check) != null); // the GIF's completion window
        File[] gifs = new File(AppConfig.INSTANCE.getPictureSaveDir()).listFiles((d, n) -> n.endsWith(".gif"));
        assertEquals(1, gifs.length);
        assertEquals("GIF8", new String(java.nio.file.Files.readAllBytes(gifs[0].toPath()), 0, 4));
        LiveEventBus.get("RecorderCode").removeObserver(record);
    }

    /** What ffprobe reads of a video: each stream's type (and a picture's width and height), then the duration (s). */
    public static List<String> probe(String video) throws Exception {
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,width,height:format=duration", "-of", "csv=p=0", video).start();
        List<String> lines = List.of(new String(ffprobe.getInputStream().readAllBytes()).trim().split("\n"));
        assertEquals(0, ffprobe.waitFor());
        return lines;
    }

    /** The overlay window (a service's) that holds the given view. */
    public static View window(int id) {
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root != null && root.findViewById(id) != null) return root;
        }
        return null;
    }
}
