package com.solnero.androidhudunvideo.ui;

import static com.solnero.androidhudunvideo.ui.LoginTest.tap;
import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.solnero.androidhudunvideo.MyApplication;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.VideoTestSupport;
import com.solnero.androidhudunvideo.configs.GetLocalParam;
import com.solnero.androidhudunvideo.model.UserLiveData;
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity;
import com.solnero.androidhudunvideo.model.entity.RecordModelEntity;
import com.solnero.androidhudunvideo.model.entity.UserInfo;
import com.solnero.androidhudunvideo.service.RecorderService;
import com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragmentTest;
import com.solnero.androidhudunvideo.ui.view.ContinueVipDialog;
import com.solnero.androidhudunvideo.viewmodel.OpenVIPViewModel;
import com.solnero.androidhudunvideo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * V11: the VIP offer a free user gets at start and its retention offer, a VIP's renewal offer, WeChat's pay answer and
 * the free trial. Every order stays unpaid (the server stand-in never marks one paid).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OpenVIPTest {

    private static final String ALIPAY = "com.eg.android.AlipayGphone";

    @After
    public void logout() {
        UserLiveData.Companion.getInstance().setValue(new UserInfo());
    }

    @Test
    public void payingWithAlipayLogsInMakesTheOrderAndUserStaysFree() throws Exception {
        MainActivity main = VideoTestSupport.startMain();
        OpenVIPActivity offer = Robolectric.buildActivity(OpenVIPActivity.class, nextStarted(main)).setup().get();
        install(offer, ALIPAY);
        assertEquals("128元/终身", total(offer.findViewById(R.id.vip_forever_button))); // the plan the order is made for

        tap(offer.findViewById(R.id.rb_ali_pay));
        tap(offer.findViewById(R.id.tv_open_vip));
        LoginTest.smsLogin(offer);
        assertUnpaid(offer);
        assertFalse(UserLiveData.Companion.getInstance().getValue().isUserVip());
    }

    /** Leaving the offer unpaid (seen before) shows the retention offer once; its Alipay order stays unpaid too. */
    @Test
    public void leavingTheOfferShowsTheRetentionOfferOnceAndItsOrderStaysUnpaid() throws Exception {
        OpenVIPActivity offer = signedInOffer();
        GetLocalParam.INSTANCE.setFirstOpenVip$app(false); // the offer was seen at an earlier start
        tap(offer.findViewById(R.id.iv_back));
        Dialog retention = ShadowDialog.getLatestDialog();
        assertTrue(retention instanceof RetentionDialog && retention.isShowing() && !offer.isFinishing());

        tap(retention.findViewById(R.id.rb_ali_pay));
        tap(retention.findViewById(R.id.iv_start_pay));
        assertUnpaid(offer);
        assertFalse(UserLiveData.Companion.getInstance().getValue().isUserVip());
        tap(offer.findViewById(R.id.iv_back));
        assertTrue(offer.isFinishing());
    }

    /** A VIP's me-tab banner opens the renewal offer; its month plan by Alipay stays unpaid and the VIP time unchanged. */
    @Test
    public void vipRenewalOfferOrderStaysUnpaid() throws Exception {
        MainActivity main = LoginTest.signIn();
        UserInfo user = UserLiveData.Companion.getInstance().getValue();
        UserInfo.Vip vip = user.new Vip();
        long end = System.currentTimeMillis() / 1000 + 30 * 86400;
        vip.setAuth_value(end);
        user.setVip(List.of(vip));
        UserLiveData.Companion.getInstance().setValue(user); // the test's own grant: VIP for a month
        install(main, ALIPAY);

        tap(main.findViewById(R.id.iv_banner));
        Dialog renewal = ShadowDialog.getLatestDialog();
        assertTrue(renewal instanceof ContinueVipDialog);
        assertEquals("0.6元/天", total(renewal.findViewById(R.id.vip_month))); // the renewal's 18 a month
        tap(renewal.findViewById(R.id.vip_month));
        tap(renewal.findViewById(R.id.rb_ali_pay));
        tap(renewal.findViewById(R.id.tv_open_vip));
        assertFalse(renewal.isShowing());
        assertUnpaid(main);
        assertEquals(end, UserLiveData.Companion.getInstance().getValue().getVipTimeLong());
    }

    /** WeChat pay from the offer: WeChat's answer comes to WXPayEntryActivity; even "paid", the server's order stays unpaid. */
    @Test
    public void weChatPayAnswerLeavesTheUserFree() throws Exception {
        OpenVIPActivity offer = signedInOffer();
        install(offer, "com.tencent.mm");
        tap(offer.findViewById(R.id.tv_open_vip)); // WeChat is the preset way to pay
        OpenVIPViewModel order = new ViewModelProvider(offer).get(OpenVIPViewModel.class);
        await(() -> Boolean.FALSE.equals(order.getObservingPayCode().getValue())); // the order is made

        PayResp answer = new PayResp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm"));
        Activity result = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(extras)).setup().get();
        assertTrue(result.isFinishing());
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())); // the order's state, asked of the server
        assertFalse(UserLiveData.Companion.getInstance().getValue().isUserVip());
    }

    /**
     * The free trial: the record tab's gate offers it on the Huawei channel only (this build's channel gets the VIP
     * offer). Opened as the gate opens it, a try starts this recording with the VIP parameters and uses one free time;
     * once the last is used, the end of that recording sets the VIP watermark back.
     */
    @Test
    public void freeTrialStartsTheRecordingAndCountsIt() throws Exception {
        MainActivity main = RecordingScreenFragmentTest.startWithPermissions();
        while (shadowOf(main).getNextStartedActivity() != null) ; // the free user's offer at start
        RecordModelEntity usual = GetLocalParam.INSTANCE.getRecordModelEntity$app();
        RecordModelEntity superHd = GetLocalParam.INSTANCE.getRecordModelEntity$app();
        superHd.setRecordingMode(0); // 1080p and a custom watermark: VIP's
        superHd.setWatermark(2);
        GetLocalParam.INSTANCE.setRecordModelEntity$app(superHd);
        GetLocalParam.INSTANCE.setRestFreeTimes$app(1);
        try {
            main.findViewById(R.id.tv_record_begin).performClick();
            Intent gate = nextStarted(main);
            assertEquals(OpenVIPActivity.class.getName(), gate.getComponent().getClassName());
            assertTrue(gate.getBooleanExtra("fromRecorder", false));

            Fragment record = main.getSupportFragmentManager().findFragmentByTag("recordingScreenFragment");
            record.startActivityForResult(new Intent(main, FreeTestActivity.class), 1);
            Intent open = nextStarted(main);
            FreeTestActivity trial = Robolectric.buildActivity(FreeTestActivity.class, open).setup().get();
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("1", ((TextView) offer.findViewById(R.id.tv_num)).getText().toString());
            tap(offer.findViewById(R.id.tv_try));
            assertTrue(trial.isFinishing());
            shadowOf(main).receiveResult(open, shadowOf(trial).getResultCode(), null);
            assertEquals(0, GetLocalParam.INSTANCE.getRestFreeTimes$app());
            Application app = main.getApplication();
            Intent started;
            do started = shadowOf(app).getNextStartedService();
            while (started != null && !started.getComponent().getClassName().equals(RecorderService.class.getName()));
            assertTrue(started != null);
            LiveEventBus.get("RecorderCode").post(LiveDataBusEntity.RECORDER_STOP_SUCCESS); // as the recorder ends
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(-1, GetLocalParam.INSTANCE.getRestFreeTimes$app());
            assertEquals(0, GetLocalParam.INSTANCE.getRecordModelEntity$app().getWatermark());
        } finally {
            GetLocalParam.INSTANCE.setRecordModelEntity$app(usual);
        }
    }

    /** A signed-in free user's VIP offer, opened from the me tab's banner. */
    private static OpenVIPActivity signedInOffer() throws Exception {
        MainActivity main = LoginTest.signIn();
        tap(main.findViewById(R.id.iv_banner));
        OpenVIPActivity offer = Robolectric.buildActivity(OpenVIPActivity.class, nextStarted(main)).setup().get();
        install(offer, ALIPAY);
        return offer;
    }

    private static void install(Activity on, String app) {
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        info.signatures = new Signature[] {new Signature("00")}; // not the real app: the WeChat SDK does not send to it
        shadowOf(on.getPackageManager()).installPackage(info);
    }

    /** The total a plan shows, with its unit. */
    private static String total(View plan) {
        return ((TextView) plan.findViewById(R.id.tv_price_third)).getText().toString();
    }

    /** The unpaid toast: a plain one, or the app's own toast view (MainActivity's). */
    private static void assertUnpaid(Activity on) throws InterruptedException {
        String unpaid = on.getString(R.string.pay_for_failure_toast);
        await(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()) || ShadowToast.getLatestToast() != null
                && ShadowToast.getLatestToast().getView() != null && unpaid.contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText()));
    }
}
