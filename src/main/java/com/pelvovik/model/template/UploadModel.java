/*
 * Sends template data to a server over HTTP. createType posts a category name and hands the type
 * id from the response to createTypeId. uploadTemplateFile receives a type id, checks that the
 * template's video and cover exist, and builds file.zip in the template folder when it is missing.
 * It then posts the zip, video, cover and metadata as one multipart form. Both methods run their
 * network work on ThreadPoolUtils threads. Success and failure reach the listener through
 * mHandler, while progress text comes straight from the thread that writes the request body.
 */
package com.pelvovik.model.template;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.pelvovik.R;
import com.pelvovik.model.template.bean.TemplateBase;
import com.pelvovik.utils.PathUtils;
import com.alvaza.AlvaZa;
import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.base.net.HttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadModel {
    // 名称
    private final static String KEY_NAME = "name";

    // 分类id
    private final static String KEY_TYPE_ID = "type_id";

    // 图片数量
    private final static String KEY_PICTURE_NEED = "picture_need";

    // 视频数量
    private final static String KEY_VIDEO_NEED = "video_need";

    // 文本数量
    private final static String KEY_TEXT_NEED = "text_need";

    /**
     * Sent by both createType and uploadTemplateFile, carrying the caller's type string.
     */
    private final static String KEY_TYPE = "type";

    // sdk 版本
    private final static String KEY_VERSION = "version";

    // 高
    private final static String KEY_HEIGHT = "height";

    // 宽
    private final static String KEY_WIDTH = "width";

    private final static String KEY_APP_KEY = "appkey";
    /**
     * Key of the object in the createType response from which type_id is read.
     */
    private final static String KEY_DATA = "data";

    private final static String KEY_DESC = "desc";

    // zip文件包
    private final static String KEY_FILE = "file";

    // 视频
    private final static String KEY_VIDEO = "video";

    // 封面
    private final static String KEY_COVER = "cover";

    // 用户提交的新分类也就是utid
    private final static String KEY_UTID = "utid";

    /**
     * Used as the zip's file name inside the template folder and as the file name of its multipart
     * part.
     */
    public static final String ZIP_NAME = "file.zip";

    private final OnTemplateUploadListener mListener;
    private final Context mContext;
    private final Handler mHandler;

    public UploadModel(Context context, OnTemplateUploadListener listener) {
        mListener = listener;
        mContext = context;
        // The Handler binds to the Looper of the thread running this constructor, so that thread
        // needs a Looper. onFailed and onSuccess post Runnables to it, and those run regardless of
        // the callback returning false.
        mHandler = new Handler(msg -> false);
    }

    private String convertHashToString(byte[] md5Bytes) {
        StringBuilder returnVal = new StringBuilder();
        for (byte md5Byte : md5Bytes) {
            // Adding 0x100 to the unsigned byte forces three hex digits, and substring(1) keeps
            // the last two with a leading zero. For example, 0x0a becomes 266, then "10a", then
            // "0a"; -1 becomes 511, then "1ff", then "ff".
            returnVal.append(Integer.toString((md5Byte & 0xff) + 0x100, 16).substring(1));
        }
        return returnVal.toString().toLowerCase();
    }

    /**
     * Streams file to the sink in 2048-byte reads. After each write it calls listener.onProgress
     * with title followed by the percentage, e.g. after 2048 of 10240 bytes it reports title then
     * "20.0 %". An empty file returns -1 on the first read, so the percentage is never computed
     * with a zero length.
     */
    private RequestBody createCustomRequestBody(final File file, final String title, final OnTemplateUploadListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.get("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) {
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    long remaining = contentLength();
                    long writeCount = 0;
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);

                        writeCount += readCount;

                        listener.onProgress(String.format(Locale.CHINA, "%s%.1f %%",
                                title, ((float) writeCount) * 100 / remaining));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The source is closed whether copying finished or threw.
                    if (source != null) {
                        try {
                            source.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
    }

    /**
     * Hashes the file at path with MD5 in 1024-byte chunks and returns lowercase hex via
     * convertHashToString. Any exception, such as a missing file, gives null.
     */
    private String fileToMD5(String path) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0)
                    digest.update(buffer, 0, numRead);
            }
            return convertHashToString(digest.digest());
        } catch (Exception e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Delivers the failure on mHandler's thread. With a null listener, nothing happens; onSuccess
     * below works the same way.
     */
    private void onFailed(final String msg) {
        mHandler.post(() -> {
            if (mListener != null)
                mListener.onFailed(msg);
        });
    }

    private void onSuccess() {
        mHandler.post(() -> {
            if (mListener != null)
                mListener.onSuccess();
        });
    }

    // 上传分类名称创建新的分类id
    public void createType(final String url, final String appkey, final String name, final String type) {
        // A null context fails with an empty message, since the network-error text needs the
        // context's resources.
        if (mContext == null) {
            onFailed("");
            return;
        }
        // A result of 0 from checkNetworkInfo is treated as no network, and the call fails before
        // any background work starts.
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            onFailed(mContext.getString(R.string.please_check_network));
            return;
        }

        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            // Stays null when the response is empty, is not JSON, or has no data object. If data
            // lacks type_id, optString gives an empty string. Either value is passed to
            // createTypeId.
            String typeId = null;

            @Override
            public void onBackground() {
                String result = HttpClient.post(url, new NameValuePair[]{
                        new NameValuePair(KEY_NAME, name),
                        new NameValuePair(KEY_APP_KEY, appkey),
                        new NameValuePair(KEY_VERSION, AlvaZa.getVersionCode() + ""),
                        new NameValuePair(KEY_TYPE, type)
                });
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.optJSONObject(KEY_DATA);
                        if (data != null) {
                            typeId = data.optString(KEY_TYPE_ID);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onEnd() {
                // Called from onEnd directly, not through mHandler, and reached even when the
                // request produced no id.
                if (mListener != null)
                    mListener.createTypeId(typeId);
            }
        });
    }

    // 上传模板文件
    public void uploadTemplateFile(final TemplateInfo info,
                                   final String url, final String appkey,
                                   final String typeId, final String type) {
        // Fails through mHandler, before any background work, when info, its path or the context
        // is missing.
        if (info == null || TextUtils.isEmpty(info.getPath()) || mContext == null) {
            onFailed("info null");
            return;
        }

        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            onFailed(mContext.getString(R.string.please_check_network));
            return;
        }

        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                final TemplateBase base = info.getBase();
                int picNeed = base.mPictureNeed;
                int vidNeed = base.mVideoNeed;
                // If base reports no pictures and no videos, info.getReplace(true) is called and
                // the counts are read again from base. Whatever that call changes on base is what
                // gets sent.
                if (picNeed == 0 && vidNeed == 0) {
                    info.getReplace(true);
                    picNeed = base.mPictureNeed;
                    vidNeed = base.mVideoNeed;
                }

                String videoPath = base.getVideoPath(info.getPath());
                if (!FileUtils.isExist(videoPath)) {
                    onFailed("video does not exist");
                    return;
                }

                // The cover name follows mIsCoverWebp. The same name is used as the cover part's
                // file name and is one of the names passed to FileUtils.zip.
                final String coverName = info.getBase().mIsCoverWebp ?
                        "cover.webp" : "cover.jpg";
                String coverPath = base.getCoverPath(info.getPath());
                if (!FileUtils.isExist(coverPath)) {
                    onFailed("cover does not exist");
                    return;
                }

                String zipPath = PathUtils.getFilePath(info.getPath(), ZIP_NAME);
                if (TextUtils.isEmpty(zipPath)) {
                    onFailed("unknown error");
                    return;
                }

                // An existing file.zip is reused as is and not rebuilt. The names after zipPath
                // are the marker file, the zip itself, the cover and the video; the cover and
                // video are also sent as their own parts.
                if (!FileUtils.isExist(zipPath)) {
                    try {
                        // 压缩
                        FileUtils.zip(info.getPath(), zipPath, ".nomedia",
                                ZIP_NAME, coverName, "video.mp4");
                    } catch (Exception e) {
                        onFailed("zip error " + e.getMessage());
                        return;
                    }
                }

                // Checked again because zipping can return without having produced the file.
                if (!FileUtils.isExist(zipPath)) {
                    onFailed("file does not exist");
                    return;
                }

                // Three file parts each report progress under their own string resource title,
                // followed by text fields. The picture and video counts use picNeed and vidNeed,
                // which may come from the second read above.
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(KEY_FILE,
                                ZIP_NAME,
                                createCustomRequestBody(new File(zipPath),
                                        mContext.getString(R.string.zip_file),
                                        mListener)
                        )
                        .addFormDataPart(KEY_VIDEO,
                                "video.mp4",
                                createCustomRequestBody(new File(videoPath),
                                        mContext.getString(R.string.select_media_title_video),
                                        mListener)
                        )
                        .addFormDataPart(KEY_COVER,
                                coverName,
                                createCustomRequestBody(new File(coverPath),
                                        mContext.getString(R.string.cover),
                                        mListener)
                        )
                        .addFormDataPart(KEY_APP_KEY, appkey)
                        .addFormDataPart(KEY_NAME, base.mName)
                        .addFormDataPart(KEY_DESC, base.mDescription)
                        .addFormDataPart(KEY_PICTURE_NEED, String.valueOf(picNeed))
                        .addFormDataPart(KEY_VIDEO_NEED, String.valueOf(vidNeed))
                        .addFormDataPart(KEY_TEXT_NEED, String.valueOf(base.mTextNeed))
                        .addFormDataPart(KEY_VERSION, String.valueOf(AlvaZa.getVersionCode())) // sdk的版本号
                        .addFormDataPart(KEY_TYPE, type)
                        .addFormDataPart(KEY_WIDTH, String.valueOf(info.getWidth()))
                        .addFormDataPart(KEY_HEIGHT, String.valueOf(info.getHeight()))
                        .addFormDataPart(KEY_UTID, typeId)
                        .build();

                Request request = new Request.Builder().url(url).post(requestBody).build();
                // A new client is built for each upload, with ten-minute connect, read and write
                // timeouts.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.MINUTES)
                        .readTimeout(10, TimeUnit.MINUTES)
                        .writeTimeout(10, TimeUnit.MINUTES)
                        .build();
                // enqueue returns at once, so onBackground ends before the upload does. The
                // outcome arrives on OkHttp's callback thread and is then posted through onFailed
                // or onSuccess.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        onFailed(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // Only status 200 counts as success; any other code, including other
                            // 2xx codes, fails with the response message. The response is closed
                            // in every case.
                            if (response.code() == 200) {
                                onSuccess();
                            } else {
                                onFailed(response.message());
                            }
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        });
    }

    /**
     * onProgress is called on the thread writing the request body, onSuccess and onFailed through
     * mHandler, and createTypeId from the thread pool's onEnd.
     */
    public interface OnTemplateUploadListener {
        void onProgress(String progress);

        void onSuccess();

        void onFailed(String msg);

        // 返回创建的分类id
        void createTypeId(String typeId);
    }
}
