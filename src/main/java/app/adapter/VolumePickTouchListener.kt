/*
 * Reacts only to the first finger going down on the handle; moves, lifts and a null event do
 * nothing here.
 */
package app.adapter

import android.view.MotionEvent
import android.view.View
import viewholder.MoveItemHolder

/**
 * Drag handle of the stream list: a press hands the row's holder to the listener, which starts
 * the drag. The touch is not consumed.
 */
class VolumePickTouchListener(private val adapter: VolumePickAdapter, private val holder: MoveItemHolder) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
            adapter.listener?.onItemTouch(holder)
        }
        // Returning false lets the view's own touch handling run, so a click listener on the same
        // view still fires.
        return false
    }
}
