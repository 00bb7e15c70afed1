/*
 * Shows sound-effect categories as a horizontal tab list, with a ViewPager2 holding one
 * CloudSoundFragment per category. init asks SortModel for the categories using the type and data
 * arguments; onSort fills sortList and builds the pager, or shows an error in loadingView. Tapping
 * a tab (setChecked) and swiping (onPageSelected) keep tab and page in step, and switchFragment
 * pauses the old page and resumes the new one. currentPage records the page in view so
 * onBackPressed and onHiddenChanged can pause or start it. Picking a sound trims it to fit between
 * the playhead and the video's end, then adds it to the edit data.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.CloudSoundFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.OnSelectionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.AudioMusicInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.Music;

import java.util.ArrayList;

public class SoundFragment extends BaseFragment {

    private VideoHandlerListener videoListener;
    private ViewPager2 viewPager;
    private MPageAdapter pageAdapter;
    private RecyclerView sortRecycler;
    private SortAdapter sortAdapter;
    private SortModel sortModel;
    private CustomLoadingView loadingView;
    /**
     * Shared by the model callback, the page adapter's constructor, the pager's offscreen limit
     * and the loading threshold, so it must be filled before MPageAdapter is built.
     */
    private final ArrayList<ISortApi> sortList = new ArrayList<>();
    /**
     * Index of the page now in view; it must stay within the adapter's pages because
     * switchFragment does not check bounds.
     */
    private int currentPage;
    private String type;
    private String data;
    private boolean isPad = false;

    /**
     * The arguments are read back in onAttach; if either is empty, init shows the url_null error
     * instead of loading.
     */
    public static SoundFragment newInstance(String type, String data) {
        SoundFragment fragment = new SoundFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void init() {
        if (getActivity() != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            sortRecycler.setLayoutManager(layoutManager);
            sortAdapter = new SortAdapter(Glide.with(this));
            sortAdapter.setOnItemClickListener(new OnItemClickListener<Object>() {
                @Override
                public void onItemClick(int position, Object dataBean) {
                    setChecked(position);
                }
            });
            sortRecycler.setAdapter(sortAdapter);
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(data)) {
                String MODEL_TYPE = "audio";
                sortModel = new SortModel(getContext(), type, data, MODEL_TYPE, new SortModel.SortCallBack() {
                    @Override
                    public void onSort(ArrayList<ISortApi> list) {
                        // Cleared before adding, so a reload through reloadLoading replaces the
                        // categories instead of appending duplicates.
                        sortList.clear();
                        if (list != null && list.size() > 0) {
                            sortList.addAll(list);
                        }
                        sortAdapter.addAll(sortList, 0);
                        // An empty result goes through this callback's own onFailed, so it shows
                        // the same error view as a failed request.
                        if (sortList.size() <= 0) {
                            onFailed(getString(R.string.data_null));
                        } else {
                            initViewPager();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.loadError(msg);
                    }
                });
                sortModel.getApiSort();
            } else {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.loadError(getString(R.string.url_null), false);
            }
        }
    }

    private void initView() {
        sortRecycler = $(R.id.rv_sort_sound);
        viewPager = $(R.id.viewpager);
        loadingView = $(R.id.loading);
        loadingView.setHideCancel(true);
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                // Retrying only works when init created the model, that is when both arguments
                // were present; false is returned otherwise.
                if (sortModel != null) {
                    sortModel.getApiSort();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initViewPager() {
        // An adapter that already holds pages is reused; a new one is built only when none exists
        // or it has no pages, since its pages are fixed from sortList at construction.
        if (pageAdapter == null || pageAdapter.getItemCount() == 0) {
            pageAdapter = new MPageAdapter(getActivity());
        }
        viewPager.setAdapter(pageAdapter);
        // Keeping every category page alive lets each one load and report completion; sortList is
        // non-empty here because onSort only calls this when it has items.
        viewPager.setOffscreenPageLimit(sortList.size());
        currentPage = 0;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                sortAdapter.setChecked(position);
                sortRecycler.scrollToPosition(position);
                // Switching only when the position differs prevents pausing and resuming the same
                // page.
                if (pageAdapter != null && position != currentPage) {
                    pageAdapter.switchFragment(currentPage, position);
                    currentPage = position;
                }
            }
        });
    }

    private void setChecked(int position) {
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }
        if (pageAdapter != null) {
            // When the pager moved, onPageSelected has already switched the pages and set
            // currentPage, so this call only pauses and resumes the page now shown.
            pageAdapter.switchFragment(currentPage, position);
        }
        currentPage = position;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        videoListener = (VideoHandlerListener) context;
        if (getArguments() != null) {
            type = getArguments().getString("type");
            data = getArguments().getString("data");
        }
    }

    /**
     * Pauses the page in view so it does not keep running after the panel closes, then turns
     * seeking off.
     */
    @Override
    public int onBackPressed() {
        if (pageAdapter != null) {
            pageAdapter.pauseFragment(currentPage);
        }
        videoListener.setSeekEnabled(false);
        return -1;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // isPad also decides later whether onTimeChanged is called after a sound is added.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_sound, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_sound, container, false);
        }
        $(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView title = $(R.id.tvTitle);
        title.setText(R.string.edit_menu_sound_effects);
        initView();
        init();
        return rootView;
    }

    /**
     * Releases the model's resources when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sortModel != null) {
            sortModel.recycle();
        }
    }

    /**
     * Only the page in view is paused or started; other offscreen pages are left as they are.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (pageAdapter != null) {
                pageAdapter.pauseFragment(currentPage);
            }
        } else {
            if (pageAdapter != null) {
                pageAdapter.startFragment(currentPage);
            }
        }
    }

    /**
     * Builds every category page in the constructor from sortList, and createFragment returns
     * those prebuilt instances by position.
     */
    private class MPageAdapter extends FragmentStateAdapter {

        private final ArrayList<Fragment> fragments = new ArrayList<>();
        private int completedCount = 0;

        public MPageAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            for (int i = 0; i < sortList.size(); i++) {
                CloudSoundFragment fragment = new CloudSoundFragment();
                fragment.setSound(sortList.get(i).getId(), data, "audio");
                fragment.setListener(new OnSelectionListener() {
                    @Override
                    public void onMusicSelected(AudioMusicInfo audioMusicInfo) {
                        if (audioMusicInfo != null) {
                            int time = videoListener.getCurrentPosition();
                            String name = audioMusicInfo.getName();
                            // Caps the end at the video's duration, then turns it back into a trim
                            // point. Example: time 10000, start 2000, end 8000, video duration
                            // 13000 gives min(16000, 13000) = 13000, then 13000 - 10000 + 2000 =
                            // 5000, so 3000 ms are used, matching the 3000 ms left in the video.
                            int end = Math.min(time + audioMusicInfo.getEnd() - audioMusicInfo.getStart(), videoListener.getDuration());
                            end = end - time + audioMusicInfo.getStart();

                            SoundInfo soundInfo = new SoundInfo();
                            soundInfo.setId(Utils.getRandomId());
                            soundInfo.setPath(audioMusicInfo.getPath());
                            soundInfo.setName(name);
                            Music music = soundInfo.getMusic();
                            // The track's own length, or 0 when no Music is available.
                            final int duration = Utils.s2ms(music == null ? 0 : music.getDuration());
                            soundInfo.setTrimStart(audioMusicInfo.getStart());
                            soundInfo.setTrimEnd(end);
                            if (duration <= 0 || end <= duration) {
                                // 持续时间无法获得,还是以预设时间作为有效依据
                                // 选择时间未溢出,不调整
                            } else {
                                // When the track is shorter than the trim start, the start moves
                                // back by the clip length, at least 1000. Example: duration 4000,
                                // start 5000, end 7000 gives 4000 - 2000 = 2000, so the trim
                                // becomes 2000 to 4000; with duration 500 the result is negative
                                // and clamps to 0.
                                if (duration < audioMusicInfo.getStart()) {
                                    int start = duration - Math.max(end - audioMusicInfo.getStart(), 1000);
                                    soundInfo.setTrimStart(Math.max(0, start));
                                }
                                end = duration;  // 取其最大值
                                soundInfo.setTrimEnd(end);
                            }
                            // 更新开始结束坐标
                            soundInfo.setStart(time);
                            // The timeline span equals the trimmed length, starting at the
                            // playhead.
                            soundInfo.setEnd(time + soundInfo.getTrimEnd() - soundInfo.getTrimStart());
                            videoListener.getEditDataHandler().addSound(soundInfo, true);
                            // On phones the timeline is moved to the new sound; the pad layout
                            // skips this.
                            if (!isPad) {
                                videoListener.onTimeChanged(soundInfo.getId());
                            }
                        }
                        // Seeking is turned off whether or not a sound was picked.
                        videoListener.setSeekEnabled(false);
                    }
                });
                fragment.setLoadingListener(new CloudSoundFragment.LoadingListener() {
                    @Override
                    public void onComplete() {
                        completedCount++;
                        // Hides the loading view once more than two thirds of the pages have
                        // finished loading. Example: 6 categories give a threshold of 4.0, so it
                        // hides on the fifth completion; with 1 category it hides on the first.
                        if (completedCount > 1.0F * sortList.size() * 2 / 3) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }
                });
                fragments.add(fragment);
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        /**
         * Out-of-range positions are ignored; the page's onPause is called directly, outside the
         * fragment manager's lifecycle.
         */
        public void pauseFragment(int position) {
            if (position < 0 || position >= fragments.size()) {
                return;
            }
            Fragment fragment = fragments.get(position);
            //调用fragment pause 方法
            fragment.onPause();
        }

        /**
         * Same bounds rule as pauseFragment, calling the page's onStart directly.
         */
        public void startFragment(int position) {
            if (position < 0 || position >= fragments.size()) {
                return;
            }
            Fragment fragment = fragments.get(position);
            //调用fragment onStart 方法
            fragment.onStart();
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        /**
         * Both positions must be valid indexes into fragments, because get is called without a
         * bounds check; the old page is paused before the new one is resumed.
         */
        public void switchFragment(int fromPosition, int toPosition) {
            Fragment formFragment = fragments.get(fromPosition);
            if (formFragment != null) {
                formFragment.onPause();
            }
            Fragment toFragment = fragments.get(toPosition);
            if (toFragment != null) {
                toFragment.onResume();
            }
        }
    }
}
