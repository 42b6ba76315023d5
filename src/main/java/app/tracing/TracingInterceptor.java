/*
 * Used by TracingComponentProcessor: d opens a trace section named after the component, calls the
 * original's f.d with the same container and returns that result.
 */
package app.tracing;

import android.os.Trace;

import c8.b_2;
import c8.e;
import c8.u_2;

/** Runs the wrapped component's factory inside a trace section named after the component. */
public final class TracingInterceptor implements e {
    public final b_2 delegate;
    public final String traceName;

    public TracingInterceptor(String str, b_2 component) {
        this.traceName = str;
        this.delegate = component;
    }

    @Override
    public final Object d(u_2 container) {
        String str = this.traceName;
        b_2 component = this.delegate;
        try {
            Trace.beginSection(str);
            return component.f.d(container);
        } finally {
            Trace.endSection();
        }
    }
}
