/*
 * Shows a two-tab music picker: one tab is a grid of cloud music categories loaded through
 * MoreMusicModel, the other is a list of music on the device, scanned on a worker thread. The scan
 * builds TreeNode entries in the shared list under a lock, then posts a copy to a main-thread
 * Handler that hands it to MusicDataAdapter. A pick from either tab goes to the listener given to
 * setListener and pauses the editor. The host context must implement IVideoMusicEditor and
 * IParamHandler, and the arguments from newInstance supply the URLs.
 */
package com.dalrivio.publik.fragment.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.publik.IVideoMusicEditor;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.MusicDataAdapter;
import com.dalrivio.publik.adapter.MusicSortAdapter;
import com.dalrivio.publik.adapter.MyMusicAdapter;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.SoundSelectionFragment;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.AudioMusicInfo;
import com.dalrivio.publik.model.IMusicApi;
import com.dalrivio.publik.model.MusicItem;
import com.dalrivio.publik.model.MusicItems;
import com.dalrivio.publik.model.MyMusicInfo;
import com.dalrivio.publik.model.WebMusicInfo;
import com.dalrivio.publik.mvp.model.MoreMusicModel;
import com.dalrivio.publik.utils.IParamData;
import com.dalrivio.publik.utils.IParamHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐
 */
