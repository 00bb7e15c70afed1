/*
 * Drives the voice-changer screen end to end: it opens the screen from the tools tab, picks the
 * fourth row of the effect dialog, records, stops, and checks the saved file, its database row and
 * its pitch. No system is there to run started services, so deliver pulls each started-service
 * intent off the application shadow and feeds the ones for RecSdkService into a single
 * ServiceController. deliver sits at the head of every await condition, so service commands keep
 * flowing while the test polls.
 */
package com.solnero.androidrecorder.module.record.activity.recorder;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.pridaria.audio.AudioRecordEntry;
import com.pridaria.audio.core.RecSdkService;
import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.args.AudioReviewArgItem;
import com.solnero.androidrecorder.databinding.ActivityVoiceChangerRecorderBinding;
import com.solnero.androidrecorder.databinding.DialogSelectRecordEffectBinding;
import com.solnero.androidrecorder.databinding.ItemSelectRecordEffectBinding;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog;
import com.solnero.androidrecorder.module.record.activity.SpeakingMic;
import com.solnero.androidrecorder.module.record.activity.ToolsAccess;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** R5: voice-changer recording from the tools tab with the woman's voice, through com.pridaria's recording service; saved and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class VoiceChangerRecorderActivityTest {

    /**
     * Built by deliver on the first intent for the service and reused for each later one, so one
     * service instance and its state last across commands.
     */
    private ServiceController<RecSdkService> sdk;

    /** Hands the SDK's service commands to its service, as Android would. */
    private boolean deliver() {
        // Drains the queue until getNextStartedService returns null; intents for any other service
        // are taken off and dropped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(RecSdkService.class.getName())) {
                // withIntent swaps the new intent into the existing controller instead of building
                // a second service; each command goes in with flags 0 and start id 1.
                sdk = (sdk == null ? Robolectric.buildService(RecSdkService.class, i).create() : sdk.withIntent(i)).startCommand(0, 1);
            }
        }
        // Always true, so it can lead an && in an await condition without cutting the rest short.
        return true;
    }

    @Test
    public void recordingIsSavedAndListed() throws Exception {
        MainActivity main = ToolsAccess.open();
        ToolsAccess.binding(main).soundRecording.voiceChangerIv.performClick();
        Intent intent = nextStarted(main);
        assertEquals(VoiceChangerRecorderActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create and resume, so the views and their binding exist
        // before the test reads them.
        VoiceChangerRecorderActivity activity = Robolectric.buildActivity(VoiceChangerRecorderActivity.class, intent).setup().get();
        ActivityVoiceChangerRecorderBinding binding = ToolsAccess.screen(activity);

        SpeakingMic.install();
        binding.controlLayout.performClick(); // the woman's voice picked in the effect dialog
        shadowOf(Looper.getMainLooper()).idle();
        // Showing the dialog is a fragment transaction that runs on the looper, which is why it is
        // looked up only after the idle above.
        SelectRecordEffectDialog effects = (SelectRecordEffectDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SelectRecordEffectDialog).findFirst().get();
        DialogSelectRecordEffectBinding dialog = DataBindingUtil.getBinding(effects.requireView());
        // Scrolling alone creates no view holders; the explicit measure and layout at 1080 by 400
        // pixels make the list bind its rows, so position 3 has a holder.
        dialog.recyclerView.scrollToPosition(3);
        dialog.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        dialog.recyclerView.layout(0, 0, 1080, 400);
        // row 0 is the head, then normal, man, woman
        ItemSelectRecordEffectBinding woman = DataBindingUtil.getBinding(dialog.recyclerView.findViewHolderForAdapterPosition(3).itemView);
        woman.rootView.performClick();
        dialog.tvConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast uses its own view, so its text is read from the toast_txt view inside it.
        String told = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
        assertTrue(told, told.contains(activity.getString(R.string.effect_woman))); // the toast names the voice picked

        // backImage starts the recording; the await then waits for 20 volume samples while service
        // commands keep being delivered.
        binding.backImage.performClick();
        await(() -> deliver() && binding.volumeView.getVoiceVolume().size() >= 20);
        binding.statusText.performClick();
        // A one-element array lets the lambda keep the intent it took off the queue.
        Intent[] review = {null};
        await(() -> deliver() && (review[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), review[0].getComponent().getClassName());
        // The review intent carries an AudioReviewArgItem under "key.data", and its path names the
        // recorded file.
        String path = ((AudioReviewArgItem) review[0].getSerializableExtra("key.data")).getFilePath();
        await(() -> deliver() && !AudioRecordEntry.isRecording()); // the take is written
        // More than 4000 bytes rules out an empty or header-only file.
        assertTrue(new File(path).length() > 4000);
        assertEquals("VOICE_CHANGER_RECORDER", FileExtItemDbUtil.INSTANCE.queryItemDataByFilePath(path).getFileType());
        // The expected ratio is 2 to the power 3/12, about 1.189; pitchAgainstMic must land within
        // 0.03 of it.
        assertEquals(Math.pow(2, 3 / 12.0), SpeakingMic.pitchAgainstMic(path), 0.03); // three semitones up
    }
}
