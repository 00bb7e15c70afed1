/*
 * Holds a log tag, its own response-transformer and scheduling helpers and an empty Retrofit
 * service interface; ShareUploader creates one of these for its create-task step.
 */
package com.solnero.androidrecorder.network.request.share;

import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;

/**
 * 创建“分享音频”上传任务
 */
public class CreateShareUploadTaskReq extends BaseRetrofitRequest {

    private final String tag = "CreateShareUploadTaskReq";
    private final ResponseTransformerHelper responseTransformerHelper = new ResponseTransformerHelper();
    private final SchedulingHelper schedulingHelper = new SchedulingHelper();

    private interface MyService {
    }
}
