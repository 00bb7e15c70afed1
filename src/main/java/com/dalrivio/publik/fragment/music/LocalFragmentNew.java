/*
 * Hosts a two-page ViewPager, with local music first and local video second, and keeps it in step
 * with two menus: a RadioGroup in a horizontal scroll strip and a pair of buttons in rl_menu.
 * Radio changes and button taps switch the page through setchecked, and page changes check the
 * matching radio and restyle the buttons through setUI. Selections made in the local music page
 * are passed on to the listener given by setSoundListener. setNewMenu and the tab chosen by the
 * constructor must be set before the view is created, since init reads them once.
 */
package com.dalrivio.publik.fragment.music;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.ui.ExtButton;
import com.dalrivio.publik.MoreMusicActivity;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseV4Fragment;
import com.dalrivio.publik.fragment.LocalVideoMusicFragment;
import com.dalrivio.publik.fragment.SoundSelectionFragment;
import com.dalrivio.publik.model.AudioMusicInfo;
import com.dalrivio.publik.ui.ExtViewPager;

import java.util.ArrayList;

public class LocalFragmentNew extends BaseV4Fragment {
    private ImageView mBtnCancel;
    private ImageView mBtnMore;
    private ExtButton mBtnLocalMusic;
    private ExtButton mBtnLocalVoice;
    private LocalMusicFragmentNew mLocalMusicFragment;
    private LocalVideoMusicFragment mLocalVideoMusicFragment;
    private RadioGroup mRgMusicGroup;
    private ExtViewPager mViewPager;
    private HorizontalScrollView mHsvOldMenu;
    private View mRoot;

    private RelativeLayout mRlMenu;
    //设置viewPager的适配器 加载Fragment
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPageAdapter mMyPageAdapter;
    private boolean mIsNewMenu = false;
    /**
     * Records which button is styled as selected; the more button acts only in state 0.
     */
    private int mStatue = 0;//0 local 1 voice
    private SoundSelectionFragment.OnSelectionListener mListner;
    /**
     * Opening tab applied at the end of init: 0 shows local music, 1 shows local video.
     */
    private int selectTab=0;

