/*
 * Contract for converting one input of type P1 into a result R.
 */
package app.functional

interface Transformer<P1, R> {
    fun apply(input: P1) : R
}
