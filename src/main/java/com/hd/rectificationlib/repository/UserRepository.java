/*
 * Issues the library's user-profile requests through HttpUtil. Most methods read the account and
 * token from AppConfig, pass their parameters through ProjectUtil.buildRequestParams, and send
 * them as a JSON body or a file upload. Responses are parsed with org.json and count as successful
 * only when code is 10000. Profile reads report through the constructor's callback, updates and
 * the upload report through a callback passed per call, and the time sync writes into AppConfig
 * instead. Each call is asynchronous and independent.
 */
package com.hd.rectificationlib.repository;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.hd.rectificationlib.api.HttpUtil;
import com.hd.rectificationlib.api.NewApiService;
import com.hd.rectificationlib.config.AppConfig;
import com.hd.rectificationlib.model.PersonalInfo;
import com.hd.rectificationlib.model.UserInfoApi;
import com.hd.rectificationlib.util.ProjectUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRepository {
    /**
     * Receives the results of getPersonalInfo and getUserInfo only; the update and upload methods
     * use their own callback argument.
     */
    private final OnUserRepository callback;


    public UserRepository(AppCompatActivity appCompatActivity, OnUserRepository callback) {
        this.callback = callback;
    }

    public interface OnUserRepository {

        /**
         * 获取用户个人基本信息
         *
         * @param basicInfo 个人基本信息
         */
        void onBasicInfo(PersonalInfo.BasicInfo basicInfo);

        /**
         * 获取用户昵称及头像
         *
         * @param userInfo 用户昵称及头像
         */
        void onUserInfo(UserInfoApi.UserInfo userInfo);
    }

    /**
     * 上传头像
     *
     * @param headImg  头像路径
     * @param callback OnUploadImage
     */
    public final void uploadImage(String headImg, OnUploadImage callback) {
        // These parameters identify the user; the image itself is the file at the headImg path
        // handed to uploadFile.
        HashMap<String, String> params = new HashMap<>();
        params.put("account", AppConfig.getAccount());
        params.put("usertoken", AppConfig.getUserToken());
        params.put("isaudit", "1");
        // The map returned by buildRequestParams, not the raw one, is what is sent with the file.
        Map<String, String> params2 = ProjectUtil.buildRequestParams(params);
        new HttpUtil().uploadFile(new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                // On code 10000 the downurl field is passed on; any other code, or a transport
                // error, calls onFailure.
                if (jsonObject.getInt("code") == 10000) {
                    String downUrlString = jsonObject.getString("downurl");
                    callback.onSuccess(downUrlString);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(String error) {
                callback.onFailure();
            }
        }, NewApiService.UPLOAD_IMAGE, headImg, params2);
    }

    /**
     * 同步服务器时间
     */
    public final void syncServerTime() {
        // A GET with no parameters; only code and utctime are read from the response.
        new HttpUtil().get(new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onSuccess(String json) throws JSONException {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("code") == 10000) {
                    // 服务器时间戳与手机本地时间戳的差值，单位是秒(s)
                    long utcOffset = jsonObject.getLong("utctime") - System.currentTimeMillis() / 1000;
                    AppConfig.setUtcOffset(utcOffset);
                }
            }

            // Errors and non-10000 codes leave the previous offset unchanged, which is zero if no
            // sync has succeeded.
            @Override
            public void onError(String error) {

            }
        }, NewApiService.SERVER_TIME);
    }


    public interface OnUploadImage {
        /**
         * 失败
         */
        void onFailure();

        /**
         * 成功返回上传的图片下载地址
         *
         * @param downUrlString 下载地址
         */
        void onSuccess(String downUrlString);
    }


    /**
     * 获取用户资料
     */
    public final void getPersonalInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("usertoken", AppConfig.getUserToken());
        // Only the token is sent, whereas getUserInfo also adds the account.
        String json = new JSONObject(ProjectUtil.buildRequestParams(params)).toString();
        new HttpUtil().postJson(new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onSuccess(String json) throws JSONException {
                JSONObject jsonObject = new JSONObject(json);
                PersonalInfo personalInfo = new PersonalInfo();
                PersonalInfo.BasicInfo basicInfo = new PersonalInfo.BasicInfo();
                personalInfo.setCode(jsonObject.getInt("code"));
                if (personalInfo.getCode() == 10000) {
                    JSONObject objectInfo = jsonObject.getJSONObject("basicinfo");
                    // Birthday is set only when it is present and non-empty, and otherwise keeps
                    // the model's default. Gender comes from optInt, so a missing value becomes 0.
                    if (!TextUtils.isEmpty(objectInfo.optString("birthday"))) {
                        basicInfo.setBirthday(objectInfo.optString("birthday"));
                    }
                    basicInfo.setGender(objectInfo.optInt("gender"));
                    personalInfo.setBasicInfo(basicInfo);
                    // No callback fires on a non-10000 code or on a transport error.
                    callback.onBasicInfo(personalInfo.getBasicInfo());
                }
            }

            @Override
            public void onError(String error) {

            }
        }, NewApiService.PERSONAL_INFO, json);
    }

    /**
     * 获取用户昵称及头像
     */
    public final void getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("account", AppConfig.getAccount());
        params.put("usertoken", AppConfig.getUserToken());
        String json = new JSONObject(ProjectUtil.buildRequestParams(params)).toString();
        new HttpUtil().postJson(new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onSuccess(String json) throws JSONException {
                JSONObject jsonObject = new JSONObject(json);
                UserInfoApi userInfoApi = new UserInfoApi();
                userInfoApi.setCode(jsonObject.getInt("code"));
                if (userInfoApi.getCode() == 10000) {
                    UserInfoApi.UserInfo userInfo = new UserInfoApi.UserInfo();
                    JSONObject object = jsonObject.getJSONObject("userinfo");
                    // getString throws JSONException when nickname or head_portrait is missing,
                    // and onUserInfo is then not called.
                    userInfo.setNickname(object.getString("nickname"));
                    userInfo.setHeadPortrait(object.getString("head_portrait"));
                    userInfoApi.setUserInfo(userInfo);
                    callback.onUserInfo(userInfoApi.getUserInfo());
                }
            }

            @Override
            public void onError(String error) {

            }
        }, NewApiService.USER_INFO, json);
    }


    /**
     * Used by updateNickname and updateInfo to report the outcome.
     */
    public interface GeneralCallback {
        /**
         * 成功
         */
        void onSuccess();

        /**
         * 失败
         */
        void onFailure();

    }

    /**
     * 更新昵称
     *
     * @param nickName 昵称
     * @param callback GeneralCallback
     */
    public final void updateNickname(String nickName, GeneralCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("account", AppConfig.getAccount());
        params.put("usertoken", AppConfig.getUserToken());
        // The nickname is sent as given; no length or empty check is done here.
        params.put("nickname", nickName);
        params.put("isaudit", "1");
        String json = new JSONObject(ProjectUtil.buildRequestParams(params)).toString();
        new HttpUtil().postJson(new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                // Only code 10000 calls onSuccess. Every other code calls onFailure.
                if (jsonObject.getInt("code") == 10000) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(String error) {
                // A transport error also calls onFailure.
                callback.onFailure();
            }
        }, NewApiService.UPDATE_NICKNAME, json);
    }

    /**
     * 更新用户资料项
     *
     * @param key      键值
     * @param value    值
     * @param callback GeneralCallback
     */
    public final void updateInfo(String key, String value, GeneralCallback callback) {
        // Sends one field as an infotitle/infovalue pair, so each profile item is changed through
        // this one call. Only the token is included, not the account.
        HashMap<String, String> params = new HashMap<>();
        params.put("usertoken", AppConfig.getUserToken());
        params.put("infotitle", key);
        params.put("infovalue", value);
        String json = new JSONObject(ProjectUtil.buildRequestParams(params)).toString();
        new HttpUtil().postJson(new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                // Code 10000 calls onSuccess; any other code, or an error, calls onFailure.
                if (jsonObject.getInt("code") == 10000) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(String error) {
                callback.onFailure();
            }
        }, NewApiService.UPDATE_INFO, json);
    }
}
