package com.solnero.androidhudunvideo.ui;

import static com.solnero.androidhudunvideo.ui.LoginTest.tap;
import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.solnero.androidhudunvideo.MyApplication;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.VideoTestSupport;
import com.solnero.androidhudunvideo.model.UserLiveData;
import com.solnero.androidhudunvideo.model.entity.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** V11: the VIP offer a free user gets at start; paying asks for login first, then Alipay leaves the order unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OpenVIPTest {

    @After
    public void logout() {
        UserLiveData.Companion.getInstance().setValue(new UserInfo());
    }

    @Test
    public void payingWithAlipayLogsInMakesTheOrderAndUserStaysFree() throws Exception {
        MainActivity main = VideoTestSupport.startMain();
        OpenVIPActivity offer = Robolectric.buildActivity(OpenVIPActivity.class, nextStarted(main)).setup().get();
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(offer.getPackageManager()).installPackage(alipay);

        tap(offer.findViewById(R.id.rb_ali_pay));
        tap(offer.findViewById(R.id.tv_open_vip));
        LoginTest.smsLogin(offer);
        String unpaid = offer.getString(R.string.pay_for_failure_toast);
        await(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserLiveData.Companion.getInstance().getValue().isUserVip());
    }
}
