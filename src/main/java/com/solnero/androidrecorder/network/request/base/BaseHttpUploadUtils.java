/*
 * Uploads one fixed-size slice of a local file as a raw octet-stream POST body and returns the
 * server's response text. uploadFile opens the file read-only, seeks to the slice and reads it
 * into a buffer, then picks postHttps or postHttp from the URL prefix. Both post helpers write the
 * bytes, read the reply line by line and disconnect in a finally block. Each layer logs and
 * rethrows errors, so callers see the original exception.
 */
package com.solnero.androidrecorder.network.request.base;

import com.solnero.androidrecorder.util.LOG;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.jetbrains.annotations.NotNull;

public class BaseHttpUploadUtils {

    private BaseHttpUploadUtils() {
    }

    /**
     * 发送POST请求
     */
    private static String postHttps(@NotNull final String urlStr, byte[] bytes, int len) throws IOException {
        String result = null;
        HttpsURLConnection httpsURLConnection = null;
        try {

            // 创建连接
            URL url = new URL(urlStr);
            httpsURLConnection = (HttpsURLConnection) url.openConnection();
            httpsURLConnection.setRequestMethod("POST"); // 设置请求方法
            httpsURLConnection.setDoOutput(true); // 设置是否输出
            httpsURLConnection.setDoInput(true); // 设置是否读入
            httpsURLConnection.setUseCaches(false); // 设置是否使用缓存
            httpsURLConnection.setConnectTimeout(30 * 1000); // 设置连接建立的超时时间
            httpsURLConnection.setReadTimeout(30 * 1000);// 设置网络报文收发超时时间
            // Hostname checks go through verifyHostname, which delegates to the platform's default
            // verifier.
            httpsURLConnection.setHostnameVerifier((hostname, arg1) ->
                    verifyHostname(hostname, arg1)
            );
            httpsURLConnection.setRequestProperty("Content-Type", "application/octet-stream");

            // 把参数写入连接
            DataOutputStream dos = new DataOutputStream(httpsURLConnection.getOutputStream());
            // Only the first len bytes of the buffer are sent, so a short final slice carries no
            // trailing unused buffer bytes.
            dos.write(bytes, 0, len);
            dos.flush();
            dos.close();

            // 读入响应与结果
            StringBuilder sbResp = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    httpsURLConnection.getInputStream()));
            String readLine;
            // Every line gets "\n" appended, so the result always ends with a newline and \r\n
            // endings become \n. A reply of "ok" yields "ok\n".
            while ((readLine = reader.readLine()) != null) {
                sbResp.append(readLine);
                sbResp.append("\n");
            }
            result = sbResp.toString();
            reader.close();
        } catch (IOException e) {
            LOG.e("", "发送POST请求出错。" + urlStr);
            // The exception is rethrown after logging so uploadFile and its caller still see the
            // failure, and finally still disconnects.
            throw e;
        } finally {
            if (httpsURLConnection != null) {
                // 关闭连接
                httpsURLConnection.disconnect();
            }
        }

        return result;
    }

    // 使用系统默认的主机名校验
    private static boolean verifyHostname(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }

    /**
     * 发送POST请求
     */
    private static String postHttp(@NotNull final String urlStr, byte[] bytes, int len) throws Exception {
        String result = null;
        HttpURLConnection connection = null;
        try {
            // 创建连接
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST"); // 设置请求方法
            connection.setDoOutput(true); // 设置是否输出
            connection.setDoInput(true); // 设置是否读入
            connection.setUseCaches(false); // 设置是否使用缓存
            // Plain HTTP uses 20-second connect and read timeouts, shorter than the 30 seconds
            // used for HTTPS.
            connection.setConnectTimeout(20 * 1000); // 设置连接建立的超时时间
            connection.setReadTimeout(20 * 1000);// 设置网络报文收发超时时间
            connection.setRequestProperty("Content-Type", "application/octet-stream");

            // 把参数写入连接
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            dos.write(bytes, 0, len);
            dos.flush();
            dos.close();

            // 读入响应与结果
            StringBuilder sbResp = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String readLine;
            while ((readLine = reader.readLine()) != null) {
                sbResp.append(readLine);
                sbResp.append("\n");
            }
            result = sbResp.toString();
            reader.close();
        } catch (Exception e) {
            LOG.e("BaseHttpUploadUtils", "发送POST请求出错" + urlStr);
            throw e;
        } finally {
            if (connection != null) {
                // 关闭连接
                connection.disconnect();
            }
        }

        return result;
    }

    /**
     * Returns the response text for slice number index, counted from zero in units of
     * partialMaxLen bytes. The read buffer is sized to partialMaxLen.
     */
    public static String uploadFile(@NotNull String url, @NotNull String filePath, int index, int partialMaxLen) throws Exception {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(filePath, "r");
            byte[] b = new byte[partialMaxLen];
            // This is the slice's byte offset. With index 2 and partialMaxLen 1024, the read
            // starts at byte 2048 and covers bytes 2048 to 3071.
            int beginPos = index * partialMaxLen;
            raf.seek(beginPos);
            // For the last slice, read can return fewer than partialMaxLen bytes, and len carries
            // the real count to the post helpers.
            int len = raf.read(b);
            if (url.startsWith("https://")) {
                return postHttps(url, b, len);
            }
            return postHttp(url, b, len);
        } catch (Exception e) {
            LOG.e("BaseHttpUploadUtils", "uploadFile " + e.getMessage());
            throw e;
        } finally {
            // raf stays null when opening the file fails, hence the check before closing.
            if (raf != null) {
                raf.close();
            }
        }


    }
}
