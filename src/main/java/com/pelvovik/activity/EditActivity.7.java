package com.pelvovik.activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.listener.IEditHelper;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.RunnablePriority;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.ui.edit.AudioView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.DataTimeLineView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.EditThreadPoolUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.ThumbNailPIPDownUtils;
import com.pelvovik.utils.cache.ThumbNailCache;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.Scene;
import java.util.ArrayList;
import java.util.List;

public class EditActivity extends BaseActivity implements View.OnClickListener, VideoHandlerListener, ILoading,
        ITrackerListener, VideoExportListener{
    private EditExportHandler exportHandler;
    private FrameLayout previewContainer;
    private ImageView fullscreenButton;
    private TextView durationText;
    private ImageView addButton;
    private VirtualVideoView videoView;
    VirtualVideo virtualVideo;
    String draftPath;
    private View rootView;
    private boolean exportTemplateEnabled;
    private boolean isDraft;
    private boolean isExampleImport;
    private TemplateInfo templateInfo;
    private BaseVirtual.Size videoSize;
    IEditHelper editHelper;
    ThumbNailLineGroup thumbNailGroup;
    AudioView audioView;
    DataTimeLineView dataTimeLineView;
    DataGroupView dataGroupView;
    LinearLayout menuLayout;
    EditDataHandler dataHandler;
    private int editStatus;
    private String currentPath;
    List<Scene> sceneList;
    private boolean isDrafting;
    private ExportSelect exportSelect;
    private final boolean enableSplit;

    private final ArrayList<AnimInfo> animInfos;
    private final int defaultDuration;
    private final int msgUpdatePreview;
    private final int bottomMargin;
    private final int bitRate;
    private ExportConfiguration exportConfig;

    private enum ExportSelect {
        DEFAULT_EXPORT,
        TEMPLATE_EXPORT,
        EXAMPLE_EXPORT,
        EDIT_COVER,
        EXPORT_GIF
    }

    /**
     * Only single-pointer events are checked, and the result of isTouchConsumed is ignored.
     * Returning false always leaves the event to other handlers.
     */
    private boolean handleTouch(View view, MotionEvent motionEvent) {
        int count = motionEvent.getPointerCount();
        if (count == 1) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            isTouchConsumed(x, y);
        }
        return false;
    }

    private void refreshViews(boolean forceRefreshLayout) {
        dataTimeLineView.invalidate();
        thumbNailGroup.invalidate();
        audioView.invalidate();
        // The invalidate calls only redraw. dataGroupView is rebuilt from dataHandler only when
        // forced or while the menu is visible.
        if (forceRefreshLayout || menuLayout.getVisibility() == View.VISIBLE) {
            dataGroupView.start(dataHandler, null);
        }
    }

    private void init() {
        showLoading();
        AppConfiguration.w(true);
        AppConfiguration.v(true);
        initHandler();
        this.rootView = $(android.R.id.content);
        this.videoSize = new BaseVirtual.Size(0, 0);
        this.draftPath = PathUtils.j("ending", ".mp4");
        // The copy runs in the background and init does not wait for it, so the file at draftPath
        // may not exist yet when later steps run.
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            public void onBackground() {
                AssetManager assetManager = EditActivity.this.getAssets();
                // The asset is copied only when no file exists, so an existing file at this path
                // is never overwritten.
                if (!FileUtils.isExist(EditActivity.this.draftPath)) {
                    CoreUtils.assetRes2File(assetManager, "ending.mp4", EditActivity.this.draftPath);
                }
            }

            public void onEnd() {
                super.onEnd();
            }
        });
        ThumbNailCache nailCache = ThumbNailCache.g();
        nailCache.i(PathUtils.c0());
        ThumbNailPIPDownUtils.g().h(this);
        EditThreadPoolUtils.c().d();
        DraftManager.getInstance().setListener(new DraftManager.OnDraftListener() {
            public List<Scene> getScene() {
                return EditActivity.this.sceneList;
            }

            private void finishAfterDraft() {
                DraftManager.getInstance().onExit();
                EditActivity.this.hideLoading();
                // An empty or null currentPath ends the activity with result code 0; otherwise the
                // path is handed to ExportHandler.t and the activity stays open.
                if (TextUtils.isEmpty(EditActivity.this.currentPath)) {
                    EditActivity.this.onToast(EditActivity.this.getString(R.string.auto_save_draft));
                    EditActivity.this.setResult(0);
                    EditActivity.this.finish();
                } else {
                    ExportHandler.t(EditActivity.this, EditActivity.this.currentPath);
                }
            }

            private void exportTemplateFromDraft() {
                EditActivity.this.editHelper.d(EditActivity.this, EditActivity.this.exportHandler.l());
            }

            private void showLoadingForExample() {
                EditActivity.this.showLoading();
            }

            private void editCover() {
                // The current e1 value is kept in editStatus before J2(13) replaces it.
                EditActivity.this.editStatus = EditActivity.this.dataHandler.e1();
                EditActivity.this.dataHandler.J2(13);
                EditActivity.this.editHelper.b(EditActivity.this, DraftManager.getInstance().getShortVideoInfoImp().getId(),
                        EditActivity.this.dataHandler.u0(), EditActivity.this.dataHandler.b1());
            }

            public VirtualVideoView getEditor() {
                return EditActivity.this.videoView;
            }

            // Both sizes come from previewContainer and are 0 until it has been laid out.
            public int getHeight() {
                return EditActivity.this.previewContainer.getHeight();
            }

            public EditDataHandler getHandler() {
                return EditActivity.this.dataHandler;
            }

            public int getWidth() {
                return EditActivity.this.previewContainer.getWidth();
            }

            // Drafting takes precedence: when isDrafting is set, no export branch runs.
            // exportSelect is reset on every path, so each requested action runs after one draft
            // save only.
            public void onEnd() {
                if (EditActivity.this.isDrafting) {
                    EditActivity.this.runOnUiThread(this::finishAfterDraft);
                } else {
                    if (EditActivity.this.exportSelect == EditActivity.ExportSelect.TEMPLATE_EXPORT) {
                        EditActivity.this.runOnUiThread(this::exportTemplateFromDraft);
                    } else if (EditActivity.this.exportSelect == EditActivity.ExportSelect.EXAMPLE_EXPORT) {
                        EditActivity.this.runOnUiThread(this::showLoadingForExample);
                        // Only the loading indicator is posted to the UI thread; saveAsTemplate
                        // runs on whichever thread calls onEnd.
                        EditActivity.this.saveAsTemplate();
                    } else if (EditActivity.this.exportSelect == EditActivity.ExportSelect.EDIT_COVER) {
                        EditActivity.this.runOnUiThread(this::editCover);
                    }
                }
                EditActivity.this.exportSelect = EditActivity.ExportSelect.DEFAULT_EXPORT;
            }
        });
        Intent intent = this.getIntent();
        // The "example_export" extra is what sets isDraft. Template export is allowed only when
        // neither this nor "example_import" is set.
        this.isDraft = intent.getBooleanExtra("example_export", false);
        this.isExampleImport = intent.getBooleanExtra("example_import", false);
        this.exportTemplateEnabled = !this.isDraft && !this.isExampleImport;
        if (this.isExampleImport) {
            this.templateInfo = TemplateManager.getInstance().getTemplateInfo();
            // An example import needs template info. The early return also skips queueing
            // prepareEditing.
            if (this.templateInfo == null) {
                this.finish();
                return;
            }
        }
        // This is queued only after the draft listener is registered, and the listener returns
        // sceneList, dataHandler and videoView from these fields.
        DraftManager.getInstance().execute(new RunnablePriority(1, this::prepareEditing));
    }
}
