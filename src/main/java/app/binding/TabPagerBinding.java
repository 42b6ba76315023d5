/*
 * Holds a tab strip, a divider, a create view and a ViewPager2 from one ConstraintLayout-rooted
 * layout, so tab and page code can share direct references.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {
  public final TabLayout tabs;

  public final View divider;

  public final View vCreate;

  public final ViewPager2 pager;

  public TabPagerBinding(ConstraintLayout rootView, TabLayout tabs,
      View divider, View vCreate, ViewPager2 pager) {
    this.tabs = tabs;
    this.divider = divider;
    this.vCreate = vCreate;
    this.pager = pager;
  }
}
