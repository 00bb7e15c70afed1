/*
 * Shows one template at a time from a list passed in the intent, with previous and next buttons
 * moving through it and show() filling in the name and description. The use button either applies
 * a template at once or first downloads and unpacks it, then hands the template's local path to
 * TemplateManager and opens a page to use it. That page is started for result, and a successful
 * result is passed back to this page's caller before the page closes. The shared state is the list
 * and the current position, which every button reads.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.FileUtils;
import com.pelvovik.R;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.utils.PathUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 模板详情: 逐个浏览列表中的模板 (名称、说明)；套用时在线的模板先下载，书架的书由 BookVideoActivity 打开，其余由 TemplateUseActivity
 */
public class TemplateDetailActivity extends BaseActivity {

    /**
     * Request code for the use pages; onActivityResult matches it to pass their result back.
     */
    private static final int REQUEST_USE = 201;
    /**
     * Index of the template on screen; show() keeps it inside the list, and the use button and
     * download id both read it.
     */
    private ArrayList<TemplateShowInfo> templateList;
    private int position;

    /**
     * The context must be an Activity, since it is cast for startActivityForResult; the extra keys
     * here are the ones onCreate reads.
     */
    public static void startTemplateDetail(Context context, ArrayList<TemplateShowInfo> list, int position,
                                           boolean deluxe, int requestCode) {
        Intent intent = new Intent(context, TemplateDetailActivity.class);
        intent.putParcelableArrayListExtra("template_list", list);
        intent.putExtra("position", position);
        intent.putExtra("deluxe", deluxe);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 在线列表: 另带当前页、总页数、搜索词、分类与数据地址，以便继续翻页
     */
    public static void startTemplateDetailWithPage(Context context, ArrayList<TemplateShowInfo> list, int position,
                                                   boolean deluxe, int currentPage, int totalPages, String searchText,
                                                   String categoryId, String dataUrl, boolean book, int requestCode) {
        Intent intent = new Intent(context, TemplateDetailActivity.class);
        intent.putParcelableArrayListExtra("template_list", list);
        intent.putExtra("position", position);
        intent.putExtra("deluxe", deluxe);
        intent.putExtra("current_page", currentPage);
        intent.putExtra("total_pages", totalPages);
        intent.putExtra("search_text", searchText);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("data_url", dataUrl);
        intent.putExtra("book", book);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pelvovik_s3b_activity_template_detail);
        templateList = getIntent().getParcelableArrayListExtra("template_list");
        position = getIntent().getIntExtra("position", 0);
        // With nothing to show, the page closes before any button is wired, so later code may
        // index the list without a check.
        if (templateList == null || templateList.isEmpty()) {
            finish();
            return;
        }
        // Steps past either end are clamped by show(), so the first and last templates stay on
        // screen.
        $(R.id.btn_template_previous).setOnClickListener(v -> show(position - 1));
        $(R.id.btn_template_next).setOnClickListener(v -> show(position + 1));
        $(R.id.btn_template_use).setOnClickListener(v -> {
            TemplateShowInfo info = templateList.get(position);
            // A template with no file has nothing to download, so it goes straight to use(), which
            // then decides whether it is local.
            if (info.isExists() || TextUtils.isEmpty(info.getFile())) {
                use(info);
            } else {
                download(info);
            }
        });
        show(position);
    }

    /**
     * 套用本地的模板: 书架的书由翻页视频页打开，其余由模板使用页
     */
    private void use(TemplateShowInfo info) {
        // setLocalPath is called only for an existing template; a false result from it also ends
        // in the toast.
        if (!info.isExists() || !TemplateManager.getInstance().setLocalPath(info.getLocalPath())) {
            onToast(R.string.pelvovik_s3b_template_not_local);
        } else if (getIntent().getBooleanExtra("book", false)) {
            // The "book" extra is set only by startTemplateDetailWithPage; other starts read false
            // here.
            BookVideoActivity.start(this, REQUEST_USE);
        } else {
            TemplateUseActivity.start(this, REQUEST_USE);
        }
    }

    /**
     * 在线模板: 压缩包下载后解压到它的下载目录 (isExists 在那里找)，再套用
     */
    private void download(TemplateShowInfo info) {
        // The archive is saved as dir + ".zip" beside the folder it unpacks into, and the current
        // position is the download id.
        String dir = PathUtils.getDownloadPath(info.getFile());
        new DownLoadUtils(this, position, info.getFile(), dir + ".zip").DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void Finished(long id, String path) {
                try {
                    // On a failed unzip both the archive and any partly unpacked folder are
                    // removed, so a later tap starts from scratch.
                    FileUtils.unzip(path, dir);
                } catch (IOException e) {
                    e.printStackTrace();
                    FileUtils.deleteAll(path);
                    FileUtils.deleteAll(dir);
                    onToast(R.string.download_failed);
                    return;
                }
                // The archive is dropped once unpacked; use() then checks isExists again against
                // the unpacked folder.
                FileUtils.deleteAll(path);
                use(info);
            }

            @Override
            public void Canceled(long id) {
            }

            @Override
            public void onFailed(long id, int code) {
                onToast(R.string.download_failed);
            }
        });
    }

    private void show(int index) {
        // Clamps to 0..size-1: with 5 templates, show(5) shows index 4 and show(-1) shows index 0.
        position = Math.max(0, Math.min(index, templateList.size() - 1));
        TemplateShowInfo info = templateList.get(position);
        ((TextView) $(R.id.tv_template_name)).setText(info.getName());
        ((TextView) $(R.id.tv_template_description)).setText(info.getDescription());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful use is passed through, with the use page's data, and this page closes;
        // a cancelled use leaves the user here.
        if (requestCode == REQUEST_USE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
