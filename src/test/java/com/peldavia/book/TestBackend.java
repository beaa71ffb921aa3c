package com.peldavia.book;

import com.peldavia.book.net.Api;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.BackendServer;

/** Starts the backend stand-in once for the test run and points the app's Api at it. */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized String start() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        Api.changeApiBaseUrl(server.baseUrl());
        enableClicks();
        return server.baseUrl();
    }

    /** Stops the stand-in, as when the backend is out of reach; the next start() runs a new one. */
    public static synchronized void stop() {
        server.stop();
        server = null;
    }

    /**
     * ButterKnife drops every click until the main looper runs the re-enable it posts after a
     * click; a test that ended before that leaves the static flag off for the next tests.
     */
    public static void enableClicks() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds: replies arrive from the network threads. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
    }
}
