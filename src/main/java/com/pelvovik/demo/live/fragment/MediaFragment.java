/*
 * Lets the user build the media list of a live room: a row of category tabs drives a ViewPager2 of
 * per-category media grids, and files picked from a grid or from the album picker join a
 * horizontal list of added media and become scenes in the shared LiveRoomViewModel. onAttach reads
 * the two URLs and the host listener. initView then wires the views and fetches the view model,
 * and init builds the tab row and the added-media list. Categories arrive asynchronously and each
 * arrival rebuilds the pager through setupPages, while currentPage is shared by the pager callback
 * and tab clicks to keep tabs and pages in step.
 */
package com.pelvovik.demo.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.LiveRoomViewModel;
import com.pelvovik.demo.live.MediaInfo;
import com.pelvovik.demo.live.adapter.DataPageAdapter;
import com.pelvovik.demo.live.adapter.LiveBackgroundAdapter;
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.RecycItemTouchHelperCallback;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;

public class MediaFragment extends BaseFragment {
    /**
     * Host activity cast in onAttach; onBackPressed calls its onSure when the user leaves the
     * picker.
     */
    private OnRecorderFragmentListener listener;
    private LiveRoomViewModel viewModel;
    ///自己添加的媒体文件
    private LiveBackgroundAdapter backgroundAdapter;
    private RecyclerView addedMediaList;
    /**
     * Both URLs come from the arguments in onAttach; dataUrl is also handed to every page.
     */
    private String typeUrl;
    private String dataUrl;
    private ViewPager2 viewPager;
    private RecyclerView sortRecycler;
    /**
     * Categories shared by the tab adapter and the page adapter; each load clears it and puts the
     * "全部" entry first, so tab index and page index always match.
     */
    private final ArrayList<ISortApi> sortList = new ArrayList<>();
    /**
     * Index of the last selected page, kept across pager rebuilds so setupPages can restore it.
     */
    private int currentPage = 0;
    private CustomLoadingView loadingView;
    private DataPageAdapter pageAdapter;
    private SortModel sortModel;
    private SortAdapter sortAdapter;
    private TextView localAddView;
    private LinearLayout addedLayout;
    private RelativeLayout mediaLayout;
    /**
     * Kept so setupPages can unregister the previous callback before adding a new one; otherwise
     * every reload would stack another listener.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Both steps need the views bound by initView and the view model, so this runs only after both
     * exist.
     */
    private void init() {
        initSort();
        initBackgroundList();
    }

