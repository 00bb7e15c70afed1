/*
 * Offers music to add to the timeline through a horizontal strip of category tabs above a
 * ViewPager2. The first page is always a local-music page, and the other pages are cloud
 * categories loaded through SortModel when the type and data arguments are present. Both page
 * kinds report a chosen track to handleAudioInfo. It turns the track into a SoundInfo placed at
 * the current playhead and hands it to the host VideoHandlerListener or, when the host does not
 * implement that interface, to an OnMusicListener. Tab clicks and page swipes both update
 * currentPage, and switchPage pauses the old page fragment and resumes the new one.
 */
package com.pelvovik.fragment.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.activity.MusicSignActivity;
import com.pelvovik.activity.TrimMediaActivity;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.CloudSoundFragment;
import com.pelvovik.fragment.LocalFragment;
import com.pelvovik.listener.OnSelectionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.AudioMusicInfo;
import com.pelvovik.model.CloudAuthorizationInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;

/**
 * 音频相关
 */
public class MusicFragment extends BaseFragment {

    /**
     * Null when the host activity does not implement the interface; most paths then fall back to
     * musicListener.
     */
    private VideoHandlerListener videoHandlerListener;
    /**
     * Read from the arguments in onAttach. Both must be non-empty for cloud categories to be
     * requested.
     */
    private String type, data;
    private CloudAuthorizationInfo authorizationInfo;
    private SortModel sortModel;

    private SortAdapter sortAdapter;
    private final ArrayList<ISortApi> sortList = new ArrayList<>();
    private OnMusicListener musicListener;
    private MPageAdapter pageAdapter;
    /**
     * Index of the page last treated as active. setChecked and the page-change callback keep it
     * current, so that switchPage knows which page to pause.
     */
    private int currentPage;
    private RecyclerView sortRecyclerView;
    private ViewPager2 viewPager;
    private CustomLoadingView loadingView;
    private boolean isPad = false;

