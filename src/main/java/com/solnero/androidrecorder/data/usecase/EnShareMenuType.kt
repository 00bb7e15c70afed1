package com.solnero.androidrecorder.data.usecase

/**
 * 分享菜单项: where a file or its text is shared to, or what it is exported as.
 */
enum class EnShareMenuType {
    ShareWeChat,
    ShareQQ,
    ShareFriends,
    ShareMore,
    ShareAudioFile,
    ShareWord,
    SharePdf,
    ShareRecognizeText,
    ShareVideo,
    SharePrivateLink,
    ShareLink,
    ShareSrt
}
