/*
 * Builds an ItemBinding for one list row by looking up six child views in a fixed order, and sets
 * whether the row's delete icon shows. Each lookup is nested inside the previous null check, so
 * binding is assigned only when every view is found. viewId always holds the ID of the most recent
 * lookup. The check after the lookups uses that ID to name the first missing view in the thrown
 * exception.
 */
package app.adapter

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.views.CircleView

import app.binding.ItemBinding
import app.util.ViewFinder

/**
 * tagCurrent is read only during construction and is not stored in the holder.
 */
class ItemViewHolder(itemView: View, tagCurrent: String) : RecyclerView.ViewHolder(itemView) {

    /**
     * Assigned only inside init; if any required view is missing, it stays unassigned and init
     * throws, so a holder that was constructed always has it set.
     */
    lateinit var binding: ItemBinding

    init {
        // viewId is reassigned before each lookup, and the chain stops at the first null result.
        // For example, a missing iv_favourite leaves viewId at R.id.iv_favourite for the error
        // message below.
        var viewId = R.id.itv_text
        itemView.let {
            (ViewFinder.findChildViewById(viewId,
                it
            ) as ITextView?).also { itvText ->
                if (itvText != null) {
                    viewId = R.id.iv_delete
                    (ViewFinder.findChildViewById(viewId,
                        it
                    ) as ImageView?).also { ivDelete ->
                            if (ivDelete != null) {
                                viewId = R.id.iv_favourite
                                (ViewFinder.findChildViewById(viewId,
                                    it
                                ) as ImageView?).also { ivFavorite ->
                                        if (ivFavorite != null) {
                                            viewId = R.id.iv_icon
                                            (ViewFinder.findChildViewById(viewId,
                                                it
                                            ) as CircleView?).also { ivIcon ->
                                                    if (ivIcon != null) {
                                                        // The root is cast before txt_free is looked up, so
                                                        // a root that is not a ConstraintLayout fails here
                                                        // with a ClassCastException rather than the
                                                        // missing-view exception.
                                                        val llRoot = it as ConstraintLayout
                                                        // The row must contain txt_free: a null result here
                                                        // leaves binding unassigned, and init throws naming
                                                        // this ID.
                                                        viewId = R.id.txt_free
                                                        (ViewFinder.findChildViewById(viewId,
                                                            it
                                                        ) as ITextView?).also { txtFree ->
                                                                if (txtFree != null) {
                                                                    viewId = R.id.v_apply
                                                                    (ViewFinder.findChildViewById(viewId,
                                                                        it
                                                                    ) as ITextView?).also { vApply ->
                                                                            if (vApply != null) {

                                                                                // The arguments are positional: text, delete,
                                                                                // favourite, icon, root, then apply.
                                                                                binding =
                                                                                    ItemBinding(
                                                                                        itvText,
                                                                                        ivDelete,
                                                                                        ivFavorite,
                                                                                        ivIcon,
                                                                                        llRoot,
                                                                                        vApply
                                                                                    )
                                                                                // Only the exact string "tag_custom" shows the
                                                                                // delete icon. Any other tag, including one that
                                                                                // differs only in case, hides it with GONE, so it
                                                                                // takes no space in the row.
                                                                                if (tagCurrent == "tag_custom") {
                                                                                    ivDelete.visibility =
                                                                                        View.VISIBLE
                                                                                } else {
                                                                                    ivDelete.visibility =
                                                                                        View.GONE
                                                                                }

                                                                            }
                                                                        }
                                                                }
                                                            }
                                                    }
                                                }
                                        }
                                    }
                            }
                        }
                }
            }
        }

        // Reaching this point uninitialized means one lookup returned null. getResourceName turns
        // the remembered viewId into its full resource name for the message.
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
