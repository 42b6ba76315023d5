/*
 * Contract through which a view receives a single string result.
 */
package app.base.presenter

interface ResultCallback {
    fun onResult(args: String)
}
