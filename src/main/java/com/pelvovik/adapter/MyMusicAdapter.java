/*
 * Feeds a ListView from a list of TreeNode rows and plays a preview of the tapped song through one
 * MediaPlayer at a time. The row count the list sees is frozen by the overridden
 * notifyDataSetChanged, so rows can be added without notifying, while getView and getItem still
 * index the live list. The current index ties selection, preview and the use broadcast together;
 * prepare, clear and replace reset it. The page must forward its lifecycle calls so the preview
 * pauses, resumes and is released along with the page.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvovik.R;
import com.pelvovik.model.AudioMusicInfo;
import com.pelvovik.model.MyMusicInfo;
import com.pelvovik.model.WebMusicInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐列表 (云音乐、历史): 标题行 (type 1, 显示 text) 和音乐行 (type 0, 显示 info)。
 * 点一首音乐: 选中并试听; 再点已选中的 (或要求立即使用): 使用它，与本地视频音乐页一样发出本地广播
 * "item_add"，AudioMusicInfo 在 "content_string" 中。音乐行的勾选框用于删除 (selectAll)。
 * 加载中 (clear / prepare 之后，到 setLoading(false)) 不显示行; 显示的行数只在 notifyDataSetChanged 时更新，
 * 列表在后台线程 addNode 时列表控件看到的仍是上次通知的内容。
 */
public class MyMusicAdapter extends BaseAdapter {

    public static class TreeNode {
        public MyMusicInfo info;
        /**
         * 0: 音乐, 1: 标题
         */
        public int type;
        public String text;
        /**
         * 来源: 1 云音乐, 3 历史
         */
        public int source;
        public int groupId;
        public int childId;
        /**
         * 勾选 (删除)
         */
        public boolean checked;
    }

    private final Context context;
    private final ArrayList<TreeNode> nodes = new ArrayList<>();
    /**
     * Starts true, so nothing shows until setLoading(false).
     */
    private boolean loading = true;
    /**
     * Only changed inside notifyDataSetChanged; getCount returns it.
     */
    private int shownCount;
    /**
     * Index of the selected row in nodes, or -1 for none.
     */
    private int current = -1;
    private MediaPlayer player;
    /**
     * True only when onPause itself paused a playing preview, so onResume never starts playback
     * the user was not already hearing.
     */
    private boolean pausedByPage;

    public MyMusicAdapter(Context context) {
        this.context = context;
    }

    /**
     * 新一轮加载: 旧的选中不再有效
     */
    public void prepare() {
        // Keeps the rows and any playing preview, unlike clear.
        loading = true;
        current = -1;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    public void clear() {
        stop();
        nodes.clear();
        current = -1;
        loading = true;
        notifyDataSetChanged();
    }

    public void addNode(TreeNode node) {
        // Does not notify; the row stays out of the list's count until the next
        // notifyDataSetChanged.
        nodes.add(node);
    }

    /**
     * @return 当前各行的副本
     */
    public ArrayList<TreeNode> getNodes() {
        return new ArrayList<>(nodes);
    }

    /**
     * 显示 list; 本地路径为 selectedPath 的音乐为选中项
     */
    public void replace(List<TreeNode> list, String selectedPath) {
        nodes.clear();
        nodes.addAll(list);
        current = -1;
        // There is no break, so if several rows hold the selected path, the last one wins.
        for (int i = 0; i < nodes.size(); i++) {
            WebMusicInfo info = music(i);
            if (info != null && !TextUtils.isEmpty(selectedPath) && selectedPath.equals(info.getLocalPath())) {
                current = i;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 滚动到选中项
     */
    public void setListView(ListView listView) {
        if (current >= 0) {
            listView.setSelection(current);
        }
    }

    public void selectAll(boolean checked) {
        for (TreeNode node : nodes) {
            if (node.type == 0) {
                node.checked = checked;
            }
        }
        notifyDataSetChanged();
    }

    public void onItemClick(View view, int position, boolean useAtOnce) {
        WebMusicInfo info = music(position);
        if (info == null) {
            return;
        }
        // A second tap on the selected row, or useAtOnce, ends the preview and hands the song on;
        // otherwise the tap only selects and previews it.
        if (useAtOnce || position == current) {
            stop();
            // The int duration fills both of the last two values of AudioMusicInfo.
            int duration = (int) info.getDuration();
            Intent intent = new Intent("item_add");
            intent.putExtra("content_string", new AudioMusicInfo(path(info), info.getMusicName(), 0, duration, duration));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            return;
        }
        current = position;
        play(info);
        notifyDataSetChanged();
    }

    private WebMusicInfo music(int position) {
        TreeNode node = position >= 0 && position < nodes.size() ? nodes.get(position) : null;
        // Title rows and rows without info yield null, which callers use to tell music rows apart
        // and to ignore taps on titles.
        return node != null && node.type == 0 && node.info != null ? node.info.getmInfo() : null;
    }

    private static String path(WebMusicInfo info) {
        // Falls back to the remote URL, so a song that has not been downloaded is streamed.
        return TextUtils.isEmpty(info.getLocalPath()) ? info.getMusicUrl() : info.getLocalPath();
    }

    private void play(WebMusicInfo info) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path(info));
            // Playback starts only after asynchronous preparation; calling stop before then simply
            // releases the player.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stop();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void onStart() {
        pausedByPage = false;
    }

    public void onResume() {
        if (pausedByPage && player != null) {
            player.start();
        }
        pausedByPage = false;
    }

    public void onPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            pausedByPage = true;
        }
    }

    public void onStop() {
        stop();
    }

    public void onDestroy() {
        stop();
        nodes.clear();
    }

    @Override
    public void notifyDataSetChanged() {
        // While loading, the list sees zero rows even if nodes already holds data.
        shownCount = loading ? 0 : nodes.size();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shownCount;
    }

    @Override
    public TreeNode getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.pvd_item_my_music, parent, false);
        final TreeNode node = nodes.get(position);
        WebMusicInfo info = music(position);
        ((TextView) view.findViewById(R.id.pvd_tv_music_name)).setText(info != null ? info.getMusicName() : node.text);
        CheckBox checkBox = view.findViewById(R.id.pvd_cb_music);
        // Detaching the old listener first keeps setChecked on a recycled view from writing into
        // the previous row's node.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(node.type == 0 ? View.VISIBLE : View.GONE);
        checkBox.setChecked(node.checked);
        // Captures the node of this binding, so a later toggle changes only the row now shown.
        checkBox.setOnCheckedChangeListener((button, checked) -> node.checked = checked);
        view.setSelected(position == current);
        return view;
    }
}
