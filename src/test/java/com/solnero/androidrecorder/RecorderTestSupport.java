package com.solnero.androidrecorder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.solnero.androidrecorder.configs.profiles.ProfileAppKt;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.start.activity.WelcomeNewActivity;
import com.solnero.stubserver.StubServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the recorder app the way its users start it, for the job tests (run with AudioCovertApplication). */
public final class RecorderTestSupport {

    private RecorderTestSupport() {
    }

    /** The server stand-in and the device's Android ID, which the app's user id is made from (Robolectric's device has none). */
    public static void device() throws Exception {
        StubServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978");
    }

    /** Runs the main looper until done holds, for at most 30 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 3000 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** The next activity the given one starts. */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        Intent[] next = {null};
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A returning user's start: consent given and guide seen before, so the welcome screen goes on to the main screen. */
    public static MainActivity startMain() throws Exception {
        device();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("PolicyView", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
        ProfileAppKt.Companion.getInstance().setGuideShowed(true);
        Activity welcome = Robolectric.buildActivity(WelcomeNewActivity.class).setup().get();
        Intent main = nextStarted(welcome);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
