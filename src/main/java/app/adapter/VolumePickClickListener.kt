/*
 * Forwards a stream row click to the adapter's listener as the holder itself, reading no position;
 * with no listener set the click does nothing.
 */
package app.adapter

import android.view.View
import viewholder.MoveItemHolder

/**
 * Row click of the stream list: handed to the listener with the row's holder.
 */
class VolumePickClickListener(private val adapter: VolumePickAdapter, private val holder: MoveItemHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener?.onItemClick(holder)
    }
}
