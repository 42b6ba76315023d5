package com.evvivio.volumepanel.ui.main.premium

/**
 * One row of the premium feature table: an icon and a text, whether premium and the free version
 * have it, and whether the row is the table's header (then icon and text are empty).
 */
class FeatureItem(
    @JvmField val icon: Int,
    @JvmField val text: String,
    @JvmField val inPremium: Boolean,
    @JvmField val inFree: Boolean,
    @JvmField val isHeader: Boolean
)
