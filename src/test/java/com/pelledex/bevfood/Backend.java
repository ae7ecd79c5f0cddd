/*
 * Shares one stub server across all tests and keeps the tests in step with the app's network
 * replies. start creates the server once and points the bevfood.api system property at it. drain
 * and await run the main looper until the app's HTTP calls and their posted replies are finished,
 * and they fail after 10 seconds.
 */
package com.pelledex.bevfood;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** The stub server for the tests: started once, and the app's API setting pointed at it. */
public final class Backend {
    public static StubServer server;

    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
        }
        // The property is set on every call, not only when the server is created, so it always
        // names the server when start returns.
        System.setProperty("bevfood.api", server.url());
        return server;
    }

    /**
     * Lets the calls still under way end and their replies run here, so they reach this test's screens, not the
     * next test's. A call counts in the app client's dispatcher from its enqueue until after its reply is posted to
     * the main looper, so no call and no posted reply are left once both are idle.
     */
    public static void drain() {
        okhttp3.Dispatcher calls = dispatcher();
        // Both checks run inside the loop, because idling the looper can post or finish work, and
        // a call can end between two rounds.
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The dispatcher of the app client's OkHttp client. */
    static okhttp3.Dispatcher dispatcher() {
        return t7.ApiClient.Companion.getInstance().http.dispatcher();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), at most 10 s. */
    public static void await(BooleanSupplier condition) {
        // The deadline is 10 s from now. It is checked only after the condition, so the condition
        // always gets at least one try.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before each check, since the replies are posted to the main
            // looper and the conditions depend on them having run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
