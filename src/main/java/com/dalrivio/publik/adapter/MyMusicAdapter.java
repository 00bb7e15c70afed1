/*
 * Backs the music list and owns a single preview MediaPlayer. Rows are TreeNodes: a node of type 0
 * with childs set is a song, and any other node only shows its text. onItemClick chooses between
 * previewing and selecting. A first tap checks and plays the song. A tap on the checked song, or a
 * useAtOnce tap, stops the preview and hands an AudioMusicInfo to the sound listener, downloading
 * the file first when its local copy is missing. The page's lifecycle calls pause, resume and
 * release the player.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.dalrivio.publik.fragment.SoundSelectionFragment;
import com.dalrivio.publik.model.AudioMusicInfo;
import com.dalrivio.publik.model.MyMusicInfo;
import com.dalrivio.publik.model.WebMusicInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The music list: section headers (type 1, their text) and songs (type 0). A tap on a song checks
 * it and plays it as a preview; a tap on the checked song (or a tap asked to use it at once) hands
 * it to the sound listener, a cloud song once downloaded. The preview pauses and resumes with the page.
 */
public class MyMusicAdapter extends BaseAdapter {

    public static class TreeNode {
        public MyMusicInfo childs;
        public int type;
        public String text;
        public int tag;
        public int sectionPosition;
        public int listPosition;
    }

    private final Context mContext;
    private final List<TreeNode> mList = new ArrayList<>();
    private SoundSelectionFragment.OnSelectionListener mListener;
    /**
     * play always releases the previous player before creating a new one, so at most one preview
     * exists.
     */
    private MediaPlayer mPlayer;
    /**
     * Position of the checked song in mList, or -1 for none. Header rows are counted too, so it is
     * also a ListView position.
     */
    private int mChecked = -1;
    private boolean mCanAutoPlay = true;
    /**
     * True only after onPause has paused a playing preview, so onResume restarts only what the
     * page itself paused.
     */
    private boolean mPausedByPage;

    public MyMusicAdapter(Context context) {
        mContext = context;
    }

    public void setSoundListener(SoundSelectionFragment.OnSelectionListener listener) {
        mListener = listener;
    }

    public void setCanAutoPlay(boolean canAutoPlay) {
        mCanAutoPlay = canAutoPlay;
    }

    public void clear() {
        mList.clear();
        mChecked = -1;
        notifyDataSetChanged();
    }

    public void addTreeNode(TreeNode node) {
        mList.add(node);
    }

    /**
     * Shows list; the song at lastMusic (a path) is checked, and played when auto play is on.
     */
    public void replace(List<TreeNode> list, String lastMusic) {
        mList.clear();
        mList.addAll(list);
        // If several rows share the lastMusic path, the last match ends up checked. Each match
        // calls play, which releases the previous player.
        mChecked = -1;
        for (int i = 0; i < mList.size(); i++) {
            WebMusicInfo info = music(i);
            // Matching uses the local path only, so an empty lastMusic checks nothing.
            if (info != null && !TextUtils.isEmpty(lastMusic) && lastMusic.equals(info.getLocalPath())) {
                mChecked = i;
                if (mCanAutoPlay) {
                    play(info);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Scrolls listView to the checked song.
     */
    public void setListView(ListView listView) {
        if (mChecked >= 0) {
            listView.setSelection(mChecked);
        }
    }

    public void onItemClick(View view, int position, boolean useAtOnce) {
        WebMusicInfo info = music(position);
        if (info == null) {
            return;
        }
        // Without a sound listener, a tap on the checked song falls through and plays it again
        // from the start.
        if ((useAtOnce || position == mChecked) && mListener != null) {
            // The preview is released before handing the song on or downloading it, so it does not
            // keep playing under the chosen sound.
            stop();
            // A download happens only for a song whose local path is set but not yet on disk. A
            // song with no local path is handed on by its url.
            if (!TextUtils.isEmpty(info.getLocalPath()) && !new File(info.getLocalPath()).exists()) {
                // a cloud song is handed on once downloaded to its local path
                new DownLoadUtils(mContext, position, info.getMusicUrl(), info.getLocalPath()).DownFile(new IDownFileListener() {
                    @Override
                    public void onProgress(long id, int progress) {
                    }

                    @Override
                    public void Finished(long id, String path) {
                        // The call comes back in with useAtOnce true, so the downloaded song at
                        // the same position is handed on without a second tap.
                        onItemClick(view, position, true);
                    }

                    @Override
                    public void Canceled(long id) {
                    }
                });
                return;
            }
            // The start is 0 and the duration is cast to int; path() prefers the local file over
            // the url.
            mListener.onSelection(new AudioMusicInfo(path(info), info.getMusicName(), 0, (int) info.getDuration()));
            return;
        }
        // On a first tap the song is checked and previewed, and the redraw moves the selected
        // mark.
        mChecked = position;
        play(info);
        notifyDataSetChanged();
    }

    private WebMusicInfo music(int position) {
        TreeNode node = position >= 0 && position < mList.size() ? mList.get(position) : null;
        // Headers, nodes with null childs and out-of-range positions all give null, which callers
        // treat as not a song.
        return node != null && node.type == 0 && node.childs != null ? node.childs.getMusicInfo() : null;
    }

    private static String path(WebMusicInfo info) {
        return TextUtils.isEmpty(info.getLocalPath()) ? info.getMusicUrl() : info.getLocalPath();
    }

    private void play(WebMusicInfo info) {
        stop();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path(info));
            // prepareAsync returns at once, and playback starts only when the prepared listener
            // fires.
            mPlayer.setOnPreparedListener(MediaPlayer::start);
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stop();
        }
    }

    private void stop() {
        if (mPlayer != null) {
            // The field is nulled after release, so later lifecycle calls skip it.
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void onStart() {
        mPausedByPage = false;
    }

    /**
     * The page rebuilds its list after a stop: the old check no longer stands.
     */
    public void onStartReload() {
        // Only the check is cleared here; nothing is redrawn.
        mChecked = -1;
    }

    public void onResume() {
        if (mPausedByPage && mPlayer != null) {
            mPlayer.start();
        }
        mPausedByPage = false;
    }

    public void onPause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPausedByPage = true;
        }
    }

    public void onStop() {
        // Stopping releases the player, so a preview paused earlier is not resumed when the page
        // comes back.
        stop();
    }

    public void onDestroy() {
        stop();
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TreeNode getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A given convertView is reused and must be the TextView that this method inflated.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(mContext)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        WebMusicInfo info = music(position);
        view.setText(info != null ? info.getMusicName() : mList.get(position).text);
        // mChecked only ever takes song positions or -1, so a header row is never drawn selected.
        view.setSelected(position == mChecked);
        return view;
    }
}
