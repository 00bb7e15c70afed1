// Stand-in for the outside engine com.alvaza: FileUtils, its file helpers (exists, delete, copy, zip / unzip,
// read / write text).
package com.alvaza.base.lib.utils;

import android.content.Context;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    /** Told of a copy's progress (return false to stop) and of a failure. */
    public interface IExport2 {
        boolean onProgress(int progress, int max);

        void onError();
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }

    public static void deleteAll(String path) {
        if (path != null) {
            deleteAll(new File(path));
        }
    }

    public static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        file.delete();
    }

    public static String getSuffix(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }

    public static long getAvailableMB(String path) {
        StatFs fs = new StatFs(path);
        return fs.getAvailableBytes() / (1024 * 1024);
    }

    public static String readTxtFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeText2File(String text, String path) {
        File f = new File(path);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try {
            Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean syncCopyFile(File src, File dst, IExport2 listener) {
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            long total = Math.max(1, src.length()), done = 0;
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (listener != null && !listener.onProgress((int) (done * 100 / total), 100)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            if (listener != null) {
                listener.onError();
            }
            return false;
        }
    }

    public static boolean syncCopyFolder(File src, File dst, IExport2 listener) {
        File[] children = src.listFiles();
        dst.mkdirs();
        if (children == null) {
            return src.isDirectory();
        }
        for (int i = 0; i < children.length; i++) {
            File c = children[i];
            boolean ok = c.isDirectory() ? syncCopyFolder(c, new File(dst, c.getName()), null)
                    : syncCopyFile(c, new File(dst, c.getName()), null);
            if (!ok) {
                if (listener != null) {
                    listener.onError();
                }
                return false;
            }
            if (listener != null && !listener.onProgress(i + 1, children.length)) {
                return false;
            }
        }
        return true;
    }

    /** Zips the folder's files into zipPath, leaving out the names given. */
    public static void zip(String folder, String zipPath, String... exclude) throws IOException {
        Set<String> skip = new HashSet<>(Arrays.asList(exclude));
        File dir = new File(folder);
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath))) {
            addToZip(zos, dir, "", skip, new File(zipPath).getAbsoluteFile());
        }
    }

    private static void addToZip(ZipOutputStream zos, File dir, String prefix, Set<String> skip, File self) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File c : children) {
            if (skip.contains(c.getName()) || c.getAbsoluteFile().equals(self)) {
                continue;
            }
            if (c.isDirectory()) {
                addToZip(zos, c, prefix + c.getName() + "/", skip, self);
            } else {
                zos.putNextEntry(new ZipEntry(prefix + c.getName()));
                Files.copy(c.toPath(), zos);
                zos.closeEntry();
            }
        }
    }

    /** Unzips into dir; returns dir ending in a separator (callers append the names of files found in it). */
    public static String unzip(String zipPath, String dir) throws IOException {
        try (InputStream in = new FileInputStream(zipPath)) {
            return unzip(in, dir);
        }
    }

    /** Unzips a file or an "asset://" path into dir; returns dir ending in a separator. */
    public static String unzip(Context context, String path, String dir) throws IOException {
        try (InputStream in = path.startsWith("asset://") ? context.getAssets().open(path.substring(8)) : new FileInputStream(path)) {
            return unzip(in, dir);
        }
    }

    private static String unzip(InputStream in, String dir) throws IOException {
        File root = new File(dir).getCanonicalFile();
        try (ZipInputStream zis = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zis.getNextEntry()) != null) {
                File f = new File(root, e.getName()).getCanonicalFile();
                if (!f.getPath().startsWith(root.getPath())) {
                    throw new IOException("Entry outside the folder: " + e.getName());
                }
                if (e.isDirectory()) {
                    f.mkdirs();
                } else {
                    f.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(f)) {
                        byte[] buf = new byte[16384];
                        int n;
                        while ((n = zis.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                }
            }
        }
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    /** Whether the path exists; an "asset://" path is looked up in the app's assets. */
    public static boolean isExist(Context context, String path) {
        if (path != null && path.startsWith("asset://")) {
            try (InputStream in = context.getAssets().open(path.substring(8))) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return isExist(path);
    }

    /** Reads a text file or an "asset://" path; null when it cannot be read. */
    public static String readTxtFile(Context context, String path) {
        if (path != null && path.startsWith("asset://")) {
            return CoreUtils.getAssetText(context.getAssets(), path.substring(8));
        }
        return path == null ? null : readTxtFile(new File(path));
    }
}
