/*
 * Keeps the content frame and bottom navigation bar of a ConstraintLayout-rooted layout; the
 * constructor stores both views as given, with no null checks.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class NavigationBinding {
  public final FrameLayout content;

  public final BottomNavigationView navigation;

  public NavigationBinding(ConstraintLayout rootView, FrameLayout content,
      BottomNavigationView navigation) {
    this.content = content;
    this.navigation = navigation;
  }
}
