/*
 * Shows the records from HistoryMusicData as a header row followed by one row per record, and lets
 * the user delete records by selection or by long press. getMusic builds the nodes on a pool
 * thread while holding the lock on nodes, posts each node to the adapter through the handler, then
 * sends msgLoaded. msgLoaded installs a copy of the list and sets the long-press range. Reloads
 * are gated by needReload, which init, deleteSelected and a local broadcast carrying the update
 * extra set, and which onReLoad consumes. onDestroy nulls the handler so later work from the pool
 * thread is dropped.
 */
package com.pelvovik.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvovik.R;
import com.pelvovik.adapter.MyMusicAdapter;
import com.pelvovik.base.BaseV4Fragment;
import com.pelvovik.database.HistoryMusicData;
import com.pelvovik.database.WebMusicData;
import com.pelvovik.listener.IMusic;
import com.pelvovik.model.MusicItems;
import com.pelvovik.model.MyMusicInfo;
import com.pelvovik.model.WebMusicInfo;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.util.ArrayList;

public class HistoryMusicFragment extends BaseV4Fragment {
    private CheckBox selectAllBox;
    private ListView musicListView;
    private MyMusicAdapter adapter;
    /**
     * Shared between the pool thread in getMusic and the main thread; getMusic and the msgLoaded
     * handler lock on it.
     */
    private ArrayList<MyMusicAdapter.TreeNode> nodes = new ArrayList<>();
    private MusicItems musicItems;
    private String selectedPath = "";
    private int groupIndex = 0;
    private int childIndex = 0;

    /**
     * Adapter positions that accept a long-press delete, where -1 disables it; msgLoaded sets them
     * so that the header at position 0 is excluded.
     */
    private int rangeStart = -1;
    private int rangeEnd = -1;

    private BroadcastReceiver receiver;
    private boolean needReload = false;
    private View deleteView;

    /**
     * The receiver is created here so that onCreate can register it and onDestroy can unregister
     * the same instance.
     */
    public HistoryMusicFragment() {

        receiver = new InternalReceiver();
    }

