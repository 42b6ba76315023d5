/*
 * Contract for an object that supplies a value of type R on request.
 */
package app.functional

interface Supplier<R> {
    fun get() : R
}
