/*
 * Singleton unit value whose text matches Kotlin's own Unit.
 */
package core

object Unit {
    override fun toString() = "kotlin.Unit"
}
