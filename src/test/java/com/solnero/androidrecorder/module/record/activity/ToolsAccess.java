/*
 * Sets up the shared starting point for the tool tests and reads data bindings back out of live
 * screens. open grants the audio and storage permissions, installs SpeakingMic before the main
 * activity starts, switches to the tools tab and drains the main looper. binding then finds that
 * tab's fragment, and screen reads an activity's root binding, so each needs open to have run or
 * an activity to have been set up first.
 */
package com.solnero.androidrecorder.module.record.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.databinding.FragmentToolsBinding;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragment;

import org.robolectric.RuntimeEnvironment;

/** The speech jobs' way in: the returning user's main screen, mic and storage allowed, on the tools tab. */
public final class ToolsAccess {

    private ToolsAccess() {
    }

    public static MainActivity open() throws Exception {
        // Granted on the application shadow before any activity exists, so the screens' permission
        // checks find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SpeakingMic.install();
        MainActivity main = RecorderTestSupport.startMain();
        // The click may post work such as fragment transactions; idling the main looper runs it
        // before callers look for the tools fragment.
        main.findViewById(R.id.nav_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static FragmentToolsBinding binding(MainActivity main) {
        // Only the activity's top-level fragments are searched, and the first ToolsFragment wins;
        // its view must already exist or requireView throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToolsFragment) {
                return DataBindingUtil.getBinding(f.requireView());
            }
        }
        throw new AssertionError("no tools tab");
    }

    /** The data binding of a screen set up with DataBindingUtil.setContentView. */
    public static <T extends ViewDataBinding> T screen(Activity activity) {
        // setContentView puts the layout root as the first child of the content frame; getBinding
        // returns null if that view carries no binding.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}
