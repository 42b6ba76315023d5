/*
 * Empty generic interface with three parameter types and a result type.
 */
package app.functional

interface TriAction<P1, P2, P3, R> {
}
