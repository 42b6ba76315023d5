/*
 * Holds one shared Registry, reached through Holder.INSTANCE, with a private Long-keyed map.
 */
package app.registry

import java.util.HashMap

class Registry {
    private val map: MutableMap<Long, Any> = HashMap()

    object Holder {
        val INSTANCE = Registry()
    }
}