    /**
     * Depends on initView having already looked up the views, and returns early when the fragment
     * has no activity. With cloud arguments, the tab list is built asynchronously in SortCallBack.
     * Otherwise only the local tab exists, and the tab strip, divider and loading view are hidden.
     */
    private void init() {
        if (getActivity() == null)
            return;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sortRecyclerView.setLayoutManager(manager);
        sortAdapter = new SortAdapter(Glide.with(this));
        sortAdapter.setOnItemClickListener((position, item) -> setChecked(position));
        sortRecyclerView.setAdapter(sortAdapter);
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(data)) {
            sortModel = new SortModel(getContext(), type, data, "cloud_music", new SortModel.SortCallBack() {
                @Override
                public void onFailed(String msg) {
                    // A network error falls back to local only: the loading view and tabs are
                    // hidden, and onSort(null) builds a single local page. Any other error keeps
                    // the loading view up with the message, and reloadLoading can then request the
                    // categories again.
                    if (context.getString(R.string.please_check_network).equals(msg)) {
                        loadingView.setVisibility(View.GONE);
                        sortRecyclerView.setVisibility(View.GONE);
                        $(R.id.edit_line).setVisibility(View.GONE);
                        onSort(null);
                    } else {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.loadError(msg);
                    }
                }

                @Override
                public void onSort(ArrayList<ISortApi> list) {
                    // The local entry with id "-1" is always first, so cloud categories start at
                    // index 1. MPageAdapter uses that id to choose the page type.
                    sortList.clear();
                    sortList.add(new ISortApi("-1", getString(R.string.local)));
                    if (list != null && list.size() > 0) {
                        sortList.addAll(list);
                    }
                    sortAdapter.addAll(sortList, 1);
                    if (sortList.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        initViewPager();
                    }
                }
            });
            sortModel.getApiSort();
        } else {
            loadingView.setVisibility(View.GONE);
            sortRecyclerView.setVisibility(View.GONE);
            $(R.id.edit_line).setVisibility(View.GONE);
            sortList.clear();
            sortList.add(new ISortApi("-1", getString(R.string.local)));
            sortAdapter.addAll(sortList, 0);
            initViewPager();
        }
        showAuthorizationInfo();
    }

    private void initView() {
        sortRecyclerView = $(R.id.rv_sort_sound);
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
                // A reload is only possible once a SortModel exists, which means only with cloud
                // arguments; otherwise it returns false.
                if (sortModel != null) {
                    sortModel.getApiSort();
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Creates fresh page fragments from the current sortList, so it must run after sortList is
     * complete. The offscreen limit equals the page count, so pages are not destroyed while
     * swiping. currentPage is reset to 0 before setChecked, so page 0 is the one paused. The first
     * cloud page opens when any exists: for example, 4 entries select page 1, while a local-only
     * list selects page 0.
     */
    private void initViewPager() {
        pageAdapter = new MPageAdapter(this);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOffscreenPageLimit(sortList.size());
        currentPage = 0;
        setChecked((sortList.size() <= 1) ? 0 : 1);
        sortRecyclerView.scrollToPosition(0);
    }

    /**
     * With a host, the sound starts at the playhead, and its trimmed end is cut so it stops at the
     * project duration. For example, with start 2000, end 10000, playhead 5000 and duration 9000,
     * the sound would end at 13000, so end becomes 9000 - 5000 + 2000 = 6000 and the sound spans
     * 5000 to 9000. Without a host, it starts at 0 with its own trim.
     */
    private void handleAudioInfo(AudioMusicInfo info) {
        if (info != null) {
            int currentTime = 0;
            int end = info.getEnd();
            if (videoHandlerListener != null) {
                currentTime = videoHandlerListener.getCurrentPosition();
                int duration = info.getEnd() + currentTime - info.getStart();
                int maxDuration = videoHandlerListener.getDuration();
                end = Math.min(duration, maxDuration) - currentTime + info.getStart();
            }
            String name = info.getName();
            SoundInfo soundInfo = new SoundInfo();
            soundInfo.setName(name);
            soundInfo.setTrimStart(info.getStart());
            soundInfo.setTrimEnd(end);
            soundInfo.setStart(currentTime);
            int curEnd = currentTime + soundInfo.getTrimEnd() - soundInfo.getTrimStart();
            soundInfo.setEnd(curEnd);
            soundInfo.setId(Utils.getRandomId());
            soundInfo.setPath(info.getPath());
            if (videoHandlerListener != null) {
                videoHandlerListener.getEditDataHandler().addSound(soundInfo, true);
                if (!isPad) {
                    videoHandlerListener.onTimeChanged(soundInfo.getId());
                }
            } else {
                if (musicListener != null) {
                    musicListener.onSoundSelected(soundInfo);
                }
            }
        }

        // Runs even when info is null, so the host's seeking is disabled, or
        // musicListener.onCancel is called, even when nothing was chosen.
        if (videoHandlerListener != null) {
            videoHandlerListener.setSeekEnabled(false);
        } else {
            if (musicListener != null) {
                musicListener.onCancel();
            }
        }
    }

    /**
     * Shown only on phone layouts. Joins the artist and home title as "artist@title" and trims the
     * result. When both exist, only the text after the first "@" becomes a link to the home URL;
     * for example, "A@B" links "B". A single name is shown as plain text. A non-empty
     * authorization title is fully clickable and opens MusicSignActivity with the authorization
     * URL.
     */
    private void showAuthorizationInfo() {
        if (authorizationInfo != null && !isPad) {
            ViewStub viewStub = $(R.id.vStubSign);
            viewStub.inflate();
            TextView artist = $(R.id.yun_artist);
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(authorizationInfo.getArtist())) {
                builder.append(authorizationInfo.getArtist());
            }
            if (!TextUtils.isEmpty(authorizationInfo.getHomeTitle())) {
                if (builder.length() > 0) {
                    builder.append("@");
                }
                builder.append(authorizationInfo.getHomeTitle());
            }
            String txt = builder.toString().trim();
            if (txt.contains("@")) {
                SpannableString artistSpan = new SpannableString(txt);
                artistSpan.setSpan(new ClickableSpan() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View widget) {
                        if (!TextUtils.isEmpty(authorizationInfo.getHomeUrl())) {
                            Uri uri = Uri.parse(authorizationInfo.getHomeUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.transparent_white));
                        ds.setUnderlineText(true);
                    }
                }, txt.indexOf("@") + 1, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                artist.setText(artistSpan);
                artist.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                artist.setText(txt);
            }
            if (!TextUtils.isEmpty(authorizationInfo.getAuthorizationTitle())) {
                TextView sing = $(R.id.yun_sign);
                String singText = authorizationInfo.getAuthorizationTitle();
                SpannableString signSpan = new SpannableString(singText);
                signSpan.setSpan(new ClickableSpan() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View widget) {
                        if (!TextUtils.isEmpty(authorizationInfo.getAuthorizationUrl())) {
                            MusicSignActivity.onSign(getContext(), authorizationInfo.getAuthorizationUrl());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.transparent_white));
                        ds.setUnderlineText(true);
                    }
                }, 0, singText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sing.setText(signSpan);
                sing.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * The values travel in the arguments Bundle and are read back in onAttach, so they persist
     * when the fragment is recreated. A null authorizationInfo leaves the sign stub uninflated.
     */
    public static MusicFragment newInstance(String type, String data, @Nullable CloudAuthorizationInfo authorizationInfo) {
        MusicFragment fragment = new MusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("data", data);
        bundle.putParcelable("authorization", authorizationInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used for tab clicks and the initial selection. It moves the pager only when needed, pauses
     * the page recorded in currentPage, resumes the new one, and then records the new index.
     */
    private void setChecked(int position) {
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }
        if (pageAdapter != null) {
            pageAdapter.switchPage(currentPage, position);
        }
        currentPage = position;
    }

    /**
     * Builds every page fragment up front, one per sortList entry in the same order, and
     * createFragment hands out those same instances. Entries with id "-1" become LocalFragment,
     * and all other entries become a CloudSoundFragment for that category id.
     */
    private class MPageAdapter extends FragmentStateAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<>();
        /**
         * Counts load reports from cloud pages, used to decide when to hide the loading view.
         */
        private int loadedCount = 0;

        public MPageAdapter(Fragment fragment) {
            super(fragment);
            for (int i = 0; i < sortList.size(); i++) {
                if ("-1".equals(sortList.get(i).getId())) {
                    LocalFragment localFragment = LocalFragment.newInstance();
                    localFragment.setListener(new LocalFragment.OnLocalListener() {
                        @Override
                        public void onLocalMusicSelected(AudioMusicInfo info) {
                            handleAudioInfo(info);
                        }

                        @Override
                        public void onLocalPathSelected(String path) {
                            // A raw local file is wrapped in a MediaObject and sent to the trim
                            // screen with request code 617. If the path is rejected, the exception
                            // is only printed, and nothing is added.
                            try {
                                final MediaObject mediaObject = new MediaObject(getContext(), path);
                                TrimMediaActivity.onMusictTrim(getContext(), mediaObject, 617);
                            } catch (InvalidArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    fragments.add(localFragment);
                } else {
                    CloudSoundFragment soundFragment = new CloudSoundFragment();
                    soundFragment.setSound(sortList.get(i).getId(), data, "cloud_music");
                    soundFragment.setListener(new OnSelectionListener() {
                        @Override
                        public void onMusicSelected(AudioMusicInfo info) {
                            handleAudioInfo(info);
                        }
                    });
                    soundFragment.setLoadingListener(()->onPageLoaded());
                    fragments.add(soundFragment);
                }
            }
        }

        /**
         * Hides the loading view once more than two thirds of the entries, or all but one, have
         * reported. With 7 entries (local plus 6 cloud), it hides on the fifth report, since 5 >
         * 4.67. With 4 entries, it hides on the third, since 3 >= 3. Only cloud pages report, so
         * the second test is met once each of them has reported.
         */
        private void onPageLoaded() {
            loadedCount++;
            if (loadedCount > sortList.size() * 2.0f / 3 || loadedCount >= (sortList.size() - 1)) {
                loadingView.setVisibility(View.GONE);
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        /**
         * Calls lifecycle methods on the page fragment directly. onHiddenChanged uses this when
         * this fragment is hidden or shown.
         */
        public void pausePage(int position) {
            if (position >= 0 && position < fragments.size()) {
                fragments.get(position).onPause();
            }
        }

        public void startPage(int position) {
            if (position >= 0 && position < fragments.size()) {
                fragments.get(position).onStart();
            }
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        /**
         * Does nothing unless both indexes are in range. Otherwise the old page gets onPause and
         * the new one gets onResume, even when both are the same index.
         */
        public void switchPage(int currentPosition, int newPosition) {
            if (currentPosition >= 0 && currentPosition < fragments.size()
                    && newPosition >= 0 && newPosition < fragments.size()) {
                Fragment fragment = fragments.get(currentPosition);
                if (fragment != null) {
                    fragment.onPause();
                }
                fragment = fragments.get(newPosition);
                if (fragment != null) {
                    fragment.onResume();
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Only the first media item of the returned scene is used. Its name is the text after
            // the last "/", and its trim start, trim end and duration go through Utils.s2ms before
            // handleAudioInfo places it.
            Scene scene = data.getParcelableExtra("intent_extra_scene");
            if (scene != null) {
                MediaObject object = scene.getAllMedia().get(0);
                if (object != null) {
                    String path = object.getMediaPath();
                    String name = path.substring(path.lastIndexOf("/") + 1);
                    AudioMusicInfo musicInfo = new AudioMusicInfo(path, name, Utils.s2ms(object.getTrimStart()), Utils.s2ms(object.getTrimEnd()), Utils.s2ms(object.getDuration()));
                    handleAudioInfo(musicInfo);
                }

            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is optional here. Without it, musicListener must be set for selections and
        // cancels to be delivered.
        if (context instanceof VideoHandlerListener) {
            videoHandlerListener = ((VideoHandlerListener) context);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            data = bundle.getString("data");
            authorizationInfo = bundle.getParcelable("authorization");
        }
    }

    @Override
    public int onBackPressed() {
        // The host takes priority over musicListener, and either one returns -1 after handling the
        // press.
        if (videoHandlerListener != null) {
            videoHandlerListener.setSeekEnabled(false);
            return -1;
        }
        if (musicListener != null) {
            musicListener.onCancel();
            return -1;
        }
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_music, container, false);

        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_music, container, false);

        }

        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_music);
        // Checks musicListener before the host, the reverse of the order in onBackPressed, and
        // never falls through to the base back handling.
        $(R.id.btnSure).setOnClickListener(view -> {
            if (musicListener != null) {
                musicListener.onCancel();
            } else {
                if (videoHandlerListener != null) {
                    videoHandlerListener.setSeekEnabled(false);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // initView must run before init, which uses the views it looks up.
        initView();
        init();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sortModel != null) {
            // Releases the category loader created in init.
            sortModel.recycle();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses or restarts only the current page when this fragment is hidden or shown.
        if (hidden) {
            if (pageAdapter != null) {
                pageAdapter.pausePage(currentPage);
            }
        } else {
            if (pageAdapter != null) {
                pageAdapter.startPage(currentPage);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The callback is registered only while the fragment is resumed, so swipes are not tracked
        // while it is paused.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onResume() {
        super.onResume();

        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * Keeps the tab strip in step with swipes. When the page really changed, it pauses the old
     * page, resumes the new one and updates currentPage.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            sortAdapter.setChecked(position);
            sortRecyclerView.scrollToPosition(position);
            if (position != currentPage && pageAdapter != null) {
                pageAdapter.switchPage(currentPage, position);
                currentPage = position;
            }
        }
    };

    /**
     * Used when the host does not implement VideoHandlerListener. It must be set before a track is
     * chosen, or the selection is dropped.
     */
    public void setMusicListener(OnMusicListener listener) {
        musicListener = listener;
    }

    /**
     * Receives the built SoundInfo, starting at 0, and cancel events whenever no host listener is
     * present.
     */
    public interface OnMusicListener {
        void onSoundSelected(SoundInfo soundInfo);

        void onCancel();
    }
}
