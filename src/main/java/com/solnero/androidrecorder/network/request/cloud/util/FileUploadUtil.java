/*
 * Sends a byte block to a URL as one raw HTTP POST and hands the response text to a callback. It
 * also reads a fixed-size chunk of a local file at a given offset. A caller can feed
 * readFileChunk's output to uploadFileBlock, advancing the offset by each returned length.
 */
package com.solnero.androidrecorder.network.request.cloud.util;

import com.solnero.androidrecorder.util.LOG;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FileUploadUtil {

    /**
     * Runs synchronously on the calling thread, allowing up to 20 seconds each for connect and
     * read. Any exception, including one from a null or malformed urlStr, ends in onFailure.
     */
    public static void uploadFileBlock(@Nullable String urlStr, byte[] mFileData, @NotNull final FileUploadBlockCallback callback) {
        HttpURLConnection conn = null;
        String result = "";
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            if (urlStr.startsWith("https")) {
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) conn;
                httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            }
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                out.write(mFileData);
                out.flush();

                BufferedReader br;
                // getResponseCode sends the written body and waits for the status. From 400 up,
                // the text comes from the error stream and still goes to onSuccess, so callers
                // must check the body to spot a server error.
                if (conn.getResponseCode() < 400){
                    br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                }else {
                    br = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                }

                StringBuilder response = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    // Every line, the last included, gets a trailing newline, so a reply of "ok"
                    // is reported as "ok\n".
                    response.append(line).append("\n");
                }
                result = response.toString();
                br.close();
            }
            if (callback != null){
                callback.onSuccess(result);
            }
        } catch (Exception e) {
            LOG.printError("FileUploadUtil","发送POST请求出错 " + e.getMessage());
            if (callback != null){
                callback.onFailure("文件块上传失败");
            }
        }finally {
            if (conn != null) {
                conn.disconnect();
            }
        }


        LOG.e("FileUploadUtil", "uploadFileBlock " + result);
    }

    /**
     * Makes a single read of up to chunkSize bytes. For example, a 10-byte file read at position 8
     * with chunkSize 4 yields a 2-byte array. An empty array means either the position is at or
     * past the end, or an IOException occurred.
     */
    public static byte[] readFileChunk(long position, File file, int chunkSize) {
        byte[] buffer = new byte[chunkSize];
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r")) {
            randomAccessFile.seek(position);
            int bytesRead = randomAccessFile.read(buffer);
            if (bytesRead == -1) {
                return new byte[]{};
            } else if (bytesRead < chunkSize) {
                byte[] finalChunk = new byte[bytesRead];
                System.arraycopy(buffer, 0, finalChunk, 0, bytesRead);
                return finalChunk;
            } else {
                return buffer;
            }
        } catch (IOException e) {
            LOG.e("FileUploadUtil", e.getMessage() + "");
            return new byte[]{};
        }
    }


    public interface FileUploadBlockCallback {
        void onSuccess(@NotNull String res);

        void onFailure(@NotNull String res);
    }
}
