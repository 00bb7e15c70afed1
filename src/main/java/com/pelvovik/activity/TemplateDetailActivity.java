package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.template.TemplateShowInfo;

import java.util.ArrayList;

/**
 * 模板详情: 逐个浏览列表中的模板 (名称、说明)；已在本地的模板可直接套用 (TemplateUseActivity)
 */
public class TemplateDetailActivity extends BaseActivity {

    private static final int REQUEST_USE = 201;
    private ArrayList<TemplateShowInfo> templateList;
    private int position;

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
        if (templateList == null || templateList.isEmpty()) {
            finish();
            return;
        }
        $(R.id.btn_template_previous).setOnClickListener(v -> show(position - 1));
        $(R.id.btn_template_next).setOnClickListener(v -> show(position + 1));
        $(R.id.btn_template_use).setOnClickListener(v -> {
            TemplateShowInfo info = templateList.get(position);
            if (info.isExists() && TemplateManager.getInstance().setLocalPath(info.getLocalPath())) {
                TemplateUseActivity.start(this, REQUEST_USE);
            } else {
                onToast(R.string.pelvovik_s3b_template_not_local);
            }
        });
        show(position);
    }

    private void show(int index) {
        position = Math.max(0, Math.min(index, templateList.size() - 1));
        TemplateShowInfo info = templateList.get(position);
        ((TextView) $(R.id.tv_template_name)).setText(info.getName());
        ((TextView) $(R.id.tv_template_description)).setText(info.getDescription());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_USE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
