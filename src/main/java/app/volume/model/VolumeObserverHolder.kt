/*
 * Pairs a VolumeObserver with the stream type it is tied to.
 */
package app.volume.model

import app.volume.VolumeObserver

class VolumeObserverHolder(
    val observer: VolumeObserver,
    val streamType: Int,
)
