/*
 * Keeps one current object for each of the five configurations the SDK screens read, and starts
 * each field from its Builder's defaults, so a getter never returns null. Each init method
 * replaces only the fields whose argument is non-null. The three-argument form runs the
 * two-argument form and then the camera form, so each argument is checked on its own.
 */
package com.dalrivio.api;

import com.dalrivio.api.manager.CameraConfiguration;
import com.dalrivio.api.manager.CompressConfiguration;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.TrimConfiguration;
import com.dalrivio.api.manager.UIConfiguration;

/**
 * Holds the configurations the host registers for the SDK screens. A null argument keeps the
 * configuration registered before; until one is registered the defaults of its Builder apply.
 */
public class SdkService {
    /**
     * These are built eagerly, so reading a configuration before the host registers one gives the
     * Builder defaults, such as a 960-pixel longest side and 4 Mbps for export.
     */
    private ExportConfiguration mExportConfig = new ExportConfiguration.Builder().get();
    private UIConfiguration mUIConfig = new UIConfiguration.Builder().get();
    private CameraConfiguration mCameraConfig = new CameraConfiguration.Builder().get();
    private CompressConfiguration mCompressConfig = new CompressConfiguration.Builder().get();
    private TrimConfiguration mTrimConfig = new TrimConfiguration.Builder().get();

    public void initConfiguration(ExportConfiguration exportConfig, UIConfiguration uiConfig) {
        if (exportConfig != null) {
            mExportConfig = exportConfig;
        }
        if (uiConfig != null) {
            mUIConfig = uiConfig;
        }
    }

    public void initConfiguration(ExportConfiguration exportConfig, UIConfiguration uiConfig,
                                  CameraConfiguration cameraConfig) {
        // For example, passing null, a UI configuration and null keeps the export and camera
        // configurations and replaces only the UI one.
        initConfiguration(exportConfig, uiConfig);
        initConfiguration(cameraConfig);
    }

    public void initConfiguration(CameraConfiguration cameraConfig) {
        if (cameraConfig != null) {
            mCameraConfig = cameraConfig;
        }
    }

    public void initCompressConfiguration(CompressConfiguration compressConfig) {
        if (compressConfig != null) {
            mCompressConfig = compressConfig;
        }
    }

    public void initTrimConfiguration(TrimConfiguration trimConfig) {
        if (trimConfig != null) {
            mTrimConfig = trimConfig;
        }
    }

    public ExportConfiguration getExportConfig() {
        return mExportConfig;
    }

    public UIConfiguration getUIConfig() {
        return mUIConfig;
    }

    public CameraConfiguration getCameraConfig() {
        return mCameraConfig;
    }

    public CompressConfiguration getCompressConfig() {
        return mCompressConfig;
    }

    public TrimConfiguration getTrimConfig() {
        return mTrimConfig;
    }
}
