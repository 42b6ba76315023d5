/*
 * Callers set window and the flags, then call apply() once. The listener reads the two inset flags
 * on every insets pass, so changing them later takes effect on the next pass.
 */
package com.evvivio.volumepanel.ui.main.premium

import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Lays the window's content behind the system bars and pads the content by the insets of the bars
 * asked for.
 */
class EdgeToEdgeHelper {
    @JvmField
    var window: Window? = null
    @JvmField
    var enabled = false
    @JvmField
    var statusBarInsets = false
    @JvmField
    var navigationBarInsets = false

    fun apply() {
        // Without a window, or while enabled is false, nothing changes and the window keeps
        // fitting the system windows.
        val window = window ?: return
        if (!enabled) return
        // From here on the content draws behind the bars, so the padding below is the only thing
        // keeping it clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // android.R.id.content is the parent of the activity's own layout.
        val content = window.decorView.findViewById<View>(android.R.id.content) ?: return
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            val status = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigation = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Left and right padding are always set to 0, so any existing horizontal padding on
            // the content is replaced.
            view.setPadding(
                0,
                if (statusBarInsets) status.top else 0,
                0,
                if (navigationBarInsets) navigation.bottom else 0
            )
            // The insets are returned as received, so child views still get them too.
            insets
        }
    }
}