    /**
     * initView must run first, since this uses the pager, radio group and menu views found there.
     * Each view creation builds fresh child pages and replaces the previous contents of
     * mFragments.
     */
    private void init() {
        mLocalMusicFragment = new LocalMusicFragmentNew();
        mLocalMusicFragment.setHideScan(mIsNewMenu);
        // The wrapper reads mListner at selection time, so a listener set after view creation is
        // still used; cancel from the child page is ignored.
        mLocalMusicFragment.setSoundListener(new SoundSelectionFragment.OnSelectionListener() {
            @Override
            public void onSelection(AudioMusicInfo info) {
                if (mListner != null) {
                    mListner.onSelection(info);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mLocalVideoMusicFragment = new LocalVideoMusicFragment();


        mFragments.clear();
        mFragments.add(mLocalMusicFragment);
        mFragments.add(mLocalVideoMusicFragment);

        //设置适配器
        mMyPageAdapter = new MyPageAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mMyPageAdapter);
        //设置缓存
        mViewPager.setOffscreenPageLimit(2);

        //当滑动的时候，绑定到RadioGroup上面去
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //判断是哪个页面被选中了，然后要求RadioGroup跟着变化。
                if (position == 0) {
                    mRgMusicGroup.check(R.id.rbLocalMusic);
                    setUI(0);
                } else if (position == 1) {
                    setUI(1);
                    mRgMusicGroup.check(R.id.rbLocalVideo);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Only the true case changes visibility; otherwise the layout's own visibility of both
        // menus stays.
        if (mIsNewMenu) {
            mHsvOldMenu.setVisibility(View.GONE);
            mRlMenu.setVisibility(View.VISIBLE);
        }
        setUI(selectTab);
    }

    /**
     * 页面实现
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        /**
         * Holds the very list object passed in, so it reads mFragments directly.
         */
        private ArrayList<Fragment> fragments = new ArrayList<>();

        public MyPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void initView() {
        mViewPager = mRoot.findViewById(R.id.vpMusicMain);
        mHsvOldMenu = mRoot.findViewById(R.id.hsvMenu);
        mRgMusicGroup = mRoot.findViewById(R.id.rgMusicGroup);

        //设置监听，当点击不同的RadioButton的时候，看向不同的页面。
        mRgMusicGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbLocalMusic) {
                setchecked(0);
            } else if (checkedId == R.id.rbLocalVideo) {
                setchecked(1);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });


        mRlMenu = mRoot.findViewById(R.id.rl_menu);
        mBtnLocalMusic = mRoot.findViewById(R.id.btn_local_music);
        mBtnLocalVoice = mRoot.findViewById(R.id.btn_local_voice);
        mBtnCancel = mRoot.findViewById(R.id.btn_cancel);
        mBtnMore = mRoot.findViewById(R.id.btn_more);
        mBtnMore.setVisibility(View.GONE);
        mBtnLocalMusic.setOnClickListener(v -> {
            setUI(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mBtnLocalVoice.setOnClickListener(v -> {
            setUI(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mBtnCancel.setOnClickListener(v -> {
            // Going back happens only when hosted by MoreMusicActivity; elsewhere the tap is only
            // tracked.
            if (getActivity() instanceof MoreMusicActivity) {
                getActivity().onBackPressed();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Only in state 0 does the more button act, asking the local music page to show its scan
        // types.
        mBtnMore.setOnClickListener(v -> {
            if (mStatue == 0) {
                mLocalMusicFragment.showScanType();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Switches the page first, then records the state and styles the pair so the selected button
     * has black text and the other white. Example: tapping the voice button calls setUI(1), and
     * setchecked moves the pager to 1. onPageSelected(1) then calls setUI(1) again and checks the
     * video radio; since the pager already shows page 1, those nested setchecked calls do nothing.
     * Values other than 0 and 1 leave the buttons unstyled.
     */
    private void setUI(int statue) {
        setchecked(statue);
        mStatue = statue;
        if (statue == 0) {
            mBtnMore.setVisibility(View.GONE);
            mBtnLocalMusic.setBackgroundResource(R.drawable.vepub_trim_video_construct_p);
            mBtnLocalMusic.setTextColor(Color.BLACK);
            mBtnLocalVoice.setBackgroundResource(R.drawable.vepub_cover_tail_n);
            mBtnLocalVoice.setTextColor(Color.WHITE);
        } else if (statue == 1) {
            mBtnMore.setVisibility(View.GONE);
            mBtnLocalMusic.setBackgroundResource(R.drawable.vepub_cover_head_n);
            mBtnLocalMusic.setTextColor(Color.WHITE);
            mBtnLocalVoice.setBackgroundResource(R.drawable.vepub_trim_video_cutoff_p);
            mBtnLocalVoice.setTextColor(Color.BLACK);
        }
    }

    /**
     * 切换viewpager页面
     *
     * @param checkId
     */
    private void setchecked(int checkId) {
        // The guard stops the page change, setUI and setchecked chain from starting another scroll
        // when the pager is already on that page.
        if (mViewPager.getCurrentItem() != checkId) {
            mViewPager.setCurrentItem(checkId, true);
        }
    }

    /**
     * Returns -1 before onCreateView has found the pager.
     */
    public int getCurrentItem() {
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        } else {
            return -1;
        }
    }

    public LocalFragmentNew() {

    }
    /**
     * select chooses the opening tab that init applies through setUI.
     */
    public LocalFragmentNew(int select ) {
        selectTab=select;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_ve_local_layout, container, false);
        initView();
        init();
        return mRoot;
    }

    /**
     * Must be called before onCreateView to take effect, since init reads it once; it is also
     * passed to the local music page as its hide-scan flag.
     */
    public void setNewMenu(boolean isnew) {
        mIsNewMenu = isnew;
    }

    public void setSoundListener(SoundSelectionFragment.OnSelectionListener mListner) {
        this.mListner = mListner;
    }
}
