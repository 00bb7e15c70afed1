/*
 * Music picking page: category tabs in a horizontal list above a pager holding one cloud sound
 * page per category. onCreate reads the type and data URLs from the arguments; onCreateView
 * inflates the layout, binds the views and asks MoreMusicModel for the "audio" categories at the
 * type URL. When onSound delivers non-empty id and category lists, they are copied, given to the
 * tab adapter, and the pager is built with a CloudSoundFragmentNew per category that loads from
 * the data URL. Tapping a tab switches the page and pauses the old page while resuming the new
 * one; swiping checks the matching tab. The listener from setListener handles cancel and is handed
 * to every page.
 */
package com.dalrivio.publik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.SoundSortAdapter;
import com.dalrivio.publik.fragment.music.CloudSoundFragmentNew;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.AudioMusicInfo;
import com.dalrivio.publik.model.IMusicApi;
import com.dalrivio.publik.mvp.model.MoreMusicModel;
import com.dalrivio.publik.ui.ExtViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择音乐界面
 */
public class SoundSelectionFragment extends BaseFragment {


    /**
     * Argument keys for the category (type) URL and the sound data URL.
     */
    private static final String TYPE_URL = "type";
    private static final String DATA_URL = "data";
    private RecyclerView mRvSortSound;
    private SoundSortAdapter mSortAdapter;
    private MoreMusicModel mSortModel;
    /**
     * Kept parallel to mMusicApiList: page i loads id i, so ids must be at least as many as
     * categories.
     */
    private ArrayList<String> mIdList = new ArrayList<>();
    private ArrayList<IMusicApi> mMusicApiList = new ArrayList<>();
    private ExtViewPager mViewpager;
    private MPageAdapter mPagerAdapter;
    /**
     * Page last chosen by a tab tap; reset to 0 whenever the pager is built.
     */
    private int mCurFragmentItem;
    private String mTypeUrl, mDataUrl;
    /**
     * Copied into each page when MPageAdapter is built, so it must be set before the categories
     * arrive to reach the pages.
     */
    private OnSelectionListener mListener;


    public interface OnSelectionListener {
        void onSelection(AudioMusicInfo audioMusicInfo);

        void onCancel();
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSortSound.setLayoutManager(linearLayoutManager);

        mSortAdapter = new SoundSortAdapter();
        // A tab tap switches the pager to the same index.
        mSortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                setChecked(position);

            }
        });
        mRvSortSound.setAdapter(mSortAdapter);

        // Only onSound acts; success, failure and cloud-music replies are ignored here.
        mSortModel = new MoreMusicModel(new MoreMusicModel.IMusicCallBack() {
            @Override
            public void onSuccess(List data) {
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onRdCloudMusic(ArrayList<IMusicApi> list) {
            }

            @Override
            public void onSound(ArrayList<String> dataList, ArrayList<IMusicApi> iMusicApis) {
                // Both lists are cleared first, so a null or empty reply leaves them empty and the
                // pager is not built.
                mIdList.clear();
                mMusicApiList.clear();
                if (dataList != null && dataList.size() > 0 && iMusicApis != null && iMusicApis.size() > 0) {
                    mIdList.addAll(dataList);
                    mMusicApiList.addAll(iMusicApis);
                    // The tab adapter gets the category objects, not the id strings.
                    mSortAdapter.addIdList(mMusicApiList);

                    initViewPager();
                }
            }
        });
        // Asynchronous request; the result comes back through onSound.
        mSortModel.getSoundType(mTypeUrl, "audio");

    }


    private void initView() {

        $(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mRvSortSound = $(R.id.rv_sort_sound);
        mViewpager = $(R.id.viewpager);
    }

    private void initViewPager() {

        // The adapter is made only once and builds its pages in its constructor, so a later
        // onSound keeps the pages from the first lists.
        if (mPagerAdapter == null) {
            mPagerAdapter = new MPageAdapter(getChildFragmentManager());
        }
        mViewpager.setAdapter(mPagerAdapter);
        // The limit equals the category count, so every page stays alive rather than being
        // destroyed off screen.
        mViewpager.setOffscreenPageLimit(mIdList.size());

        mCurFragmentItem = 0;
        // Keeps the tabs in step with swipes: the selected page's tab is checked and scrolled into
        // view.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageSelected(int arg0) {
                mSortAdapter.setCheck(arg0);
                mRvSortSound.scrollToPosition(arg0);
            }
        });


    }


    public SoundSelectionFragment() {

    }

    /**
     * param1 is the category (type) URL and param2 the sound data URL.
     */
    public static SoundSelectionFragment newInstance(String param1, String param2) {
        SoundSelectionFragment fragment = new SoundSelectionFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, param1);
        args.putString(DATA_URL, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 切换对应页面
     */
    private void setChecked(int pos) {

        int lastItem = mViewpager.getCurrentItem();
        // Animated switch only when the page changes; the pager's page listener then checks the
        // matching tab.
        if (lastItem != pos) {
            mViewpager.setCurrentItem(pos, true);
        }
        // mPagerAdapter stays null until categories arrive, so taps before then skip the pause and
        // resume.
        if (mPagerAdapter != null) {
            // lastItem holds the page shown before the switch, because the old page is paused
            // and the new one resumed.
            mPagerAdapter.setChecked(lastItem, pos);
        }
        mCurFragmentItem = pos;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run before init, because init sets up mRvSortSound, which initView looks
        // up.
        mRoot = inflater.inflate(R.layout.vepub_fragment_sound_selection, container, false);
        initView();
        init();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setListener(OnSelectionListener listener) {
        mListener = listener;
    }


    /****UI Adapter  **********/
    private class MPageAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;

        public MPageAdapter(FragmentManager childFragmentManager) {
            super(childFragmentManager);
            fragments = new ArrayList<>();
            // One page per category, each given the id at the same index plus the shared data URL.
            for (int i = 0; i < mMusicApiList.size(); i++) {
                CloudSoundFragmentNew fragment = new CloudSoundFragmentNew();
                fragment.setSound(mIdList.get(i), mDataUrl, "audio");
                fragment.setListener(mListener);
                fragments.add(fragment);
            }

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Calls the lifecycle methods directly: switching from page 0 to 2 pauses page 0 and
         * resumes page 2, and for the same index both run on one page; an index past the list
         * throws IndexOutOfBoundsException.
         */
        public void setChecked(int lastPage, int page) {
            Fragment lFragment = fragments.get(lastPage);
            if (lFragment != null) {
                lFragment.onPause();
            }
            Fragment cFragment = fragments.get(page);
            if (cFragment != null) {
                cFragment.onResume();
            }
        }
    }
}
