/*
 * Pairs the page's root with its one RecyclerView as final fields set once; no adapter or layout
 * manager is attached here.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the styles page of the theme editor: the style icon grid.
 */
public final class FragmentStylesBinding {
  public final ConstraintLayout root;

  public final RecyclerView rvStyleIcon;

  public FragmentStylesBinding(ConstraintLayout root, RecyclerView rvStyleIcon) {
    this.root = root;
    this.rvStyleIcon = rvStyleIcon;
  }
}
