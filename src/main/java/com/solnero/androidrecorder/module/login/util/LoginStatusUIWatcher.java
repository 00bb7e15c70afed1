/*
 * Declares an empty class holding an empty nested public callback interface.
 */
package com.solnero.androidrecorder.module.login.util;

public class LoginStatusUIWatcher {

    public interface LoginStatusUIWatcherCallback {
    }
}
