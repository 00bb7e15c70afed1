package com.solnero.androidhudunvideo.sdk.rd

/**
 * The face-beauty licence pack that the beauty SDK's vendor issues for each app. None is issued
 * here: the pack is empty, so face beautification stays unlicensed.
 */
object authpack {
    fun getPack(): ByteArray = ByteArray(0)

    fun getAuthPack(): ByteArray = getPack()
}
