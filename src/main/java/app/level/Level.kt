/*
 * Four ordered levels, from NONE through LOW and MEDIUM to HIGH.
 */
package app.level

enum class Level {
    NONE,

    LOW,

    MEDIUM,

    HIGH
}
