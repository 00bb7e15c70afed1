/*
 * Turns album-picker results into calls on the editing SDK. Each of the 26 handler fields first
 * checks that the picker returned RESULT_OK and that the "album_result" string list has a
 * non-empty first entry. It then hands either that first path or the whole list to one SdkEntry
 * feature call, with request code 102. registerHandlers puts every handler into a caller's
 * SparseArray under its own request code from 2000 to 2025, so a lookup by the code a picker
 * result came back with finds the right feature. The handlers keep no state of their own and use
 * only the Context and Intent passed to them.
 */
package com.solnero.androidhudunvideo.sdk.rd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.alvaza.exception.InvalidArgumentException;
import com.dalrivio.lite.api.SdkEntry;

import java.util.ArrayList;

/**
 * 相册选择结果的处理器，选择完成后跳转到对应的sdk功能
 */
public class FunctionHandler {

    //region 视频裁剪
    private ActivityResultHandlerManager.ActivityResultHandler videoCropHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Handles a single-video pick for SdkEntry.videoCrop (key 2001). Any result code other
        // than RESULT_OK, such as a cancelled picker, returns without reading data.
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker's chosen paths arrive as a string list under the "album_result" key,
                // and every handler in this class reads that same key.
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                // Only the first entry decides. [] is skipped, ["", "/b.mp4"] is skipped because
                // the first string is empty, and ["/a.mp4", "/b.mp4"] edits /a.mp4 alone.
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        // 102 is the request code handed on to the SDK screen. It is the same for
                        // every feature here, so it does not tell features apart.
                        SdkEntry.videoCrop(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        // An InvalidArgumentException from the SDK, such as for a path it rejects,
                        // is only printed, and nothing else follows from the pick.
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    private ActivityResultHandlerManager.ActivityResultHandler videoTonHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Same single-path flow as the crop handler, but the first picked path goes to
        // SdkEntry.videoTon (key 2002).
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoTon(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    //region 视频变速
    private ActivityResultHandlerManager.ActivityResultHandler videoSpeedHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked video to SdkEntry.videoSpeed (key 2003). Like the other
        // single-path handlers, it ignores every entry after the first.
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoSpeed(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    //region 变声
    private ActivityResultHandlerManager.ActivityResultHandler videoSoundEffectHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked path to SdkEntry.videoSoundEffect (key 2004). A cancelled pick
        // or an empty first entry ends the call with no SDK screen opened.
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoSoundEffect(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    //region 视频配音
    private ActivityResultHandlerManager.ActivityResultHandler videoDubbingHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked path to SdkEntry.videoDubbing (key 2005), with the same
        // RESULT_OK and first-entry checks.
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoDubbing(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    //region 视频贴纸
    private ActivityResultHandlerManager.ActivityResultHandler videoStikerHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked path to SdkEntry.videoStiker (key 2011). Later picks in the
        // list are dropped.
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoStiker(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    //region 视频字幕
    private ActivityResultHandlerManager.ActivityResultHandler videoSubtitleHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked path to SdkEntry.videoSubtitle (key 2010).
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoSubtitle(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    //region 视频截取
    private ActivityResultHandlerManager.ActivityResultHandler videoInterceptHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked path to SdkEntry.videoIntercept (key 2009).
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoIntercept(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    //region 视频封面
    private ActivityResultHandlerManager.ActivityResultHandler videoCoverHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked path to SdkEntry.videoCover (key 2008). Only one video per
        // pick is used.
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoCover(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    //region 视频倒放
    private ActivityResultHandlerManager.ActivityResultHandler videoReverseHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked path to SdkEntry.videoReverse (key 2007).
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoReverse(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    //region 视频转场
    private ActivityResultHandlerManager.ActivityResultHandler videoTransitionHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Unlike the single-path handlers, this one passes the whole result list to
        // SdkEntry.videoTransition (key 2006), which takes a list. The non-empty-first-entry check
        // still gates it, so ["", "/b.mp4"] is dropped while ["/a.mp4", ""] is forwarded with both
        // entries.
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoTransition(context, results, 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    private ActivityResultHandlerManager.ActivityResultHandler videoTransHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Key 2000, the lowest code, maps here. The first picked path goes to SdkEntry.videoTrans.
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoTrans(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    //region 音频提取
    private ActivityResultHandlerManager.ActivityResultHandler extractSoundHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked path to SdkEntry.extractSound (key 2020). The pick is a video,
        // and the SDK call takes it from there.
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.extractSound(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    //region 视频滤镜
    private ActivityResultHandlerManager.ActivityResultHandler videoFilterHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked path to SdkEntry.videoFilter (key 2012).
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoFilter(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    //region 视频特效
    private ActivityResultHandlerManager.ActivityResultHandler videoEffectHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked path to SdkEntry.videoEffect (key 2013).
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoEffect(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    //region 视频叠加
    private ActivityResultHandlerManager.ActivityResultHandler videoOSDHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked path to SdkEntry.videoOSD (key 2014).
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoOSD(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    //region 视频马赛克
    private ActivityResultHandlerManager.ActivityResultHandler videoOSDMosaicHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked path to SdkEntry.videoOSDMosaic. It is registered under 2024,
        // out of sequence with its neighbours in registerHandlers.
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoOSDMosaic(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    //region 视频画幅
    private ActivityResultHandlerManager.ActivityResultHandler videoCanvasHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked path to SdkEntry.videoCanvas (key 2025, the highest code).
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoCanvas(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    //region 视频拼接
    private ActivityResultHandlerManager.ActivityResultHandler videoCollageHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Passes only the first picked path to SdkEntry.videoCollage (key 2015). Any further picks
        // are dropped here rather than sent on.
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoCollage(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    //region 视频涂鸦
    private ActivityResultHandlerManager.ActivityResultHandler videoGraffitiHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked path to SdkEntry.videoGraffiti (key 2016).
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoGraffiti(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    //region 视频压缩
    private ActivityResultHandlerManager.ActivityResultHandler videoCompressHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked path to SdkEntry.videoCompress (key 2017).
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.videoCompress(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    //endregion

    private ActivityResultHandlerManager.ActivityResultHandler imageDurationHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Forwards the first picked path to SdkEntry.imageDuration (key 2018), with the same
        // InvalidArgumentException handling as the video features.
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    try {
                        SdkEntry.imageDuration(context, results.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    //region 音乐相册
    private ActivityResultHandlerManager.ActivityResultHandler musicAlbumHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Multi-item feature: the whole list goes to SdkEntry.musicAlbum (key 2019). It is called
        // without a try block, so anything it throws reaches the caller of handleResult.
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    SdkEntry.musicAlbum(context, results, 102);
                }
            }
        }
    };
    //endregion

    //region MV相册
    private ActivityResultHandlerManager.ActivityResultHandler mvAlbumHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
        // Multi-item feature like the music album: the whole list goes to SdkEntry.mvAlbum (key
        // 2023), also without a try block.
        @Override
        public void handleResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("album_result");
                if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                    SdkEntry.mvAlbum(context, results, 102);
                }
            }
        }
    };
    //endregion

    //region 图片编辑
    private ActivityResultHandlerManager.ActivityResultHandler editPictureHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
                // Sends only the first picked path to SdkEntry.editPicture (key 2022), with no try
                // block around the call.
                @Override
                public void handleResult(Context context, int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        ArrayList<String> results = data.getStringArrayListExtra("album_result");
                        if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                            SdkEntry.editPicture(context, results.get(0), 102);
                        }
                    }
                }
            };
    //endregion

    //region gif
    private ActivityResultHandlerManager.ActivityResultHandler gifHandler =
            new ActivityResultHandlerManager.ActivityResultHandler() {
                // Sends the whole picked list to SdkEntry.GIF (key 2021), with no try block around
                // the call.
                @Override
                public void handleResult(Context context, int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        ArrayList<String> results = data.getStringArrayListExtra("album_result");
                        if (results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                            SdkEntry.GIF(context, results, 102);
                        }
                    }
                }
            };
    //endregion

    public void registerHandlers(@NonNull SparseArray<ActivityResultHandlerManager.ActivityResultHandler> handlerSparseArray) {
        // Each key must match the request code the picker was started with for that feature.
        // SparseArray.put replaces any handler already stored at a key, so a second call, or a
        // shared array, overwrites entries 2000 to 2025 rather than adding more.
        handlerSparseArray.put(2000, videoTransHandler);
        handlerSparseArray.put(2001, videoCropHandler);
        handlerSparseArray.put(2002, videoTonHandler);
        handlerSparseArray.put(2003, videoSpeedHandler);
        handlerSparseArray.put(2004, videoSoundEffectHandler);
        handlerSparseArray.put(2005, videoDubbingHandler);
        handlerSparseArray.put(2006, videoTransitionHandler);
        handlerSparseArray.put(2007, videoReverseHandler);
        handlerSparseArray.put(2008, videoCoverHandler);
        handlerSparseArray.put(2009, videoInterceptHandler);
        handlerSparseArray.put(2010, videoSubtitleHandler);
        handlerSparseArray.put(2011, videoStikerHandler);
        handlerSparseArray.put(2012, videoFilterHandler);
        handlerSparseArray.put(2013, videoEffectHandler);
        handlerSparseArray.put(2014, videoOSDHandler);
        // 2024 and 2025 are put between 2014 and 2015. SparseArray keeps its keys sorted, so the
        // order of these puts has no effect on lookup.
        handlerSparseArray.put(2024, videoOSDMosaicHandler);
        handlerSparseArray.put(2025, videoCanvasHandler);
        handlerSparseArray.put(2015, videoCollageHandler);
        handlerSparseArray.put(2016, videoGraffitiHandler);
        handlerSparseArray.put(2017, videoCompressHandler);
        handlerSparseArray.put(2018, imageDurationHandler);
        // Keys 2019, 2021 and 2023, along with 2006, are the handlers that receive the full result
        // list. All other keys receive only its first path.
        handlerSparseArray.put(2019, musicAlbumHandler);
        handlerSparseArray.put(2020, extractSoundHandler);
        handlerSparseArray.put(2021, gifHandler);
        handlerSparseArray.put(2022, editPictureHandler);
        handlerSparseArray.put(2023, mvAlbumHandler);
    }
}
