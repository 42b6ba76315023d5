package com.evvivio.volumepanel.ui.main.premium

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.iother.ITextView

/**
 * Holds the views of activity_premium_subscription. kind names the layout (4: this
 * layout). The constructor only assigns.
 */
class PremiumBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val des: ITextView,
    @JvmField val icon: ImageView,
    @JvmField val itvFree: ITextView,
    @JvmField val itvMoreDescription: ITextView,
    @JvmField val itvPrivacy: ITextView,
    @JvmField val itvPurchase: ITextView,
    @JvmField val ivClose: ImageView,
    @JvmField val rvFeatures: RecyclerView,
    @JvmField val rvItemPurchase: RecyclerView,
    @JvmField val title: ITextView,
    @JvmField val viewSplit: View,
    @JvmField val kind: Int
)
