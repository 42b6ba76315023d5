/*
 * Drives tab changes through the activity's switchFragment and stores the key it returns as
 * currentTag, activity state this listener reads before and writes after each switch; code
 * elsewhere that changes currentTag alters which tab gets hidden next.
 */
package app.navigation

import android.view.MenuItem
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.ui.main.MainActivity
import com.google.android.material.navigation.NavigationBarView

/**
 * Bottom navigation of the main screen: shows the tab of the picked item and hides the one shown
 * before, whose key is kept in currentTag.
 */
class NavigationItemListener(val activity: MainActivity) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // An unknown id yields null and returns false, leaving the bar's selection unchanged.
        val fragment = when (item.itemId) {
            R.id.nav_theme -> activity.themeFragment
            R.id.nav_my_theme -> activity.myThemeFragment
            R.id.nav_customize -> activity.customizeFragment
            R.id.nav_settings -> activity.settingsFragment
            else -> null
        } ?: return false
        // Picking the tab already shown changes nothing; switching would hide it.
        if (fragment.fragmentKey == activity.currentTag) return true
        activity.currentTag = activity.switchFragment(fragment, activity.currentTag)
        return true
    }
}
