/*
 * Checks rules the screen recorder's jobs rest on, under Robolectric with MyApplication:
 * UserInfo's VIP checks against the server time difference kept in GetLocalParam,
 * RecordModelEntity's presets and custom values and which of them need VIP, the split size
 * RecorderService puts into its CaptureInfo, and the picture and video repositories listing what
 * is on disk. GetLocalParam is a process-wide singleton, so tests that change it put the values
 * back in finally blocks.
 */
package com.solnero.androidhudunvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaMetadataRetriever;

import com.solnero.androidhudunvideo.configs.AppConfig;
import com.solnero.androidhudunvideo.configs.GetLocalParam;
import com.solnero.androidhudunvideo.model.entity.Picture;
import com.solnero.androidhudunvideo.model.entity.RecordModelEntity;
import com.solnero.androidhudunvideo.model.entity.UserInfo;
import com.solnero.androidhudunvideo.model.entity.Video;
import com.solnero.androidhudunvideo.model.repository.local.PictureRepository;
import com.solnero.androidhudunvideo.model.repository.local.VideoRepository;
import com.solnero.androidhudunvideo.service.RecorderService;
import com.welnelin.api.CaptureInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The rules the screen recorder's jobs rest on: VIP from the server's clock, recording parameters, the Room library. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VideoRulesTest {

    @Test
    public void vipFollowsTheServerClock() {
        // Seconds since the epoch, the unit auth_value takes here; with a difference of 3600, an
        // expiry of now + 1800 lies half an hour behind the server's clock, and now + 7200 an hour
        // ahead of it.
        long now = System.currentTimeMillis() / 1000;
        GetLocalParam.INSTANCE.setTimeDifference$app(3600); // the server's clock is an hour ahead, as MainViewModel stores it
        try {
            UserInfo user = new UserInfo();
            // Vip is an inner class of UserInfo, so it is built through a UserInfo instance.
            UserInfo.Vip vip = user.new Vip();
            user.setVip(Collections.singletonList(vip));
            vip.setAuth_value(now + 1800); // ahead of the device, behind the server
            assertFalse(user.isUserVip());
            assertTrue(user.isVipOverdue());
            vip.setAuth_value(now + 7200);
            assertTrue(user.isUserVip());
            assertFalse(user.isLifeMember());
            // About 4000 days ahead, more than ten years, which both lifetime checks below accept.
            vip.setAuth_value(now + 4000L * 86400);
            assertTrue(user.isLifeMember() && user.isForverVip());
            assertFalse(new UserInfo().isUserVip());
        } finally {
            // Back to zero so tests run later in this process see the device and server clocks
            // agree.
            GetLocalParam.INSTANCE.setTimeDifference$app(0);
        }
    }

    @Test
    public void presetModesFixTheParametersAndOnlyHigherOnesNeedVip() {
        RecordModelEntity param = new RecordModelEntity(); // the high-definition preset
        assertEquals(720, param.getRecordParamDefinition().getValue());
        assertEquals(30, param.getRecordParamFps().getValue());
        assertEquals(2000000, param.getRecordParamBit().getValue());
        assertFalse(param.isVipRecord());
        param.setRecordingMode(0); // super
        assertEquals(1080, param.getRecordParamDefinition().getValue());
        assertTrue(param.isVipRecord());
        param.setRecordingMode(3); // custom: the stored choices
        // In custom mode the stored indices decide: definition 0 comes out as a height of 640 and
        // frame rate 3 as 60 fps, which is enough for isVipRecordParam.
        param.setDefinition(0);
        param.setFrameRate(3);
        assertEquals(640, param.getHeight());
        assertEquals(60, param.getRecordParamFps().getValue());
        assertTrue(param.isVipRecordParam());
        // Frame rate index 1 takes the parameters out of VIP range, so isVipRecordParam turns
        // false, while watermark 2 keeps isVipRecord true.
        param.setWatermark(2);
        param.setFrameRate(1);
        assertFalse(param.isVipRecordParam());
        assertTrue(param.isVipRecord()); // the custom watermark is VIP's
    }

    /** The segment size saved in SegmentSaveActivity is where the recorder splits, while segmenting is on. */
    @Test
    public void segmentSizeIsTheRecordersSplitWhileSegmentingIsOn() {
        GetLocalParam.INSTANCE.setScreenSegment$app(true);
        GetLocalParam.INSTANCE.setScreenSegmentMB$app(25);
        try {
            // The stored 25 reaches the recorder unchanged, with no conversion from MB to bytes.
            assertEquals(25, recorderSplitSize());
            GetLocalParam.INSTANCE.setScreenSegment$app(false);
            assertEquals(100000, recorderSplitSize()); // off: the recorder's own size for this Android
        } finally {
            GetLocalParam.INSTANCE.setScreenSegment$app(false);
        }
    }

    /**
     * Builds RecorderService, runs onCreate and onStartCommand with flags 0 and start id 1, reads
     * its private captureInfo field by reflection and destroys the service before returning, so
     * each call sees the settings current at that moment.
     */
    private static int recorderSplitSize() {
        ServiceController<RecorderService> recorder = Robolectric.buildService(RecorderService.class, new Intent());
        CaptureInfo info = ReflectionHelpers.getField(recorder.create().startCommand(0, 1).get(), "captureInfo");
        recorder.destroy();
        return info.getSplitSize();
    }

    @Test
    public void libraryRowsFollowTheSavedFiles() throws Exception {
        File shot = new File(AppConfig.INSTANCE.getPictureSaveDir(), "shot.png");
        File clip = new File(MyApplication.getContext().getFilesDir(), "video/clip.mp4");
        // files/video may not exist yet, and Files.write does not create parent folders.
        clip.getParentFile().mkdirs();
        Files.write(shot.toPath(), new byte[] {1, 2, 3});
        Files.write(clip.toPath(), new byte[] {4, 5, 6});
        // Robolectric's MediaMetadataRetriever decodes nothing, so the clip's duration, width and
        // height are registered for its path: 12345, 720 and 1280.
        DataSource source = DataSource.toDataSource(clip.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "12345");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");

        // findFirst().get() throws when the repository did not list the file, failing the test;
        // size 3 is the three bytes written.
        Picture picture = pictures().stream().filter(p -> p.getPath().equals(shot.getPath())).findFirst().get();
        assertEquals(3, picture.getSize());
        Video video = videos().stream().filter(v -> v.getPath().equals(clip.getPath())).findFirst().get();
        assertEquals(12345, video.getDuration());
        assertEquals(1280, video.getHeight());
        assertEquals(1, videos().stream().filter(v -> v.getPath().equals(clip.getPath())).count()); // found again, not added again

        assertTrue(shot.delete() && clip.delete()); // deleted outside the app: the rows go at the next look
        assertTrue(pictures().stream().noneMatch(p -> p.getPath().equals(shot.getPath())));
        assertTrue(videos().stream().noneMatch(v -> v.getPath().equals(clip.getPath())));
    }

    /**
     * runBlocking drives the suspend function findPictures from Java: the lambda hands it the
     * continuation c, and the call blocks until the list is ready.
     */
    private static List<Picture> pictures() throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new PictureRepository().findPictures(c));
    }

    private static List<Video> videos() throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new VideoRepository().findVideos(c));
    }
}
