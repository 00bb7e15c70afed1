/*
 * Backs up local drafts to a remote service and brings them back. A stored draft is turned into a
 * TemplateInfo, its folder is zipped, and the zip and cover are sent as a multipart POST to
 * baseUrl + /create or /update; other calls POST to /delete and /info, and a downloaded zip is
 * unzipped and inserted as a new draft. setCredentials must run before any network call, or the
 * call fails with "No URL set". Work runs on OkHttp or ThreadPoolUtils threads, and results reach
 * OnUploadListener through posts on a Handler. Each result carries a type: 0 create, 1 update, 2
 * delete, 3 restore, 4 list. totalSize and uploadedSize are shared between the upload thread and
 * progress dispatch under this object's lock.
 */
package com.pelvovik.demo.draft;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelvovik.R;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.template.bean.TemplateBase;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.base.net.HttpClient;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备份草稿通信
 */
public class BackupDraftHandler {
    private final Context context;
    /**
     * May be null; each dispatch method checks it before calling, so results are then dropped.
     */
    private final OnUploadListener uploadListener;
    /**
     * baseUrl, uuid and appKey stay null until setCredentials; every network call checks only that
     * baseUrl is non-empty.
     */
    private String baseUrl;
    private String uuid, appKey;

    public BackupDraftHandler(Context mContext, OnUploadListener onUploadListener) {
        context = mContext;
        uploadListener = onUploadListener;

        // Handler(Callback) binds to the looper of the constructing thread, so every posted
        // listener callback runs there; the class only posts Runnables and sends no messages.
        handler = new Handler(msg -> handleMessage(msg));
    }

    // 当前上传的文件
    private long totalSize, uploadedSize;
    private final Handler handler;

    /**
     * Listener failures are only ever delivered through this post, never directly from a worker or
     * OkHttp thread.
     */
    private void postUploadFail(final int type, final int responseCode, final String message) {
        handler.post(() -> dispatchUploadFail(type, responseCode, message));
    }

    /**
     * Used for failures that carry no HTTP status or server code; they reach the listener with
     * responseCode 0.
     */
    private void notifyFail(int type, String message) {
        postUploadFail(type, 0, message);
    }

    /**
     * Called from the OkHttp writer thread for each chunk and posts one progress update per chunk.
     * With 2048-byte chunks, a 1,048,576-byte file posts about 512 updates.
     */
    private synchronized void addUploadedSize(long length) {
        uploadedSize += length;
        handler.post(this::dispatchUploadProgress);
    }

    private void postUploadSuccess(final int type, final String ubid) {
        handler.post(() -> dispatchUploadSuccess(type, ubid));
    }

