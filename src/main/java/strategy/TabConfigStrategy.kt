/*
 * Given to a TabLayoutMediator, which calls it for each page to set the tab's label. Every
 * position other than 0 gets the favourite label.
 */
package strategy

import app.ui.mytheme.MyThemeFragment
import com.evvivio.volumepanel.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Labels the two tabs of MyThemeFragment: page 0 lists the user's own themes, page 1 the
 * favourites.
 */
class TabConfigStrategy(private val fragment: MyThemeFragment) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.getString(if (position == 0) R.string.my_theme else R.string.favourite)
    }
}
