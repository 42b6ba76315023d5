/*
 * Adds an array's elements to a list by passing a list view of the array.
 */
package collections

fun <T> ArrayList<in T>.addAll(elements: Array<out T>) {
    addAll(elements.asList())
}
