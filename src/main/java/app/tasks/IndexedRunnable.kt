/*
 * run() loops on the thread that calls it for as long as the flag holds, so that thread is busy
 * the whole time. Any id other than 1 returns at once.
 */
package app.tasks

import app.volumepanel.VolumeSettings

/**
 * One runnable for several small actions, told apart by id.
 * 1: the animation clock of a VolumeSettings. Every 16 ms it advances clock by speed, until
 * startSync(false) clears ready.
 */
class IndexedRunnable(
    private val id: Int,
    private val owner: Any
) : Runnable {
    override fun run() {
        when (id) {
            1 -> {
                val settings = owner as VolumeSettings
                try {
                    // ready is checked before each tick, so the loop ends within about one tick
                    // after it is cleared.
                    while (settings.ready) {
                        // With speed 2, clock gains 2 per tick, about 125 per second at 16 ms
                        // ticks.
                        settings.clock += settings.speed
                        Thread.sleep(16)
                    }
                } catch (e: InterruptedException) {
                    // An interrupt during sleep ends the loop. After the catch, the thread's
                    // interrupt status stays cleared.
                    e.printStackTrace()
                }
            }
        }
    }
}
