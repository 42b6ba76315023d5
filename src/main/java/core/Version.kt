/*
 * Fixed version 1.7.10 that compares, equals and hashes by one packed integer code.
 */
package core

class Version : Comparable<Version> {
    val major: Int = 1
    val minor: Int = 7
    val patch: Int = 10

    init {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) { "Version components are out of range: $major.$minor.$patch" }
    }

    // (major shl 16) + (minor shl 8) + patch
    val code = 67338

    override fun compareTo(other: Version): Int {
        // Subtraction cannot overflow, because the init check keeps each component within 0..255.
        return this.code - other.code
    }

    override fun equals(other: Any?): Boolean {
        val otherVersion = other as? Version ?: return false
        return this.code == otherVersion.code
    }

    override fun hashCode(): Int {
        return this.code
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        val CURRENT = Version()
    }
}
