/*
 * Holds a log tag, a scheduling helper and the upload address, which is read from
 * HttpServerProperties.shareUploadFileUrl() once when each instance is created.
 */
package com.solnero.androidrecorder.network.request.share;

import com.solnero.androidrecorder.network.config.HttpServerProperties;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;

import org.jetbrains.annotations.NotNull;

public class ShareFileUploadReq {

    private final String tag = ShareFileUploadReq.class.getSimpleName();
    private final String serverUrl = HttpServerProperties.shareUploadFileUrl();
    @NotNull private final SchedulingHelper schedulingHelper = new SchedulingHelper();
}
