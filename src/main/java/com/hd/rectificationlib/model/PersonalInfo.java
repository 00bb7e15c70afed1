/*
 * The personal-info answer: a result code plus a BasicInfo with the user's birthday and gender,
 * each with a getter and setter.
 */
package com.hd.rectificationlib.model;

/**
 * 个人资料接口的返回
 */
public class PersonalInfo {
    private int code;
    /**
     * Null until set, so callers check it before reading birthday or gender.
     */
    private BasicInfo basicInfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    /**
     * Static, so it can be made without a PersonalInfo. Gender stays 0 until set, which is neither
     * of the two listed codes.
     */
    public static class BasicInfo {
        // 生日 "yyyy-MM-dd"，未设置时为空
        private String birthday = "";
        // 性别：1 男，2 女
        private int gender;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }
    }
}
