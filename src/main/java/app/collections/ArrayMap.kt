package app.collections

/** The map SavedStateRegistry keeps its providers in. */
typealias ArrayMap<K, V> = androidx.collection.ArrayMap<K, V>
