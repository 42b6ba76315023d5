/*
 * Wraps a Kotlin lambda as a Runnable; run only invokes the lambda on whichever thread runs it.
 */
package app.delay

/**
 * Runs an action posted with a delay; id tells the actions apart (3: the volume key repeat).
 */
class DelayedAction(
    private val id: Int,
    private val action: () -> Unit
) : Runnable {
    override fun run() {
        action()
    }
}
