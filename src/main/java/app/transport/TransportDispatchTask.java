/*
 * Background task that builds a HIGHEST-level event from the s_2 transport, passes it to u_2's d
 * with 1, then counts down the latch that ResultCompletionListener waits on.
 */
package app.transport;

import java.util.concurrent.CountDownLatch;

import app.transport.d_2;

import y3.j_2;
import y3.s_2;
import y3.u_2;

public final class TransportDispatchTask implements Runnable {
    public final d_2 service;
    public final CountDownLatch latch;

    public TransportDispatchTask(d_2 service, CountDownLatch latch) {
        this.service = service;
        this.latch = latch;
    }

    @Override
    public final void run() {
        d_2 logHandler = service;
        CountDownLatch latch = this.latch;

        v3.d_2 level = v3.d_2.HIGHEST;

        // Throwing here skips countDown, so the waiting thread falls back to its two-second
        // timeout.
        if (!(logHandler.g instanceof s_2)) {
            throw new IllegalArgumentException("Expected instance of TransportImpl.");
        }

        s_2 privateDelegateTransport = (s_2) logHandler.g;
        j_2 event = privateDelegateTransport.a.e(level);

        u_2.a().d.a(event, 1);
        latch.countDown();
    }
}