    /**
     * The body streams the file in chunks of up to 2048 bytes and adds each chunk to uploadedSize,
     * so progress follows the bytes OkHttp actually writes.
     */
    private RequestBody createFileRequestBody(final File file) {
        return new RequestBody() {
            @Override
            public long contentLength() {
                // The declared length must equal the bytes writeTo writes, because the multipart
                // body sums it into its total length.
                return file.length();
            }

            @Override
            public MediaType contentType() {
                return MediaType.get("application/octet-stream");
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    long read;
                    // read returns -1 at end of file; otherwise it moves up to 2048 bytes from the
                    // file into buf, which is then drained into the sink.
                    while ((read = source.read(buf, 2048)) != -1) {
                        sink.write(buf, read);
                        addUploadedSize(read);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rethrown after logging so the request fails instead of completing with a
                    // partial body.
                    throw e;
                } finally {
                    if (source != null) {
                        try {
                            // A close error is ignored because the bytes are already written or
                            // another exception is already propagating.
                            source.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        };
    }

    /**
     * Runs on a pool thread started by backupDraft. An empty ubid means a new backup sent to
     * /create and reported as type 0; otherwise it is sent to /update as type 1. Any check that
     * fails here posts a failure and returns before a request is made.
     */
    private void uploadDraft(TemplateInfo templateInfo, String ubid) {

        final boolean isCreate = TextUtils.isEmpty(ubid);
        TemplateBase base = templateInfo.getBase();
        String cover = base.getCoverPath(templateInfo.getPath());
        if (!FileUtils.isExist(cover)) {
            notifyFail(isCreate ? 0 : 1, "cover does not exist");
            return;
        }
        String file = PathUtils.getFilePath(templateInfo.getPath(),
                "file.zip");
        if (TextUtils.isEmpty(file)) {
            notifyFail(isCreate ? 0 : 1, "unknown error");
            return;
        }
        // An existing file.zip in the template folder is reused as is rather than rebuilt.
        if (!FileUtils.isExist(file)) {
            try {
                FileUtils.zip(templateInfo.getPath(), file,
                        ".nomedia", "file.zip", "cover.jpg", "video.mp4");
            } catch (Exception e) {
                notifyFail(isCreate ? 0 : 1, "zip error " + e.getMessage());
                return;
            }
        }
        // Checked again after zipping, in case zip returned without throwing but wrote no file.
        if (!FileUtils.isExist(file)) {
            notifyFail(isCreate ? 0 : 1, "file does not exist");
            return;
        }

        File jsonFile = new File(file);
        File coverFile = new File(cover);
        // The counters are reset under the lock so progress for this upload starts from zero. The
        // total is the zip length plus the cover length: for example 3,000,000 + 50,000 =
        // 3,050,000.
        synchronized (this) {
            totalSize = jsonFile.length() + coverFile.length();
            uploadedSize = 0;
        }

        // uuid and appkey come from setCredentials, duration and title from the template, and the
        // zip and cover are sent as streamed file parts.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uuid", uuid)
                .addFormDataPart("appkey", appKey)
                .addFormDataPart("duration", String.valueOf(templateInfo.getDuration()))
                .addFormDataPart("title", base.mName)
                .addFormDataPart("file", "file.zip", createFileRequestBody(jsonFile))//资源数据
                .addFormDataPart("cover", "cover.jpg", createFileRequestBody(coverFile));
        // Only an update names the existing backup, so the server can tell which one to replace.
        if (!isCreate)
            builder.addFormDataPart("ubid", ubid);
        RequestBody requestBody = builder.build();

        Request request = new Request.Builder()
                .url(baseUrl + (isCreate ? "/create" : "/update"))
                .post(requestBody)
                .build();

        // A new client is built for each upload with 3-hour connect, read and write timeouts, so
        // large drafts on slow links are not cut off.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.HOURS)
                .readTimeout(3, TimeUnit.HOURS)
                .writeTimeout(3, TimeUnit.HOURS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            // Every outcome of this call shares the create/update type. code1 is the HTTP status,
            // the server's JSON code, or 0 for transport and parse errors.
            private void report(int code1, String msg) {
                postUploadFail(isCreate ? 0 : 1, code1, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                report(0, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only HTTP 200 is parsed. Its JSON "code" then decides the result, and 0 means
                // success.
                int code = response.code();
                if (code == 200) {
                    String body = null;
                    try {
                        // string() reads the whole body. A read error leaves body null, which is
                        // reported as "Body null".
                        if (response.body() != null)
                            body = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (body != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int code1 = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            String data = jsonObject.optString("data");
                            if (code1 != 0) {
                                report(code1, msg);
                            } else {
                                // An update keeps the caller's ubid. For a create it is read from
                                // data, which optString returns as text. For example,
                                // {"code":0,"data":{"ubid":"abc"}} gives the string
                                // {"ubid":"abc"}, which is parsed to "abc". An empty data leaves
                                // the ubid empty.
                                String resultUbid = ubid;
                                boolean isNull = TextUtils.isEmpty(resultUbid);
                                if (isNull && !TextUtils.isEmpty(data)) {
                                    resultUbid = new JSONObject(data).optString("ubid");
                                }
                                // Success is reported as type 0 for a create, otherwise as
                                // type 1.
                                postUploadSuccess(isCreate ? 0 : 1, resultUbid);
                                //上传成功 清除本地下载信息
                                FileUtils.deleteAll(templateInfo.getPath());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            report(0, e.getMessage());
                        }
                    } else {
                        report(0, "Body null");
                    }
                } else {
                    // A non-200 response reports the status code and reason phrase. The response
                    // is closed here because its body is never read.
                    report(code, response.message());
                    response.close();
                }
            }
        });


    }

    /**
     * Turns a stored draft into a TemplateInfo with one TypeScene ReplaceMedia per scene, laid end
     * to end on the timeline, and one TypePip entry per collage at its stored start. It also fills
     * in the name, the size and a local folder, all on the calling thread.
     */
    private TemplateInfo buildTemplateInfo(ShortVideoInfoImp templateMedia) {
        // A draft read from the database holds its scenes undecoded until restoreData.
        templateMedia.restoreData(context);
        TemplateInfo templateInfo = new TemplateInfo(1);

        templateInfo.setShortVideo(templateMedia);
        ArrayList<ReplaceMedia> replaceMedias = new ArrayList<>();

        List<Scene> sceneList = templateMedia.getSceneList();
        // Running start of each scene. If Utils.s2ms gives 2500 and 3000 for two scenes, their
        // starts are 0 and 2500.
        int timeLineStart = 0;
        for (int i = 0; i < sceneList.size(); i++) {
            Scene scene = sceneList.get(i);

            // Precondition: every scene holds at least one media object, and only the first is
            // used.
            MediaObject mediaObject = scene.getAllMedia().get(0);

            ReplaceMedia replaceMedia = new ReplaceMedia(scene.identifier, ReplaceType.TypeScene);
            replaceMedia.setCover(mediaObject.getMediaPath());
            replaceMedia.setMediaObject(mediaObject.copy());
            replaceMedia.setDuration(Utils.s2ms(mediaObject.getDuration()));
            replaceMedia.setBackgroundMedia(scene.getBackground());
            replaceMedia.setBackgroundColor(scene.getBackgroundColor());
            replaceMedia.setTransitionInfo(scene.getTransition());
            replaceMedia.setTimeLineStart(timeLineStart);

            timeLineStart += Utils.s2ms(scene.getTimeLineDuation());

            // Media of any other type leave the locking type unset.
            if (mediaObject.getMediaType() == com.alvaza.models.MediaType.MEDIA_IMAGE_TYPE) {
                replaceMedia.setLockingType(LockingType.LockingImage);
            } else if (mediaObject.getMediaType() == com.alvaza.models.MediaType.MEDIA_VIDEO_TYPE) {
                replaceMedia.setLockingType(LockingType.LockingVideo);
            }
            replaceMedias.add(replaceMedia);
        }

        ArrayList<CollageInfo> collages = templateMedia.getCollageInfos();
        if (collages.size() > 0) {
            for (int i = 0; i < collages.size(); i++) {
                CollageInfo collageInfo = collages.get(i);

                MediaObject mediaObject = collageInfo.getMediaObject();
                ReplaceMedia replaceMedia = new ReplaceMedia(collageInfo.identifier, ReplaceType.TypePip);
                replaceMedia.setCover(mediaObject.getMediaPath());
                replaceMedia.setMediaObject(mediaObject.copy());
                replaceMedia.setDuration(Utils.s2ms(mediaObject.getDuration()));

                // A collage start is taken as stored and cast to int, rather than accumulated like
                // the scene starts.
                replaceMedia.setTimeLineStart((int) collageInfo.getStart());

                if (mediaObject.getMediaType() == com.alvaza.models.MediaType.MEDIA_IMAGE_TYPE) {
                    replaceMedia.setLockingType(LockingType.LockingImage);
                } else if (mediaObject.getMediaType() == com.alvaza.models.MediaType.MEDIA_VIDEO_TYPE) {
                    replaceMedia.setLockingType(LockingType.LockingVideo);
                }

                replaceMedias.add(replaceMedia);
            }
        }

        templateInfo.setReplaceList(replaceMedias);

        templateInfo.setDraft(true);
        templateInfo.enabledReverse(true);
        TemplateBase base = templateInfo.getBase();
        base.mName = templateMedia.getName();
        // The description field carries the draft's creation time as a decimal string.
        base.mDescription = String.valueOf(templateMedia.getCreateTime());

        if (templateMedia.getPreviewWidth() > 0 && templateMedia.getPreviewHeight() > 0) {
            base.mWidth = templateMedia.getPreviewWidth();
            base.mHeight = templateMedia.getPreviewHeight();
        } else {

            // Fallback when a preview dimension is not positive: the shorter side becomes 720.
            // Width 1280 with height 0 gives an infinite ratio, which is reset to 1, so the result
            // is 720x720. Width -16 with height -9 gives a ratio of about 1.78, so the result is
            // 1280x720.
            int max = 720;
            float rate = templateMedia.getPreviewWidth() * 1f / templateMedia.getPreviewHeight();
            if (Float.isNaN(rate) || Float.isInfinite(rate) || rate <= 0)
                rate = 1;
            if (rate > 1) {
                base.mWidth = (int) (max * rate);
                base.mHeight = max;
            } else {
                base.mWidth = max;
                base.mHeight = (int) (max / rate);
            }
        }
        // The folder name is the hashCode of updateTime joined with the name, and may be negative.
        // The same draft at the same update time therefore maps to the same folder, and any
        // file.zip already there is reused by the upload.
        String backupPath = String.valueOf((templateMedia.getUpdateTime() + templateMedia.getName()).hashCode());
        backupPath = PathUtils.getTemplatePath(backupPath);
        PathUtils.mkdirs(new File(backupPath));
        templateInfo.setLocalPath(backupPath);
        return templateInfo;
    }

    /**
     * Returns true when the caller must stop. A null context stops with no callback at all. No
     * network, or an empty baseUrl, posts a failure under the given type.
     */
    private boolean checkUploadPreconditions(int type) {
        if (context == null) {
            return true;
        }
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            notifyFail(type, context.getString(R.string.please_check_network));
            return true;
        }
        if (TextUtils.isEmpty(baseUrl)) {
            notifyFail(type, "No URL set");
            return true;
        }
        return false;
    }

    /**
     * Returning false leaves messages unhandled; the Handler is used only for posts.
     */
    private static boolean handleMessage(Message msg) {
        return false;
    }

    // backup insert
    public void restoreBackup(final IShortVideoInfo shortVideoInfo, final String file) {
        // Restore reports as type 3. Unzipping and the database insert run in onBackground; onEnd
        // treats a null errorMessage as success and posts success with no ubid.
        if (shortVideoInfo == null || !FileUtils.isExist(file)) {
            notifyFail(3, "No file");
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMessage = null;

            @Override
            public void onBackground() {
                //解压到备份草稿目录
                String backupFile = shortVideoInfo.getBasePath();
                // A random folder under the backup-draft path is chosen when the draft has no base
                // path or its base path already exists, so an existing base path is not unzipped
                // into.
                if (backupFile == null || FileUtils.isExist(backupFile)) {
                    backupFile = PathUtils.getFilePath(PathUtils.getBackupDraftPath(),
                            String.valueOf(Utils.getRandomId()));
                }
                String unziped = null;
                try {
                    // unzip returns the extracted path. An IOException leaves it null, which ends
                    // as "err unzip".
                    unziped = FileUtils.unzip(file, backupFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(unziped)) {
                    // setLocalPath loads the template from the unzipped folder, and the result is
                    // then read back from the shared TemplateManager instance.
                    if (TemplateManager.getInstance().setLocalPath(unziped)) {
                        TemplateInfo templateInfo = TemplateManager.getInstance().getTemplateInfo();
                        ShortVideoInfoImp shortInfoImp = templateInfo.getShortInfoImp();
                        // The backup metadata comes from the caller's IShortVideoInfo, while the
                        // scenes come from the unzipped data.
                        shortInfoImp.setBackup(backupFile, shortVideoInfo.getName(),
                                shortVideoInfo.getUBid(), shortVideoInfo.getBackupFile(), shortVideoInfo.getCover());
                        shortInfoImp.moveToDraft(context);
                        // Keeps the unzipped draft's creation time when it is positive, otherwise
                        // uses the caller's; the update time becomes now.
                        if (shortInfoImp.getCreateTime() <= 0) {
                            shortInfoImp.setTime(shortVideoInfo.getCreateTime(), System.currentTimeMillis());
                        } else
                            shortInfoImp.setTime(shortInfoImp.getCreateTime(), System.currentTimeMillis());

                        shortInfoImp.setDraftSize(Utils.getFolderSize(shortInfoImp.getBasePath()));
                        shortInfoImp.setUIConfiguration(SdkEntry.getSdkService().getUIConfig());
                        shortInfoImp.setExportConfiguration(SdkEntry.getSdkService().getExportConfig());
                        // insert returns an id, which is stored back on the draft.
                        shortInfoImp.setId(DraftManager.getInstance().insert(shortInfoImp));
                    } else {
                        errorMessage = "Configuration file failed";
                    }
                } else {
                    errorMessage = "err unzip";
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (errorMessage == null)
                    postUploadSuccess(3, null);
                else
                    notifyFail(3, errorMessage);
            }
        });

    }

    public void backupDraft(final IShortVideoInfo shortVideoInfo) {
        // Failures here are reported as type 0 even when an ubid exists; only the later upload
        // switches to type 1 for updates.
        if (shortVideoInfo == null) {
            notifyFail(0, "draft none");
            return;
        }
        if (checkUploadPreconditions(0))
            return;
        // The draft is reloaded from the database by id, and a missing row reports "draft none".
        ShortVideoInfoImp shortVideoInfoImp = DraftManager.getInstance().queryOne(shortVideoInfo.getId());
        if (shortVideoInfoImp != null) {
            final TemplateInfo templateInfo = buildTemplateInfo(shortVideoInfoImp);
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                String error;
                @Override
                public void onBackground() {
                    // writeInfo returns an error message that is empty on success, and only then
                    // does the upload start. The upload's outcome arrives later through the OkHttp
                    // callback, not through onEnd.
                    error = templateInfo.writeInfo();
                    if (TextUtils.isEmpty(error)) {
                        uploadDraft(templateInfo, shortVideoInfo.getUBid());
                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    // onEnd reports only writeInfo errors; upload results are posted separately by
                    // uploadDraft.
                    if (!TextUtils.isEmpty(error))
                        notifyFail(0, error);
                }
            });

        } else
            notifyFail(0, "draft none");
    }

    // delete
    public void deleteBackup(final String ubid) {
        // Delete reports as type 2 and echoes the ubid back on success.
        if (TextUtils.isEmpty(ubid)) {
            notifyFail(2, "ubid none");
            return;
        }
        if (checkUploadPreconditions(2))
            return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String error = null;

            @Override
            public void onBackground() {
                // An empty result from HttpClient.post is treated as a failed request.
                String result = HttpClient.post(baseUrl + "/delete", new NameValuePair[]{
                        new NameValuePair("appkey", appKey),
                        new NameValuePair("uuid", uuid),
                        new NameValuePair("ubid", ubid)
                });
                if (TextUtils.isEmpty(result)) {
                    error = context.getString(R.string.load_http_failed);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws when "code" is missing, which ends as a JSON error message.
                    int code = jsonObject.getInt("code");
                    if (code != 0) {
                        error = jsonObject.optString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    error = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (error == null)
                    postUploadSuccess(2, ubid);
                else
                    notifyFail(2, error);
            }
        });
    }

    // prepare zip and cover for upload
    public void prepareBackupFile(final IShortVideoInfo shortVideoInfo) {
        // Builds the same zip and cover as backupDraft but does not upload them. It passes their
        // paths to uploadListener.onUploadFile instead.
        if (shortVideoInfo == null) {
            notifyFail(0, "draft none");
            return;
        }
        if (checkUploadPreconditions(0))
            return;
        ShortVideoInfoImp shortVideoInfoImp = DraftManager.getInstance().queryOne(shortVideoInfo.getId());
        if (shortVideoInfoImp != null) {
            final TemplateInfo templateInfo = buildTemplateInfo(shortVideoInfoImp);
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                String zipPath = null;

                String coverFilePath = null;

                @Override
                public void onBackground() {
                    String error = templateInfo.writeInfo();
                    if (TextUtils.isEmpty(error)) {
                        TemplateBase base = templateInfo.getBase();
                        String cover = base.getCoverPath(templateInfo.getPath());
                        if (!FileUtils.isExist(cover)) {
                            // Failures are posted straight from the pool thread. onEnd then finds
                            // the paths still null and calls nothing.
                            notifyFail(0, "cover does not exist");
                            return;
                        }
                        String file = PathUtils.getFilePath(templateInfo.getPath(),
                                "file.zip");
                        if (TextUtils.isEmpty(file)) {
                            notifyFail(0, "unknown error");
                            return;
                        }
                        if (!FileUtils.isExist(file)) {
                            try {
                                FileUtils.zip(templateInfo.getPath(), file,
                                        ".nomedia", "file.zip", "cover.jpg", "video.mp4");
                            } catch (Exception e) {
                                notifyFail(0, "zip error " + e.getMessage());
                                return;
                            }
                        }
                        if (!FileUtils.isExist(file)) {
                            notifyFail(0, "file does not exist");
                            return;
                        }
                        // Both paths are set only after every check passes, which is exactly what
                        // onEnd tests before calling the listener.
                        zipPath = file;
                        coverFilePath = cover;
                    } else {
                        notifyFail(0, error);
                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    if (!TextUtils.isEmpty(zipPath) && !TextUtils.isEmpty(coverFilePath) && uploadListener != null) {
                        uploadListener.onUploadFile(zipPath, coverFilePath);
                    }
                }
            });

        } else
            notifyFail(0, "draft none");
    }

    // list
    public void fetchBackupList() {
        // Listing reports as type 4. It posts appkey and uuid to /info and turns each returned
        // entry into a ShortVideoInfoImp marked with its local state.
        if (checkUploadPreconditions(4))
            return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMessage;
            private final ArrayList<IShortVideoInfo> videoInfos = new ArrayList<>();

            private void parseResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        JSONObject data = null;
                        // A missing or empty data array yields no entries, which onEnd reports as
                        // a failure with a null message.
                        JSONArray array = jsonObject.optJSONArray("data");
                        if (array != null) {
                            int length = array.length();

                            // All local drafts are loaded once per response and matched against
                            // each remote entry.
                            ArrayList<IShortVideoInfo> draftInfoList = DraftManager.getInstance().getAll();
                            for (int i = 0; i < length; i++) {
                                data = array.optJSONObject(i);
                                if (data != null) {
                                    final String ubid = data.optString("ubid");
                                    final String file = data.optString("file");
                                    final String cover = data.optString("cover");//封面
                                    final String title = data.optString("title");
                                    // optDouble returns NaN when the duration is missing.
                                    final float duration = (float) data.optDouble("duration");
                                    final String createTime = data.optString("createtime");
                                    final long timestamp = DateTimeUtils.parseTime(createTime);
                                    String basePath = null;


                                    // A local draft matches when its ubid is the same and it was
                                    // updated at or after the remote createtime. basePath comes
                                    // from the first match, and isUpload ends as the last match's
                                    // flag. If a match is not uploaded, its path is taken and the
                                    // search stops. For example, matches A(true, pA) and B(false,
                                    // pB) give pB and false. With no match, isUpload stays true.
                                    boolean isUpload = true;
                                    for (int j = 0; j < draftInfoList.size(); j++) {
                                        IShortVideoInfo shortVideoInfo = draftInfoList.get(j);
                                        if (ubid.equals(shortVideoInfo.getUBid()) &&
                                                shortVideoInfo.getUpdateTime() >= timestamp) {
                                            if (basePath == null)
                                                basePath = shortVideoInfo.getBasePath();

                                            isUpload = shortVideoInfo.isUpload();
                                            if (!isUpload) {
                                                basePath = shortVideoInfo.getBasePath();
                                                break;
                                            }
                                        }
                                    }

                                    // An entry with no local match gets a folder named by the
                                    // hashCode of its file value, so the same file value maps to
                                    // the same folder.
                                    if (basePath == null) {
                                        //创建新路径
                                        basePath = PathUtils.getFilePath(PathUtils.getBackupDraftPath(), String.valueOf(file.hashCode()));
                                    }
                                    ShortVideoInfoImp shortVideoInfoImp = new ShortVideoInfoImp(timestamp, duration);
                                    shortVideoInfoImp.setBackup(basePath, title, ubid, file, cover);
                                    shortVideoInfoImp.setUpload(isUpload);
                                    videoInfos.add(shortVideoInfoImp);
                                }
                            }
                        }
                    } else {
                        // A non-zero code yields no entries, and its msg becomes the failure
                        // message.
                        errorMessage = jsonObject.optString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            }

            @Override
            public void onBackground() {
                String httpResult = HttpClient.post(baseUrl + "/info", new NameValuePair[]{
                        new NameValuePair("appkey", appKey),
                        new NameValuePair("uuid", uuid)
                });
                if (!TextUtils.isEmpty(httpResult))
                    parseResponse(httpResult);
                else
                    errorMessage = context.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                // An empty list is always a failure, even for a successful response that lists no
                // backups.
                if (videoInfos.size() <= 0) {
                    notifyFail(4, errorMessage);
                } else {
                    if (uploadListener != null)
                        uploadListener.onUploadList(videoInfos);
                }
            }
        });
    }

    /**
     * Endpoints are built by appending /create, /update, /delete or /info to uploadWorkUrl, so a
     * trailing slash there would give a double slash. The values are used as given.
     */
    public void setCredentials(String uuid, String appKey, String uploadWorkUrl) {
        this.baseUrl = uploadWorkUrl;
        this.uuid = uuid;
        this.appKey = appKey;
    }

    private void dispatchUploadFail(int type, int responseCode, String message) {
        // Runs on the handler thread, and a null listener drops the result.
        if (uploadListener != null) {
            uploadListener.onUploadFail(type, responseCode, message);
        }
    }

    /**
     * Synchronized with addUploadedSize so the clamp and the read see one consistent pair.
     * Progress is capped at 1.0: 3,100,000 counted against 3,050,000 reports 1.0. When both files
     * are empty, totalSize is 0 and 0f/0 gives NaN.
     */
    private synchronized void dispatchUploadProgress() {
        if (uploadListener != null) {
            if (uploadedSize > totalSize)
                uploadedSize = totalSize;
            uploadListener.onProgress(uploadedSize * 1f / totalSize);
        }
    }

    private void dispatchUploadSuccess(int type, String ubid) {
        if (uploadListener != null) {
            uploadListener.onUploadSuccess(type, ubid);
        }
    }
}
