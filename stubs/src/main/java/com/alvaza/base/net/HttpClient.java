// Stand-in for the outside engine com.alvaza: HttpClient.
package com.alvaza.base.net;

public class HttpClient {

    public static String post(java.lang.String p0, com.alvaza.base.http.NameValuePair[] p1) {
        return null;
    }
}
