/*
 * Shows twelve voice options in a three-column grid and saves the chosen index as the voice field
 * of GetLocalParam.recordModelEntity. initView starts RdProSdkStart and builds the VoiceSelect
 * list, marking the saved voice. It also copies a bundled audio asset to internal storage and
 * loads it into a MusicPlayer that is handed to the adapter. A tap moves the selection, saves the
 * index and, if RecorderService is running, sends it an intent carrying "isVoiceSetting".
 * onDestroy relies on initView having assigned musicPlayer.
 */
package com.solnero.androidhudunvideo.ui

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.ActivityVoiceSettingBinding
import com.solnero.androidhudunvideo.model.entity.VoiceSelect
import com.solnero.androidhudunvideo.sdk.rd.RdProSdkStart
import com.solnero.androidhudunvideo.service.RecorderService
import com.solnero.androidhudunvideo.ui.adapter.VoiceSelectAdapter
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.alvaza.MusicPlayer

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class VoiceSettingActivity : BaseActivity<BaseViewModel, ActivityVoiceSettingBinding>() {
    override fun getLayoutId(): Int? {
        return R.layout.activity_voice_setting;
    }

    override fun initView(savedInstanceState: Bundle?) {
        RdProSdkStart.start(this)
        // Indices 0..11 give twelve entries. If the saved voice is outside that range, no entry
        // starts selected.
        for (i in 0..11) {
            if (i == GetLocalParam.recordModelEntity.voice) {
                voiceList.add(VoiceSelect(i, true))
            } else
                voiceList.add(VoiceSelect(i))
        }
        musicPlayer = MusicPlayer(this)
        // The asset is copied again on every initView, overwriting the earlier copy. If copying
        // fails, this path still names the target file, which may be missing or partial.
        val path = copyAssetToFile("welcome.mp3").path
        musicPlayer.setDataSource(
            path
        )

        val manager = GridLayoutManager(this, 3)
        voiceAdapter = VoiceSelectAdapter(R.layout.adapter_voice_select, voiceList, musicPlayer);
        mBinding.rvContent.apply {
            layoutManager = manager
            adapter = voiceAdapter
        }
        val recordModel = GetLocalParam.recordModelEntity;
        voiceAdapter.setOnItemClickListener { adapter, view, position ->
            for (i in 0..11) {
                list[i].select = false
            }
            list[position].select = true
            adapter.notifyDataSetChanged()
            recordModel.voice = position;
            // Assigning the entity back through GetLocalParam is what stores the change.
            GetLocalParam.recordModelEntity = recordModel;
            // Tell a running recorder service that the voice setting changed
            if (ProjectUtil.isServiceRunning(
                    this,
                    "com.solnero.androidhudunvideo.service.RecorderService"
                )
            ) {
                val intent = Intent(this, RecorderService::class.java)
                intent.putExtra("isVoiceSetting", true)
                // Only a running service is notified; a stopped one is not started by this screen.
                RecorderService.start(this, intent);
            }
        };
    }

    lateinit var voiceAdapter: VoiceSelectAdapter
    lateinit var musicPlayer: MusicPlayer;
    /**
     * A read-only view of voiceList, used by the click listener.
     */
    val list: List<VoiceSelect>
        get() = voiceList;
    private val voiceList = ArrayList<VoiceSelect>()

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun getPageName(): String {
        return "变声设置";
    }

    // Copies an asset into the app's files directory and returns the copy
    fun copyAssetToFile(oldPath: String): File {
        val file = File(filesDir, oldPath)
        try {
            val `in` = assets.open(oldPath)
            val out: OutputStream = FileOutputStream(file)
            val buf = ByteArray(1024)
            var len: Int
            // read returns -1 at end of stream; each pass writes exactly len bytes, so the last
            // short chunk is not padded.
            while (-1 != `in`.read(buf).also { len = it }) {
                out.write(buf, 0, len)
            }
            out.flush()
            `in`.close()
            out.close()
        } catch (e: Exception) {
            // Errors are printed and swallowed, so the caller always receives the File whether or
            // not the copy succeeded.
            e.printStackTrace()
        }
        return file
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stop only while playing, but always release. This would throw if initView never assigned
        // musicPlayer.
        if (musicPlayer.isPlaying) {
            musicPlayer.stop();
        }
        musicPlayer.release()
    }

}
