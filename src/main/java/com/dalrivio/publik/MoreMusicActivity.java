/*
 * Routes a music pick from one of two sources back to the caller's onActivityResult. The static
 * launchers put the mode into the intent extras. onCreate reads the cloud flag and either asks
 * MoreMusicModel for the cloud sound sorts, adding a cloud list page once they arrive, or adds the
 * local page at once. Both pages report through one shared selection listener, which packs the
 * pick into the result and closes the screen. The model is recycled in onDestroy.
 */
package com.dalrivio.publik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalrivio.api.manager.CloudAuthorizationInfo;
import com.dalrivio.publik.fragment.SoundSelectionFragment;
import com.dalrivio.publik.fragment.music.CloudSoundFragmentNew;
import com.dalrivio.publik.fragment.music.LocalFragmentNew;
import com.dalrivio.publik.model.AudioMusicInfo;
import com.dalrivio.publik.model.IMusicApi;
import com.dalrivio.publik.mvp.model.MoreMusicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a music for an editor screen: the local music and video sound pages (initSelect 0 or 1
 * says which opens first) or the cloud music list. The pick comes back as "musicinfo....." (an
 * AudioMusicInfo) with "_local_music_type" (0 local music, 1 video sound; absent for cloud).
 */
public class MoreMusicActivity extends BaseActivity {
    /**
     * Read only when the local page is built in onCreate, so it must be set before the screen is
     * launched; being static, a value set once also holds for later launches.
     */
    public static int initSelect = 0;
    /**
     * Request code used by the onYunMusic overload that takes none.
     */
    private static final int REQUEST_MUSIC = 1000;
    private static final String PARAM_NEW_MENU = "param_new_menu";
    private static final String PARAM_CLOUD = "param_cloud";
    private static final String PARAM_TYPE_URL = "param_type_url";
    private static final String PARAM_CLOUD_URL = "param_cloud_url";
    private static final String PARAM_AUTHORIZATION = "param_authorization";

    /**
     * context must be an Activity, since the pick comes back through startActivityForResult; any
     * other Context fails the cast.
     */
    public static void onLocalMusic(Context context, boolean newMenu, int requestCode) {
        Intent intent = new Intent(context, MoreMusicActivity.class);
        intent.putExtra(PARAM_NEW_MENU, newMenu);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void onYunMusic(Context context, boolean newMenu, String typeUrl, String cloudUrl,
                                  CloudAuthorizationInfo authorizationInfo) {
        onYunMusic(context, newMenu, typeUrl, cloudUrl, authorizationInfo, REQUEST_MUSIC);
    }

    public static void onYunMusic(Context context, boolean newMenu, String typeUrl, String cloudUrl,
                                  CloudAuthorizationInfo authorizationInfo, int requestCode) {
        Intent intent = new Intent(context, MoreMusicActivity.class);
        intent.putExtra(PARAM_NEW_MENU, newMenu);
        intent.putExtra(PARAM_CLOUD, true);
        intent.putExtra(PARAM_TYPE_URL, typeUrl);
        intent.putExtra(PARAM_CLOUD_URL, cloudUrl);
        intent.putExtra(PARAM_AUTHORIZATION, authorizationInfo);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    private LocalFragmentNew mLocalFragment;
    private MoreMusicModel mMusicModel;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is created only in cloud mode; in local mode it stays null.
        if (mMusicModel != null) {
            mMusicModel.recycle();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publik_activity_more_music);
        Intent intent = getIntent();
        // One listener is shared by the local and cloud pages, so a pick from either ends the
        // screen the same way.
        SoundSelectionFragment.OnSelectionListener listener = new SoundSelectionFragment.OnSelectionListener() {
            @Override
            public void onSelection(AudioMusicInfo audioMusicInfo) {
                Intent data = new Intent();
                data.putExtra("musicinfo.....", audioMusicInfo);
                // mLocalFragment is set only in local mode, so a cloud pick carries no local music
                // type; getCurrentItem gives the page shown at the moment of the pick.
                if (mLocalFragment != null) {
                    data.putExtra("_local_music_type", mLocalFragment.getCurrentItem());
                }
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onCancel() {
                // Cancelling inside a page closes the whole screen, the same way the back key
                // does.
                onBackPressed();
            }
        };
        if (intent.getBooleanExtra(PARAM_CLOUD, false)) {
            // The catalogue's first sort is listed.
            mMusicModel = new MoreMusicModel(new MoreMusicModel.IMusicCallBack() {
                @Override
                public void onSuccess(List list) {
                }

                @Override
                public void onFailed() {
                    // A failure only shows a toast; no page is added, so the container stays
                    // empty.
                    onToast(R.string.please_check_network);
                }

                @Override
                public void onRdCloudMusic(ArrayList<IMusicApi> list) {
                }

                @Override
                public void onSound(ArrayList<String> ids, ArrayList<IMusicApi> apis) {
                    CloudSoundFragmentNew fragment = new CloudSoundFragmentNew();
                    // Only the first sort id is listed; an empty id list passes an empty id
                    // instead of failing on get(0).
                    fragment.setSound(ids.isEmpty() ? "" : ids.get(0), intent.getStringExtra(PARAM_CLOUD_URL), "cloud_music");
                    fragment.setListener(listener);
                    changeFragment(R.id.publik_more_music_container, fragment);
                }
            });
            mMusicModel.getSoundType(intent.getStringExtra(PARAM_TYPE_URL), "cloud_music");
        } else {
            mLocalFragment = new LocalFragmentNew(initSelect);
            // The new-menu flag is read only here; the cloud branch does not use it.
            mLocalFragment.setNewMenu(intent.getBooleanExtra(PARAM_NEW_MENU, false));
            mLocalFragment.setSoundListener(listener);
            changeFragment(R.id.publik_more_music_container, mLocalFragment);
        }
    }
}
