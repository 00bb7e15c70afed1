package com.solnero.androidhudunvideo.ui;

import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidhudunvideo.MyApplication;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.VideoTestSupport;
import com.solnero.androidhudunvideo.configs.GetLocalParam;
import com.solnero.androidhudunvideo.databinding.ActivitySettingCustomWatermarkBinding;
import com.solnero.androidhudunvideo.model.UserLiveData;
import com.solnero.androidhudunvideo.model.entity.UserInfo;
import com.solnero.androidrecorder.module.record.activity.ToolsAccess;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** V8: the recording settings, reached from the me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SettingActivityTest {

    /**
     * Noise reduction switched is what the recorder service reads; the custom watermark shows a free user the VIP offer, a
     * VIP its editor, where a bundled font picked is the text's.
     */
    @Test
    public void settingSavedForRecorderAndWatermarkGated() throws Exception {
        MainActivity main = VideoTestSupport.startMain();
        nextStarted(main); // a free user's VIP offer at start
        main.findViewById(R.id.ll_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.civ_setting).performClick();
        Intent open = nextStarted(main);
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        boolean on = GetLocalParam.INSTANCE.getRecordModelEntity$app().isNoiseReduction();
        settings.findViewById(R.id.sw_noise_reduction).performClick();
        assertEquals(!on, GetLocalParam.INSTANCE.getRecordModelEntity$app().isNoiseReduction());

        Thread.sleep(600); // a person's taps are apart (the app's tap guard lets one through in 500 ms)
        settings.findViewById(R.id.rl_cust_watermark).performClick();
        Intent gate = nextStarted(settings);
        assertEquals(OpenVIPActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals("设置_设置", gate.getStringExtra("hd_name"));

        UserInfo free = UserLiveData.Companion.getInstance().getValue();
        UserInfo paid = new UserInfo();
        UserInfo.Vip vip = paid.new Vip();
        vip.setAuth_value(System.currentTimeMillis() / 1000 + 30 * 86400);
        paid.setVip(List.of(vip));
        UserLiveData.Companion.getInstance().setValue(paid); // the test's own grant: VIP for a month
        try {
            Thread.sleep(600);
            settings.findViewById(R.id.rl_cust_watermark).performClick();
            Intent edit = nextStarted(settings);
            assertEquals(CustWatermarkActivity.class.getName(), edit.getComponent().getClassName());
            CustWatermarkActivity watermark = Robolectric.buildActivity(CustWatermarkActivity.class, edit).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView fonts = watermark.findViewById(R.id.recycler); // the font tab: the system font, then the bundled ones
            fonts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            fonts.layout(0, 0, 480, 400);
            fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertNotSame(Typeface.DEFAULT, ToolsAccess.<ActivitySettingCustomWatermarkBinding>screen(watermark).contentEditText.getTypeface());
        } finally {
            UserLiveData.Companion.getInstance().setValue(free); // later tests start from a free user again
        }
    }

    /** The record tab's voice setting: the voice tapped is the one the recorder service reads. */
    @Test
    public void voiceTappedIsSavedForRecorder() throws Exception {
        MainActivity main = VideoTestSupport.startMain();
        nextStarted(main); // a free user's VIP offer at start
        main.findViewById(R.id.ll_voice).performClick();
        Intent open = nextStarted(main);
        assertEquals(VoiceSettingActivity.class.getName(), open.getComponent().getClassName());
        VoiceSettingActivity voices = Robolectric.buildActivity(VoiceSettingActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = voices.findViewById(R.id.rv_content);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, GetLocalParam.INSTANCE.getRecordModelEntity$app().getVoice());
    }
}
