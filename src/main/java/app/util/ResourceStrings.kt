/*
 * Takes no Context, so code that holds none can still read strings. Each call reads from the
 * application's resources.
 */
package app.util

import androidx.annotation.StringRes
import com.evvivio.volumepanel.App

/**
 * String resources read through the application, so they can be read before any activity exists
 * (App sets its instance in its constructor).
 */
object ResourceStrings {
    fun getString(@StringRes id: Int): String = App.instance.getString(id)
}
