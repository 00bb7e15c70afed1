/*
 * Server endpoint paths, each appended to AppConfig.getBaseUrl() by HttpUtil, so none starts with
 * a slash.
 */
package com.hd.rectificationlib.api;

/**
 * 接口地址，相对于 AppConfig.getBaseUrl()
 */
public final class NewApiService {
    // 上传头像（multipart）
    public static final String UPLOAD_IMAGE = "api/v4/changephoto";
    // 服务器时间
    public static final String SERVER_TIME = "api/v4/getUTCTime";
    // 个人资料（性别、生日）
    public static final String PERSONAL_INFO = "api/v4/membasicinfo";
    // 昵称及头像
    public static final String USER_INFO = "api/v4/memprofile";
    public static final String UPDATE_NICKNAME = "api/v4/changenick";
    // 更新一项个人资料
    public static final String UPDATE_INFO = "api/v4/changebasicinfo";

    /**
     * Holds constants only; the private constructor keeps it from being instantiated.
     */
    private NewApiService() {
    }
}
