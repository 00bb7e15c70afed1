/*
 * Declares only a log tag, a no-argument constructor and an empty service interface.
 */
package com.solnero.androidrecorder.network.request.pub;

public class ProductInfoRequest {

    private final String tag = "ProductInfoRequest";

    public ProductInfoRequest() {

    }

    private interface Service {
    }

}
