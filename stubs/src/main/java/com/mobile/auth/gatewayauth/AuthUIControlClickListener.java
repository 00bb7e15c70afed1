/*
 * Stand-in for the Alibaba number-auth SDK's AuthUIControlClickListener (Aliyun number auth, not served).
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String json);
}
