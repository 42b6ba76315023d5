/*
 * Turns a menu selection into a smooth pager scroll; returning true lets the navigation bar mark
 * that item selected.
 */
package app.navigation

import android.view.MenuItem
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.ui.main.create.NewThemeActivity
import com.google.android.material.navigation.NavigationBarView

/**
 * Bottom navigation of the theme editor: each item shows its page of the pager (0 styles,
 * 1 effect, 2 slider, 3 background), the order in which the editor adds them.
 */
class ItemSelectedListener(val activity: NewThemeActivity) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Any other item id returns false at once, so the bar keeps its old selection and the
        // pager stays put.
        val page = when (item.itemId) {
            R.id.nav_styles -> 0
            R.id.nav_effect -> 1
            R.id.nav_slider -> 2
            R.id.nav_background -> 3
            else -> return false
        }
        activity.binding.pager.setCurrentItem(page, true)
        return true
    }
}
