package com.solnero.androidrecorder.network.beans.share

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * Reply of a share upload step (block upload, audit): code and message only.
 */
class ShareBlockUploaderResult : BaseResponse()
