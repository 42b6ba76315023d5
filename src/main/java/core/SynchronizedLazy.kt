/*
 * Computes a value once on first read and caches it, with double-checked locking on the instance
 * and the supplier dropped after use.
 */
package core

import androidx.lifecycle.a0_2
import app.functional.Supplier
import app.util.Uninitialized
import java.io.Serializable

class SynchronizedLazy<T>(block: a0_2.a) : Serializable {
    var initializer: Supplier<out T>? = block as Supplier<out T>
    @Volatile
    var _value: Any? = Uninitialized
    val lock = this

    val value: T
        get() {
            var v = _value
            if (v !== Uninitialized) {
                return v as T
            }

            return synchronized(lock) {
                // Re-read under the lock, because another thread may have finished initializing
                // while this one waited.
                v = _value
                if (v !== Uninitialized) {
                    v as T
                } else {
                    val p = initializer!!
                    val typedVal = p.get()
                    _value = typedVal
                    initializer = null
                    typedVal
                }
            }
        }

    /**
     * The field is checked first so that printing never triggers initialization.
     */
    override fun toString(): String = if (_value !== Uninitialized) value.toString() else "Lazy value not initialized yet."
}
