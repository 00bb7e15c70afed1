/*
 * Builds an SSLSocketFactory from an SSLContext initialised with null key and trust managers, so
 * the platform defaults apply. Any exception during setup is swallowed and null is returned.
 */
package com.solnero.androidrecorder.network.request.base;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class TrustAllCertsUtil {

    public static SSLSocketFactory getSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            // Use the platform's default trust managers
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();
        } catch (Exception ignored) {
        }
        return ssfFactory;
    }

}
