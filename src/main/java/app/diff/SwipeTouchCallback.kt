/*
 * Connects ItemTouchHelper drag and swipe gestures on a RecyclerView to a SwipeListener, and only
 * MoveItemHolder rows may move. Each override runs the helper's default work first, where it calls
 * one, and then forwards the holder to the listener. During a drag the helper calls onMove, which
 * reports onItemMove and accepts the move. It then calls onMoved, which reports onItemMoved with
 * the same pair.
 */
package app.diff

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import viewholder.MoveItemHolder
import dialog.VolumeDragCallback

/**
 * The VolumeDragCallback argument is stored as a SwipeListener, so that type has to implement
 * SwipeListener for this to compile.
 */
class SwipeTouchCallback(mListener: VolumeDragCallback) : ItemTouchHelper.Callback() {

    @JvmField
    val mListener: SwipeListener = mListener

    interface SwipeListener {
        fun onItemMove(viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder)
        fun onItemDraw(viewHolder: RecyclerView.ViewHolder)
        fun onSelectionChanged()
        fun onItemClear(viewHolder: RecyclerView.ViewHolder)
        fun onItemMoved(holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder)
        fun onItemSwiped(viewHolder: RecyclerView.ViewHolder)
    }

    /**
     * Returning 0 for any other holder keeps it from being dragged or swiped.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
    // Movable items can be dragged up/down and swiped left/right
        if (viewHolder is MoveItemHolder) {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        } else 0

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        mListener.onItemMove(viewHolder, target)
        // Always true, so ItemTouchHelper treats every hover over a target as a completed swap and
        // goes on to call onMoved.
        return true
    }

    /**
     * The swipe direction is dropped, so LEFT and RIGHT reach the listener alike.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        mListener.onItemSwiped(viewHolder)
    }

    /**
     * viewHolder may be null here, as when a gesture ends. The listener is told only that
     * selection changed, with no holder or state.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        mListener.onSelectionChanged()
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // The base call applies the default dX/dY translation before the listener is told.
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
        mListener.onItemDraw(viewHolder)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // The base call restores the view's default translation before the listener hears the
        // gesture is over.
        super.clearView(recyclerView, viewHolder)
        mListener.onItemClear(viewHolder)
    }

    override fun onMoved(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        fromPos: Int,
        target: RecyclerView.ViewHolder,
        toPos: Int,
        x: Int,
        y: Int
    ) {
        super.onMoved(
            recyclerView,
            viewHolder,
            fromPos,
            target,
            toPos,
            x,
            y
        )
        mListener.onItemMoved(viewHolder, target)
    }
}
