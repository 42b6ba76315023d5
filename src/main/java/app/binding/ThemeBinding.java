/*
 * Stores seven views of the store tab's layout as public final fields assigned once from the
 * constructor; nothing here sets an adapter, tab or listener.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.cyriren.iother.ITextView;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of the theme store tab (fragment_store): start button, category tabs and pager.
 */
public final class ThemeBinding {
  public final ConstraintLayout root;

  public final ITextView itvStart;

  public final ImageView ivStart;

  /**
   * TabLayout and ViewPager2 are held apart; tabs follow pages only once something links them,
   * such as TabLayoutMediator.
   */
  public final TabLayout tabCategory;

  public final View v;

  public final View vStart;

  public final ViewPager2 vpTheme;

  public ThemeBinding(ConstraintLayout root, ITextView itvStart, ImageView ivStart,
      TabLayout tabCategory, View v, View vStart, ViewPager2 vpTheme) {
    this.root = root;
    this.itvStart = itvStart;
    this.ivStart = ivStart;
    this.tabCategory = tabCategory;
    this.v = v;
    this.vStart = vStart;
    this.vpTheme = vpTheme;
  }
}
