/*
 * The nickname-and-avatar answer: a result code plus a UserInfo holding the nickname and the
 * avatar's download address.
 */
package com.hd.rectificationlib.model;

/**
 * 用户昵称及头像接口的返回
 */
public class UserInfoApi {
    private int code;
    /**
     * Null until set, so callers check it before reading either field.
     */
    private UserInfo userInfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfo {
        /**
         * Unlike PersonalInfo's birthday, both fields start null rather than empty, so callers
         * guard them before use.
         */
        private String nickname;
        // 头像下载地址
        private String headPortrait;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }
    }
}
