package com.solnero.androidrecorder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solnero.androidrecorder.configs.profiles.ProfileAppKt;
import com.solnero.androidrecorder.configs.profiles.ProfileFree;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.start.activity.WelcomeNewActivity;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.beans.login.VipBean;
import com.solnero.stubserver.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the recorder app the way its users start it, for the job tests (run with AudioCovertApplication). */
public final class RecorderTestSupport {

    /** The screens open now, in the order they were created (all tests share one JVM, so they outlive their test). */
    private static final List<Activity> OPEN = new ArrayList<>();
    private static Application tracked;

    private RecorderTestSupport() {
    }

    /**
     * The server stand-in and the device's Android ID, which the app's user id is made from (Robolectric's device has
     * none); the free-user profile, which reads the preferences once, made afresh for this Application.
     */
    public static void device() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978");
        if (tracked != app) {
            tracked = app;
            FreshProcessPlugin.renewProfile(ProfileFree.class);
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) { OPEN.add(a); }
                public void onActivityDestroyed(Activity a) { OPEN.remove(a); }
                public void onActivityStarted(Activity a) { }
                public void onActivityResumed(Activity a) { }
                public void onActivityPaused(Activity a) { }
                public void onActivityStopped(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            });
        }
    }

    /** Leaves the app as its user would: every open screen, newest first, finishes (which stops its recording) and is destroyed; its windows close. */
    public static void close() {
        if (OPEN.isEmpty()) {
            return;
        }
        while (!OPEN.isEmpty()) {
            Activity activity = OPEN.remove(OPEN.size() - 1);
            if (!activity.isFinishing()) {
                activity.finish();
            }
            shadowOf(Looper.getMainLooper()).idle();
            Instrumentation android = InstrumentationRegistry.getInstrumentation();
            android.callActivityOnPause(activity);
            android.callActivityOnStop(activity);
            android.callActivityOnDestroy(activity);
            View window = activity.getWindow().getDecorView();
            if (window.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(window);
            }
        }
        WindowManagerGlobal.getInstance().closeAll(null, null, null); // its popups and dialogs: no animation of theirs runs on
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock going on with the wall clock, until done holds, for at most 30 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 3000 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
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

    /** The test's own paid user: signed in with a membership running to 2033 (a test logs out after). */
    public static void vip() {
        UserinfoBean user = new UserinfoBean();
        user.setUid(7);
        user.setNowtime(1_000);
        VipBean vip = new VipBean();
        vip.setAuthValue(2_000_000_000L);
        user.setVip(Collections.singletonList(vip));
        ProfileUserInfo.getInstance().setUserInfo(user);
    }

    /** A returning user's start (consent given, guide seen), after closing what an earlier start in this test left open. */
    public static MainActivity startMain() throws Exception {
        close();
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
