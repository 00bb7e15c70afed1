/*
 * Robolectric tests that drive the main screen's files tab from end to end. Each test first puts a
 * real 2 s WAV, made by an external ffmpeg process, into the music directory along with its
 * database row (and, on request, a Work folder), then opens MainActivity and switches to the files
 * tab. It acts on rows through long-press popup menus and dialogs. Activities the screen starts
 * are caught with nextStarted and rebuilt by Robolectric from the captured intent. Outcomes are
 * checked both in FileExtItemDbUtil and on disk, and the profile is logged out after each test so
 * member or signed-in state does not carry into the next test.
 */
package com.solnero.androidrecorder.module.main.fragment;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.databinding.ActivityFileSearchBinding;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.function.file.FileConfigManager;
import com.solnero.androidrecorder.module.file.activity.FileBatchManagerActivity;
import com.solnero.androidrecorder.module.file.activity.SelectFolderActivity;
import com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchActivity;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.record.activity.AudioReviewActivity;
import com.solnero.androidrecorder.provider.eventbus.events.DialogEvent;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** R15: the files tab lists the saved recordings and folders; rename, move, search and batch manage start from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class FileTabTest {

    /** A saved 2 s recording (and a folder), then the main screen on its files tab, as a returning user opens it. */
    public static MainActivity filesTab(boolean folder) throws Exception {
        File wav = new File(FileConfigManager.getMusicDir(), "tab_sine.wav");
        wav.getParentFile().mkdirs();
        // ffmpeg must be on the PATH of the machine running the tests. The lavfi sine source makes
        // a 2 s tone, -y overwrites a file left by an earlier run, and the exit code 0 check fails
        // the test if generation failed.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "quiet", "-f", "lavfi", "-i", "sine=duration=2", wav.getAbsolutePath()).start();
        assertEquals(0, p.waitFor());
        // The row points at the real file, so later checks in the database and on disk refer to
        // the same path.
        FileExtItem item = new FileExtItem();
        item.setFileType("ADD_FILE");
        item.setFilePath(wav.getAbsolutePath());
        item.setState("2");
        FileExtItemDbUtil.INSTANCE.insertOrReplace(item);
        // With a folder the list shows two rows, which is why callers pass 2 to rows; without one
        // it shows only the recording.
        if (folder) {
            File work = new File(FileConfigManager.getMusicDir(), "Work");
            work.mkdirs();
            FileExtItemDbUtil.INSTANCE.addDbFolder(work);
        }
        // Granted before the activity starts, so any permission check it makes on start finds them
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        MainActivity main = RecorderTestSupport.startMain();
        main.findViewById(R.id.nav_2).performClick();
        // Idling runs the fragment switch and any work posted by the click before the tab's views
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The list's rows once it has n of them. */
    public static RecyclerView rows(View list, int n) throws InterruptedException {
        // The cast throws ClassCastException if the view given is not a RecyclerView.
        RecyclerView rv = (RecyclerView) list;
        try {
            await(() -> {
                // Nothing lays views out on its own here, so each poll measures at exactly 1080
                // wide and an unspecified height (spec 0), then lays out at the measured height so
                // that every adapter item becomes a child. The count must equal n exactly; more
                // rows fail too.
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
                rv.layout(0, 0, 1080, rv.getMeasuredHeight());
                return rv.getChildCount() == n;
            });
        } catch (AssertionError e) {
            // Replaces await's failure with the laid-out count against the adapter's count, for
            // example "1 rows of 2".
            throw new AssertionError(rv.getChildCount() + " rows of " + rv.getAdapter().getItemCount());
        }
        return rv;
    }

    /** Long-presses the row and taps the entry of its menu. */
    public static void menu(View row, int entry) {
        row.performLongClick();
        // getLatestPopupWindow returns the last popup shown in the app, so this relies on the long
        // press having opened one.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each child is cast to TextView and matched on the localized text of entry; the loop does
        // not stop at a match, so entries with the same text are all clicked.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().equals(row.getContext().getString(entry))) menu.getChildAt(i).performClick();
        }
    }

    public static View fileTab(MainActivity main) {
        // get() throws NoSuchElementException if no FileFragment is attached, and requireView
        // throws if its view has not been created.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FileFragment).findFirst().get().requireView();
    }

    @Test
    public void savedFileIsListedAndMovedIntoAFolderFromItsMenu() throws Exception {
        MainActivity main = filesTab(true);
        RecyclerView list = rows(fileTab(main).findViewById(R.id.recycler_view), 2);
        // Row 1 is the recording, as the name check shows, so row 0 is the folder.
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.tv_file_name)).getText().toString().startsWith("tab_sine"));

        menu(list.getChildAt(1), R.string.move_folder);
        Intent move = nextStarted(main);
        assertEquals(SelectFolderActivity.class.getName(), move.getComponent().getClassName());
        // setup runs the activity through create, start and resume.
        Activity select = Robolectric.buildActivity(SelectFolderActivity.class, move).setup().get();
        // The first row of the folder picker is the one expected to be Work, as the assertion on
        // getFolderName shows.
        rows(select.findViewById(R.id.recycler_view), 2).getChildAt(0).performClick();
        // The picker finishing marks the end of the move; the database and the disk are read only
        // after that.
        await(select::isFinishing);
        // get(0) relies on a single recording row.
        FileExtItem moved = FileExtItemDbUtil.INSTANCE.listAllFiles().get(0);
        assertEquals("Work", moved.getFolderName());
        assertTrue(new File(FileConfigManager.getMusicDir() + "/Work/tab_sine.wav").exists());
    }

    /** The folder Work also holds a recording named tab_sine.wav, as the root does. */
    private static File sameNameInWork() throws Exception {
        File inWork = new File(FileConfigManager.getMusicDir() + "/Work/tab_sine.wav");
        Files.copy(new File(FileConfigManager.getMusicDir(), "tab_sine.wav").toPath(), inWork.toPath());
        FileExtItem item = new FileExtItem();
        item.setFileType("ADD_FILE");
        item.setFilePath(inWork.getAbsolutePath());
        item.setState("2");
        item.setFolderName("Work");
        FileExtItemDbUtil.INSTANCE.insertOrReplace(item);
        return inWork;
    }

    @Test
    public void movedIntoAFolderHoldingItsNameIsNumberedInThatFolder() throws Exception {
        MainActivity main = filesTab(true);
        // Called after filesTab, so the root already holds tab_sine.wav when the copy lands in
        // Work. The tab still shows two rows, because the copy sits inside the folder.
        File inWork = sameNameInWork();
        RecyclerView list = rows(fileTab(main).findViewById(R.id.recycler_view), 2);
        menu(list.getChildAt(1), R.string.move_folder);
        Activity select = Robolectric.buildActivity(SelectFolderActivity.class, nextStarted(main)).setup().get();
        rows(select.findViewById(R.id.recycler_view), 2).getChildAt(0).performClick();
        await(select::isFinishing);
        // Work already holds tab_sine.wav, so the moved file is expected to get a 1 before its
        // extension: tab_sine.wav becomes tab_sine1.wav.
        String numbered = FileConfigManager.getMusicDir() + "/Work/tab_sine1.wav";
        // The moved row is the one whose path is not the Work copy's.
        FileExtItem moved = FileExtItemDbUtil.INSTANCE.listAllFiles().stream().filter(f -> !f.getFilePath().equals(inWork.getPath())).findFirst().get();
        assertEquals(numbered, moved.getFilePath());
        // Both files existing shows the move did not overwrite the copy already in Work.
        assertTrue(new File(numbered).exists() && inWork.exists());
    }

    @Test
    public void deletingOnlyAFolderKeepsBothRecordingsOfOneName() throws Exception {
        MainActivity main = filesTab(true);
        sameNameInWork();
        // Row 0 is the folder; deleting it is expected to bring its contents back to the root, not
        // to delete them.
        menu(rows(fileTab(main).findViewById(R.id.recycler_view), 2).getChildAt(0), R.string.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_1).performClick();
        // Waits until the database no longer lists Work as a folder.
        await(() -> FileExtItemDbUtil.INSTANCE.queryFolderList(new File(FileConfigManager.getMusicDir(), "Work")).isEmpty());
        List<FileExtItem> files = FileExtItemDbUtil.INSTANCE.listAllFiles();
        assertEquals(2, files.size());
        // The message prints both paths if they clash.
        assertTrue(files.get(0).getFilePath() + " and " + files.get(1).getFilePath(), !files.get(0).getFilePath().equals(files.get(1).getFilePath()));
        assertTrue(new File(FileConfigManager.getMusicDir(), "tab_sine.wav").exists());
        // The root already held tab_sine.wav, so the recording coming out of Work is expected as
        // tab_sine1.wav.
        assertTrue(new File(FileConfigManager.getMusicDir(), "tab_sine1.wav").exists());
        assertTrue(files.stream().allMatch(f -> new File(f.getFilePath()).exists() && f.getFolderName() == null));
    }

    @Test
    public void renamedFromItsMenuOnDiskAndInTheList() throws Exception {
        MainActivity main = filesTab(true);
        menu(rows(fileTab(main).findViewById(R.id.recycler_view), 2).getChildAt(1), R.string.rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_text)).setText("renamed");
        rename.findViewById(R.id.btn_right).performClick();
        await(() -> FileExtItemDbUtil.INSTANCE.listAllFiles().get(0).getFilePath().endsWith("/renamed.wav"));
        assertTrue(new File(FileExtItemDbUtil.INSTANCE.listAllFiles().get(0).getFilePath()).exists());
    }

    @Test
    public void searchFindsTheFileAndBatchManageDeletesIt() throws Exception {
        // No folder, so the list and the batch manager hold only the recording.
        MainActivity main = filesTab(false);
        fileTab(main).findViewById(R.id.file_tab_search).performClick();
        Intent search = nextStarted(main);
        assertEquals(FileSearchActivity.class.getName(), search.getComponent().getClassName());
        Activity searching = Robolectric.buildActivity(FileSearchActivity.class, search).setup().get();
        // The query field is the edit_text inside the sv_search view.
        EditText words = searching.findViewById(R.id.sv_search).findViewById(R.id.edit_text);
        words.setText("sine");
        // Sends the keyboard's search action, which is what runs the query.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results list is reached through the data binding of the content root's first child;
        // its first row is tapped and is expected to open the review page.
        rows(((ActivityFileSearchBinding) DataBindingUtil.getBinding(((ViewGroup) searching.findViewById(android.R.id.content)).getChildAt(0))).recyclerView, 2).getChildAt(0).performClick();
        assertEquals(AudioReviewActivity.class.getName(), nextStarted(searching).getComponent().getClassName());

        // The main activity is still usable here; the search and review activities were only
        // built, never finished.
        fileTab(main).findViewById(R.id.file_tab_batch).performClick();
        Intent batch = nextStarted(main);
        assertEquals(FileBatchManagerActivity.class.getName(), batch.getComponent().getClassName());
        Activity manager = Robolectric.buildActivity(FileBatchManagerActivity.class, batch).setup().get();
        rows(manager.findViewById(R.id.recycler_view), 1);
        manager.findViewById(R.id.title_bar_select_all).performClick();
        manager.findViewById(R.id.btn_delete).performClick();
        // btn_right confirms the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        await(() -> FileExtItemDbUtil.INSTANCE.listAllFiles().isEmpty());
        assertTrue(!new File(FileConfigManager.getMusicDir(), "tab_sine.wav").exists());
    }

    /** The sort picked on the files tab is the one marked when the sort dialog opens again. */
    @Test
    public void sortByAudioLengthIsTheOneMarkedWhenSortIsOpenedAgain() throws Exception {
        MainActivity main = filesTab(false);
        fileTab(main).findViewById(R.id.file_tab_sort).performClick();
        // Picks audio length ascending, then reopens the dialog to see which sort it marks.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_audio_length_asc).performClick();
        fileTab(main).findViewById(R.id.file_tab_sort).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sort.findViewById(R.id.iv_audio_length_asc).getVisibility());
        assertEquals(View.INVISIBLE, sort.findViewById(R.id.iv_create_time_desc).getVisibility());
    }

    /** A dialog the files tab shows without a callback runs nothing on OK, not even the callback of the dialog before it. */
    @Test
    public void dialogWithoutCallbackDoesNotRunTheCallbackBeforeIt() throws Exception {
        // The fragment is held directly so onDialogEvent can be called without posting an event.
        FileFragment files = (FileFragment) filesTab(false).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FileFragment).findFirst().get();
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals.
        int[] oks = {0};
        files.onDialogEvent(new DialogEvent(files).setContent("first").setCallback(new OkCancelDialog.OkCancelDialogCallback() {
            @Override public void onLeftClick() {}
            @Override public void onRightClick() { oks[0]++; }
        }));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // The second event has no callback; OK on it must leave the count at 1.
        files.onDialogEvent(new DialogEvent(files).setContent("second"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals(1, oks[0]);
    }

    /** R11 from the menu: a member picks the language in the picker; the recording is transcribed and its SRT kept. */
    @Test
    public void memberTurnsTheFileToTextThroughTheLanguageDialog() throws Exception {
        // Made a member before the tab opens, so the menu's to-text entry goes to the language
        // dialog.
        RecorderTestSupport.vip();
        MainActivity main = filesTab(false);
        menu(rows(fileTab(main).findViewById(R.id.recycler_view), 1).getChildAt(0), R.string.to_text);
        // The dialog may appear after asynchronous work, so the test waits for it to show.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AccountTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.sure)).performClick();
        // Done when the row's recognize path is set and the file there is non-empty.
        await(() -> {
            String srt = FileExtItemDbUtil.INSTANCE.listAllFiles().get(0).getRecognizeFilePath();
            return srt != null && new File(srt).length() > 0;
        });
    }

    @After
    public void loggedOut() {
        // Runs after every test so a member or signed-in state does not reach the next one.
        ProfileUserInfo.getInstance().logout();
    }
}
