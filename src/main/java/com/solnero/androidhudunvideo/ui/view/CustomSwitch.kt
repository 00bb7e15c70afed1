/*
 * Quick Settings tile that flips its state on each tap and pushes the change with updateTile.
 */
package com.solnero.androidhudunvideo.ui.view

import android.os.Build
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.N)
class CustomSwitch : TileService() {

    private val TAG:String = CustomSwitch::class.java.simpleName

    fun toggleState() {
        var state = qsTile.state
        var newState = Tile.STATE_ACTIVE
        // Only an active tile becomes inactive. Inactive or unavailable tiles become active.
        if (state == Tile.STATE_ACTIVE) { newState = Tile.STATE_INACTIVE }
        qsTile.state = newState
        qsTile.updateTile()
    }

    override fun onClick() {
        toggleState()
    }
}
