/*
 * Carries only the stream id, so implementers read the new level themselves.
 */
package app.seekbar

/**
 * Told by a stream's content observer when that stream's volume level has changed.
 */
interface SeekBarListener {
    fun onVolumeChanged(stream: Int)
}
