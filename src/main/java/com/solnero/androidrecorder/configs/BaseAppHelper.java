/*
 * Process-wide singleton that holds a nullable reference to the running RecorderService, so other
 * code can reach the service through getInstance().getRecorderService().
 */
package com.solnero.androidrecorder.configs;

import androidx.annotation.Nullable;

import com.solnero.androidrecorder.module.record.service.RecorderService;

public class BaseAppHelper {
    public static BaseAppHelper getInstance() {
        return SingletonHolder.instance;
    }

    @Nullable
    private RecorderService recorderService = null;

    /**
     * Null before a service has registered itself and again after it has been cleared, so callers
     * must check before use.
     */
    @Nullable
    public RecorderService getRecorderService() {
        return recorderService;
    }

    /**
     * Set by RecorderService while it runs, cleared when it is destroyed.
     */
    public void setRecorderService(@Nullable RecorderService recorderService) {
        this.recorderService = recorderService;
    }

    private BaseAppHelper() {
    }

    private static class SingletonHolder {
        private static final BaseAppHelper instance = new BaseAppHelper();
    }
}
