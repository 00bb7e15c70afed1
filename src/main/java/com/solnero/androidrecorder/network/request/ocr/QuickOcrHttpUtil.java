/*
 * Uploads one image for OCR with a blocking HttpURLConnection POST and returns the server's
 * response text. Request parameters are collected in an insertion-ordered map, signed with
 * ReqUtil.signParams and Md5Util, and then sent again as HTTP headers, with the raw image bytes as
 * the body. An empty string is returned when the image has no bytes or when any exception occurs,
 * so callers such as QuickOcrRequest must treat an empty result as failure. The call blocks the
 * calling thread for up to the connect and read timeouts.
 */
package com.solnero.androidrecorder.network.request.ocr;

import android.text.TextUtils;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.function.file.image.ImageFileUtil;
import com.solnero.androidrecorder.network.beans.ocr.QuickOcrParam;
import com.solnero.androidrecorder.network.config.HttpServerProperties;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
import com.solnero.androidrecorder.network.utils.ReqUtil;
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util;
import com.solnero.androidrecorder.util.LOG;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class QuickOcrHttpUtil {
    /**
     * Static and synchronous; it never throws, and its result stays "" unless the whole response
     * is read.
     */
    public static String postImageForOcr(@NotNull QuickOcrParam quickOcrParam) {
        File imageFile = new File(quickOcrParam.path);
        String deviceid = ProfileApp.getInstance().getUuid();
        String resultStr = "";
        String timeStamp = PublicBeanManager.getInstance().getServerTimeSeconds() + "";
        String ocrType = quickOcrParam.ocrtype.getValue();
        String langType = quickOcrParam.langtype.getValue();
        String filename = imageFile.getName();
        // With no user info, usertoken stays "", and it is then left out of both the signed map
        // and the headers.
        String usertoken = "";
        if (ProfileUserInfo.getInstance().getUserInfo() != null) {
            usertoken = ProfileUserInfo.getInstance().getUserInfo().getUsertoken();
        }

        // LinkedHashMap iterates in insertion order, so any ordered walk of the map sees the keys
        // in the order they are put here.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("timestamp", timeStamp);
        map.put("deviceid", deviceid);
        map.put("productinfo", "PRODUCT_INFO_PLACEHOLDER");
        map.put("filename", filename);

        map.put("ocrtype", ocrType);
        // isparagraph is the integer 1 in the signed map but the string "1" in the header.
        map.put("isparagraph", 1);

        // langtype and usertoken are optional, and the headers below use the same empty checks;
        // keep both places in step so the signed fields match the fields sent.
        if (!TextUtils.isEmpty(langType)) {
            map.put("langtype", langType);
        }
        if (!TextUtils.isEmpty(usertoken)) {
            map.put("usertoken", usertoken);
        }
        String md5Json = ReqUtil.signParams(map);
        LOG.e("QuickOcrHttpUtil", "md5Json " + md5Json);
        String datasign = Md5Util.md5(md5Json);
        // datasign is added only after signing, so it is not part of its own input.
        map.put("datasign", datasign);

        String urlStr = HttpServerProperties.quickOcrUrl();
        LOG.e("QuickOcrHttpUtil", "urlStr " + urlStr);

        byte[] content = ImageFileUtil.readFileBytes(quickOcrParam.path);
        // A zero-length read returns "" before any connection is opened.
        if (content.length == 0) {
            LOG.e("QuickOcrHttpUtil", "返回结果：");
            return "";
        }

        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            // Connect and read timeouts are 30000 ms each, so a stalled server can block the
            // caller for about a minute in total.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "multipart/form-data");
            // The declared length equals the number of image bytes written as the body below.
            connection.setRequestProperty("Content-Length", String.valueOf(content.length));
            // deviceid, filename and langtype are URL-encoded in the headers but signed unencoded;
            // timestamp, ocrtype, usertoken and datasign are sent as they are.
            connection.setRequestProperty("deviceid", URLEncoder.encode(deviceid, "UTF-8"));
            connection.setRequestProperty("timestamp", timeStamp);
            connection.setRequestProperty("productinfo", "PRODUCT_INFO_PLACEHOLDER");
            connection.setRequestProperty("filename", URLEncoder.encode(filename, "UTF-8"));
            if (!TextUtils.isEmpty(langType)) {
                connection.setRequestProperty("langtype", URLEncoder.encode(langType, "UTF-8"));
            }
            connection.setRequestProperty("ocrtype", ocrType);
            connection.setRequestProperty("isparagraph", "1");
            if (!TextUtils.isEmpty(usertoken)) {
                connection.setRequestProperty("usertoken", usertoken);
            }
            connection.setRequestProperty("datasign", datasign);

            try (OutputStream os = new DataOutputStream(connection.getOutputStream())) {
                os.write(content);
                os.flush();
            }

            StringBuilder response = new StringBuilder();
            // getInputStream throws for HTTP error statuses, which lands in the catch block and
            // leaves the result "". Each line gets "\n" appended, so any non-empty reply ends with
            // a newline.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line).append("\n");
                }
                resultStr = response.toString();
            }
            LOG.e("QuickOcrHttpUtil", "返回结果：" + resultStr);
        } catch (Exception e) {
            LOG.e("QuickOcrHttpUtil", "发送POST请求出错:" + e.getMessage());
        } finally {
            if (connection != null) {
                // Disconnecting in finally releases the connection on both success and failure.
                connection.disconnect();
            }
        }
        return resultStr;
    }
}
