/*
 * Robolectric test of DomainManager's reachability probing against a local stub server. probe sets
 * the domains to check, starts the check, and waits for its completion callback. The test then
 * checks getDomainUrl for the expected base URL and a boolean flag.
 */
package com.bravotra.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.solnero.stubserver.StubServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DomainManagerTest {

    private static void probe(DomainManager.Domain... domains) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        DomainManager.INSTANCE.setDomainTargets(domains);
        // The callback counts the latch down, so a check that never finishes fails the assertion
        // after 10 seconds instead of hanging.
        DomainManager.INSTANCE.startDomainTest(1, done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void keepsTheReachableHostOrFallsBackToTheFirst() throws Exception {
        String base = StubServer.start();
        // the health check with its machine marker, and a plain 200 check
        probe(DomainManager.Domain.app_xunjiepdf_com, DomainManager.Domain.tj_huduntech_com);
        assertEquals(Pair.create(base, true), DomainManager.INSTANCE.getDomainUrl(DomainManager.Domain.app_xunjiepdf_com));
        assertEquals(Pair.create(base, true), DomainManager.INSTANCE.getDomainUrl(DomainManager.Domain.tj_huduntech_com));

        int port;
        // Binding port 0 on loopback gets a free port from the OS, and closing the socket at once
        // leaves a port nothing listens on.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        String dead = "http://127.0.0.1:" + port; // closed again: nothing answers there
        // The property points the check at the dead address and is restored in finally, so later
        // tests still see the stub server.
        System.setProperty("solnero.server", dead);
        try {
            probe(DomainManager.Domain.paper_xunjiepdf_com);
            // With nothing answering, the expected pair is the dead address with false.
            assertEquals(Pair.create(dead, false), DomainManager.INSTANCE.getDomainUrl(DomainManager.Domain.paper_xunjiepdf_com));
        } finally {
            System.setProperty("solnero.server", base);
        }
    }
}
