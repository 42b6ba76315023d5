/*
 * Empty generic interface with four parameter types and a result type.
 */
package app.functional

interface QuadAction<P1, P2, P3, P4, R> {
}
