/*
 * Stand-in for the Alibaba number-auth SDK's AuthUIConfig (Aliyun number auth, not served): the look of
 * the sign-in page, which the stand-in never shows, so the builder keeps the settings by name only.
 */
package com.mobile.auth.gatewayauth;

import android.os.Bundle;

public class AuthUIConfig {
    private final Bundle mSettings;

    AuthUIConfig(Bundle settings) {
        mSettings = settings;
    }

    public static class Builder {
        private final Bundle mSettings = new Bundle();

        /**
         * A second call overwrites both keys, so only the latest name and url remain.
         */
        public Builder setAppPrivacyOne(String name, String url) {
            mSettings.putString("AppPrivacyOne.name", name);
            mSettings.putString("AppPrivacyOne.url", url);
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            mSettings.putString("AppPrivacyTwo.name", name);
            mSettings.putString("AppPrivacyTwo.url", url);
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            mSettings.putInt("AppPrivacyColor.baseColor", baseColor);
            mSettings.putInt("AppPrivacyColor.protocolColor", protocolColor);
            return this;
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            mSettings.putInt("PrivacyOffsetX", offsetX);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean hidden) {
            mSettings.putBoolean("LogBtnToastHidden", hidden);
            return this;
        }

        public Builder setNavText(String text) {
            mSettings.putString("NavText", text);
            return this;
        }

        public Builder setSwitchAccText(String text) {
            mSettings.putString("SwitchAccText", text);
            return this;
        }

        public Builder setNavHidden(boolean hidden) {
            mSettings.putBoolean("NavHidden", hidden);
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            mSettings.putBoolean("LogoHidden", hidden);
            return this;
        }

        public Builder setSloganHidden(boolean hidden) {
            mSettings.putBoolean("SloganHidden", hidden);
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            mSettings.putBoolean("SwitchAccHidden", hidden);
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            mSettings.putBoolean("PrivacyState", checked);
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            mSettings.putBoolean("CheckboxHidden", hidden);
            return this;
        }

        public Builder setUncheckedImgPath(String path) {
            mSettings.putString("UncheckedImgPath", path);
            return this;
        }

        public Builder setCheckedImgPath(String path) {
            mSettings.putString("CheckedImgPath", path);
            return this;
        }

        public Builder setCheckBoxHeight(int height) {
            mSettings.putInt("CheckBoxHeight", height);
            return this;
        }

        public Builder setCheckBoxWidth(int width) {
            mSettings.putInt("CheckBoxWidth", width);
            return this;
        }

        public Builder setLightColor(boolean light) {
            mSettings.putBoolean("LightColor", light);
            return this;
        }

        public Builder setStatusBarColor(int color) {
            mSettings.putInt("StatusBarColor", color);
            return this;
        }

        public Builder setWebNavTextSize(int size) {
            mSettings.putInt("WebNavTextSize", size);
            return this;
        }

        public Builder setNumberSize(int size) {
            mSettings.putInt("NumberSize", size);
            return this;
        }

        public Builder setNumberColor(int color) {
            mSettings.putInt("NumberColor", color);
            return this;
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            mSettings.putString("AuthPageActIn.enterAnim", enterAnim);
            mSettings.putString("AuthPageActIn.exitAnim", exitAnim);
            return this;
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            mSettings.putString("AuthPageActOut.enterAnim", enterAnim);
            mSettings.putString("AuthPageActOut.exitAnim", exitAnim);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            mSettings.putString("VendorPrivacyPrefix", prefix);
            return this;
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            mSettings.putString("VendorPrivacySuffix", suffix);
            return this;
        }

        public Builder setPageBackgroundPath(String path) {
            mSettings.putString("PageBackgroundPath", path);
            return this;
        }

        public Builder setLogoImgPath(String path) {
            mSettings.putString("LogoImgPath", path);
            return this;
        }

        public Builder setLogBtnText(String text) {
            mSettings.putString("LogBtnText", text);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String path) {
            mSettings.putString("LogBtnBackgroundPath", path);
            return this;
        }

        public Builder setLogBtnTextSize(int size) {
            mSettings.putInt("LogBtnTextSize", size);
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            mSettings.putInt("LogBtnWidth", width);
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            mSettings.putInt("LogBtnHeight", height);
            return this;
        }

        public Builder setProtocolGravity(int gravity) {
            mSettings.putInt("ProtocolGravity", gravity);
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            mSettings.putInt("ScreenOrientation", orientation);
            return this;
        }

        /**
         * The config gets the builder's own Bundle, not a copy, so setter calls made after create
         * also show up in configs already created.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig(mSettings);
        }
    }
}
