package app.adapter

import app.theme.model.ThemeItem

/**
 * Listener for theme selection.
 */
interface ThemeListener {
    /**
     * Called with the ThemeItem that was selected.
     */
    fun onThemeSelected(theme: ThemeItem)
}
