package com.solnero.androidhudunvideo;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Range;

import com.bravotra.domain.DomainManager;
import com.solnero.androidhudunvideo.model.entity.AreaRect;
import com.solnero.androidhudunvideo.model.entity.CloudActivity;
import com.solnero.androidrecorder.function.app.broadcast.BackgroundTaskManager;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.function.db.GreenDaoDbManager;
import com.solnero.androidrecorder.view.toast.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import javax.inject.Inject;

import dagger.Lazy;
import dagger.hilt.android.HiltAndroidApp;

/**
 * The screen recorder's Application: the app-wide context, screen size and encoder ranges, the
 * recording area, the login SDK handles and the cloud switches. SDKs are set up by
 * MainViewModel.init once the privacy policy has been accepted.
 */
@HiltAndroidApp
public class MyApplication extends Hilt_MyApplication {

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /**
     * Screen size in pixels, as the default display reports it.
     */
    public static int width;
    public static int height;

    /**
     * Widths and heights the H.264 encoder supports; the screen's own sides when no encoder is found.
     */
    public static Range<Integer> widths;
    public static Range<Integer> heigths;

    /**
     * Recording area as fractions of the screen; a 1 x 1 area is the whole screen.
     */
    public static AreaRect areaRect = new AreaRect();

    static {
        areaRect.setRight(1f);
        areaRect.setBottom(1f);
    }

    public static boolean isRunning;
    public static boolean readyFlag;
    public static boolean isGuide;
    public static boolean payNotLogin;

    /**
     * Commercial switch: set, the VIP gates on saving, sharing and editing are in force.
     */
    public static boolean enabled = true;

    public static Tencent tencent;
    public static IWXAPI wxApi;
    public static CloudActivity cloudActivity = new CloudActivity();

    @Inject
    Lazy<BackgroundTaskManager> backgroundTaskManager;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        initCodecRanges();
        // The recorder code this app carries (the library's audio tab, audio import) reads its context, profile and database.
        AppContext.instance.setApplication(this);
        ToastUtils.INSTANCE.init(this);
        ProfileApp.getInstance().init(this);
        GreenDaoDbManager.init(this);
        backgroundTaskManager.get().registerBroadcastReceiver();
        initNotificationChannels();
    }

    /**
     * The channels NotificationTool (recording controls) and NotificationUtil (results) post to.
     */
    private void initNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("NotificationRecording",
                getString(R.string.video_notify_channel_recording), NotificationManager.IMPORTANCE_LOW));
        manager.createNotificationChannel(new NotificationChannel("NotificationGeneral",
                getString(R.string.video_notify_channel_general), NotificationManager.IMPORTANCE_DEFAULT));
    }

    private static void initCodecRanges() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) {
                if (MediaFormat.MIMETYPE_VIDEO_AVC.equalsIgnoreCase(type)) {
                    MediaCodecInfo.VideoCapabilities capabilities = info.getCapabilitiesForType(type).getVideoCapabilities();
                    widths = capabilities.getSupportedWidths();
                    heigths = capabilities.getSupportedHeights();
                    return;
                }
            }
        }
        int side = Math.max(width, height);
        widths = new Range<>(1, side);
        heigths = new Range<>(1, side);
    }

    /**
     * Probes the backend hosts, then runs the callback on the main thread.
     */
    public void initDomain(Runnable callback) {
        DomainManager.INSTANCE.setDomainTargets(DomainManager.Domain.www_xunjieshipin_com, DomainManager.Domain.user_api_hudunsoft_com);
        DomainManager.INSTANCE.startDomainTest(() -> new Handler(Looper.getMainLooper()).post(callback));
    }

    public static Context getContext() {
        return context;
    }

    public static String getChannel() {
        return BuildConfig.FLAVOR;
    }

    public static boolean getReadyFlag() {
        return readyFlag;
    }

    public static void setReadyFlag(boolean readyFlag) {
        MyApplication.readyFlag = readyFlag;
    }

    public static Tencent getTencent() {
        return tencent;
    }

    public static void setTencent(Tencent tencent) {
        MyApplication.tencent = tencent;
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }

    public static void setWxApi(IWXAPI wxApi) {
        MyApplication.wxApi = wxApi;
    }

    public static void setCloudActivity(CloudActivity cloudActivity) {
        MyApplication.cloudActivity = cloudActivity;
    }
}
