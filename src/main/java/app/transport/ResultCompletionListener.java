/*
 * Carries three untyped values that each callback casts to its own types. handleResult, on
 * success, starts a TransportDispatchTask on a new thread, waits at most two seconds for its
 * latch, then calls c with the request; on failure it calls b with the exception. g chains a
 * further step only when logtask yields an f_2 whose c differs from getToken's, and otherwise
 * returns a completed FALSE.
 */
package app.transport;

import d6.g_2;
import d6.h_2;
import d6.j_2;

import e4.i_2;

import e9.b_2;

import f9.f_2;

import h8.k0_2;
import h8.z_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import app.transport.d_2;

public final class ResultCompletionListener implements d6.a_2 {

    /**
     * Each method casts source, callback and request to different types, so passing them in the
     * wrong order only fails with ClassCastException when a method runs.
     */
    public final Object source;
    public final Object callback;
    public final Object request;

    public ResultCompletionListener(Object source, Object callback, Object request) {
        this.source = source;
        this.callback = callback;
        this.request = request;
    }

    public final void handleResult(Exception exception) {
        d_2 logger = (d_2) source;
        h_2 pendingResult = (h_2) callback;
        z_2 event = (z_2) request;

        if (exception == null) {
            CountDownLatch latch = new CountDownLatch(1);
            new Thread(new TransportDispatchTask(logger, latch)).start();

            TimeUnit timeUnit = TimeUnit.SECONDS;
            ExecutorService executor = k0_2.a;

            // Wait up to two seconds for the dispatch, keeping the interrupt status for afterwards
            boolean interrupted = false;
            try {
                long remainingNanos = timeUnit.toNanos(2L);
                long end = System.nanoTime() + remainingNanos;

                while (true) {
                    try {
                        latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException ex) {
                        // Shrinks the wait by the time already spent, so an interrupt after 0.5 s
                        // leaves about 1.5 s rather than restarting the full two seconds.
                        remainingNanos = end - System.nanoTime();
                        interrupted = true;
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }

            // Runs after a timeout too, so completion does not wait on the dispatch finishing.
            pendingResult.c(event);
        } else {
            pendingResult.b(exception);
        }
    }

    @Override
    public final Object g(g_2 current) {
        g_2 resolve;
        b_2 act = (b_2) source;
        g_2 logtask = (g_2) callback;
        g_2 getToken = (g_2) request;

        if (logtask.n() && logtask.k() != null) {
            f_2 loggedInfo = (f_2) logtask.k();

            boolean accountChanged = !getToken.n()
                    || ((f_2) getToken.k() == null)
                    || !loggedInfo.c.equals(((f_2) getToken.k()).c);

            if (!accountChanged) {
                return j_2.e(Boolean.FALSE);
            }

            resolve = act.d.c(loggedInfo).f(act.b, new i_2(act));
        } else {
            resolve = j_2.e(Boolean.FALSE);
        }

        return resolve;
    }
}
