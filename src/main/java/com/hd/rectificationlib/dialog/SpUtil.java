/*
 * Wraps the private SharedPreferences file named PolicyView, which stores the consent flag and an
 * oaid string. Writes use apply(), so they are saved asynchronously while later reads already see
 * the new value.
 */
package com.hd.rectificationlib.dialog;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private SharedPreferences prefs;

    private SpUtil(Context context) {
        prefs = context.getSharedPreferences("PolicyView", Context.MODE_PRIVATE);
    }

    public static SpUtil of(Context context) {
        return new SpUtil(context);
    }

    public String getOaid() {
        return prefs.getString("tag_oaid", "");
    }

    public boolean isAgreed() {
        // Returns false when never set, so a fresh install shows the dialog.
        return prefs.getBoolean("agreed", false);
    }

    public void setOaid(String info) {
        prefs.edit().putString("tag_oaid", info).apply();
    }

    public void setAgreed(boolean agreed) {
        prefs.edit().putBoolean("agreed", agreed).apply();
    }
}
