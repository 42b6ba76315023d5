package app.diff

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.p_2
import viewholder.MoveItemHolder
import dialog.VolumeDragCallback

/**
 * The VolumeDragCallback passed in must implement SwipeListener, and every gesture event below is
 * forwarded to it.
 */
class SwipeTouchCallback(mListener: VolumeDragCallback) : p_2.d_2() {

    @JvmField
    val mListener: SwipeListener = mListener

    interface SwipeListener {
        fun onItemMove(viewHolder: RecyclerView.a0_2, target: RecyclerView.a0_2?)
        fun onItemDraw(viewHolder: RecyclerView.a0_2)
        fun onSelectionCleared()
        fun onItemClear(viewHolder: RecyclerView.a0_2)
        fun onItemMoved(holder: RecyclerView.a0_2, target: RecyclerView.a0_2?)
        fun onItemSwiped(thisHolder: RecyclerView.a0_2)
    }

    override fun b(recyclerView: RecyclerView, viewHolder: RecyclerView.a0_2): Int =
    // Movable items can be dragged up/down and swiped left/right
        if (viewHolder is MoveItemHolder) {
            // Any other holder gets 0, so it can be neither dragged nor swiped.
            199695
        } else 0

    override fun e(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.a0_2,
        target: RecyclerView.a0_2?
    ) {
        mListener.onItemMove(viewHolder, target)
    }

    /**
     * Direction is dropped, so left and right swipes reach the listener the same way.
     */
    override fun h(viewHolder: RecyclerView.a0_2, direction: Int) {
        mListener.onItemSwiped(viewHolder)
    }

    /**
     * Both arguments are ignored; the listener only learns that the call happened.
     */
    override fun g(viewHolder: RecyclerView.a0_2?, actionState: Int) {
        mListener.onSelectionCleared()
    }

    override fun d(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.a0_2,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Default drawing runs first, so onItemDraw always runs after it.
        super.d(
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

    override fun a(recyclerView: RecyclerView, viewHolder: RecyclerView.a0_2) {
        // Superclass cleanup finishes before the listener is told.
        super.a(recyclerView, viewHolder)
        mListener.onItemClear(viewHolder)
    }

    override fun f(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.a0_2,
        fromPos: Int,
        target: RecyclerView.a0_2?,
        toPos: Int,
        x: Int,
        y: Int
    ) {
        // Only the two holders are forwarded; fromPos, toPos, x and y never reach the listener.
        super.f(
            recyclerView,
            viewHolder,
            fromPos,
            target,
            toPos,
            x,
            y
        )
        val startHolder = viewHolder
        val targetHolder = target
        mListener.onItemMoved(startHolder, targetHolder)
    }
}
