/*
 * Builds the app's storage paths and creates its folders. Most folders sit directly under the
 * shared public Music directory through getMusicRootPrefix, while the share and image caches live
 * under the app's external cache directory and the camera folder under DCIM. The unique-path
 * helpers probe the file database repeatedly, appending a counter until a path is unused, and the
 * folder variant also checks the disk. createDirectories does nothing until storage permissions
 * are granted, then creates the folders it lists if they are missing.
 */
package com.solnero.androidrecorder.function.file;

import android.content.Context;
import android.os.Environment;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.function.permission.PermissionUtil;
import com.solnero.androidrecorder.module.file.util.FileModeUtil;
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel;
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil;
import com.solnero.androidrecorder.util.device.SystemUtil;
import com.solnero.androidrecorder.util.LOG;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public class FileConfigManager {

    private FileConfigManager() {
    }

    @NotNull
    public static String getTimeFileName() {
        // Derived only from the current system clock, formatted by AudioTimeFormatUtil.
        return AudioTimeFormatUtil.formatMonthDayTimeMillis(System.currentTimeMillis());
    }

    @NotNull
    public static String getMusicDir() {
        return getMusicRootPrefix() + "music";
    }

    @NotNull
    public static String getAudioTrackDir() {
        return getMusicRootPrefix() + "audiotrack";
    }

    @NotNull
    public static String getAudioTrackTagDir() {
        return getMusicRootPrefix() + "audiotracktag";
    }

    @NotNull
    public static String getBackgroundDir() {
        return getMusicRootPrefix() + "background";
    }

    @NotNull
    public static String getShareDir() {
        // Unlike the Music-based folders, this one is under the app's external cache directory and
        // is created on demand by this getter, not by createDirectories.
        String path = AppContext.instance.getContext().getExternalCacheDir() + File.separator + "share";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    @Deprecated
    public static String getCopyDir() {
        return getMusicRootPrefix() + "copy";
    }

    @NotNull
    public static File getAddFolderFile(Context context) {
        // The folder name comes from a string resource, so the resulting path can differ with the
        // device language.
        String addFolder = context.getString(R.string.dialog_folder_add_folder);
        String finalAddFolder = getMusicDir() + File.separator + addFolder;
        return new File(finalAddFolder);
    }

    @NotNull
    private static String getMusicRootPrefix() {
        // Every Music-based getter builds on this prefix, which already ends with a separator, so
        // they append only the folder name.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString() + File.separator;
    }

    @NotNull
    public static String getImageDir() {
        return getMusicRootPrefix() + "image";
    }

    @NotNull
    public static String getImageCacheDir(Context context) {
        // Not created here; createDirectories creates it when permissions allow.
        return context.getExternalCacheDir() + File.separator + "image";
    }

    @NotNull
    public static String getPcmDir() {
        return getMusicRootPrefix() + "pcm";
    }

    @NotNull
    public static String getShareCacheDir() {
        return getMusicRootPrefix() + "shareCache";
    }

    @NotNull
    public static String getSrtDir() {
        return getMusicRootPrefix() + "srt";
    }

    public static String getTempPcmDir() {
        return getMusicRootPrefix() + "tempPCM";
    }

    @NotNull
    public static String getTextDir() {
        return getMusicRootPrefix() + "text";
    }

    /**
     * 获取指定文件目录下唯一文件路径
     *
     * @param fileName 文件名
     * @return 一个全路径
     */
    @NotNull
    public static String getUniqueFilePathInDir(String fileName, String dirPath) {
        // Only the last name component of fileName is used; any folders in it are dropped in
        // favour of dirPath.
        File file = new File(fileName);
        String fileNamePrefix = FileModeUtil.removeExtension(file.getName());
        String fileNameSuffix = FileModeUtil.getExtension(file.getName());
        String path = dirPath + File.separator + (fileNamePrefix + "." + fileNameSuffix);
        // Stops at the first path not found in the database. For example, with "rec.mp3" and dir
        // "/x", it tries "/x/rec.mp3", then /x/rec1.mp3, then /x/rec2.mp3.
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            //判断该文件名是否存在
            boolean isDbExist = FileExtItemDbUtil.isFileDbExist(path);
            if (!isDbExist) {
                break;
            }
            // 重名时在该目录下追加从1开始的序号
            path = dirPath + File.separator + (fileNamePrefix + (i + 1) + "." + fileNameSuffix);
        }
        return path;
    }

    @NotNull
    public static String getUniqueFilePath(String filePath) {
        String path = filePath;
        File file2 = new File(path);
        // As in getUniqueFilePathInDir, only database records decide whether a path is taken, and
        // each retry rebuilds from the original name, so counters do not pile up.
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            //判断该文件名是否存在
            boolean isDbExist = FileExtItemDbUtil.isFileDbExist(path);
            if (!isDbExist) {
                break;
            }
            // The counter goes before the extension, in the same folder. For example, "rec.mp3"
            // becomes rec1.mp3, then rec2.mp3.
            path = new File(file2.getParentFile(), FileModeUtil.removeExtension(file2.getName()) + (i + 1) + "." + FileModeUtil.getExtension(file2.getName())).getPath();
        }
        return path;
    }

    /**
     * 获取唯一文件夹路径: the path itself when free, else the path with 1, 2, ... appended, in the same
     * parent folder.
     */
    @NotNull
    public static String getUniqueFolderFilePath(String folderPath) {
        String path = folderPath;
        // Checks both the database and the disk, and appends the counter directly to the whole
        // path, for example /x/Notes, then /x/Notes1, then /x/Notes2.
        for (int i = 1; FileExtItemDbUtil.isFileDbExist(path) || new File(path).exists(); i++) {
            path = folderPath + i;
        }
        return path;
    }

    @NotNull
    public static String getPhoneCameraDir() {
        LOG.i("FileConfigManager", "SystemUtil.getModel():" + SystemUtil.getModel());
        // The DCIM subfolder depends on the device model string: two specific models get their own
        // folder names, and every other model uses a fixed app folder.
        switch (SystemUtil.getModel()) {
            case "V1901A":
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
            case "vivo X9Plus":
                //相机
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "\u76F8\u673A";
            default:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "acmevoice";
        }

    }

    /**
     * 仅在授权成功后才创建文件夹
     *
     * @param context 上下文
     */
    public static void createDirectories(@NotNull Context context) {
        //检查存储权限
        if (!PermissionUtil.areAllPermissionsGranted(context.getApplicationContext(), PermissionCheckModel.Companion.getStoragePermissions())) {
            // Returns without creating anything unless every storage permission is granted; a
            // later call after granting creates the folders.
            return;
        }
        // Each block creates its folder with any parent directories only when missing; the mkdirs
        // result is not checked, and the blocks are independent, so their order does not matter.
        File pcmFile = new File(getPcmDir());
        if (!pcmFile.exists()) {
            pcmFile.mkdirs();
        }
        File musicFile = new File(getMusicDir());
        if (!musicFile.exists()) {
            musicFile.mkdirs();
        }
        // The deprecated copy folder is still created here.
        File copyFile = new File(getCopyDir());
        if (!copyFile.exists()) {
            copyFile.mkdirs();
        }
        File textFile = new File(getTextDir());
        if (!textFile.exists()) {
            textFile.mkdirs();
        }
        File srtFile = new File(getSrtDir());
        if (!srtFile.exists()) {
            srtFile.mkdirs();
        }
        File backgroundFile = new File(getBackgroundDir());
        if (!backgroundFile.exists()) {
            backgroundFile.mkdirs();
        }
        File fileForAudioTrack = new File(getAudioTrackDir());
        if (!fileForAudioTrack.exists()) {
            fileForAudioTrack.mkdirs();
        }
        File fileForAudioTrackTag = new File(getAudioTrackTagDir());
        if (!fileForAudioTrackTag.exists()) {
            fileForAudioTrackTag.mkdirs();
        }
        File imageFile = new File(getImageDir());
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }
        // This path varies with the device model; see getPhoneCameraDir.
        File cameraFile = new File(getPhoneCameraDir());
        if (!cameraFile.exists()) {
            cameraFile.mkdirs();
        }
        // The only folder here that needs the passed Context.
        File imageCacheFile = new File(getImageCacheDir(context));
        if (!imageCacheFile.exists()) {
            imageCacheFile.mkdirs();
        }
        File shareCacheFile = new File(getShareCacheDir());
        if (!shareCacheFile.exists()) {
            shareCacheFile.mkdirs();
        }
        File tempPcmFile = new File(getTempPcmDir());
        if (!tempPcmFile.exists()) {
            tempPcmFile.mkdirs();
        }
    }


}
