package com.solnero.androidrecorder.util;

import android.content.Context;
import android.widget.TextView;

import com.solnero.androidrecorder.configs.profiles.AppContext;

/**
 * 根据资源名称显示文字: language and scene lists keep their titles as string resource names.
 */
public class IdDisplayUtil {

    public static String getString(int resId) {
        return AppContext.instance.getContext().getString(resId);
    }

    /**
     * The app string with this resource name; the name itself when there is no such string.
     */
    public static String getAppStringByName(String name) {
        Context context = AppContext.instance.getContext();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    public static void setTextFromResourceName(TextView textView, String name) {
        textView.setText(getAppStringByName(name));
    }
}
