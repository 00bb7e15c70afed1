/*
 * Applies the server's reply to sharing an uploaded file. handleResult, called by
 * ShareUploadedFileObserver, chooses by reply code whether to copy a share tag and URL onto the
 * FileExtItem, save the item and emit the reply on resultSubject. The disposable field is
 * package-visible so the observer can set and dispose it.
 */
package com.solnero.androidrecorder.network.request.share;

import android.text.TextUtils;

import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.exception.ApiException;
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemKtKt;
import com.solnero.androidrecorder.network.beans.share.ShareUploadedFileBean;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;
import com.solnero.androidrecorder.util.data.ListUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 分享已上传的文件，并把分享信息写回文件记录
 */
public class ShareUploadedFileReq extends BaseRetrofitRequest {

    private final String tag = "ShareUploadedFileReq";
    @NotNull private final ResponseTransformerHelper responseTransformerHelper = new ResponseTransformerHelper();
    @NotNull private final SchedulingHelper schedulingHelper = new SchedulingHelper();
    @NotNull public final PublishSubject<ShareUploadedFileBean> resultSubject = PublishSubject.create();
    @Nullable Disposable disposable;

    private interface MyService {
    }

    final void handleResult(@NotNull FileExtItem item, @NotNull ShareUploadedFileBean bean) {
        // Code 10000 uses the tag and URL already on the bean; code 52015 takes them from
        // sharelist; any other code emits neither a value nor an error.
        if (bean.getCode() == 10000) {
            applyShareInfo(item, bean);
        } else if (bean.getCode() == 52015) {
            List<ShareUploadedFileBean.SharelistBean> sharelist = bean.getSharelist();
            if (ListUtils.isEmpty(sharelist)) {
                // An empty or null list gives no share info to apply, so the reply's message and
                // code become an ApiException on resultSubject.
                resultSubject.onError(new ApiException(bean.getMessage(), bean.getCode()));
            } else {
                // 取第一个带分享标记的条目
                for (ShareUploadedFileBean.SharelistBean item1 : sharelist) {
                    bean.setSharetag(item1.getSharetagX());
                    bean.setShareurl(item1.getShareurlX());
                    if (!TextUtils.isEmpty(item1.getSharetagX())) {break;}
                }
                applyShareInfo(item, bean);
            }
        }
    }

    private void applyShareInfo(@NotNull FileExtItem item, @NotNull ShareUploadedFileBean bean) {
        FileExtItemKtKt.setPublicShareTag(item, bean.getSharetag());
        FileExtItemKtKt.setPublicShareUrl(item, bean.getShareurl());
        // The item is saved before onNext, so subscribers see share info that is already stored.
        FileExtItemKtKt.update(item);
        resultSubject.onNext(bean);
    }

}
