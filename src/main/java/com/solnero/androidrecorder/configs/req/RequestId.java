/*
 * Non-instantiable class with a private constructor and no other members.
 */
package com.solnero.androidrecorder.configs.req;

public class RequestId {
    private RequestId() {
    }
}
