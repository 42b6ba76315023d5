/*
 * Wraps a style-list row by finding its single StyleKeyView and building a SingleViewBinding from
 * it and the row root; construction fails when that view is absent.
 */
package app.adapter

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.views.StyleKeyView

import app.common.SingleViewBinding
import app.util.ViewFinder

class StyleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    lateinit var binding: SingleViewBinding

    init {
        var viewId = R.id.iv_style
        itemView.let {
            (ViewFinder.findChildViewById(viewId,
                it
            ) as StyleKeyView?).also { ivStyle ->
                    if (ivStyle != null) {
                        // 5: binding type for this item layout
                        binding = SingleViewBinding(
                            5,
                            itemView as ConstraintLayout,
                            ivStyle
                        )

                    }
                }
        }


        // binding stays unassigned only when iv_style was not found, so the message always names
        // that ID. A root that is not a ConstraintLayout fails earlier with a ClassCastException
        // from the cast.
        if (!::binding.isInitialized) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    itemView.resources.getResourceName(
                        viewId
                    )
                )
            )
        }

    }
}
