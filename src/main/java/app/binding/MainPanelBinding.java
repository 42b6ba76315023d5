/*
 * Groups the views of a ConstraintLayout-rooted screen: a title, edit and favourite icons, apply
 * text, two plain views and a nested VolumePanelBinding for the embedded volume panel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyriren.iother.ITextView;

public final class MainPanelBinding {
  public final ConstraintLayout root;

  public final ITextView title;

  public final ImageView ivEdit;

  public final ImageView ivFavourite;

  /**
   * Nested binding, so callers reach the panel's bars, icons and cards through it rather than
   * looking them up again.
   */
  public final VolumePanelBinding panel;

  public final ITextView txtApply;

  public final View vBack;

  public final View vPanelCustomize;

  public MainPanelBinding(ConstraintLayout rootView, ITextView title,
      ImageView ivEdit, ImageView ivFavourite, VolumePanelBinding panel,
      ITextView txtApply, View vBack, View vPanelCustomize) {
    // The root layout is kept here as root.
    this.root = rootView;
    this.title = title;
    this.ivEdit = ivEdit;
    this.ivFavourite = ivFavourite;
    this.panel = panel;
    this.txtApply = txtApply;
    this.vBack = vBack;
    this.vPanelCustomize = vPanelCustomize;
  }
}
