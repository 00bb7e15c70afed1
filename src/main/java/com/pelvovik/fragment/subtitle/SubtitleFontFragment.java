/*
 * Lists fonts from SortModel's "font_family_2" category, with a default-font entry at position 0,
 * and reports picks to OnFontListener. Tapping a font whose file exists at its local path builds a
 * FontInfo, copies the file to the FontInfo's own path when that copy is absent, and reports it.
 * Tapping a font not yet on disk starts its download through the adapter instead. setCheckedFont
 * remembers the choice and marks it once the adapter exists, and onData reapplies it after each
 * load.
 */
package com.pelvovik.fragment.subtitle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.FontNewAdapter;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.CategoryConfig;
import com.pelvovik.model.FontInfo;
import com.pelvovik.model.ICategoryApi;
import com.pelvovik.model.ISortApi;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SubtitleFontFragment extends BaseFragment {

    private CustomLoadingView loadingView;

    private String typeUrl;

    private RecyclerView fontList;
    private SortModel sortModel;
    private FontNewAdapter fontAdapter;
    /**
     * Last chosen font, or null for the default entry; reapplied after each load.
     */
    private FontInfo checkedFont;

    private OnFontListener listener;

    public static SubtitleFontFragment newInstance(String url) {
        SubtitleFontFragment fragment = new SubtitleFontFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_typeUrl", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void init() {
        loadingView = $(R.id.loading);
        Context context = getContext();
        if (context != null)
            loadingView.setBackground(ContextCompat.getColor(context, R.color.fragment_bg));

        loadingView.setHideCancel(true);
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public boolean reloadLoading() {
                if (sortModel != null) {
                    sortModel.getCategory(new ISortApi("0", "ttf"));

                    return true;
                }

                return false;
            }
        });

        fontList = $(R.id.rv_font);
        // Four columns on every device; this fragment has no pad layout.
        fontList.setLayoutManager(new GridLayoutManager(this.context, 4, RecyclerView.VERTICAL, false));
        // Adapter configuration for this category; isNone is set alongside the placeholder entry
        // that onData puts at position 0.
        CategoryConfig config = new CategoryConfig();
        config.typeUrl = typeUrl;
        config.type = "font_family_2";
        config.isNone = true;
        config.sortApi = new ISortApi("0", "ttf");
        // Any earlier adapter is closed down before it is replaced.
        if (fontAdapter != null)
            fontAdapter.closeDown();
        fontAdapter = new FontNewAdapter(this.context, config, Glide.with(this));
        fontList.setAdapter(fontAdapter);
        fontAdapter.setOnItemClickListener((int position, Object item) -> {

            // Position 0 is the default entry: it clears checkedFont and reports null. The
            // listener is called without a null check, so it must be set first.
            if (position == 0) {
                checkedFont = null;
                listener.onFontSelected(null);
            } else {
                ICategoryApi api = (ICategoryApi) item;
                if (api == null) return;

                // A downloaded font is wrapped as FontInfo; its file is copied to the FontInfo's
                // path only if nothing is there, and then it is reported. Otherwise the tap only
                // starts the download, and nothing is reported.
                if (PathUtils.fileExists(api.getLocalPath())) {
                    checkedFont = new FontInfo(api);
                    if (!PathUtils.fileExists(checkedFont.getLocalPath()))
                        FileUtils.syncCopyFile(new File(api.getLocalPath()), new File(checkedFont.getLocalPath()), null);

                    listener.onFontSelected(checkedFont);

                } else
                    fontAdapter.startDown(position);
            }
        });

        // typeUrl is passed for both url arguments.
        sortModel = new SortModel(context, typeUrl, typeUrl, "font_family_2", new SortModel.DataCallBack() {
            @Override
            public void onData(List datas, String cursor) {
                if (datas != null) {
                    ArrayList<ICategoryApi> fls = new ArrayList<>();
                    // Placeholder with id "0" and the default-font icon; for example, 10 fonts
                    // give 11 cells, with the fonts at positions 1 to 10.
                    ICategoryApi flower = new ICategoryApi("0", R.drawable.ic_default_font);
                    fls.add(flower);
                    fls.addAll(datas);
                    fontAdapter.addAll(fls, 0);

                    loadingView.setVisibility(View.GONE);
                    setCheckedFont(checkedFont);
                } else {
                    // A null list shows the generic error, without a message.
                    loadingView.loadError();
                }
            }

            @Override
            public void onFailed(String msg) {
                loadingView.loadError(msg);
            }
        });

        // Fires the first request only after the callback and the adapter are ready.
        sortModel.getCategory(config.sortApi);
    }

    /**
     * null marks position 0; otherwise the item with the font's id is selected and the list
     * scrolls to the adapter's checked position. Before init the value is only stored.
     */
    public void setCheckedFont(FontInfo font) {
        checkedFont = font;

        if (fontAdapter != null && fontList != null) {
            if (font == null)
                fontAdapter.setChecked(0);
            else
                fontAdapter.selectById(font.getId());
            fontList.scrollToPosition(fontAdapter.getChecked());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Read before onCreateView, so typeUrl is set when init fills in the config.
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeUrl = bundle.getString("param_typeUrl");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_subtitle_font, container, false);
        init();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (fontAdapter != null)
            fontAdapter.closeDown();
    }

    public void setListener(OnFontListener listener) {
        this.listener = listener;
    }

    @Override
    public int onBackPressed() {
        return -1;
    }

    public interface OnFontListener {
        void onFontSelected(FontInfo fontInfo);
    }
}