    private void initSort() {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sortRecycler.setLayoutManager(linearLayoutManager);
        sortAdapter = new SortAdapter(Glide.with(this));
        sortRecycler.setAdapter(sortAdapter);
        sortAdapter.addAll(sortList, 1);
        sortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, info) -> onSortSelected(position, info));
        // Without both URLs no SortModel is created, so the reload button in the loading view
        // finds nothing to reload.
        if (TextUtils.isEmpty(typeUrl) || TextUtils.isEmpty(dataUrl)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.url_null), false);
        } else {
            // Both outcomes end in setupPages with "全部" at index 0, so even a failed category
            // fetch still shows one page.
            sortModel = new SortModel(getContext(), typeUrl, dataUrl, "scale", new SortModel.SortCallBack() {
                @Override
                public void onSort(ArrayList<ISortApi> sort) {
                    sortList.clear();
                    sortList.add(new ISortApi("0", "全部"));
                    if (null != sort && sort.size() > 0)
                        sortList.addAll(sort);
                    if (sortList.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        setupPages();
                    }
                }

                @Override
                public void onFailed(String error) {
                    sortList.clear();
                    sortList.add(new ISortApi("0", "全部"));
                    setupPages();
                }
            });
            // Starts the asynchronous fetch; results arrive in the callback above.
            sortModel.getApiSort();
        }
    }

    private void initBackgroundList() {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        addedMediaList.setLayoutManager(linearLayoutManager);
        backgroundAdapter = new LiveBackgroundAdapter(Glide.with(this));
        addedMediaList.setAdapter(backgroundAdapter);
        backgroundAdapter.setMinCount(1);
        // Lets the user drag items to reorder them; the onMove and onDelete callbacks push the
        // adapter's whole list to the view model so its scenes follow the on-screen order.
        ItemTouchHelper.Callback callback = new RecycItemTouchHelperCallback(backgroundAdapter, false, false);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(addedMediaList);
        backgroundAdapter.setOnItemClickListener(new LiveBackgroundAdapter.OnItemClickListener() {
            @Override
            public void onDelete(int pos) {
                viewModel.updateMediaList(backgroundAdapter.getItems());
            }

            @Override
            public void onItemClick(int pos) {
            }

            @Override
            public void onMove() {
                viewModel.updateMediaList(backgroundAdapter.getItems());
            }
        });
        // Seeds the list from scenes already in the room, showing each scene by the first entry of
        // its media list.
        ArrayList<Scene> scenes = viewModel.getRoomData().getScenes();
        if (scenes.size() > 0) {
            ArrayList<MediaObject> mediaObjects = new ArrayList<>();
            for (Scene scene :
                    scenes) {
                mediaObjects.add(scene.getAllMedia().get(0));
            }
            backgroundAdapter.addAll(mediaObjects);
        }
    }


    /**
     * Refreshes the tabs, drops the old page adapter's fragments and builds a new adapter over the
     * current sortList.
     */
    private void setupPages() {
        sortAdapter.addAll(sortList, 1);
        if (pageAdapter != null) {
            pageAdapter.clearFragments();
        }
        FragmentActivity act = getActivity();
        // When detached, the tabs are refreshed but the pager is left untouched.
        if (null == act) {
            return;
        }
        pageAdapter = new DataPageAdapter(act, sortList, dataUrl, new MediaItemFragment.OnSelectionListener() {
            @Override
            public void onSelected(int position, Object data, ISortApi sort) {
                // Only MediaInfo selections whose output file exists on disk are added; anything
                // else is ignored.
                if (data instanceof MediaInfo) {/// 已选择的资源信息
                    MediaInfo mediaInfo = (MediaInfo) data;
                    if (FileUtils.isExist(mediaInfo.getOutputPath()))
                        addMedia(mediaInfo.getOutputPath());
                }
            }

            @Override
            public void onSuccess(String error) {
                // A null or empty message means the page loaded, so the loading view hides; any
                // other text is shown as an error.
                if (TextUtils.isEmpty(error)) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.loadError(error, false);
                }
            }
        });
        viewPager.setAdapter(pageAdapter);
        // Restores the page selected before the rebuild, without animation.
        viewPager.setCurrentItem(currentPage, false);
        // A limit equal to the category count keeps every page alive, so the neighbour scroll
        // calls below reach created fragments.
        viewPager.setOffscreenPageLimit(sortList.size());
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                sortAdapter.setCurrent(sortList.get(position).getId());
                // Tabs 0 and 1 are scrolled to directly; later pages ask for one tab further, e.g.
                // page 3 scrolls to tab 4, so the next tab is also in view.
                if (position <= 1) {
                    sortRecycler.scrollToPosition(position);
                } else {
                    sortRecycler.scrollToPosition(position + 1);
                }
                // The page to the left is moved to its end and the page to the right to its top.
                pageAdapter.scrollFragmentToLast(position - 1);
                pageAdapter.scrollFragmentToTop(position + 1);

            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * 点击分类跳转
     *
     * @param position
     * @param sort
     */
    private void onSortSelected(int position, String sort) {
        // setCurrentItem can fire onPageSelected, which rewrites currentPage, so the value is read
        // first.
        int oldPage = currentPage;
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }
        if (null != pageAdapter) {
            // oldPage holds the page from before the jump, so this call gets both old and new.
            pageAdapter.switchFragment(oldPage, position);
            // 切换到该fragment 滚动到顶部
            pageAdapter.scrollFragmentTo(position, 0);
        }
        // Still needed when the pager was already on this page and no callback fired.
        currentPage = position;
    }


    /**
     * The URLs travel in the arguments so they survive fragment recreation; onAttach reads them
     * back.
     */
    public static MediaFragment newInstance(String typeUrl, String dataUrl) {
        MediaFragment fragment = new MediaFragment();
        Bundle args = new Bundle();
        args.putString("type_url", typeUrl);
        args.putString("data_url", dataUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_media;
    }

    @Override
    public void initView(View view) {
        // The confirm button takes the same path as the back key.
        $(R.id.iv_sure).setOnClickListener(v -> {
            onBackPressed();
        });
        // Scoped to the activity when attached, so other fragments of the same activity share the
        // room data; otherwise it falls back to this fragment.
        ViewModelStoreOwner activity = getActivity();
        viewModel = new ViewModelProvider(
                activity == null ? this : activity,
                new ViewModelProvider.NewInstanceFactory()
        ).get(LiveRoomViewModel.class);
        // Binds the views that init then uses.
        initView();
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 600 is the request code passed to SelectMediaActivity in initView; only the first
        // returned path is used.
        if (requestCode == 600 && resultCode == Activity.RESULT_OK && null != data) {
            ArrayList<String> result = data.getStringArrayListExtra("album_result");
            if (null != result && result.size() > 0) {
                addMedia(result.get(0));
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here with a ClassCastException.
        this.listener = (OnRecorderFragmentListener) context;
        if (null != getArguments()) {
            typeUrl = getArguments().getString("type_url");
            dataUrl = getArguments().getString("data_url");
        }
    }

    /**
     * Two levels: while the picker panel is open, back closes it and shows the added list;
     * otherwise it confirms through the listener.
     */
    @Override
    public int onBackPressed() {
        if (localAddView.getVisibility() == View.VISIBLE) {
            mediaLayout.setVisibility(View.GONE);
            localAddView.setVisibility(View.GONE);
            addedLayout.setVisibility(View.VISIBLE);
            return 0;
        }
        if (listener != null) {
            listener.onSure();
        }
        return 0;
    }

    private void initView() {
        localAddView = $(R.id.ivLocalAdd);
        addedMediaList = $(R.id.rvAddedMedia);
        mediaLayout = $(R.id.rlMedia);
        localAddView.setOnClickListener(v -> {
            SelectMediaActivity.startForResult(getContext(), 600);
        });
        addedLayout = $(R.id.llAdded);
        // Opens the picker panel; the visibility states here are undone by onBackPressed and
        // addMedia.
        $(R.id.addMedia).setOnClickListener(v -> {
            mediaLayout.setVisibility(View.VISIBLE);
            localAddView.setVisibility(View.VISIBLE);
            addedLayout.setVisibility(View.GONE);
        });
        sortRecycler = $(R.id.mediaSort);
        viewPager = $(R.id.viewpager);
        loadingView = $(R.id.loading);
        loadingView.setHideCancel(true);
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {

            @Override
            public boolean reloadLoading() {
                // Returns false when no SortModel was created because a URL was missing.
                if (null != sortModel) {
                    sortModel.getApiSort();
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });
    }


    /**
     * Adds the path to the list and to the view model as a new scene, then returns from the picker
     * panel to the added list.
     */
    private void addMedia(String media) {
        try {
            MediaObject mediaObject = new MediaObject(media);
            backgroundAdapter.add(mediaObject);
            viewModel.addSceneFromMedia(mediaObject);
            mediaLayout.setVisibility(View.GONE);
            localAddView.setVisibility(View.GONE);
            addedLayout.setVisibility(View.VISIBLE);
        } catch (InvalidArgumentException e) {
            // invalid media path: nothing is added
        }
    }

}