    private class InternalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(InternalReceiver.this, context, intent);
            // Only broadcasts with the update extra set to true trigger a reload; all others are
            // ignored.
            if (intent.getBooleanExtra("siahtseeingUpdate", false)) {
                //单纯 返回过来的 不用 再新加载---on Resume中会加载
                // 只有 处理过后 加载

                needReload = true;
                onReLoad();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        FragmentActivity context = getActivity();

        if (context != null) {
            musicItems = new MusicItems();
            musicItems.loadAssetsMusic(context);

            // Registered with LocalBroadcastManager, so only intent_update broadcasts sent within
            // this app's process arrive.
            IntentFilter intentFilter = new IntentFilter("intent_update");
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);

        }
    }

    /**
     * Each request reloads once: the flag is cleared before getMusic, so a later onResume without
     * a new request does nothing.
     */
    public void onReLoad() {
        if (needReload) {
            needReload = false;
            getMusic();
        }

    }


    /**
     * Needs the view to exist, since adapter is created in init.
     */
    public void selectAll(boolean flag) {
        adapter.selectAll(flag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.veuisdk_historymusic_layout, container, false);
        init();
        return mRoot;
    }

    /**
     * Wires the delete button, the select-all box and the list callbacks, then sets needReload so
     * that the first onResume loads the history.
     */
    private void init() {
        deleteView = $(R.id.delete_history);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                deleteSelected();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        selectAllBox = $(R.id.cbSelectAll);
        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectAll(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        musicListView = $(R.id.expandable_mymusic);
        musicListView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the delete dialog only inside the loaded range. For example, a
                        // header plus three records gives the range 1..3, so a long press on the
                        // header at 0 does nothing. Returning true consumes the press.
                        if (rangeStart != -1 && rangeEnd != -1) {
                            if (position >= rangeStart && position <= rangeEnd) {
                                confirmDelete(position);
                            }
                        }
                        return true;

                    }
                });
        musicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                    long arg3) {
                adapter.onItemClick(arg1, position, false);
                SensorsDataAutoTrackHelper.trackListView(parent, arg1, position);
            }
        });
        adapter = new MyMusicAdapter(getContext());
        musicListView.setAdapter(adapter);
        needReload = true;

    }

    /**
     * After the adapter is cleared and the receiver unregistered, pending messages are removed and
     * handler is set to null; the pool thread and postAddNode then skip posting.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.clear();
        adapter.onDestroy();

        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onPause() {
        if (adapter != null)
            adapter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        onReLoad();
    }

    private final int msgShowLoading = 1, msgLoaded = 2;
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case msgShowLoading:
                    adapter.clear();
                    break;
                case msgLoaded:
                    adapter.setLoading(false);
                    if (!TextUtils.isEmpty(selectedPath) && !new File(selectedPath).exists()) {
                        selectedPath = "";
                    }
                    synchronized (nodes) {
                        // A copy is passed so the adapter holds its own list rather than the one
                        // the pool thread rebuilds.
                        adapter.replace(new ArrayList<MyMusicAdapter.TreeNode>(nodes), selectedPath);
                        // A header plus 3 records gives size 4, rangeStart 1 and rangeEnd 3. A
                        // header alone gives rangeStart -1, which disables long-press deletes.
                        rangeStart = nodes.size() > 1 ? 1 : -1;
                        rangeEnd = nodes.size() - 1;
                    }
                    adapter.setListView(musicListView);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }

    });

    @Override
    public void onStart() {
        super.onStart();
        adapter.onStart();
    }

    @Override
    public void onStop() {
        adapter.onStop();
        super.onStop();
    }

    /**
     * The range reset disables long-press deletes until msgLoaded recomputes it. nodes is cleared
     * here and again inside the task, which runs later under the same lock.
     */
    private void getMusic() {
        handler.sendEmptyMessage(msgShowLoading);
        synchronized (nodes) {
            nodes.clear();
        }
        rangeStart = -1;
        rangeEnd = -1;

        // History is read off the main thread. The lock on nodes is held for the whole build, so
        // msgLoaded cannot copy a half-built list.
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                synchronized (nodes) {
                    nodes.clear();
                    // The header is a title node (type 1) with no info, in group 3 at childId 0,
                    // so records follow it with childIds from 1.
                    groupIndex = 3;
                    childIndex = 0;
                    MyMusicAdapter.TreeNode node = new MyMusicAdapter.TreeNode();
                    node.info = null;

                    node.type = 1;
                    node.text = getString(R.string.history_recently);
                    node.source = 3;
                    node.groupId = groupIndex;
                    node.childId = childIndex++;
                    if (adapter != null)
                        postAddNode(node);
                    nodes.add(node);

                    loadHistory();
                }
                // The field is read once, so an onDestroy that sets it to null cannot cause a
                // NullPointerException between the check and the use.
                Handler h = handler;
                if (h != null)
                    h.sendEmptyMessage(msgLoaded);
            }
        });
    }

    /**
     * Must run while holding the lock on nodes, as getMusic does. Each IMusic record becomes a
     * leaf node (type 0, source 3) whose WebMusicInfo carries only path, name and duration, in the
     * order getAll returns the records.
     */
    private void loadHistory() {
        ArrayList<IMusic> array = HistoryMusicData.getInstance().getAll();
        int size = array.size();
        for (int i = 0; i < size; i++) {
            IMusic t = array.get(i);
            MyMusicInfo info = new MyMusicInfo();
            WebMusicInfo wmInfo = new WebMusicInfo();
            wmInfo.setLocalPath(t.getPath());
            wmInfo.setMusicName(t.getName());
            wmInfo.setDuration(t.getDuration());
            info.setmInfo(wmInfo);
            MyMusicAdapter.TreeNode node = new MyMusicAdapter.TreeNode();
            node.info = info;
            node.source = 3;
            node.type = 0;
            node.groupId = groupIndex;
            node.childId = childIndex++;
            if (adapter != null)
                postAddNode(node);
            nodes.add(node);
        }
    }

    /**
     * Adapter changes are posted to the handler's thread rather than made on the pool thread; once
     * the handler is null the node is dropped.
     */
    private void postAddNode(final MyMusicAdapter.TreeNode node) {
        Handler h = handler;
        if (h != null) {
            h.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null)
                        adapter.addNode(node);
                }
            });
        }
    }

    /**
     * Reached only for positions in the long-press range, so the node is a record with info set,
     * never the header.
     */
    private void confirmDelete(final int checkStickIndex) {
        MyMusicAdapter.TreeNode node = adapter.getItem(checkStickIndex);
        if (node != null) {
            final WebMusicInfo deleteInfo = node.info.getmInfo();
            if (deleteInfo == null) {
                return;
            }
            SysAlertDialog
                    .createAlertDialog(getActivity(), null, getString(R.string.sure_delete),
                            getString(R.string.cancel), R.color.sub_menu_bgcolor,
                            new DialogInterface.OnClickListener() {
                                @SensorsDataInstrumented
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }, getString(R.string.sure),
                            R.color.sub_menu_bgcolor, new DialogInterface.OnClickListener() {

                                @SensorsDataInstrumented
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    deleteMusic(deleteInfo);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }, false, null).show();
        }
    }

    /**
     * Relies on node i matching history record i - 1, because index 0 is the header and records
     * were added in getAll order; for example, checked node 2 deletes the id of record 1. The list
     * is then rebuilt through a forced reload.
     */
    public void deleteSelected() {
        ArrayList<IMusic> array = HistoryMusicData.getInstance().getAll();
        ArrayList<MyMusicAdapter.TreeNode> nodes = adapter.getNodes();
        for (int i = 1; i < nodes.size(); i++) {
            MyMusicAdapter.TreeNode node = nodes.get(i);
            if (node.checked) {
                long id = array.get(i - 1).getId();
                HistoryMusicData.getInstance().delete(id);
            }
        }
        needReload = true;
        onReLoad();
    }

    /**
     * Removes the file and the WebMusicData entry for the given id, then rebuilds the list from
     * the adapter's nodes instead of reloading. Every leaf whose local path equals the deleted one
     * is dropped, and the remaining nodes get consecutive childIds.
     */
    private void deleteMusic(WebMusicInfo info) {
        adapter.onPause();
        String p = info.getLocalPath();
        try {
            File f = new File(p);
            // File.delete reports failure by returning false, so only exceptions, such as a null
            // path in the File constructor, reach the catch.
            f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebMusicData.getInstance().delete(info.getId());

        ArrayList<MyMusicAdapter.TreeNode> nodes = adapter.getNodes();

        this.nodes.clear();

        int size = nodes.size();

        adapter.clear();
        int count = 0;

        // If the adapter has a third node and it is a title, the two nodes before it are dropped.
        int index = 0;
        // 第三项为标题时从该项开始
        if (size > 2 && nodes.get(2).type == 1)
            index = 2;
        for (int i = index; i < size; i++) {
            MyMusicAdapter.TreeNode node = nodes.get(i);
            // The type check comes first, so the header, whose info is null, is never
            // dereferenced. For example, header, A and B with A deleted gives the header with
            // childId 0 and B with childId 1.
            if (node.type == 0 && node.info.getmInfo().getLocalPath().equals(p)) {
                continue;
            }
            node.childId = count;
            count++;
            adapter.addNode(node);
            this.nodes.add(node);
        }
        // msgLoaded then replaces the adapter contents with the rebuilt nodes and recomputes the
        // long-press range.
        handler.sendEmptyMessage(msgLoaded);
    }
}
