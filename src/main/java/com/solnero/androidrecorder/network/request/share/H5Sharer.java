/*
 * Builds the web share-page address for an audio file. It takes the share tag and URL from the
 * bean and reads the file's duration and byte size. These are serialised to JSON and
 * Base64-encoded. The encoded text is then appended as the content query parameter of the
 * configured share address.
 */
package com.solnero.androidrecorder.network.request.share;

import com.google.gson.Gson;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.data.items.PublicShareBean;
import com.solnero.androidrecorder.function.encryption.Base64Util;
import com.solnero.androidrecorder.function.music.MediaPlayerFileUtils;
import com.solnero.androidrecorder.network.beans.cloud.share.H5ShareCloudFileBean;
import com.solnero.androidrecorder.network.config.HttpServerProperties;
import com.solnero.androidrecorder.util.LOG;

import java.io.File;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * 生成H5分享页的url<br/>
 * 格式：分享url + "?content=" + json的base64
 */
public class H5Sharer {
    private final String tag = "H5Sharer";

    @Inject
    public H5Sharer() {
    }

    public String buildShareUrl(@NotNull FileExtItem item, @NotNull PublicShareBean bean) {
        LOG.e(tag, "getShareH5Url " + item);

        H5ShareCloudFileBean cloudFileBean = new H5ShareCloudFileBean();
        // Duration and size are read from the local file at the item's path; File.length() returns
        // 0 when the file does not exist.
        File file = new File(item.getFilePath());
        cloudFileBean.setSharetag(bean.getSharetag())
                .setShareurl(bean.getShareurl())
                .setDuration(MediaPlayerFileUtils.getFileDuration(file))
                .setSize(file.length());

        Gson gson = new Gson();
        String json = gson.toJson(cloudFileBean);

        LOG.e(tag, json);
        String base64String = Base64Util.encode(json);
        // 去掉base64结果中的换行符
        base64String = base64String.replace("\n", "");

        // The result has the form share address + "?content=" + Base64 text, with no other query
        // parameters.
        String shareH5Url = HttpServerProperties.audioShareUrl().concat("?content=");
        shareH5Url += base64String;
        LOG.e(tag, shareH5Url);

        return shareH5Url;
    }
}
