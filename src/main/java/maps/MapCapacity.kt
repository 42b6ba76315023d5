/*
 * Works out a hash map capacity from an expected entry count. For example, 12 gives 12 / 0.75 + 1
 * = 17.
 */
package maps

/**
 * Initial capacity for a hash map that is to hold this many entries without rehashing at the
 * default load factor of 0.75.
 */
fun Int.mapCapacity(): Int = when {
    this < 0 -> this
    this < 3 -> this + 1
    this < (1 shl 30) -> ((this / 0.75f) + 1.0f).toInt()
    else -> Int.MAX_VALUE
}
