/*
 * Contract for objects that report a Java Class through getJavaClass.
 */
package app.kotlin

interface ClassProvider {
    fun getJavaClass(): Class<*>
}
