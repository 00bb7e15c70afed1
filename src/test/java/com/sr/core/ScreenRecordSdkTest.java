package com.sr.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sr.core.activity.VerifyActivity;
import com.sr.uisdk.ScreenRecordActivity;
import com.sr.uisdk.R;
import com.sr.uisdk.utils.ValueUtils;
import com.sr.uisdk.widget.FloatCropWindow;
import com.welnelin.api.MusicFilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecordSdkTest {

    private final List<String> events = new ArrayList<>();
    private final List<String> finished = new ArrayList<>();

    private void waitFor(String event) throws Exception {
        for (int i = 0; i < 2000 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(events.toString(), events.contains(event));
    }

    @Test
    public void recordsThroughTheServiceAfterTheCaptureGrant() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        RecSdkManager.init(app);
        RecSdkConfig config = new RecSdkConfig();
        config.setSize(720, 1280);
        String video = new File(app.getExternalFilesDir("rec"), "Video.mp4").getAbsolutePath();
        config.setVideoPath(video);

        RecSdkManager.startRecord(app, config, new RecSdkManager.RecSdkMessageListener() {
            @Override
            public void onRecordFinished(ArrayList<String> pathList) {
                events.add("finished");
                finished.addAll(pathList);
            }

            @Override
            public void onRecordFailed(int resultCode, String errMsg) {
                events.add("failed " + resultCode);
            }

            @Override
            public void onGetRecordStatus(int time) {
            }

            @Override
            public String getClipPath() {
                return null;
            }

            @Override
            public void onRecordBegin() {
                events.add("begin");
            }
        });

        // no projection yet: the service asks for the grant through VerifyActivity
        ServiceController<RecSdkService> controller =
                Robolectric.buildService(RecSdkService.class, shadowApp.getNextStartedService()).create().startCommand(0, 2);
        RecSdkService service = controller.get();
        Intent verify = shadowApp.getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(VerifyActivity.class, verify).setup().get();
        Binder token = new Binder();
        token.attachInterface(ReflectionHelpers.createNullProxy(IMediaProjection.class), IMediaProjection.class.getName());
        Bundle grant = new Bundle();
        grant.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtras(grant));
        service.onStartCommand(shadowApp.getNextStartedService(), 0, 3);
        waitFor("begin");
        assertTrue(RecSdkManager.isRecording());

        RecSdkManager.pauseRecord(app);
        service.onStartCommand(shadowApp.getNextStartedService(), 0, 4);
        assertTrue(RecSdkManager.isPaused());
        RecSdkManager.resumeRecord(app);
        service.onStartCommand(shadowApp.getNextStartedService(), 0, 5);
        assertFalse(RecSdkManager.isPaused());
        RecSdkManager.stopRecord(app);
        service.onStartCommand(shadowApp.getNextStartedService(), 0, 6);
        waitFor("finished");
        assertEquals(List.of(video), finished);
        assertTrue(new File(video).exists());
        assertFalse(RecSdkManager.isRecording());

        // a pause with nothing recording is answered with -3
        RecSdkManager.pauseRecord(app);
        service.onStartCommand(shadowApp.getNextStartedService(), 0, 7);
        waitFor("failed -3");
        assertEquals(List.of("begin", "finished", "failed -3"), events);
    }

    @Test
    public void recordScreenPauseButtonPausesThenResumes() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenRecordActivity activity = Robolectric.buildActivity(ScreenRecordActivity.class).setup().get();
        RecSdkManager.setRecording(true);
        View pause = activity.findViewById(R.id.ivPause);
        pause.performClick();
        assertTrue(RecSdkManager.isPaused());
        assertEquals(7, shadowOf(app).getNextStartedService().getIntExtra("com.srsdk.messageType", 0));
        assertEquals(activity.getString(R.string.sr_record_resume), ((TextView) pause).getText().toString());
        pause.performClick();
        assertFalse(RecSdkManager.isPaused());
        assertEquals(8, shadowOf(app).getNextStartedService().getIntExtra("com.srsdk.messageType", 0));
    }

    @Test
    public void effectAndNoiseListsFollowTheStoredIndexes() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(13, ValueUtils.getEffectList(context).size());
        assertEquals(MusicFilterType.MUSIC_FILTER_GIRL, ValueUtils.getEffectList(context).get(2).getFilterType());
        assertEquals(context.getResources().getStringArray(R.array.sr_effect)[2], ValueUtils.getEffectList(context).get(2).getName());
        int[] levels = new int[5];
        for (int i = 0; i < 5; i++) levels[i] = ValueUtils.getNsLevelList(context).get(i).getLevel();
        assertEquals("[-1, 0, 1, 2, 3]", java.util.Arrays.toString(levels));
    }

    @Test
    public void cropWindowReportsTheAreaAsScreenFractionsAndHides() {
        Context context = RuntimeEnvironment.getApplication();
        List<RectF> crops = new ArrayList<>();
        FloatCropWindow window = new FloatCropWindow(context, new FloatCropWindow.FloatWindowListener() {
            @Override
            public void onHide() {
                crops.add(null);
            }

            @Override
            public void onFullScreen() {
            }

            @Override
            public void onCropped(Context c, RectF rectF) {
                crops.add(rectF);
            }
        });
        window.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.isAttachedToWindow());
        window.findViewById(R.id.ivSure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isAttachedToWindow());
        RectF crop = crops.get(0);
        // the centred square spans the whole width of the portrait screen
        assertEquals(0f, crop.left, 0.001f);
        assertEquals(1f, crop.right, 0.001f);
        assertEquals(crop.top, 1f - crop.bottom, 0.05f);
        assertEquals(null, crops.get(1));
    }
}
