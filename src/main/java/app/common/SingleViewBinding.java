/*
 * Stores a root ConstraintLayout and one StyleKeyView as final fields; the int parameter is never
 * read, so any value gives the same instance contents.
 */
package app.common;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evvivio.volumepanel.views.StyleKeyView;

/**
 * Holds the single view of a one-view item layout. The leading int names the layout (5: the
 * style icon item) and is not kept.
 */
public final class SingleViewBinding {
  public final ConstraintLayout root;

  public final StyleKeyView styleKeyView;

  public SingleViewBinding(int type, ConstraintLayout root, StyleKeyView styleKeyView) {
    this.root = root;
    this.styleKeyView = styleKeyView;
  }
}
