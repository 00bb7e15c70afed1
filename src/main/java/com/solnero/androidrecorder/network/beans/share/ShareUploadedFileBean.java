/*
 * Reply of a share upload, read through getters. Only the top-level tag and link have setters;
 * sharelist can only be read.
 */
package com.solnero.androidrecorder.network.beans.share;

import com.google.gson.annotations.SerializedName;
import com.solnero.androidrecorder.network.beans.translate.BaseResponse;

import java.util.List;

/**
 * 分享上传 reply: the share tag and link; with code 52015 (file already shared) they come in
 * sharelist instead.
 */
public class ShareUploadedFileBean extends BaseResponse {
    private String sharetag;
    private String shareurl;
    /**
     * Has no initializer, so it is null when the reply carries no sharelist.
     */
    private List<SharelistBean> sharelist;

    public String getSharetag() {
        return sharetag;
    }

    public void setSharetag(String sharetag) {
        this.sharetag = sharetag;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public List<SharelistBean> getSharelist() {
        return sharelist;
    }

    public static class SharelistBean {
        /**
         * SerializedName maps the JSON keys sharetag and shareurl onto the X-suffixed fields, so
         * each list entry reads the same keys as the top level.
         */
        @SerializedName("sharetag")
        private String sharetagX;
        @SerializedName("shareurl")
        private String shareurlX;

        public String getSharetagX() {
            return sharetagX;
        }

        public String getShareurlX() {
            return shareurlX;
        }
    }
}
