package com.solnero.androidhudunvideo.ui;

import static com.solnero.androidhudunvideo.ui.LoginTest.tap;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnero.androidhudunvideo.MyApplication;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.VideoTestSupport;
import com.solnero.androidhudunvideo.ui.view.CustomSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** V12: the me tab's pages and the permission screens, with the settings page each tap asks Android for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyPageToolsTest {

    /** About → user agreement: the server answers the reachability check, so the online page opens (else the bundled one). */
    @Test
    public void agreementPageFromAbout() throws Exception {
        MainActivity main = LoginTest.meTab();
        Activity about = open(main, R.id.civ_about_us, AboutActivity.class);
        tap(about.findViewById(R.id.civ_user_agreement));
        Intent web = nextStarted(about);
        assertEquals(about.getString(R.string.user_agreement), web.getStringExtra("web_title"));
        Activity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("/user-agreement.html?") && !url.startsWith("file:"));
    }

    /** Settings → permission management: a missing permission reads "open it", its row opens the app's details page; the overlay row asks for the overlay. */
    @Test
    public void permissionManagementOpensSystemSettings() throws Exception {
        MainActivity main = LoginTest.meTab();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity settings = open(main, R.id.civ_setting, SettingActivity.class);
        Activity auth = open(settings, R.id.cl_auth, AuthManageActivity.class);
        assertEquals(auth.getString(R.string.open_it), ((TextView) auth.findViewById(R.id.tv_auth_one_auth)).getText().toString());
        assertEquals(auth.getString(R.string.allowed), ((TextView) auth.findViewById(R.id.tv_auth_three_auth)).getText().toString());

        tap(auth.findViewById(R.id.cl_auth_one));
        Intent details = nextStarted(auth);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + auth.getPackageName(), details.getDataString());
        tap(auth.findViewById(R.id.cl_auth_four));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted(auth).getAction());
    }

    /** Notifications off and no overlay: the record tab's tip leads to the permission reminder, whose rows ask for each. */
    @Test
    public void permissionReminderFromTheRecordTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity main = VideoTestSupport.startMain();
        nextStarted(main); // a free user's VIP offer at start
        assertEquals(main.getString(R.string.auth_more), ((TextView) main.findViewById(R.id.tv_auth)).getText().toString());
        Activity mind = open(main, R.id.tv_xiaomi, AuthorityMindActivity.class);

        tap(mind.findViewById(R.id.rl_notice));
        Intent notice = nextStarted(mind);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, notice.getAction());
        assertEquals("package:" + mind.getPackageName(), notice.getDataString());
        tap(mind.findViewById(R.id.rl_float_window));
        Intent overlay = nextStarted(mind);
        assertEquals(WindowPermissionActivity.class.getName(), overlay.getComponent().getClassName());
    }

    /** The notification's record button: without the permissions it shows its hint; with them recording asks for the overlay first. */
    @Test
    public void notificationRecordButton() throws Exception {
        MainActivity main = VideoTestSupport.startMain();
        nextStarted(main); // a free user's VIP offer at start
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(View.GONE, notification(app).findViewById(R.id.hint).getVisibility());
        tap(notification(app).findViewById(R.id.notify_begin));
        assertEquals(View.VISIBLE, notification(app).findViewById(R.id.hint).getVisibility());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        tap(notification(app).findViewById(R.id.notify_begin));
        assertEquals(WindowPermissionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The quick-settings tile, as the system binds it: a tap turns it on, the next off. */
    @Test
    public void quickSettingsTileToggles() {
        CustomSwitch tile = Robolectric.buildService(CustomSwitch.class).create().get();
        tile.onClick();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        tile.onClick();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
    }

    /** Taps the row of a screen and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, int row, Class<T> screen) throws Exception {
        tap(from.findViewById(row));
        return Robolectric.buildActivity(screen, nextStarted(from)).setup().get();
    }

    /** The app's notification (id 103) as the status bar shows it. */
    public static View notification(Application app) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(103).contentView.apply(app, new FrameLayout(app));
    }
}
