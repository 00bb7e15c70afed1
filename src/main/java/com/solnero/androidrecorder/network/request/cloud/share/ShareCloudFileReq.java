/*
 * Turns a share-link result from the server into one of two callback outcomes: the first returned
 * file info, or a localized failure message. ShareObserver reads the callback, context and
 * shareTag of the ShareCloudFileReq held in its request field, so that field must point at a
 * request before any result or error arrives. For one result code, local extension data keyed by
 * shareTag is cleared first and a retry message is reported instead of the plain failure text.
 */
package com.solnero.androidrecorder.network.request.cloud.share;

import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.network.beans.cloud.share.ShareCloudFileResult;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.util.data.ListUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.util.List;

public class ShareCloudFileReq extends BaseRetrofitRequest {

    /**
     * Key handed to FileExtItemDbUtil.clearItemDataByShareTag when the server answers 20212; may
     * be null.
     */
    @Nullable
    String shareTag;
    @NotNull
    ShareCloudFileReqCallback callback;

    private interface MyService {

    }

    /**
     * For each result or error that ShareObserver receives, exactly one of these two methods is
     * called.
     */
    public interface ShareCloudFileReqCallback {

        void onSuccess(@NotNull CloudFileInfoBean fileInfoBean);

        void onFail(@NotNull String reason);
    }

    static class ShareObserver implements Observer<ShareCloudFileResult> {
        ShareCloudFileReq request;

        @Override
        public void onSubscribe(@org.jetbrains.annotations.NotNull Disposable d) {

        }

        @Override
        public void onNext(@org.jetbrains.annotations.NotNull ShareCloudFileResult shareCloudFileResult) {
            // Codes 10000 and 30000 are handled alike; a non-empty data list is still required,
            // and only its first element is reported.
            if (shareCloudFileResult.getCode() == 10000 || shareCloudFileResult.getCode() == 30000) {
                List<CloudFileInfoBean> results = shareCloudFileResult.getData();
                if (ListUtils.isEmpty(results)) {
                    LOG.d("ShareCloudFileReq", "分享私密链接失败 私密链接是空的");
                    request.callback.onFail(request.context.getString(R.string.req_share_privacy_link_fail));
                } else {
                    request.callback.onSuccess(results.get(0));
                }
            } else if (shareCloudFileResult.getCode() == 20212) {
                LOG.d("ShareCloudFileReq", "分享私密链接失败 ");
                // Locally stored items tied to this share tag are dropped before the retry message
                // is reported.
                FileExtItemDbUtil.clearItemDataByShareTag(request.shareTag);
                request.callback.onFail(request.context.getString(R.string.req_share_privacy_link_fail_retry));
            } else {
                LOG.d("ShareCloudFileReq", "分享私密链接失败 " + shareCloudFileResult.getMessage());
                request.callback.onFail(request.context.getString(R.string.req_share_privacy_link_fail));
            }
        }

        /**
         * Transport or parsing errors produce the same generic failure text as an unknown result
         * code.
         */
        @Override
        public void onError(@org.jetbrains.annotations.NotNull Throwable throwable) {
            LOG.d("ShareCloudFileReq", " onError " + throwable.toString());
            request.callback.onFail(request.context.getString(R.string.req_share_privacy_link_fail));
        }

        @Override
        public void onComplete() {

        }
    }
}
