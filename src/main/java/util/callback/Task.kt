/*
 * Declares a generic task with a single no-argument call.
 */
package util.callback

interface Task<T> {
    fun call()
}
