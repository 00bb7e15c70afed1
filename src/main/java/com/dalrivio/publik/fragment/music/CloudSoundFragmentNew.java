/*
 * Loads a paged list of web sounds for one category through CloudFragmentModel and shows it in a
 * refreshable ListView backed by MyMusicAdapter. setSound and both setListener overloads must be
 * called before the view is created, because onCreateView builds the adapter and at once requests
 * page 1 with the stored URL, type and id. Every model callback posts UPDATA to mHandler, which
 * either fetches one more page or rebuilds the rows from webInfos. Rebuilding posts CLEAR and then
 * NOTIFI, and the handler runs them in that order. webInfos gathers the items of every fetched
 * page until a pull-to-refresh empties it.
 */
package com.dalrivio.publik.fragment.music;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.MyMusicAdapter;
import com.dalrivio.publik.fragment.BaseV4Fragment;
import com.dalrivio.publik.fragment.SoundSelectionFragment;
import com.dalrivio.publik.model.MyMusicInfo;
import com.dalrivio.publik.model.WebMusicInfo;
import com.dalrivio.publik.mvp.model.CloudFragmentModel;
import com.dalrivio.publik.ui.MyRefreshLayout;
import com.dalrivio.publik.utils.SysAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CloudSoundFragmentNew extends BaseV4Fragment {
   private MyMusicAdapter mMusicAdapter;
    private ListView mListView;
    private ArrayList<MyMusicAdapter.TreeNode> list = new ArrayList<>();

    /**
     * Path of the last chosen music file, handed to the adapter on NOTIFI; it is reset to empty
     * there when that file no longer exists on disk.
     */
    private String mLastMusic = "";
    private String mSoundUrl;
    private String mMusicType = "audio";//音频
    private ArrayList<WebMusicInfo> webInfos = new ArrayList<>();
    /**
     * True until the first UPDATA after a start or refresh, which is the only UPDATA allowed to
     * fetch an extra page by itself.
     */
    private boolean isFirst = true;

    private MyRefreshLayout mRefreshLayout;
    /**
     * current_page and last_page are overwritten by the model's paged onSuccess; more pages remain
     * while last_page > current_page.
     */
    private int current_page;//页码
    private int last_page;//一共有多少页
    private CloudFragmentModel mCloudFragmentModel;
    private final int CLEAR = 1;
    private final int NOTIFI = 2;
    private final int UPDATA = 3;
    //1=>清空列表，2=>列表更新 3=>接收网络数据后更新
    private int sectionPosition = 0;
    private int listPosition = 0;

    public CloudSoundFragmentNew() {
        TAG = "CloudSoundFragment";
    }

    /**
     * The Handler is built on the thread that creates the fragment, so messages run there in the
     * order sent; each case does nothing once the hosting activity is destroyed.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CLEAR:
                    if (getActivity().isDestroyed()) {
                        break;
                    }
                    mMusicAdapter.clear();
                    break;
                case NOTIFI:
                    if (getActivity().isDestroyed()) {
                        break;
                    }
                    mMusicAdapter.setCanAutoPlay(false);
                    if (!TextUtils.isEmpty(mLastMusic) && new File(mLastMusic).exists() == false) {
                        mLastMusic = "";
                    }
                    mMusicAdapter.replace(list,mLastMusic);
                    mMusicAdapter.setListView(mListView);
                    // Runs once: the first time a non-empty list is shown, the loading listener is
                    // told, or the loading dialog is dismissed when no listener is set.
                    if (mIsLoad && list.size()>0) {
                        if (mListener != null) {
                            mListener.onComplete();
                        } else {
                            SysAlertDialog.cancelLoadingDialog();
                        }
                        mIsLoad = false;
                    }
                    break;
                case UPDATA:
                    if (getActivity().isDestroyed()) {
                        break;
                    }
                    // Example: the first response reports current_page 1 and last_page 3, so
                    // current_page becomes 2 and page 2 is requested. Its response arrives with
                    // isFirst false, so the rows are rebuilt and stopRefreshUI shows the load-more
                    // prompt because 3 > 2. With last_page 1 the rows are built at once and
                    // further loading is turned off.
                    if (isFirst) {
                        if (last_page > current_page) {
                            current_page++;
                            getSoundJson();
                        } else {
                            getMusic();
                            mRefreshLayout.setLoading(false);
                            mRefreshLayout.setRefreshing(false);
                            mRefreshLayout.noLoad();
                        }
                        isFirst = false;
                    }else{
                        getMusic();
                        stopRefreshUI();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Rebuilds all rows from webInfos: each item becomes a node with type 0, tag 1, section 0 and
     * list positions 0, 1, 2 and so on. Each node goes to the adapter at once and into list for
     * the NOTIFI replace. With webInfos empty, list stays empty and NOTIFI shows no rows and
     * leaves mIsLoad set.
     */
    private void getMusic() {
        // CLEAR is only queued, so it runs after this method returns but before the NOTIFI sent at
        // the end.
        mHandler.sendEmptyMessage(CLEAR);
        list.clear();
        sectionPosition = 0;
        listPosition = 0;
        if (webInfos.size() > 0) {
            for (int i = 0; i < webInfos.size(); i++) {
                MyMusicAdapter.TreeNode node = new MyMusicAdapter.TreeNode();
                node.childs = new MyMusicInfo(webInfos.get(i));
                node.type = 0;
                node.tag = 1;
                node.sectionPosition = sectionPosition;
                node.listPosition = listPosition++;
                if (mMusicAdapter!=null) {
                    mMusicAdapter.addTreeNode(node);
                }
                list.add(node);
            }
        }
        mHandler.sendEmptyMessage(NOTIFI);
    }

    /**
     * Offline, no request is made and no callback follows, so this call posts no UPDATA.
     */
    private void getSoundJson() {
        if (CoreUtils.checkNetworkInfo(getActivity()) == 0) {
            //未联网
            return;
        }
        mCloudFragmentModel.getWebData(mSoundUrl, mMusicType, id_2,current_page);
    }

    private TextView tvBack;
    private TextView tvCancel;
    private TextView tvTitle;
    private String id_2;
    private SoundSelectionFragment.OnSelectionListener mSelectListener;
    private LoadingListener mListener;
    private boolean mIsLoad = true;


    /**
     * mSelectListener is read once here, so a selection listener set after view creation never
     * reaches the adapter.
     */
    private void init(Context context) {
        mListView = $(R.id.expandable_mymusic);
        mListView.setOnItemClickListener((parent, itemView, position, id) -> {
            mMusicAdapter.onItemClick(itemView, position, false);
            SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
        });

        mMusicAdapter = new MyMusicAdapter(context);
        mMusicAdapter.setSoundListener(mSelectListener);
        mListView.setAdapter(mMusicAdapter);
        initRefresh();
        startLoad();
        tvBack = $(R.id.tvBack);
        tvCancel = $(R.id.tvCancel);
        tvTitle= $(R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);
        View ivSearch = $(R.id.ivSearch);
        ivSearch.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvBack.setVisibility(View.VISIBLE);

        tvBack.setOnClickListener(v -> {
            if (mSelectListener != null) {
                mSelectListener.onCancel();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private RelativeLayout mRvLoading;

    private void initRefresh() {
        mRefreshLayout = $(R.id.swipe_sound);
        mRvLoading = $(R.id.rv_loading);
        // Load-more requests the next page while pages remain; otherwise it stops the loading
        // indicator and turns further loading off.
        mRefreshLayout.setOnLoadListener(() -> {
            if (last_page > current_page) {
                current_page++;
                getSoundJson();
            }else{
                mRefreshLayout.setLoading(false);
                mRefreshLayout.noLoad();
            }
        });
        // Offline, pull-to-refresh only stops the spinner and keeps the current rows. Online, it
        // drops the gathered items, restarts at page 1 and sets isFirst, so the automatic extra
        // page fetch happens again.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (CoreUtils.checkNetworkInfo(getActivity()) == 0) {
                mRefreshLayout.setRefreshing(false);
                return;
            }
            webInfos.clear();
            current_page = 1;
            isFirst = true;
            getSoundJson();
        });
    }

    /**
     * last_page starts at 1, so no further page counts as available until a response reports the
     * real total.
     */
    private void startLoad() {
            current_page = 1;
            last_page = 1;
            getSoundJson();
    }

    /**
     * Stops both indicators and shows the load-more prompt only while more pages remain.
     */
    private void stopRefreshUI() {
        mRefreshLayout.setLoading(false);
        mRefreshLayout.setRefreshing(false);
        if (last_page > current_page) {
            mRefreshLayout.onUpPromat();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is created here because startLoad in onCreateView uses it, and onCreate runs
        // before onCreateView.
        mCloudFragmentModel = new CloudFragmentModel(getActivity(), new CloudFragmentModel.CallBack<WebMusicInfo>() {
            @Override
            public void onFailed() {
                findViewById(R.id.tv_loading_error).setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessage(UPDATA);
            }

            @Override
            public void onSuccess(List list) {
                mRvLoading.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(UPDATA);
            }

            @Override
            public void onSuccess(List<WebMusicInfo> list, int current_page, int last_page) {
                CloudSoundFragmentNew.this.current_page = current_page;
                CloudSoundFragmentNew.this.last_page = last_page;
                if (list!=null) {
                    webInfos.addAll(list);
                }
                mRvLoading.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(UPDATA);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_ve_mysound_new_layout, container, false);
        init(getActivity());
        return mRoot;
    }

    @Override
    public void onDestroy() {
        if (mCloudFragmentModel != null) {
            mCloudFragmentModel.recycle();
        }
        // Pending messages are removed so no queued CLEAR, NOTIFI or UPDATA reaches the adapter
        // after it is destroyed.
        mHandler.removeMessages(CLEAR);
        mHandler.removeMessages(NOTIFI);
        mHandler.removeMessages(UPDATA);
        if (mMusicAdapter != null) {
            mMusicAdapter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCloudFragmentModel != null) {
            mCloudFragmentModel.recycle();
        }
    }

    @Override
    public void onPause() {
        if (mMusicAdapter != null) {
            mMusicAdapter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMusicAdapter != null) {
            mMusicAdapter.onResume();
        }
    }

    /**
     * onCreateView runs before onStart in the fragment lifecycle, so the adapter exists here;
     * every start rebuilds the rows from items already fetched.
     */
    @Override
    public void onStart() {
        super.onStart();
        mMusicAdapter.onStart();
        mMusicAdapter.onStartReload();
        getMusic();
    }

    @Override
    public void onStop() {
        if (mMusicAdapter != null) {
            mMusicAdapter.onStop();
        }
        super.onStop();
    }

    public void setListener(LoadingListener listener) {
        mListener = listener;
    }

    /**
     * Resets paging to page 1 of 1; it takes effect on the next request, normally the one
     * startLoad makes when the view is created.
     */
    public void setSound(String id_2, String mSoundUrl,String mMusicType) {
        this.id_2 = id_2;
        this.mSoundUrl = mSoundUrl;
        current_page=1;
        this.mMusicType=mMusicType;
        last_page=1;
    }

    /**
     * Must be called before onCreateView, since init hands this listener to the adapter only once.
     */
    public void setListener(SoundSelectionFragment.OnSelectionListener selectionListner) {
       mSelectListener=selectionListner;
    }



    /**
     * Told when the first non-empty list is shown; without it the fragment dismisses the loading
     * dialog itself.
     */
    public interface LoadingListener {
        void onComplete();
    }

}
