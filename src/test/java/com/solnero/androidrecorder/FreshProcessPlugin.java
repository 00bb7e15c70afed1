package com.solnero.androidrecorder;

import androidx.core.content.FileProvider;

import com.solnero.androidhudunvideo.db.AppDatabase;
import com.solnero.androidhudunvideo.view.binding.DoubleClickHelper;
import com.solnero.androidrecorder.configs.profiles.ProfileAppKt;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.util.ClickUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.annotation.Priority;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowAudioRecord;

import kotlin.LazyKt;

/**
 * Robolectric keeps one class loader, so the apps' statics, for every test but makes a new Application for each.
 * Each test starts with a quiet microphone that gives its samples in real time, as a device's does. At each test's
 * end (as the first state reset, a shadow provider with no shadows) the screens it left open are closed, so their
 * recordings stop; before each test, as in a new process, the recorder's use-case bus, double-tap guard, app
 * profile (which holds the first Application's preferences), the FileProvider's roots (the first test's folders) and the engine's
 * initialisation start afresh, so no earlier screen takes this test's
 * use cases and no earlier flag carries over, and no earlier app's crash handler is left installed. (Robolectric
 * loads it with the tests' sandbox class loader.)
 */
@Priority(1)
public class FreshProcessPlugin implements TestEnvironmentLifecyclePlugin, ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        RecorderTestSupport.close();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }

    @Override
    public void onSetupApplicationState() {
        // As in a new process: no earlier app's crash handler (a copy from another sandbox) for this app's to chain to.
        Thread.setDefaultUncaughtExceptionHandler(null);
        ShadowAudioRecord.setSourceProvider(record -> new SilentMic(record.getSampleRate() * record.getChannelCount()));
        try {
            renew(TransientDataProvider.class, "instance", new TransientDataProvider());
            renew(ProfileAppKt.class, "instance$delegate", LazyKt.lazy(ProfileAppKt::new));
            Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
            Field lastTap = DoubleClickHelper.class.getDeclaredField("lastClickTime"); // the screen recorder's tap guard
            lastTap.setAccessible(true);
            lastTap.setLong(null, 0);
            Field videoDb = AppDatabase.class.getDeclaredField("instance"); // the screen recorder's Room database, opened afresh
            videoDb.setAccessible(true);
            videoDb.set(null, null);
            Field draftDb = com.pelvovik.database.DraftData.class.getDeclaredField("instance"); // the editor's drafts, opened afresh
            draftDb.setAccessible(true);
            draftDb.set(null, null);
            Field shareRoots = FileProvider.class.getDeclaredField("sCache"); // the share roots, read from this test's folders
            shareRoots.setAccessible(true);
            ((Map<?, ?>) shareRoots.get(null)).clear();
            Field engine = com.alvaza.AlvaZa.class.getDeclaredField("initialized"); // the engine uninitialised until initialize succeeds
            engine.setAccessible(true);
            engine.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A device's microphone in a quiet room: silence at real-time pace (Robolectric's own returns at once, so a recorder spins). */
    private static final class SilentMic implements ShadowAudioRecord.AudioRecordSource {
        private final int samplesPerSecond;

        SilentMic(int samplesPerSecond) {
            this.samplesPerSecond = samplesPerSecond;
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            Arrays.fill(data, offset, offset + size, (short) 0);
            pace(size);
            return size;
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            Arrays.fill(data, offset, offset + size, (byte) 0);
            pace(size / 2);
            return size;
        }

        private void pace(int samples) {
            try {
                Thread.sleep(1000L * samples / samplesPerSecond);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A new instance of a profile singleton (its holder's instance), made from the Application now set up. */
    static void renewProfile(Class<?> profile) throws ReflectiveOperationException {
        Constructor<?> made = profile.getDeclaredConstructor();
        made.setAccessible(true);
        renew(Class.forName(profile.getName() + "$SingletonHolder"), "instance", made.newInstance());
    }

    /**
     * Gives the object a static field holds the state of a fresh one (its instance fields), as in a new process. The
     * field keeps its object: compiled code may have folded the static final's value in.
     */
    private static void renew(Class<?> owner, String name, Object fresh) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object held = field.get(null);
        for (Class<?> type = fresh.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field state : type.getDeclaredFields()) {
                if (!Modifier.isStatic(state.getModifiers())) {
                    state.setAccessible(true);
                    state.set(held, state.get(fresh));
                }
            }
        }
    }
}
