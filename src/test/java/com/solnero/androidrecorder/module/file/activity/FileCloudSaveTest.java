package com.solnero.androidrecorder.module.file.activity;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.main.fragment.FileTabTest;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** R16: cloud backup from the files tab, through the server stand-in; free users meet the VIP gate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class FileCloudSaveTest {

    @After
    public void loggedOut() {
        ProfileUserInfo.getInstance().logout();
    }

    /** Taps "save to cloud" in the file row's menu. */
    static MainActivity saveToCloud() throws Exception {
        MainActivity main = FileTabTest.filesTab(false);
        // The first row's menu item is picked by its string resource rather than by a view id.
        FileTabTest.menu(FileTabTest.rows(FileTabTest.fileTab(main).findViewById(R.id.recycler_view), 1).getChildAt(0), R.string.to_cloud_save);
        return main;
    }

    @Test
    public void freeUserIsAskedToBecomeVip() throws Exception {
        saveToCloud();
        // The gate is a dialog; the wait holds until the latest one is showing, not only created.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_content_whether_to_bevip), content.getText().toString());
        // The file still has no cloud info, so the gate stopped the upload before any of it was
        // stored.
        assertTrue(FileExtItemDbUtil.INSTANCE.listAllFiles().get(0).getCloudFileInfoBean() == null);
    }

    @Test
    public void vipUploadsThenListsAndDownloadsTheFile() throws Exception {
        RecorderTestSupport.vip();
        MainActivity main = saveToCloud();
        // The upload counts as done once the first file's cloud info carries a file tag.
        await(() -> {
            FileExtItem item = FileExtItemDbUtil.INSTANCE.listAllFiles().get(0);
            return item.getCloudFileInfoBean() != null && item.getCloudFileInfoBean().getFiletag() != null;
        });

        // The local copy is deleted, then restored from the cloud.
        File local = new File(FileExtItemDbUtil.INSTANCE.listAllFiles().get(0).getFilePath());
        // The size is kept before deletion, to compare with the copy downloaded later.
        long size = local.length();
        FileTabTest.menu(FileTabTest.rows(FileTabTest.fileTab(main).findViewById(R.id.recycler_view), 1).getChildAt(0), R.string.delete);
        // The wait matches the delete question's text, so an earlier dialog still counted as
        // latest doesn't pass; a dialog without tv_content gives null and keeps it waiting.
        await(() -> {
            TextView asked = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
            return asked != null && asked.getText().toString().equals(main.getString(R.string.dialog_delete_a_file_content));
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // Confirming removes the file from the database at once: no wait is needed before this
        // check.
        assertTrue(FileExtItemDbUtil.INSTANCE.listAllFiles().isEmpty());

        FileTabTest.fileTab(main).findViewById(R.id.file_tab_cloud).performClick();
        // The cloud tab starts FileCloudSaveActivity, which is then built from that very intent.
        Intent cloud = nextStarted(main);
        assertEquals(FileCloudSaveActivity.class.getName(), cloud.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(FileCloudSaveActivity.class, cloud).setup().get();
        View row = FileTabTest.rows(list.findViewById(R.id.recycler_view), 2).getChildAt(0);
        // The first cloud row must be the uploaded take, its name containing tab_sine.
        assertTrue(((TextView) row.findViewById(R.id.tv_file_name)).getText().toString().contains("tab_sine"));
        row.findViewById(R.id.btn_download).performClick();
        // The download puts the file back into the database, and the copy must match the deleted
        // original's byte length.
        await(() -> FileExtItemDbUtil.INSTANCE.listAllFiles().size() == 1);
        assertEquals(size, new File(FileExtItemDbUtil.INSTANCE.listAllFiles().get(0).getFilePath()).length());

        // Deleted from the cloud through the row's swipe menu, the file leaves the open list and its empty state shows.
        ArrayList<View> delete = new ArrayList<>();
        // The swipe menu's delete item is found by its text, and the click goes to that text
        // view's parent.
        row.findViewsWithText(delete, list.getString(R.string.delete), View.FIND_VIEWS_WITH_TEXT);
        ((View) delete.get(0).getParent()).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        FileTabTest.rows(list.findViewById(R.id.recycler_view), 1);
        // With the only cloud file gone, the list already open shows its empty layout without
        // being reopened.
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_recycler_view_empty).getVisibility());
    }

    @Test
    public void typingASecondQueryStillFindsTheUploadedFile() throws Exception {
        RecorderTestSupport.vip();
        MainActivity main = saveToCloud();
        await(() -> {
            FileExtItem item = FileExtItemDbUtil.INSTANCE.listAllFiles().get(0);
            return item.getCloudFileInfoBean() != null && item.getCloudFileInfoBean().getFiletag() != null;
        });
        FileTabTest.fileTab(main).findViewById(R.id.file_tab_cloud).performClick();
        Activity list = Robolectric.buildActivity(FileCloudSaveActivity.class, nextStarted(main)).setup().get();
        // Two rows must show in the cloud list before typing starts.
        FileTabTest.rows(list.findViewById(R.id.recycler_view), 2);

        // The user types "tab", pauses so the auto search runs, then types "_s" and pauses again.
        EditText query = list.findViewById(R.id.search_view).findViewById(R.id.edit_text);
        SwipeRefreshLayout spinner = list.findViewById(R.id.swipe_refresh_layout);
        // After both passes the query reads tab_s, which must still match the uploaded file's
        // name.
        for (String typed : new String[] {"tab", "_s"}) {
            query.append(typed);
            // Moving the looper's clock on by 1.5 s stands for the typing pause that sets off the
            // automatic search; await then lets the refresh spinner stop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            await(() -> !spinner.isRefreshing());
            // The message names the query typed so far, telling which pass left the list empty.
            assertEquals("empty state after typing " + query.getText(), View.GONE, list.findViewById(R.id.layout_recycler_view_empty).getVisibility());
            assertEquals(View.VISIBLE, list.findViewById(R.id.recycler_view).getVisibility());
            View row = FileTabTest.rows(list.findViewById(R.id.recycler_view), 2).getChildAt(0);
            assertTrue(((TextView) row.findViewById(R.id.tv_file_name)).getText().toString().contains("tab_sine"));
        }
    }
}
