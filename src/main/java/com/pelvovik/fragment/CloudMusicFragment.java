/*
 * Shows the web music entries supplied by an IMusicApi in a ListView backed by MyMusicAdapter.
 * setMusicApi has to be called before onStart; otherwise the list stays empty. Each onStart starts
 * and prepares the adapter, then calls getMusic, which turns every WebMusicInfo into a tree node.
 * The handler finishes the load in two steps: the first message clears the adapter, and the second
 * installs the collected nodes, clears a stale selected path and dismisses the loading dialog.
 * Pause, resume, start, stop and destroy are forwarded to the adapter.
 */
package com.pelvovik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelvovik.R;
import com.pelvovik.adapter.MyMusicAdapter;
import com.pelvovik.base.BaseV4Fragment;
import com.pelvovik.model.IMusicApi;
import com.pelvovik.model.MyMusicInfo;
import com.pelvovik.model.WebMusicInfo;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

public class CloudMusicFragment extends BaseV4Fragment {
    private ListView musicListView;
    private MyMusicAdapter adapter;
    /**
     * Nodes built by the last getMusic call; the msgLoaded handler passes this list to the adapter
     * as its final contents.
     */
    private ArrayList<MyMusicAdapter.TreeNode> nodes = new ArrayList<>();

    private String selectedPath = "";
    private IMusicApi musicApi;

    public CloudMusicFragment() {
        mPageName = "CloudMusicFragment";
    }

    public void setMusicApi(IMusicApi musicApi){
        this.musicApi = musicApi;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.veuisdk_mymusic_layout, container, false);
        init(getActivity());
        return mRoot;
    }

    /**
     * Runs from onCreateView, so musicListView and adapter exist only after the view is created;
     * onStart uses adapter without a null check and relies on that order.
     */
    private void init(Context context) {
        musicListView = $(R.id.expandable_mymusic);
        musicListView.setOnItemClickListener(itemClickListener);
        adapter = new MyMusicAdapter(context);
        musicListView.setAdapter(adapter);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
            adapter.onItemClick(arg1, position, false);
            SensorsDataAutoTrackHelper.trackListView(parent, arg1, position);
        }
    };

    private final int msgShowLoading = 1, msgLoaded = 2;
    /**
     * The default constructor binds to the looper of the thread that builds the fragment. Messages
     * from getMusic are queued, not handled inline, so when getMusic runs on that same thread both
     * are handled after it returns.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgShowLoading:
                    adapter.clear();
                    break;
                case msgLoaded:
                    adapter.setLoading(false);
                    // A selected path whose file no longer exists is reset to empty, so the
                    // adapter never receives a path to a missing file.
                    if (!TextUtils.isEmpty(selectedPath) && !new File(selectedPath).exists()) {
                        selectedPath = "";
                    }
                    adapter.replace(nodes, selectedPath);
                    adapter.setListView(musicListView);
                    SysAlertDialog.cancelLoadingDialog();
                    break;
            }
        }

    };

    @Override
    public void onDestroy() {
        if (adapter != null)
            adapter.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adapter != null)
            adapter.onPause();

        super.onPause();
    }

    private int groupIndex = 0;
    private int childIndex = 0;

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.onResume();
    }

    /**
     * Reloads the whole list each time the fragment starts, after the adapter has been started and
     * prepared.
     */
    @Override
    public void onStart() {
        super.onStart();
        adapter.onStart();
        adapter.prepare();
        getMusic();
    }

    @Override
    public void onStop() {
        adapter.onStop();
        super.onStop();
    }

    /**
     * Previous nodes and counters are cleared first, so repeated onStart calls do not duplicate
     * entries. A null API or a null list still sends msgLoaded, which gives an empty list.
     */
    private void getMusic() {
        handler.sendEmptyMessage(msgShowLoading);
        nodes.clear();

        groupIndex = 0;
        childIndex = 0;
        if(musicApi != null){
            ArrayList<WebMusicInfo> array = musicApi.getWebs();
            if(array != null){
                for (int i = 0; i < array.size(); i++) {
                    MyMusicAdapter.TreeNode node = new MyMusicAdapter.TreeNode();

                    MyMusicInfo info = new MyMusicInfo();
                    WebMusicInfo t = array.get(i);
                    info.setmInfo(t);

                    node.info = info;
                    // Every web entry is a leaf (type 0) from source 1 in group 0, and childId
                    // counts up; for example, three entries get childIds 0, 1 and 2.
                    node.type = 0;
                    node.source = 1;
                    node.groupId = groupIndex;
                    node.childId = childIndex++;
                    if (adapter != null)
                        adapter.addNode(node);
                    nodes.add(node);
                }
            }
        }
        handler.sendEmptyMessage(msgLoaded);
    }
}
