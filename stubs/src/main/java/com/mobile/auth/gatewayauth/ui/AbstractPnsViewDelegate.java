/*
 * Stand-in for the Alibaba number-auth SDK's AbstractPnsViewDelegate (Aliyun number auth, not served): fills
 * in a custom view of the sign-in page. The stand-in never shows that page, so there are no views to find.
 */
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return null;
    }
}
