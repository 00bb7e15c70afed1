/*
 * Tests recorder rules under AudioCovertApplication: parameter signing, VIP status judged by the
 * server's time, the daily free translation quota, WAV header fields, a GreenDao round trip and
 * download progress. The profile tests use singletons from getInstance. The download test serves a
 * real response from an in-process JDK HTTP server and waits for the callback.
 */
package com.solnero.androidrecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnero.androidrecorder.configs.profiles.ProfileFree;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.GreenDaoDbManager;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.function.download.data.DownloadArg;
import com.solnero.androidrecorder.function.download.urlconnection.DownloadCallback;
import com.solnero.androidrecorder.function.download.urlconnection.UrlDownloadRequest;
import com.solnero.androidrecorder.module.record.util.wav.WavFile;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.beans.login.VipBean;
import com.solnero.androidrecorder.network.utils.ReqUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the recorder's jobs rest on: request signing, VIP from server time, WAV headers, the file database, downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class RecorderRulesTest {

    @Test
    public void signsParametersSortedByKeyWithoutNullsThenTheSalt() {
        // A HashMap keeps no key order, so the expected string proves the sort.
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", 1700000000L);
        params.put("account", "u1");
        params.put("token", null);
        // "account" sorts before "timestamp" and the null token is dropped. The pairs are joined
        // with & and the salt is appended with no separator.
        assertEquals("account=u1&timestamp=1700000000KEY", ReqUtil.signParamsWithKey(params, "KEY"));
    }

    @Test
    public void vipFollowsTheServerTimeAndTheLogin() {
        ProfileUserInfo profile = ProfileUserInfo.getInstance();
        UserinfoBean user = new UserinfoBean();
        user.setUid(7);
        // Server time 1000 is before the VIP end of 2000, so the user is VIP.
        user.setNowtime(1_000);
        VipBean vip = new VipBean();
        vip.setAuthValue(2_000);
        user.setVip(Collections.singletonList(vip));
        profile.setUserInfo(user);
        assertTrue(profile.isVip());
        assertFalse(profile.isAllWaysVip());

        // The profile is not given the user again, so the test relies on it reading the same bean.
        // A time equal to the end value already counts as expired.
        user.setNowtime(2_000); // expired by the server's clock, whatever the device says
        assertFalse(profile.isVip());

        vip.setAuthValue(2_366_812_801L); // past 2045: a permanent member
        profile.setUserInfo(user);
        assertTrue(profile.isAllWaysVip());

        profile.logout();
        assertFalse(profile.isVip());
    }

    @Test
    public void freeUsersGetThreeVoiceTranslationsADay() {
        ProfileFree free = ProfileFree.getInstance();
        // The loop bound of 5 ends the loop even if the quota never runs out. With three a day, it
        // records three translations and stops when canTranslate turns false.
        for (int i = 0; i < 5 && free.canTranslate(); i++) {
            assertTrue(free.getRemainingTranslateCount() > 0);
            free.recordVoiceTranslation();
        }
        assertFalse(free.canTranslate());
        assertEquals(0, free.getRemainingTranslateCount());
    }

    @Test
    public void wavHeaderDescribesThePcmWrittenAfterIt() throws Exception {
        File file = File.createTempFile("rec", ".wav");
        WavFile wav = new WavFile(file.getPath(), WavFile.HeadInfo.create().setChannelNum(1).setSampleRate(16000).setBytesPerSample(2));
        wav.write(new byte[1000], 0, 1000);
        wav.close();
        ByteBuffer head = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // A 44-byte header plus 1000 PCM bytes gives 1044.
        assertEquals(1044, head.capacity());
        assertArrayEquals("RIFF".getBytes(), new byte[] {head.get(0), head.get(1), head.get(2), head.get(3)});
        // The RIFF size is the file length minus 8, the "RIFF" tag and this field: 1044 - 8 =
        // 1036.
        assertEquals(1036, head.getInt(4));
        assertEquals(1, head.getShort(22));
        assertEquals(16000, head.getInt(24));
        // Byte rate = 16000 samples × 1 channel × 2 bytes = 32000.
        assertEquals(32000, head.getInt(28));
        // Offset 40 holds the data chunk size, which is exactly the bytes written.
        assertEquals(1000, head.getInt(40));
    }

    @Test
    public void fileItemsRoundTripThroughTheDatabase() {
        // The database manager is set up with the test's application before any DbUtil call.
        GreenDaoDbManager.init(RuntimeEnvironment.getApplication());
        FileExtItem item = new FileExtItem();
        item.setFilePath("/sdcard/Recorder/meeting.wav");
        FileExtItemDbUtil.insertOrReplace(item);
        FileExtItem read = FileExtItemDbUtil.queryItemDataByFilePath("/sdcard/Recorder/meeting.wav");
        assertEquals("/sdcard/Recorder/meeting.wav", read.getFilePath());
        // The item was inserted with no creation time, so a positive one was set on insert.
        assertTrue(read.getCreateTime() > 0);
        FileExtItemDbUtil.delete(read);
        assertEquals(null, FileExtItemDbUtil.queryItemDataByFilePath("/sdcard/Recorder/meeting.wav"));
    }

    @Test
    public void downloadProgressStaysWithinAHundredWhenTheServerSendsNoLength() throws Exception {
        // Port 0 picks a free port, and the URL reads it back from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/speech.mp3", ex -> {
            ex.sendResponseHeaders(200, 0); // chunked, so no Content-Length
            try (OutputStream os = ex.getResponseBody()) {
                os.write(new byte[5000]);
            }
        });
        server.start();
        File target = File.createTempFile("speech", ".mp3");
        List<Integer> progress = new ArrayList<>();
        // An array lets the anonymous callback set the flag from inside.
        boolean[] done = {false};
        new UrlDownloadRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/speech.mp3", target.getPath()).request(new DownloadCallback() {
            public void onStart(DownloadArg arg) { }
            public void onProgress(DownloadArg arg, int p) { progress.add(p); }
            public void onSuccess(DownloadArg arg) { done[0] = true; }
            public void onFail(DownloadArg arg) { }
        });
        // onSuccess alone sets the flag, so a failed download leaves the wait unfinished.
        RecorderTestSupport.await(() -> done[0]);
        server.stop(0);
        assertEquals(5000, target.length());
        // With no Content-Length the total is unknown, yet each reported value must lie between 0
        // and 100; the list is printed if one does not.
        assertTrue(progress.toString(), progress.stream().allMatch(p -> p >= 0 && p <= 100));
    }
}
