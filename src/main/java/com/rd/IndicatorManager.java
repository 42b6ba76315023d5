/*
 * Owns the store a and the object b built over it, and passes itself to b as its b_2.a_2 callback.
 * a() hands out the store's data, creating it lazily. b(value) writes the value into that store
 * and invalidates the listener view.
 */
package com.rd;

import m9.b_2;

public final class IndicatorManager implements b_2.a_2 {

    public q9.a_2 a;

    public l9.a_2 b;

    public Listener listener;

    public interface Listener {

    }

    public IndicatorManager(Listener listener) {
        this.listener = listener;
        a = new q9.a_2();
        // Calling a() here makes sure the data exists before b is built with it.
        b = new l9.a_2(a(), this);
    }

    // Returns the indicator data, creating it on first access.
    public final s9.a_2 a() {
        q9.a_2 store = this.a;
        if (store.a == null) {
            store.a = new s9.a_2();
        }
        return store.a;
    }

    /**
     * Stores the value and redraws; a non-null listener must be a PageIndicatorView, or the cast
     * throws.
     */
    public final void b(n9.a_2 value) {
        // The write goes into the store a, not into the data returned by a().
        a.b.a = value;
        if (listener != null) {
            ((PageIndicatorView) listener).invalidate();
        }
    }
}
