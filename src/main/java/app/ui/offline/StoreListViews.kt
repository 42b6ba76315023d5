package app.ui.offline

import app.binding.StoreListBinding

/**
 * The theme list page names StoreListBinding's views after their fragment_offline ids.
 */
val StoreListBinding.linearEmpty get() = linearEmpty
val StoreListBinding.nativeViewAd get() = adView
val StoreListBinding.progressCircular get() = progress
