/*
 * run has an empty body, so running it any number of times changes no state.
 */
package app.filter

/**
 * Posted once by each FilterColorTextView when it is built. It holds no view, so it has nothing
 * to do; the view draws through its own layoutRunnable.
 */
class InitRunnable : Runnable {
    override fun run() {
    }
}
