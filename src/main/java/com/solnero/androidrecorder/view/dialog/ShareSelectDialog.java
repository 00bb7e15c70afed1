/*
 * Bottom sheet of share and export actions for one FileExtItem. Each action button wraps the
 * current item and a menu type in a ShareMenuUseCase and puts it into TransientDataProvider; the
 * dialog itself shares nothing. VIP badges are set from ProfileUserInfo on show. They are set
 * again on every UserInfoBeanUseCase the provider emits, through a subscription added in show and
 * cleared in dismiss. setFileExtItem should precede any tap, since the item is read when the use
 * case is built.
 */
package com.solnero.androidrecorder.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.data.usecase.EnShareMenuType;
import com.solnero.androidrecorder.data.usecase.ShareMenuUseCase;
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase;
import com.solnero.androidrecorder.databinding.DialogShareSelectBinding;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.util.IdDisplayUtil;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.view.ThinBoldSpan;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import dagger.hilt.android.qualifiers.ActivityContext;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShareSelectDialog extends BaseDialog {

    private DialogShareSelectBinding binding;

    private final String tag = ShareSelectDialog.class.getName();
    /**
     * Null until setFileExtItem is called, and passed unchanged, even when null, into every
     * published use case.
     */
    private FileExtItem fileExtItem = null;


    @NotNull
    private final TransientDataProvider transientDataProvider;

    /**
     * Built by Hilt with the activity context; the data provider comes from its singleton rather
     * than through injection.
     */
    @Inject
    public ShareSelectDialog(@ActivityContext @NotNull Context context) {
        super(context, R.style.bottom_dialog);
        transientDataProvider = TransientDataProvider.getInstance();
    }


    private void initClickListener() {
        binding.btnWechatShare.setOnClickListener(this::onClickWeChatShareBtn);
        binding.btnQqShare.setOnClickListener(this::onClickQQShareBtn);
        binding.btnMoreShare.setOnClickListener(this::onClickMoreShareBtn);
        binding.btnFileShare.setOnClickListener(this::onClickFileShareBtn);
        binding.btnGenerateVideoShare.setOnClickListener(this::onClickGenerateVideoShareBtn);
        binding.btnExportWordFile.setOnClickListener(this::onClickExportWordFileBtn);
        binding.btnExportPdfFile.setOnClickListener(this::onClickExportPDFFileBtn);
        binding.btnShareRecognizeText.setOnClickListener(this::onClickShareRecognizeTextBtn);
        binding.btnSharePrivateLink.setOnClickListener(this::onClickSharePrivateLinkBtn);
        binding.btnCancel.setOnClickListener(this::onClickCancelBtn);
    }

    private void initTitle() {
        binding.tvShareAudioLink.setText(ThinBoldSpan.toThinBold(IdDisplayUtil.getString(R.string.share_audio_link)));
    }

    /**
     * The four VIP labels are hidden together for VIP users and shown together otherwise. This
     * runs on each show and on each user-info emission, so the badges follow changes while the
     * dialog is open.
     */
    private void invalidVipInfoView() {
        if (ProfileUserInfo.getInstance().isVip()) {
            binding.ivShareRecognizeTextVipLabel.setVisibility(View.GONE);
            binding.ivSharePrivateLinkVipLabel.setVisibility(View.GONE);
            binding.ivExportWordFileVipLabel.setVisibility(View.GONE);
            binding.ivExportPdfFileVipLabel.setVisibility(View.GONE);
        } else {
            binding.ivShareRecognizeTextVipLabel.setVisibility(View.VISIBLE);
            binding.ivSharePrivateLinkVipLabel.setVisibility(View.VISIBLE);
            binding.ivExportWordFileVipLabel.setVisibility(View.VISIBLE);
            binding.ivExportPdfFileVipLabel.setVisibility(View.VISIBLE);
        }
    }

    @SensorsDataInstrumented
    private void onClickCancelBtn(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The PDF, Word and recognized-text handlers publish their use case without calling dismiss,
     * so the sheet stays open; the other action handlers dismiss after publishing.
     */
    @SensorsDataInstrumented
    private void onClickExportPDFFileBtn(View v) {
        // The use case holds whatever fileExtItem is set at the moment of the tap.
        transientDataProvider.putUseCase(new ShareMenuUseCase(
                fileExtItem,
                EnShareMenuType.SharePdf
        ));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @SensorsDataInstrumented
    private void onClickExportWordFileBtn(View v) {
        transientDataProvider.putUseCase(new ShareMenuUseCase(
                fileExtItem,
                EnShareMenuType.ShareWord
        ));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickFileShareBtn(View v) {
        transientDataProvider.putUseCase(new ShareMenuUseCase(
                fileExtItem,
                EnShareMenuType.ShareAudioFile
        ));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickGenerateVideoShareBtn(View v) {
        transientDataProvider.putUseCase(new ShareMenuUseCase(
                fileExtItem,
                EnShareMenuType.ShareVideo
        ));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickMoreShareBtn(View v) {
        transientDataProvider.putUseCase(new ShareMenuUseCase(
                fileExtItem,
                EnShareMenuType.ShareMore
        ));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickQQShareBtn(View v) {
        transientDataProvider.putUseCase(new ShareMenuUseCase(
                fileExtItem,
                EnShareMenuType.ShareQQ
        ));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickSharePrivateLinkBtn(View v) {
        transientDataProvider.putUseCase(new ShareMenuUseCase(
                fileExtItem,
                EnShareMenuType.SharePrivateLink
        ));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickShareRecognizeTextBtn(View v) {
        transientDataProvider.putUseCase(new ShareMenuUseCase(
                fileExtItem,
                EnShareMenuType.ShareRecognizeText
        ));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickWeChatShareBtn(View v) {
        transientDataProvider.putUseCase(new ShareMenuUseCase(
                fileExtItem,
                EnShareMenuType.ShareWeChat
        ));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dismiss() {
        // clearSubscribe pairs with the addSubscribe call in show, so each show and dismiss cycle
        // does not pile up another user-info subscription.
        super.dismiss();
        clearSubscribe();
    }

    public FileExtItem getFileExtItem() {
        return fileExtItem;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LOG.e(tag, "onAttachedToWindow");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.log(tag, "onCreate");
        // Window width and animation are configured before the content is inflated;
        // setBottomDialog runs last, after the content is set.
        setFullWidthScreen();
        setDefaultDialogAnim();

        binding = DialogShareSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initTitle();
        initClickListener();

        setBottomDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LOG.e(tag, "onStart");
    }

    public void setFileExtItem(FileExtItem fileExtItem) {
        this.fileExtItem = fileExtItem;
    }

    @Override
    public void show() {
        // super.show runs first so onCreate has created binding before the badges are updated.
        super.show();
        LOG.e(tag, "show");

        invalidVipInfoView();

        // The badges are refreshed once right away and then again on each UserInfoBeanUseCase that
        // useCaseObservableUnRemove delivers.
        addSubscribe(
                transientDataProvider.useCaseObservableUnRemove(
                                UserInfoBeanUseCase.class
                        )
                        .subscribe(
                                userInfoBeanUseCase -> invalidVipInfoView()
                        )

        );
    }
}
