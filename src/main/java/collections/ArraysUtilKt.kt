/*
 * Formats bytes as colon-separated uppercase hex, e.g. {10, -1} gives "0A:FF", and copies int
 * arrays into lists, with shortcuts for empty and one-element arrays.
 */
@file:JvmName("ArraysUtilKt")

package collections

fun ByteArray.toHexString(): String {
    val builder = StringBuilder()
    for ((index, byte: Byte) in withIndex()) {
        if (index > 0) {
            builder.append(":")
        }
        // Masking with 0xff stops sign extension, so -1 prints as FF.
        builder.append(String.format("%02X", (byte.toInt() and 0xff)))
    }
    return builder.toString()
}

fun IntArray.toIntList(): List<Int> {
    return when (size) {
        0 -> emptyList()
        1 -> listOf(this[0])
        else -> {
            val list = ArrayList<Int>(this.size)
            for (item in this)
                list.add(item)
            list
        }
    }
}
