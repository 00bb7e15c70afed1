package com.pelvovik.demo.draft;

import com.pelvovik.model.ShortVideoInfoImp;

/**
 * 描述：上传监听
 */
public interface UploadListener {
    /**
     * 返回
     */
    void onBack();

    /**
     * 上传草稿
     * @param shortVideoInfo 草稿数据
     */
    void uploadDraft(ShortVideoInfoImp shortVideoInfo);
}
