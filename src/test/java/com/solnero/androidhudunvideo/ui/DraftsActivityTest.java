package com.solnero.androidhudunvideo.ui;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.activity.EditActivity;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryDraftsTest;
import com.solnero.androidhudunvideo.MyApplication;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.VideoTestSupport;
import com.solnero.androidhudunvideo.sdk.rd.RdProSdkStart;
import com.solnero.androidrecorder.module.player.HdPlayerSdkInitHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * V7: a clip's edit saved as a draft by the editor's draft save is listed on the drafts page (me tab → drafts); a
 * tap on it opens the editor on it, its menu's export shows a free user the VIP offer, its menu's delete removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DraftsActivityTest {

    /** A person's tap, once the screen has drawn and over half a second after the last (the pages' click guard). */
    private static void tap(View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draftListedEditedExportGatedDeleted() throws Exception {
        MainActivity main = VideoTestSupport.startMain();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HdPlayerSdkInitHelper.INSTANCE.initSdk();
        RdProSdkStart.Companion.start(main); // as the edit tab starts the editor SDK
        int id = SdkEntryDraftsTest.saveDraft(main, SdkEntryDraftsTest.clip(main.getExternalFilesDir(null))).getId();

        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ll_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.civ_drafts).performClick();
        DraftsActivity drafts = Robolectric.buildActivity(DraftsActivity.class, nextStarted(main)).setup().get();
        RecyclerView list = drafts.findViewById(R.id.recycler_drafts);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);

        tap(row.findViewById(R.id.layout_item));
        ShadowActivity.IntentForResult started = shadowOf(drafts).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(id, started.intent.getIntExtra("intent_extra_short_id", -1));

        tap(row.findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_export));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_open));
        assertEquals(OpenVIPActivity.class.getName(), nextStarted(drafts).getComponent().getClassName());

        tap(row.findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right));
        assertNull(SdkEntry.queryOne(drafts, id));
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.tv_drafts_null).getVisibility());
    }
}
