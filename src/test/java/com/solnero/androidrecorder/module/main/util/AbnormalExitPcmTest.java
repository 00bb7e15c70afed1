/*
 * Tests recovery of a recording interrupted by an abnormal exit. A file of zero bytes is written
 * into the PCM directory, storage permissions are granted, and the main screen is started. The
 * main looper is then advanced in 100 ms steps until the PCM file is gone. After that, the first
 * database row is expected to be a RECORDER entry whose file on disk is non-empty.
 */
package com.solnero.androidrecorder.module.main.util;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.function.file.FileConfigManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** R20: a recording left as PCM by an abnormal exit is recovered when the main screen starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class AbnormalExitPcmTest {

    @Test
    public void pcmLeftBehindIsRecoveredIntoTheFileList() throws Exception {
        File pcm = new File(FileConfigManager.getPcmDir(), "left.pcm");
        pcm.getParentFile().mkdirs();
        Files.write(pcm.toPath(), new byte[64000 * 2]);
        // The user who recorded had given the storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        RecorderTestSupport.startMain();
        await(() -> {
            // idleFor moves the clock forward, so delayed work posted on start also runs; each
            // poll advances 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !pcm.exists();
        });
        List<FileExtItem> files = FileExtItemDbUtil.INSTANCE.listAllFiles();
        // Reading get(0) relies on the recovered recording being the first row listed.
        assertEquals("RECORDER", files.get(0).getFileType());
        assertTrue(new File(files.get(0).getFilePath()).length() > 0);
    }
}
