/*
 * Counts only ThemeTag entries of the shared list when mapping a tab position to its name.
 */
package app.ui.tab

import app.theme.model.ThemeTag
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Names each category tab after its ThemeTag; the pages are built from the same list.
 */
class TabConfigStrategy(private val themes: ArrayList<Any>) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Other entries are skipped, so [header, tagA, tagB] gives tab 1 the name of tagB. A
        // position past the last tag leaves the tab text null.
        val theme = themes.filterIsInstance<ThemeTag>().getOrNull(position)
        tab.text = theme?.name
    }
}
