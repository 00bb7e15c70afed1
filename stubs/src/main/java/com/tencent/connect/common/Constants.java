/*
 * Stand-in for the QQ Connect SDK's Constants (QQ open SDK, not served).
 */
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 11101;
}
