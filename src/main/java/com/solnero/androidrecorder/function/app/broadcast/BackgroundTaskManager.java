/*
 * Runs background polling of recognition and translation tasks tied to stored file items, and
 * reacts to local broadcasts and data-bus events. The constructor subscribes to four use-case
 * types on the data bus. registerBroadcastReceiver then routes four broadcast actions to the
 * receiver, which queues items, starts translations or starts the loop. Polling is round-robin
 * over taskList: doLooperTask queries one item's task result, and the result callbacks update the
 * database row, write output files and send status broadcasts. removeTaskItem or
 * scheduleLooperTask then posts a delayed handler message that advances loopIndex and polls again,
 * with taskList, loopIndex, recognizeText and the Disposable fields as the state shared along this
 * path.
 */
package com.solnero.androidrecorder.function.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.data.usecase.AppInitDoneUseCase;
import com.solnero.androidrecorder.data.usecase.RefreshAliTokenUseCase;
import com.solnero.androidrecorder.data.usecase.RequestServerTimeUseCase;
import com.solnero.androidrecorder.data.usecase.TranslateUseCase;
import com.solnero.androidrecorder.data.usecase.request.RefreshTxTokenUseCase;
import com.solnero.androidrecorder.exception.ApiException;
import com.solnero.androidrecorder.exception.AppException;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemKtKt;
import com.solnero.androidrecorder.function.file.FileConfigManager;
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil;
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtilKt;
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter;
import com.solnero.androidrecorder.module.start.activity.WelcomeAppViewModel;
import com.solnero.androidrecorder.network.beans.FastTextTranslateBean;
import com.solnero.androidrecorder.network.beans.translate.AliAccessTokenBean;
import com.solnero.androidrecorder.network.beans.translate.TxAccessTokenBean;
import com.solnero.androidrecorder.network.beans.translate.UploadPraResponse;
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse;
import com.solnero.androidrecorder.network.repostitory.translation.TranslateRepository;
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest;
import com.solnero.androidrecorder.network.request.pub.ServerTimeRequest;
import com.solnero.androidrecorder.network.request.translate.AliAccessTokenRequest;
import com.solnero.androidrecorder.network.request.translate.TxAccessTokenRequest;
import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.util.data.ListUtils;
import com.solnero.androidrecorder.util.file.FileRWExtUtil;
import com.solnero.androidrecorder.util.file.FileUtils;
import com.solnero.sensors.bean.HdTaskResult;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BackgroundTaskManager extends BaseBusSubscribe implements UnLimitLooperInterface {
    /**
     * Text to translate. handleTranslateAdd sets it from the "shibieString" extra and
     * createTranslateTask reads it, so each new translate broadcast overwrites it.
     */
    private String recognizeText;
    private final String tag = "BackgroundTaskManager";
    @NotNull
    private final VipInfoRequest vipInfoRequest;

    /**
     * Each of the four Disposable fields keeps only the latest subscription of its kind so the
     * matching callback can dispose it. Starting a new request of the same kind replaces the
     * reference.
     */
    @Nullable
    private Disposable translateStateDisposable;
    @Nullable
    private Disposable recognizeStateDisposable;
    @Nullable
    private Disposable translateDisposable;
    @Nullable
    private Disposable longTranslateDisposable;
    /**
     * Guards registerBroadcastReceiver so the receiver is registered at most once per instance.
     */
    private boolean receiverRegistered = false;
    /**
     * Round-robin position in taskList. It is reset to 0 whenever it reaches the list size: with
     * size 3, index 3 becomes 0.
     */
    private int loopIndex = 0;
    private final TransientDataProvider transientDataProvider;
    private final Context context;
    @NotNull
    TransientDataProvider dataBus;
    private final TranslateRepository translateRepository;
    private final ResourceProvider resourceProvider;
    @NotNull
    private final List<FileExtItem> taskList = new ArrayList<>();
    @NotNull
    private final WelcomeAppViewModel viewModel = new WelcomeAppViewModel();
    private final ServerTimeRequest serverTimeRequest = new ServerTimeRequest();

    @Inject
    public BackgroundTaskManager(@NotNull Context context, @NotNull TranslateRepository translateRepository,
                                 @NotNull TransientDataProvider transientDataProvider,
                                 @NotNull ResourceProvider resourceProvider,
                                 @NotNull VipInfoRequest vipInfoRequest) {
        LOG.e(tag, "BackgroundTaskManager ");
        this.transientDataProvider = transientDataProvider;
        this.translateRepository = translateRepository;
        this.resourceProvider = resourceProvider;
        this.context = context;
        this.vipInfoRequest = vipInfoRequest;
        this.dataBus = transientDataProvider;
        // Subscribing here means use-case events are handled from construction on, whether or not
        // the broadcast receiver is registered.
        subscribeAppInitDone();
        subscribeRefreshAliToken();
        subscribeRefreshTxToken();
        subscribeRequestServerTime();
    }

    /**
     * Records two statistics events and writes the result through onRecognizeTaskComplete, then
     * drops the item. removeTaskItem also schedules the next tick, so the loop keeps going.
     */
    private void onRecognizeStateSuccess(FileExtItem data, TaskResponse beanTQ) throws Exception {
        HdSensorsExtUtilKt.trackTask(context.getString(R.string.statistic_files_recognize_success));
        HdSensorsExtUtilKt.trackTask(context.getString(R.string.statistic_video_to_text_success));
        onRecognizeTaskComplete(data, beanTQ);
        removeTaskItem(data);
        disposeIfActive(recognizeStateDisposable);
    }

    /**
     * Error code 50000 keeps the item queued with state "0" and schedules another tick. Any other
     * ApiException, or a non-API throwable, marks the row "-1" and removes the item. Non-API
     * errors are wrapped in AppException only to obtain its message.
     */
    private void onRecognizeStateError(FileExtItem data, Throwable throwable) throws Exception {
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            if (apiException.getErrorCode() == 50000) {
                onRecognizeTaskContinue(data);
                scheduleLooperTask();
            } else {
                onRecognizeTaskFail(data, apiException.getMessage());
                removeTaskItem(data);
            }
        } else {
            onRecognizeTaskFail(data, new AppException(throwable).getMessage());
            removeTaskItem(data);
        }
        disposeIfActive(recognizeStateDisposable);
    }

    /**
     * Saves the returned txtcontent as the translation, then removes the item, which schedules the
     * next tick.
     */
    private void onTranslateStateSuccess(FileExtItem data, TaskResponse beanTQ) throws Exception {
        onTranslateTaskComplete(data, beanTQ.getTxtcontent());
        removeTaskItem(data);
        disposeIfActive(translateStateDisposable);
    }

    /**
     * Unlike the recognition path, code 50000 re-polls the same item at once through doLooperTask,
     * without the 2500 ms delay and without advancing loopIndex. Any other error removes the item,
     * publishes a TranslateUseCase with the message and broadcasts status "9".
     */
    private void onTranslateStateError(FileExtItem data, Throwable throwable) throws Exception {
        if (throwable instanceof ApiException) {
            // Disposed before doLooperTask below starts the next poll, which would otherwise be
            // cancelled at once.
            disposeIfActive(translateStateDisposable);
            ApiException apiException = (ApiException) throwable;
            int errorCode = apiException.getErrorCode();
            LOG.i(tag, "查询状态code：" + errorCode);
            if (50000 == errorCode) {
                //任务仍在处理中，继续轮询
                doLooperTask();
            } else {
                removeTaskItem(data);
                transientDataProvider.putUseCase(new TranslateUseCase(apiException.getMessage()));
                LocalBroadCastUtil.sendTaskStatusUpdate(dataBus, data, "fanyi", "9", "" + throwable.getMessage());
            }
        } else {
            // An existing AppException is reused as is. Anything else is wrapped, so the message
            // always comes from AppException.
            AppException appException = throwable instanceof AppException ? ((AppException) (throwable)) : new AppException(throwable);
            removeTaskItem(data);
            transientDataProvider.putUseCase(new TranslateUseCase(appException.getMessage()));
            LocalBroadCastUtil.sendTaskStatusUpdate(dataBus, data, "fanyi", "9", "" + appException.getMessage());
        }

    }


    private void onAppInitDone(AppInitDoneUseCase useCase) throws Exception {
        LOG.e(tag, "subscribeAppInitDone ");
        // Does nothing unless the event says init is not done and the profile reports the policy
        // as agreed.
        if (!useCase.getAppInitDone()) {
            if (ProfileApp.getInstance().isPolicyAgreed()) {
                viewModel.startInit();
            }
        }
    }

    /**
     * This handler and the two below ignore the use-case payload, so every event of their type
     * triggers a new request.
     */
    private void onRefreshAliToken(RefreshAliTokenUseCase useCase) throws Exception {
        LOG.e(tag, "subscribeRefreshAliToken ");
        requestAliToken();
    }

    private void onRefreshTxToken(RefreshTxTokenUseCase useCase) throws Exception {
        LOG.e(tag, "subscribeRefreshTxToken ");
        requestTxToken();
    }

    private void onRequestServerTime(RequestServerTimeUseCase useCase) throws Exception {
        LOG.e(tag, "subscribeRequestServerTimeUseCase ");
        serverTimeRequest.requestServerTime();
    }


    /**
     * Writes the task text to a new file named recognize_<currentTimeMillis>.srt in the text
     * directory, then sets the latest stored row to state "1" with that path and broadcasts it.
     * Re-reading the row through queryNewestItemData applies the update to the stored version
     * rather than to the copy held in taskList.
     */
    private void onRecognizeTaskComplete(@NotNull FileExtItem item, TaskResponse bean) {
        LOG.e(tag, "onRecognizeTaskComplete " + item);
        FileExtItem latestFile = FileExtItemDbUtil.queryNewestItemData(item);
        String subtitleFileSavePath = FileConfigManager.getTextDir() + File.separator + "recognize_" + System.currentTimeMillis() + ".srt";
        // Prepares the target file before saveText writes into it.
        FileUtils.prepareFile(new File(subtitleFileSavePath));
        FileRWExtUtil.saveText(bean.getTxtcontent(), subtitleFileSavePath);

        latestFile.setState("1");
        latestFile.setRecognizeFilePath(subtitleFileSavePath);
        FileExtItemKtKt.setFileDealState(latestFile, true);
        FileExtItemKtKt.update(latestFile);
        LocalBroadCastUtil.sendTaskStatusUpdate(dataBus, latestFile, "shibie", "1", subtitleFileSavePath);
    }

    private void onRecognizeTaskContinue(@NotNull FileExtItem item) {
        LOG.e(tag, "onRecognizeTaskContinue " + item);
        FileExtItem latestFile = FileExtItemDbUtil.queryNewestItemData(item);
        // Keeping the row in state "0" makes doLooperTask route it to the recognition poll again
        // on a later tick.
        latestFile.setState("0");
        FileExtItemKtKt.setFileDealState(latestFile, true);
        FileExtItemKtKt.update(latestFile);
        LocalBroadCastUtil.sendTaskStatusUpdate(dataBus, latestFile, "shibie", "0", "20000");
    }

    /**
     * Marks the row "-1" and sends errorMsg as the broadcast payload. Removal from taskList is
     * left to the caller.
     */
    private void onRecognizeTaskFail(@NotNull FileExtItem item, @NotNull String errorMsg) {
        LOG.e(tag, "onRecognizeTaskFail " + item);
        HdSensorsExtUtilKt.trackTask(context.getString(R.string.statistic_files_recognize_fail));
        FileExtItem latestFile = FileExtItemDbUtil.queryNewestItemData(item);
        latestFile.setState("-1");
        FileExtItemKtKt.setFileDealState(latestFile, true);
        FileExtItemKtKt.update(latestFile);
        LocalBroadCastUtil.sendTaskStatusUpdate(dataBus, latestFile, "shibie", "-1", errorMsg);
    }





    /**
     * Skips null and already-disposed values, so callers can pass a field that was never set.
     */
    private void disposeIfActive(@Nullable Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Linear scan by id, used by loadUnfinishedTasks to avoid queueing an item twice.
     */
    private boolean isTaskQueued(FileExtItem item) {
        for (FileExtItem queued : taskList) {
            if (queued.getId().equals(item.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports the outcome only through local broadcasts: the fail broadcast on error and the
     * continue broadcast on success. The bean is logged, not stored here.
     */
    private void requestAliToken() {
        LOG.e(tag, "requestAliToken");
        AliAccessTokenRequest request = new AliAccessTokenRequest(new AliAccessTokenRequest.AliAccessTokenReqCallback() {
            @Override
            public void onAliAccessTokenReqError(@NotNull String errorMsg) {
                LOG.e(tag, "onAliAccessTokenReqError " + errorMsg);
                LocalBroadCastUtil.sendAliTokenFailBroadCast();
            }

            @Override
            public void onAliAccessTokenReqSuccess(@NotNull AliAccessTokenBean bean) {
                LOG.e(tag, "onAliAccessTokenReqSuccess " + bean);
                LocalBroadCastUtil.sendAliTokenContinueBroadCast();
            }


        });
        request.requestAccessToken();
    }

    private void requestRecognizeTaskState(@NotNull FileExtItem data, @NotNull String aliTaskId) {
        LOG.e(tag, "请求识别中的任务状态 ");
        // Stores the subscription so onRecognizeStateSuccess or onRecognizeStateError can dispose
        // it. Each call replaces the previous reference.
        recognizeStateDisposable = translateRepository.getTaskResult(aliTaskId)
                .subscribe(taskAliQueryBean -> onRecognizeStateSuccess(data, taskAliQueryBean),
                        throwable -> onRecognizeStateError(data, throwable));
    }

    /**
     * Same pattern as requestRecognizeTaskState, but results go to the translate handlers and
     * translateStateDisposable.
     */
    private void requestTranslateTaskState(@NotNull FileExtItem data, @NotNull String aliTaskId) {
        LOG.e(tag, "请求翻译结果 ");
        translateStateDisposable = translateRepository.getTaskResult(aliTaskId)
                .subscribe(beanTQ -> onTranslateStateSuccess(data, beanTQ),
                        throwable -> onTranslateStateError(data, throwable));
    }

    /**
     * Mirrors requestAliToken, using the Tx request and its two broadcasts.
     */
    private void requestTxToken() {
        LOG.e(tag, "requestTxToken");
        TxAccessTokenRequest request = new TxAccessTokenRequest(new TxAccessTokenRequest.TxAccessTokenReqCallback() {
            @Override
            public void onTxAccessTokenReqError(@NotNull String errorMsg) {
                LOG.e(tag, "onTxAccessTokenReqError " + errorMsg);
                LocalBroadCastUtil.sendTxTokenFailBroadCast();
            }

            @Override
            public void onTxAccessTokenReqSuccess(@NotNull TxAccessTokenBean bean) {
                LOG.e(tag, "onTxAccessTokenReqSuccess " + bean);
                LocalBroadCastUtil.sendTxTokenContinueBroadCast();
            }
        });
        request.requestAccessToken();


    }

    /**
     * Saves the text as translate_<currentTimeMillis>.txt and ends the reporter session started in
     * createTranslateTask as a success. It then sets the latest row to state "11", with tasktag
     * holding the translated text and the file path stored. taskList is not touched: the
     * state-poll caller removes the item itself, and quick translations are never queued.
     */
    private void onTranslateTaskComplete(FileExtItem data, String optString) {
        String textFileSavePath = FileConfigManager.getTextDir() + File.separator + "translate_" + System.currentTimeMillis() + ".txt";
        MainFunctionReporter.getInstance().onStop("主功能_文本翻译", HdTaskResult.Success);
        FileRWExtUtil.saveText(optString, textFileSavePath);
        FileExtItem latestFile = FileExtItemDbUtil.queryNewestItemData(data);
        latestFile.setTasktag(optString);
        latestFile.setState("11");
        latestFile.setTranslateFilePath(textFileSavePath);
        FileExtItemKtKt.update(latestFile);
        LocalBroadCastUtil.sendTaskStatusUpdate(dataBus, latestFile, "fanyi", "11", textFileSavePath);
    }

    /**
     * Each of these four methods routes one use-case type from dataBus to its matching on...
     * handler.
     */
    private void subscribeAppInitDone() {
        dataBus.useCaseObservable(AppInitDoneUseCase.class).subscribe(useCase -> onAppInitDone(useCase));
    }

    private void subscribeRefreshAliToken() {
        dataBus.useCaseObservable(RefreshAliTokenUseCase.class).subscribe(useCase -> onRefreshAliToken(useCase));
    }

    private void subscribeRefreshTxToken() {
        dataBus.useCaseObservable(RefreshTxTokenUseCase.class).subscribe(useCase -> onRefreshTxToken(useCase));
    }

    private void subscribeRequestServerTime() {
        dataBus.useCaseObservable(RequestServerTimeUseCase.class).subscribe(useCase -> onRequestServerTime(useCase));
    }

    /**
     * Handles the four actions added in registerBroadcastReceiver and ignores any other action.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands the broadcast to the analytics auto-track helper before dispatching on the
            // action.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if ("broadcast.task.recognize.state".equals(action)) {
                addSingleHistoryTask(intent);
            } else if ("broadcast.task.translate.add".equals(action)) {
                handleTranslateAdd(intent);
            } else if ("com.hd.background.looper.start".equals(action)) {
                // doLooperTask runs before the history load. If taskList is empty at that moment
                // it only schedules a tick, so the loaded tasks are first polled 2500 ms later.
                doLooperTask();
                //添加后台任务之后，开启轮询，并且加载所有历史任务
                loadUnfinishedTasks();
            } else if ("com.hundun.record.action.pay.status".equals(intent.getAction())) {
                // A payment-status broadcast triggers a VIP info refresh.
                vipInfoRequest.startRequest("广播刷新");
            }
        }

        // Ignores intents without a "data" extra. The languages come from the latest stored row,
        // not from the intent's copy.
        public void handleTranslateAdd(Intent intent) {
            LOG.e(tag, "后台翻译任务 ");
            FileExtItem data = (FileExtItem) intent.getSerializableExtra("data");
            if (data != null) {
                FileExtItem latestFile = FileExtItemDbUtil.queryNewestItemData(data);
                EnRecognizeLanguage recognizeLanguage = FileExtItemKtKt.getRecognizeLanguage(latestFile);
                EnRecognizeLanguage translateLanguage = FileExtItemKtKt.getTranslateLanguage(latestFile);
                recognizeText = intent.getStringExtra("shibieString");
                createTranslateTask(latestFile, recognizeLanguage, translateLanguage);
            }
        }

        // Adds the "item" extra with no duplicate check, so the same item sent twice is queued
        // twice.
        private void addSingleHistoryTask(Intent intent) {
            LOG.e(tag, "添加单个历史任务 ");
            FileExtItem oneOldTaskItem = (FileExtItem) intent.getSerializableExtra("item");
            if (oneOldTaskItem != null) {
                taskList.add(oneOldTaskItem);
            }
        }

        // Queues every stored item in state "0" or "10" that is not already in taskList, and
        // returns early on an empty result. Example: rows in states "0", "10" and "11" where the
        // first is already queued add only the "10" row.
        private void loadUnfinishedTasks() {
            List<FileExtItem> fileExtItems = FileExtItemDbUtil.listAllFiles();
            if (ListUtils.isEmpty(fileExtItems)) {
                return;
            }
            List<FileExtItem> allTask = new ArrayList<>();
            for (FileExtItem oldTaskItem : fileExtItems) {
                String state = oldTaskItem.getState();
                if (("0".equals(state) || "10".equals(state)) && !isTaskQueued(oldTaskItem)) {
                    allTask.add(oldTaskItem);
                }
            }
            taskList.addAll(allTask);
        }


        // Texts longer than 2000 characters take the upload path, which creates a remote task that
        // is polled later. Shorter texts use quickTranslate, which returns the translation
        // directly: 2000 characters go to quickTranslate and 2001 to upload. An empty text returns
        // before either request.
        private void createTranslateTask(@NotNull FileExtItem data, @NotNull EnRecognizeLanguage recognizeLanguage, @NotNull EnRecognizeLanguage translateLanguage) {
            LOG.e(tag, "创建文字翻译任务 识别语言:" + recognizeLanguage + " 翻译语言:" + translateLanguage);
            MainFunctionReporter.getInstance().onStart("主功能_文本翻译");
            if (recognizeText.isEmpty()) {
                return;
            }
            if (recognizeText.length() > 2000) {
                longTranslateDisposable = translateRepository.uploadTextWhenTaskCreate(recognizeLanguage.toString(), translateLanguage.toString(), recognizeText)
                        .subscribe(beanF -> onUploadTranslateSuccess(data, beanF),
                                throwable -> onUploadTranslateError(data, throwable));
            } else {
                translateDisposable = translateRepository.quickTranslate(recognizeText, translateLanguage.toString())
                        .subscribe(beanFT -> onTranslateSuccess(data, beanFT),
                                throwable -> onTranslateError(data, throwable));
            }
        }

        // State "10" plus the returned tasktag send this item to the translation poll, because
        // doLooperTask routes every state other than "0" or "1" there.
        private void onUploadTranslateSuccess(FileExtItem data, UploadPraResponse beanF) throws Exception {
            FileExtItem latestFile = FileExtItemDbUtil.queryNewestItemData(data);
            latestFile.setTasktag(beanF.getTasktag());
            latestFile.setState("10");
            FileExtItemKtKt.update(latestFile);
            taskList.add(latestFile);
            disposeIfActive(longTranslateDisposable);
        }

        // Publishes the API message, or a fixed resource string for any other error, and
        // broadcasts status "9" for the item passed in.
        private void onUploadTranslateError(FileExtItem data, Throwable throwable) throws Exception {
            if (throwable instanceof ApiException) {
                ApiException apiException = (ApiException) throwable;
                transientDataProvider.putUseCase(new TranslateUseCase(apiException.getMsg()));
            } else {
                transientDataProvider.putUseCase(new TranslateUseCase(resourceProvider.getString(R.string.record_translate_fail)));
            }
            LocalBroadCastUtil.sendTaskStatusUpdate(dataBus, data, "fanyi", "9", "" + throwable.getMessage());
            disposeIfActive(longTranslateDisposable);
        }

        private void onTranslateSuccess(FileExtItem data, FastTextTranslateBean beanFT) throws Exception {
            onTranslateTaskComplete(data, beanFT.getTxtcontent());
            disposeIfActive(translateDisposable);
        }

        // Unlike the upload error path, this one also saves state "9" to the latest row before
        // broadcasting.
        private void onTranslateError(FileExtItem data, Throwable throwable) throws Exception {
            FileExtItem latestFile = FileExtItemDbUtil.queryNewestItemData(data);
            if (throwable instanceof ApiException) {
                ApiException apiException = (ApiException) throwable;
                transientDataProvider.putUseCase(new TranslateUseCase(apiException.getMsg()));
            } else {
                transientDataProvider.putUseCase(new TranslateUseCase(resourceProvider.getString(R.string.record_translate_fail)));
            }
            latestFile.setState("9");
            FileExtItemKtKt.update(latestFile);
            disposeIfActive(translateDisposable);
            LocalBroadCastUtil.sendTaskStatusUpdate(dataBus, latestFile, "fanyi", "9", "" + throwable.getMessage());
        }
    };

    /**
     * Polls exactly one item per call. States "0" and "1" go to the recognition poll after taskTag
     * is copied into the share task tag and the row is saved, and every other state goes to the
     * translation poll. An empty list only schedules the next tick, so the loop keeps running
     * while idle.
     */
    private void doLooperTask() {
        if (!ListUtils.isEmpty(taskList)) {
            // Re-checks the bound because items may have been removed since loopIndex was last
            // advanced.
            if (loopIndex >= taskList.size()) {
                loopIndex = 0;
            }
            FileExtItem oldTaskItem = taskList.get(loopIndex);
            FileExtItem latestFile = FileExtItemDbUtil.queryNewestItemData(oldTaskItem);
            String state = latestFile.getState();
            String taskTag = latestFile.getTasktag();
            LOG.e(tag, "doUnLimitLooperTask " + state);
            if ("0".equals(state) || "1".equals(state)) {
                //识别中
                LOG.e(tag, "识别中   requestRecognizeTaskState");
                FileExtItemKtKt.setShareTaskTag(latestFile, (taskTag));
                FileExtItemKtKt.update(latestFile);
                requestRecognizeTaskState(latestFile, (taskTag));
            } else {
                //翻译中
                LOG.e(tag, "翻译中  requestTranslatingTaskState");
                requestTranslateTaskState(latestFile, (taskTag));
            }
        } else {
            scheduleLooperTask();
        }
    }

    /**
     * Each 100005 message advances loopIndex by one, wrapping at the list size, then polls. Other
     * message codes only reach the default handling.
     */
    private final Handler loopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100005:
                    loopIndex++;
                    if (loopIndex >= taskList.size()) {
                        loopIndex = 0;
                    }
                    doLooperTask();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // 注册广播接收器
    public void registerBroadcastReceiver() {
        LOG.print(tag, "registerBroadcastReceiver");
        // The flag is set before registering, so a second call does nothing. LocalBroadcastManager
        // delivers only broadcasts sent through it within this app.
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.hd.background.looper.start");
            filter.addAction("broadcast.task.recognize.state");
            filter.addAction("broadcast.task.translate.add");
            filter.addAction("com.hundun.record.action.pay.status");
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        }
    }

    public void scheduleLooperTask() {
        // Removing pending messages first keeps at most one tick queued: two calls 1 s apart yield
        // a single tick 2500 ms after the second.
        loopHandler.removeMessages(100005);
        loopHandler.sendEmptyMessageDelayed(100005, 2500);
    }

    // 取消注册广播接收器
    public void unregisterBroadcastReceiver() {
        LOG.print(tag, "unregisterBroadcastReceiver");
        // Failures are logged, not rethrown.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (Exception e) {
            LOG.printError(tag, e + "");
        }

    }

    public void removeTaskItem(FileExtItem data) {
        LOG.e(tag, "deleteItemRequest ");
        // Removes only the first entry with a matching id, then schedules the next tick even when
        // nothing matched.
        Iterator<FileExtItem> iterator = taskList.iterator();
        while (iterator.hasNext()) {
            FileExtItem fileTmp = iterator.next();
            if (fileTmp.getId().equals(data.getId())) {
                iterator.remove();
                break;
            }
        }
        scheduleLooperTask();
    }
}
