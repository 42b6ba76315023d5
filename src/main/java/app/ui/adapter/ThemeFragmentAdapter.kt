/*
 * Feeds a ViewPager2 from a fixed list of prebuilt fragments: the item count is the list size, and
 * each position returns the fragment stored at that index.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Adapter for managing ViewPager2 with fragments
 */
class ThemeFragmentAdapter(
    fragmentActivity: FragmentActivity,
    val fragments: ArrayList<Fragment>,
    val defaultTag: String
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

}
