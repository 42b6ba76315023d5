/*
 * Turns a list of core Pair values into a map. Empty and single-element lists get small read-only
 * maps. Larger lists fill a LinkedHashMap, where a repeated key keeps its first position but takes
 * the last value.
 */
package collections

import core.Pair
import maps.mapCapacity

fun <K, V> ArrayList<Pair<K, V>>.toMap(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        1 -> {
            val pair = get(0)
            mapOf(pair.first to pair.second)
        }
        else -> {
            val map = LinkedHashMap<K, V>(size.mapCapacity())
            toMap(map)
            map
        }
    }
}

fun <K, V> ArrayList<Pair<K, V>>.toMap(destination: LinkedHashMap<K, V>) {
    for (pair in this) {
        destination[pair.first] = pair.second
    }
}
