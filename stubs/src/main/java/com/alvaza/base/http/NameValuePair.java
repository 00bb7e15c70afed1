// Stand-in for the outside engine com.alvaza: NameValuePair.
package com.alvaza.base.http;

public class NameValuePair {

    public NameValuePair(java.lang.String p0, java.lang.String p1) {
    }
}
