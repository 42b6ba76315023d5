/*
 * Builds a new list of a registrar's components in their original order. Each named one is
 * replaced by a copy whose sixth constructor argument is a TracingInterceptor around the original,
 * and unnamed ones pass through unchanged.
 */
package app.tracing;

import c8.b_2;
import c8.f_2;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public final class TracingComponentProcessor implements f_2 {
    @Override
    public final List<b_2<?>> a(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (b_2<?> component : componentRegistrar.getComponents()) {
            String str = component.a;
            // Only named components are wrapped with a tracing factory
            if (str != null) {
                // The original component is handed to the interceptor, so its own f is still what
                // runs inside the trace section.
                component = new b_2<>(str, component.b, component.c, component.d, component.e, new TracingInterceptor(str, component), component.g);
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