public class MusicFragmentExNew extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the UIConfiguration and onAttach reads it back.
     */
    private static final String UICONFIG = "uiconfig";
    //url
    private String mCloudMusicUrl = null;
    /**
     * Filled from soundTypeUrl in onAttach; getWebMusic passes it to getSoundType to fetch the
     * category list.
     */
    private String mMusicTypeUrl = null;

    /**
     * Trimmed copy of newMusicUrl, set in onAttach.
     */
    private String mBGMUrl;

    private MoreMusicModel mModel;
    //pick view
    private RecyclerView mRvLocalMusic;
    private RecyclerView mMusicSort;

    private ArrayList<IMusicApi> mMusicApiList = new ArrayList<>();
    /**
     * The category click handler indexes this list by the clicked position in the sort grid, so it
     * has to stay in the same order as the api list that onSound gives to the sort adapter.
     */
    private ArrayList<String> mClassification = new ArrayList<>();

    /**
     * Created in initLocal, then reloaded by each scanLoadMusic call.
     */
    private MusicItems mAllLocalMusicItems;
    private String mLocalMusic = null;
    /**
     * Path handed to the adapter with every refreshed list; the NOTIFI case resets it to empty if
     * the file no longer exists on disk.
     */
    private String mlastMusic = "";

    /**
     * Written only by the worker thread while it holds this list's lock; the main thread gets a
     * copy through NOTIFI, never the list itself.
     */
    private ArrayList<MyMusicAdapter.TreeNode> list = new ArrayList<>();

    private int mSectionPosition = 0;
    /**
     * Numbering for the nodes of one scan: getMusic resets both to 0, and the header gets section
     * 2 and list position 0. Scanned songs then get section 2 and list positions 1, 2, 3 and so
     * on.
     */
    private int mListPosition = 0;
    //MusicAdapter
    private MusicDataAdapter mMusicAdapter;
    private MusicSortAdapter mMusicSortAdapter;

    private static final int CLEAR = 0x01;
    private static final int NOTIFI = 0x02;
    /**
     * LOAD_COMPLETE is sent after every scan, but the handler does nothing with it.
     */
    private static final int LOAD_COMPLETE = 0X03;

    //handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_COMPLETE: {
                    break;
                }
                // Runs on the main thread when getMusic starts, before the worker thread fills the
                // new list.
                case CLEAR: {
                    mMusicAdapter.clear();
                    break;
                }
                case NOTIFI: {
                    if (!TextUtils.isEmpty(mlastMusic)) {
                        File file = new File(mlastMusic);
                        if (!file.exists()) {
                            mlastMusic = "";
                        }
                    }
                    // msg.obj is the ArrayList snapshot that getMusic posted, so the adapter gets
                    // a list the worker thread no longer changes.
                    mMusicAdapter.replace((ArrayList<MyMusicAdapter.TreeNode>) msg.obj, mlastMusic);
                    break;
                }
            }
        }
    };

    private UIConfiguration mUIConfig;
    private IVideoMusicEditor mHlrVideoEditor;

    private TextView tvTitle, tvSortName, tvCancel;

    private RadioButton mLocal, mSelected;

    //constructor
    public MusicFragmentExNew() {
    }

    /**
     * Callbacks from MoreMusicModel; only onRdCloudMusic and onSound store anything, and only
     * onSound fills the category grid.
     */
    private MoreMusicModel.IMusicCallBack mCallBack = new MoreMusicModel.IMusicCallBack() {

        @Override
        public void onRdCloudMusic(ArrayList<IMusicApi> list) {
            mMusicApiList = list;
        }

        @Override
        public void onSuccess(List list) {
        }

        @Override
        public void onFailed() {
        }

        @Override
        public void onSound(ArrayList<String> list, ArrayList<IMusicApi> apiList) {
            mClassification = list;
            mMusicApiList = apiList;
            // The sort adapter already exists here, because onCreateView runs initView (and so
            // initSort) before getWebMusic starts the request.
            mMusicSortAdapter.addAll(apiList, -1);

        }
    };

    /**
     * Rebuilds the local list: it clears the adapter through the Handler, then scans and posts the
     * result from a pooled thread.
     */
    private void getMusic() {
        mHandler.sendEmptyMessage(CLEAR);
        ThreadPoolUtils.executeEx(() -> {
          // Each call from initLocal and from onResume runs its own scan; the lock keeps two scans
          // from mixing nodes or resetting the counters in the middle of a build.
          synchronized (list) {
            list.clear();

            mSectionPosition = 0;
            mListPosition = 0;
            mSectionPosition++;
            //添加手机本地音乐
            MyMusicAdapter.TreeNode mPhoneMusic = new MyMusicAdapter.TreeNode();//添加节点
            mPhoneMusic.childs = null;
            mPhoneMusic.type = 1;
            mPhoneMusic.text = mLocalMusic;
            mPhoneMusic.tag = 2;
            // The pre-increment after the earlier increment makes the header section 2, and
            // scanLoadMusic reuses that value for every song.
            mPhoneMusic.sectionPosition = ++mSectionPosition;
            mPhoneMusic.listPosition = mListPosition++;
            // Also adds the node straight to the adapter from the worker thread; the list posted
            // below still replaces the adapter contents on the main thread.
            if (mMusicAdapter != null) {
                mMusicAdapter.addTreeNode(mPhoneMusic);
            }

            list.add(mPhoneMusic);
            scanLoadMusic(1, null);
            // Sends a copy so the next scan can clear and refill the list while the Handler still
            // holds this result.
            mHandler.obtainMessage(NOTIFI, new ArrayList<>(list)).sendToTarget();
            mHandler.sendEmptyMessage(LOAD_COMPLETE);
          }
        });
    }

    /**
     * Each call makes a new model bound to mCallBack; onDestroy recycles the one made last.
     */
    private void getWebMusic() {
        mModel = new MoreMusicModel(mCallBack);
        mModel.getSoundType(mMusicTypeUrl, "cloud_music");
    }

    /**
     * Must run after the views are found, because it binds the local RecyclerView and starts the
     * first scan.
     */
    private void initLocal() {
        mLocalMusic = getString(R.string.local_music);
        mAllLocalMusicItems = new MusicItems(getContext());

        mRvLocalMusic = $(R.id.flLocal);
        mRvLocalMusic.setLayoutManager(new GridLayoutManager(mContext, 1,
                RecyclerView.VERTICAL, false));
        mMusicAdapter = new MusicDataAdapter(getContext(), Glide.with(mContext));
        mMusicAdapter.setSoundListener(new SoundSelectionFragment.OnSelectionListener() {
            @Override
            public void onSelection(AudioMusicInfo audioMusic) {
                mSelected.setChecked(true);
                mLocal.setChecked(false);
                $(R.id.rv_music).setVisibility(View.VISIBLE);
                $(R.id.flLocal).setVisibility(View.GONE);
                if (mSelectListener != null)
                    mSelectListener.onSelection(audioMusic);
                mHlrVideoEditor.pause();
            }

            @Override
            public void onCancel() {

            }
        });
        mRvLocalMusic.setAdapter(mMusicAdapter);
        mRvLocalMusic.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The title shows only when the app bar has been scrolled above its start
                // (negative y); at y 0 or below, it stays hidden.
                float y = $(R.id.appbar).getY();
                if (y >= 0) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }
        });
        getMusic();
    }

    /**
     * Builds the two-column category grid; tapping a category opens CloudSoundFragmentNew in the
     * flData container.
     */
    private void initSort() {
        mMusicSort = $(R.id.rv_music);
        mMusicSort.setLayoutManager(new GridLayoutManager(mContext, 2,
                RecyclerView.VERTICAL, false));
        mMusicSortAdapter = new MusicSortAdapter(mContext, Glide.with(mContext));
        mMusicSortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object bean) {
                $(R.id.flData).setVisibility(View.VISIBLE);
                final CloudSoundFragmentNew fragment = new CloudSoundFragmentNew();
                fragment.setListener(new SoundSelectionFragment.OnSelectionListener() {
                    @Override
                    public void onSelection(AudioMusicInfo audioMusic) {
                        if (mSelectListener != null)
                            mSelectListener.onSelection(audioMusic);
                        $(R.id.flData).setVisibility(View.GONE);
                        // The overlay fragment is removed after the pick is passed on, and also on
                        // cancel, so flData never keeps a stale child.
                        removeFragment(fragment);
                        mHlrVideoEditor.pause();
                    }

                    @Override
                    public void onCancel() {
                        $(R.id.flData).setVisibility(View.GONE);
                        removeFragment(fragment);
                    }
                });
                // The position is assumed to be a valid index into mClassification, which means
                // onSound must have run before the tap.
                fragment.setSound(mClassification.get(position), mCloudMusicUrl, "cloud_music");
                changeFragment(R.id.flData, fragment, false, true);
            }
        });
        mMusicSort.setAdapter(mMusicSortAdapter);
        mMusicSort.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                float y = $(R.id.appbar).getY();
                if (y >= 0) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }
        });

    }

    /**
     * Finds the tab and title views and wires their clicks, then builds both lists. initSort must
     * come before initLocal, and both need the views found here.
     */
    private void initView() {
        mSelected = $(R.id.btn_selected);
        tvTitle = $(R.id.tvTitle);
        tvSortName = $(R.id.tvSortName);
        tvCancel = $(R.id.tvCancel);
        mLocal = $(R.id.btn_local);
        // Cancel resets the tabs, releases the local adapter, pauses the editor and asks the host
        // to go back.
        tvCancel.setOnClickListener(v -> {
            mSelected.setChecked(true);
            mLocal.setChecked(false);
            $(R.id.rv_music).setVisibility(View.VISIBLE);
            $(R.id.flLocal).setVisibility(View.GONE);
            if (mMusicAdapter != null) {
                mMusicAdapter.onDestroy();
            }
            mHlrVideoEditor.pause();
            mHlrVideoEditor.onBack();
        });
        mSelected.setOnClickListener(v -> {
            tvTitle.setText(getResources().getString(R.string.vepub_splice_selected_music));
            tvSortName.setText(getResources().getString(R.string.vepub_splice_selected_music));
            $(R.id.flLocal).setVisibility(View.GONE);
            $(R.id.rv_music).setVisibility(View.VISIBLE);
        });
        // Switches only which container is visible and the title text; the lists themselves are
        // not reloaded.
        mLocal.setOnClickListener(v -> {
            tvTitle.setText(getResources().getString(R.string.vepub_splice_local_music));
            tvSortName.setText(getResources().getString(R.string.vepub_splice_local_music));
            $(R.id.flLocal).setVisibility(View.VISIBLE);
            $(R.id.rv_music).setVisibility(View.GONE);
        });
        initSort();
        initLocal();
    }

    private SoundSelectionFragment.OnSelectionListener mSelectListener;

    /**
     * May be null; every pick path checks for null before calling it.
     */
    public void setListener(SoundSelectionFragment.OnSelectionListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    /**
     * Builds the fragment with its settings in the arguments, so onAttach can read them back.
     */
    public static MusicFragmentExNew newInstance(UIConfiguration uiConfig) {
        final Bundle args = new Bundle();
        final MusicFragmentExNew fragment = new MusicFragmentExNew();
        args.putParcelable(UICONFIG, uiConfig);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the worker thread inside the list lock. For each loaded item it wraps path, title
     * and duration in a song node under the current section and appends it to the list.
     */
    private void scanLoadMusic(int type, ArrayList<String> followed) {//本地音乐
        mAllLocalMusicItems.loadMusicItems(type, followed);

        for (int i = 0; i < mAllLocalMusicItems.size(); i++) {
            MusicItem item = mAllLocalMusicItems.get(i);
            WebMusicInfo webMusicInfo = new WebMusicInfo();
            webMusicInfo.setLocalPath(item.getPath());
            webMusicInfo.setMusicName(item.getTitle());
            webMusicInfo.setDuration(item.getDuration());
            MyMusicAdapter.TreeNode mMusicRoot = new MyMusicAdapter.TreeNode();//添加节点
            mMusicRoot.childs = new MyMusicInfo(webMusicInfo);
            mMusicRoot.tag = 2;
            mMusicRoot.type = 0;
            mMusicRoot.sectionPosition = mSectionPosition;
            mMusicRoot.listPosition = mListPosition++;
            if (mMusicAdapter != null) {
                mMusicAdapter.addTreeNode(mMusicRoot);
            }
            this.list.add(mMusicRoot);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The casts throw ClassCastException if the host does not implement both interfaces. The URLs
     * are read only when arguments were set, as newInstance does.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHlrVideoEditor = (IVideoMusicEditor) context;
        mParamData = ((IParamHandler) context).getParamData();
        if (null != getArguments()) {
            mUIConfig = getArguments().getParcelable(UICONFIG);
            mBGMUrl = mUIConfig.newMusicUrl.trim();
            mMusicTypeUrl = mUIConfig.soundTypeUrl;
            mCloudMusicUrl = mUIConfig.soundUrl;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mRoot has to be set before initView, which finds its views in this layout.
        mRoot = inflater.inflate(R.layout.vepub_music_fragment_new, container, false);
        initView();
        getWebMusic();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mMusicAdapter) {
            mMusicAdapter.onDestroy();
        }
        // mModel is always set by the time this runs, because onCreateView calls getWebMusic.
        mModel.recycle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        // The adapter is paused before the fragment itself.
        if (mMusicAdapter != null) {
            mMusicAdapter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans on every resume. On first display this adds a second scan after the one
        // initLocal starts, and the list lock makes the two run one after the other.
        getMusic();

    }

    /**
     * Obtained from the host's IParamHandler in onAttach.
     */
    private IParamData mParamData;

}
