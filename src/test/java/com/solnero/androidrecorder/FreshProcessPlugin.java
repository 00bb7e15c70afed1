package com.solnero.androidrecorder;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import sun.misc.Unsafe;

/**
 * Robolectric keeps one class loader, so the apps' statics, for every test but makes a new Application for each:
 * before each test the recorder's process-wide use-case bus and double-tap guard start afresh, as in a new process,
 * so a screen left open by an earlier test can't take this test's use cases.
 */
public class FreshProcessPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            ClassLoader loader = FreshProcessPlugin.class.getClassLoader();
            Class<?> bus = Class.forName("com.solnero.androidrecorder.provider.TransientDataProvider", true, loader);
            Field instance = bus.getDeclaredField("instance");
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            unsafe.putObject(unsafe.staticFieldBase(instance), unsafe.staticFieldOffset(instance), bus.getConstructor().newInstance());
            Field lastClick = Class.forName("com.solnero.androidrecorder.util.ClickUtils", true, loader).getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
