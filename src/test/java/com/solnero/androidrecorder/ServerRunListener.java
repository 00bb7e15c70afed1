package com.solnero.androidrecorder;

import com.solnero.stubserver.StubServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the server stand-in before the first test, so every app a test creates reads its setting, whatever the test order. */
public class ServerRunListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        StubServer.start();
    }
}
