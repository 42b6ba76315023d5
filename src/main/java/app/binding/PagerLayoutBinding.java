/*
 * Holds the views of a pager screen: back and save text views, a bottom navigation bar, a
 * ViewPager2, three plain views and an embedded VolumePanelBinding, plus the root layout in root.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.cyriren.iother.ITextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class PagerLayoutBinding {
  public final ConstraintLayout root;

  public final ITextView itvBack;

  public final ITextView itvSave;

  public final BottomNavigationView navigation;

  /**
   * Nested binding whose fields give direct access to the embedded panel's bars, icons and cards.
   */
  public final VolumePanelBinding panel;

  public final View vBack;

  public final View viewBottom;

  public final View viewLine;

  public final ViewPager2 pager;

  /**
   * Every argument it keeps is stored unchanged; nothing is looked up or checked here.
   */
  public PagerLayoutBinding(ConstraintLayout rootView, ITextView itvBack,
      ITextView itvSave, BottomNavigationView navigation,
      VolumePanelBinding panel, View vBack, View viewBottom,
      View viewLine, ViewPager2 pager) {
    this.root = rootView;
    this.itvBack = itvBack;
    this.itvSave = itvSave;
    this.navigation = navigation;
    this.panel = panel;
    this.vBack = vBack;
    this.viewBottom = viewBottom;
    this.viewLine = viewLine;
    this.pager = pager;
  }
}
