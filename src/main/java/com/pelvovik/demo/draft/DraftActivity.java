/*
 * Hosts two swipeable tabs, local drafts and server backups, with a horizontal tab bar kept in
 * step with the pager. An upload panel sits in a container that is shown or hidden by visibility.
 * The activity implements the callbacks of its fragments and of BackupDraftHandler: fragment
 * requests such as open, refresh, delete and upload become handler calls, and the result callbacks
 * update the fragments. onCreate must run init, initView, setupSortBar and setupPager in that
 * order, because later steps use the views and adapters that earlier ones create.
 */
package com.pelvovik.demo.draft;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.database.DraftData;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.utils.ModeDataUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DraftActivity extends BaseActivity implements DraftListener, BackupListener, OnUploadListener, UploadListener {

    private TextView exportButton;
    private TextView templateButton;
    private RecyclerView sortList;
    private ViewPager viewPager;
    private FragmentAdapter pagerAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Index of the tab last selected: 0 for drafts, 1 for backups. onPageSelected, selectPage and
     * resetToDraftTab keep it current, and onBackPressed reads it.
     */
    private int currentPage;
    private BackupFragment backupFragment;
    private DraftFragment draftFragment;
    private SortAdapter sortAdapter;
    /**
     * Tab labels, appended by FragmentAdapter's constructor in the same order as its fragments, so
     * a tab index equals its page index.
     */
    private final ArrayList<ISortApi> sortItems = new ArrayList<>();
    private BackupDraftHandler backupHandler;
    private UploadFragment uploadFragment;
    private FrameLayout fragmentContainer;
    /**
     * Taken from the launching intent (-1 when absent) and passed unchanged to DraftFragment.
     */
    private int draftId = -1;

    /**
     * The old page is saved first because setCurrentItem can fire onPageSelected, which overwrites
     * currentPage. setChecked then pauses that page and resumes the drafts page. Before setupPager
     * has built the adapter, this does nothing.
     */
    private void resetToDraftTab() {
        if (pagerAdapter != null) {
            int lastPage = currentPage;
            viewPager.setCurrentItem(0, true);
            pagerAdapter.setChecked(lastPage, 0);
            currentPage = 0;
            sortAdapter.setLastCheck(0);
            sortAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fixed two-page adapter. Its constructor also creates both fragments into the activity's
     * fields and appends their tab labels, so it is built only once, in setupPager.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments = new ArrayList<>();

        public FragmentAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            draftFragment = DraftFragment.newInstance(draftId);
            sortItems.add(new ISortApi("100", getString(R.string.vemultitrack_local_draft)));
            fragments.add(draftFragment);
            backupFragment = BackupFragment.newInstance();
            sortItems.add(new ISortApi("101", getString(R.string.vemultitrack_backup)));
            fragments.add(backupFragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Calls the lifecycle hooks directly: the page being left is paused and the page shown is
         * resumed. Out-of-range indexes do nothing, and equal indexes pause and then resume the
         * same page.
         */
        public void setChecked(int lastPage, int currentPage) {
            if (lastPage < 0 || lastPage >= fragments.size() || currentPage < 0 || currentPage >= fragments.size()) {
                return;
            }
            Fragment previous = fragments.get(lastPage);
            if (previous != null) {
                previous.onPause();
            }
            Fragment next = fragments.get(currentPage);
            if (next != null) {
                next.onResume();
            }
        }
    }

    private void setupPager() {
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int offset) {
            }

            @Override
            public void onPageSelected(int position) {
                // After a swipe, this keeps currentPage and the tab highlight in step and leaves
                // drafts edit mode on any page change.
                currentPage = position;
                sortAdapter.setLastCheck(position);
                sortList.scrollToPosition(position);
                if (draftFragment != null) {
                    draftFragment.exitEditMode();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        currentPage = 0;
        // Runs after the adapter is built because the adapter's constructor fills sortItems. Tab 0
        // starts highlighted.
        sortAdapter.addAll(sortItems, 0);
    }

    private void setupSortBar() {
        sortAdapter = new SortAdapter(Glide.with(this));
        sortList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(this::selectPage);
    }

    /**
     * Masks the screen-size bits of screenLayout, so large and xlarge count as tablets while small
     * and normal do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Tab bar click handler; the tag is unused. As in resetToDraftTab, the old page is captured
     * before setCurrentItem can change currentPage, and setCurrentItem is skipped when the pager
     * already shows that page.
     */
    private void selectPage(int position, Object tag) {
        if (pagerAdapter != null) {
            int lastPage = currentPage;
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position, true);
            }
            pagerAdapter.setChecked(lastPage, position);
            currentPage = position;
        }
    }

    @SensorsDataInstrumented
    private void exitActivity(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
        SensorsDataAutoTrackHelper.trackDialog(dialog,which);
    }

    /**
     * Creates the backup handler with this activity as its listener, starts the first backup list
     * fetch and puts the upload panel into the fragment container.
     */
    private void init() {
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        backupHandler = new BackupDraftHandler(this, this);
        backupHandler.setCredentials("VEDeluxeDemo", ModeDataUtils.getAppKey(), config.backupUrl);
        backupHandler.fetchBackupList();
        uploadFragment = UploadFragment.newInstance();
        changeFragment(R.id.fragment, uploadFragment);
    }

    private void initView() {
        $(R.id.btnClose).setOnClickListener(view -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        TextView title = $(R.id.tvTitle);
        title.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.vemultitrack_draftList));
        exportButton = $(R.id.btnExport);
        templateButton = $(R.id.btn_export_template);
        // The delete button starts hidden, and templateButton is relabelled as backup.
        // onEditModeChange shows or hides both together.
        exportButton.setVisibility(View.GONE);
        templateButton.setText(getString(R.string.vemultitrack_backup));
        exportButton.setText(getString(R.string.del));
        exportButton.setOnClickListener(view -> {
            if (draftFragment != null) {
                draftFragment.showBatchDeleteDialog();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        templateButton.setOnClickListener(view -> {
            if (draftFragment != null) {
                draftFragment.backupSelected();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        sortList = findViewById(R.id.rv_name);
        viewPager = findViewById(R.id.viewpager);
        fragmentContainer = findViewById(R.id.fragment);
    }

    @SensorsDataInstrumented
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog,which);
    }

    /**
     * The context must be an Activity because it is cast to start this screen for a result. The
     * zero transition arguments turn off the open animation.
     */
    public static void start(Context context,int draftId, int requestId) {
        Intent intent = new Intent(context, DraftActivity.class);
        intent.putExtra("draft_id",draftId);
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, requestId);
        ((Activity)context).overridePendingTransition(0, 0);
    }

    private void finishWithResult(String path) {
        Intent data = new Intent();
        data.putExtra("edit_result", path);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDraftAction(IShortVideoInfo video, boolean remote) {
        if (video == null) {
            return;
        }
        // Remote requests always restore from the server into a cache path built from the backup
        // file. The loading dialog stays up until the success or failure callback hides it.
        if (remote) {
            showLoading(getString(R.string.loading));
            backupHandler.restoreBackup(video, PathUtils.getCachePath(video.getBackupFile()));
        } else {
            // Open the local copy if one exists, otherwise restore from the backup
            IShortVideoInfo local = null;
            List<IShortVideoInfo> list = SdkEntry.getDraftList(this);
            if (list != null && list.size() > 0) {
                for (IShortVideoInfo item : list) {
                    // Only a local draft with the same UBid that isUpload does not flag counts as
                    // a local copy; the first such draft wins.
                    if (video.getUBid().equals(item.getUBid()) && !item.isUpload()) {
                        local = item;
                        break;
                    }
                }
            }
            if (local == null) {
                showLoading(getString(R.string.loading));
                backupHandler.restoreBackup(video, PathUtils.getCachePath(video.getBackupFile()));
            } else {
                resetToDraftTab();
                draftFragment.selectDraftByUbid(video);
            }
        }
    }

    @Override
    public void refreshBackup() {
        backupHandler.fetchBackupList();
    }

    @Override
    public void deleteBackup(IShortVideoInfo video) {
        // The server delete is keyed by UBid. The backup row goes later, when onUploadSuccess
        // calls onDelete.
        backupHandler.deleteBackup(video.getUBid());
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showLoading(String msg) {
        // Built once on first use and reused. Back cancels it but outside taps do not, and the
        // message is updated even when the dialog is already showing.
        if (loadingDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
            loadingDialog = builder.setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setProgress(msg);
    }

    public void showExitDialog() {
        // Exit finishes the activity; Cancel only closes the dialog.
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips),
                getString(R.string.vemultitrack_backup_loading), getString(R.string.exit),
                R.color.confirm_exits, this::exitActivity, getString(R.string.vemultitrack_cancel),
                R.color.cancel, DraftActivity::dismissDialog, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 500 is forwarded to the drafts tab.
        if (requestCode == 500) {
            draftFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBack() {
        fragmentContainer.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: a visible upload panel takes it first. Next comes the
        // current tab's fragment, where -1 means not handled. Then, if the upload panel is ready,
        // the panel is shown with the exit dialog instead of leaving. Only otherwise does the
        // activity close normally.
        if (fragmentContainer.getVisibility() == View.VISIBLE) {
            uploadFragment.onBackPressed();
            return;
        }
        boolean handled = false;
        if (currentPage == 0) {
            handled = draftFragment.onBackPressed() != -1;
        } else if (currentPage == 1) {
            handled = backupFragment.onBackPressed() != -1;
        }
        if (handled) {
            return;
        }
        if (uploadFragment.isReady()) {
            fragmentContainer.setVisibility(View.VISIBLE);
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackupList(ArrayList<IShortVideoInfo> list) {
        // Builds upload entries from the local records that match each item's id and skips items
        // that have no record. A record whose UBid the backup tab does not list has that UBid
        // cleared first. Example: a local UBid x while the tab lists only y gives an entry with a
        // null UBid.
        onEditModeChange(false);
        List<DraftUpload> uploads = new ArrayList<>();
        for (IShortVideoInfo item : list) {
            ShortVideoInfoImp record = DraftData.getInstance().queryOne(item.getId());
            if (record != null) {
                if (!backupFragment.hasBackup(record.getUBid())) {
                    record.setUBid(null);
                }
                uploads.add(new DraftUpload(record));
            }
        }
        uploadFragment.mergeUploads(uploads);
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_draft);
        draftId = getIntent().getIntExtra("draft_id", -1);
        init();
        initView();
        setupSortBar();
        setupPager();
    }

    @Override
    public void onExport(String path) {
        finishWithResult(path);
    }

    @Override
    public void onProgress(float progress) {
        uploadFragment.setUploadProgress(progress);
    }

    @Override
    public void onRefresh() {
        refreshBackup();
    }

    @Override
    protected void onResume() {
        // The orientation is locked before super.onResume: landscape on tablets, portrait
        // otherwise.
        if (isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    public void onUploadFail(int type, int code, String message) {
        // Types 0 and 1 report failure to the upload panel. Type 4 clears the backup tab through
        // setBackupList(null), which also stops its spinner. Other types only get the toast.
        hideLoading();
        if (message != null) {
            onToast(message);
        }
        if (type == 0) {
            uploadFragment.onUploadFinished(false, code, message);
        } else if (type == 1) {
            uploadFragment.onUploadFinished(false, code, message);
        } else if (type == 4) {
            backupFragment.setBackupList(null);
        }
    }

    @Override
    public void onUploadFile(String localPath, String remotePath) {
    }

    @Override
    public void onUploadList(ArrayList<IShortVideoInfo> list) {
        if (backupFragment != null) {
            backupFragment.setBackupList(list);
        }
    }

    @Override
    public void onUploadSuccess(int type, String data) {
        hideLoading();
        // Type 2 clears and saves the UBid on every local draft equal to data, drops the pending
        // backup row and reloads drafts. Types 0 and 1 store the new UBid, report success and
        // refresh both lists. Type 3 returns to the drafts tab and refreshes both lists.
        if (type == 2) {
            if (!TextUtils.isEmpty(data)) {
                for (IShortVideoInfo info : DraftManager.getInstance().getAll()) {
                    if (data.equals(info.getUBid())) {
                        // DraftManager entries must be ShortVideoInfoImp, or this cast throws.
                        ShortVideoInfoImp item = (ShortVideoInfoImp) info;
                        item.setUBid(null);
                        DraftManager.getInstance().update(item);
                    }
                }
            }
            backupFragment.onDelete();
            draftFragment.reloadData();
        } else if (type == 0 || type == 1) {
            uploadFragment.saveUBid(data);
            uploadFragment.onUploadFinished(true, 0, null);
            backupHandler.fetchBackupList();
            draftFragment.reloadData();
        } else if (type == 3) {
            resetToDraftTab();
            draftFragment.reloadData();
            refreshBackup();
        }
    }

    @Override
    public void uploadDraft(ShortVideoInfoImp draft) {
        backupHandler.backupDraft(draft);
    }

    @Override
    public void onEditModeChange(boolean visible) {
        if (visible) {
            exportButton.setVisibility(View.VISIBLE);
            templateButton.setVisibility(View.VISIBLE);
        } else {
            exportButton.setVisibility(View.GONE);
            templateButton.setVisibility(View.GONE);
        }
    }
}
