/*
 * Static helpers that build small tip popups asking the user to agree before logging in or
 * binding. The four public factories differ only in the layout and the EnAliAuthType they pass.
 * createPopWindow inflates the layout, picks the login or bind string from that type and wraps the
 * view in a popup that wraps its content.
 */
package com.solnero.androidrecorder.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType;

public class UnSelectTipPopWindow {


    @NonNull
    public static PopupWindow createLoginTipPopWindow(@NonNull Context context) {
        return createPopWindow(R.layout.layout_un_select_protocol_tips, context, EnAliAuthType.OneKeyLogin);
    }

    @NonNull
    public static PopupWindow createLoginTipPopWindow2(@NonNull Context context) {
        return createPopWindow(R.layout.layout_un_select_protocol_tips_2, context, EnAliAuthType.OneKeyLogin);
    }


    @NonNull
    public static PopupWindow createBindProtocolPopWindow(@NonNull Context context) {
        return createPopWindow(R.layout.layout_un_select_bind_protocol, context, EnAliAuthType.OneKeyBind);
    }


    @NonNull
    public static PopupWindow createBindProtocolPopWindow2(@NonNull Context context) {
        return createPopWindow(R.layout.layout_un_select_bind_protocol_2, context, EnAliAuthType.OneKeyBind);
    }

    /**
     * 创建提示窗口
     */
    @NonNull
    private static PopupWindow createPopWindow(@LayoutRes int layoutId, @NonNull Context context,EnAliAuthType type) {
        // Inflated with no parent, so the root's own layout params are not applied; the popup
        // sizes the view with WRAP_CONTENT instead.
        @SuppressLint("InflateParams")View inflate = LayoutInflater.from(context).inflate(layoutId, null, false);
        TextView textView = inflate.findViewById(R.id.text_view);
        // A layout without a text_view keeps its own text.
        if(textView!=null){
            // Only OneKeyLogin gets the login string; any other type, including OneKeyBind, gets
            // the bind string.
            if(EnAliAuthType.OneKeyLogin == type){
                textView.setText(R.string.please_agree_before_login);
            } else {
                textView.setText(R.string.please_agree_before_bind);
            }
        }
        PopupWindow popupWindow = new PopupWindow(
                inflate,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // With focus, outside touch enabled and a non-null background, a tap outside or the back
        // key dismisses the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        return popupWindow;
    }

}
