/*
 * Contract for resolving text at an optional index into a Pair.
 */
package app.functional

import core.Pair

interface Resolver<P1, P2, R> {
    fun resolve(text: CharSequence, index: Int?) : Pair<*, *>
}
