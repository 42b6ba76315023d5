package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.cyriren.iother.ITextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the views of a pager layout, including a nested VolumePanelBinding for the panel.
 */
public final class PagerLayoutBinding {
  public final ConstraintLayout root;

  public final ITextView title;

  public final ITextView subtitle;

  public final BottomNavigationView navigation;

  public final VolumePanelBinding panel;

  public final View divider;

  public final View overlay;

  public final View footer;

  public final ViewPager2 pager;

  /**
   * Only assigns. The views must already be found, since nothing here looks them up or checks for
   * null.
   */
  public PagerLayoutBinding(ConstraintLayout rootView, ITextView title,
      ITextView subtitle, BottomNavigationView navigation,
      VolumePanelBinding panel, View divider, View overlay,
      View footer, ViewPager2 pager) {
    this.root = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.navigation = navigation;
    this.panel = panel;
    this.divider = divider;
    this.overlay = overlay;
    this.footer = footer;
    this.pager = pager;
  }
}
