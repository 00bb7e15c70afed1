/*
 * Shows the sub folder screen by inflating its view binding in onCreate, adding nothing else to
 * BaseActivity.
 */
package com.solnero.androidrecorder.module.file.activity

import android.os.Bundle
import com.solnero.androidrecorder.databinding.ActivitySubFolderBinding
import com.solnero.androidrecorder.module.base.activity.BaseActivity

class SubFolderActivity: BaseActivity() {
    private lateinit var binding: ActivitySubFolderBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubFolderBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
