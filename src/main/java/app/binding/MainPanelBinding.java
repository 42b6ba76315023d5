package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyriren.iother.ITextView;

/**
 * Holds the views of one main-panel layout. The panel field is a nested VolumePanelBinding built
 * separately. The constructor only assigns, with no lookup or null check.
 */
public final class MainPanelBinding {
  public final ConstraintLayout root;

  public final ITextView title;

  public final ImageView icon;

  public final ImageView badge;

  public final VolumePanelBinding panel;

  public final ITextView subtitle;

  public final View divider;

  public final View footer;

  public MainPanelBinding(ConstraintLayout rootView, ITextView title,
      ImageView icon, ImageView badge, VolumePanelBinding panel,
      ITextView subtitle, View divider, View footer) {
    this.root = rootView;
    this.title = title;
    this.icon = icon;
    this.badge = badge;
    this.panel = panel;
    this.subtitle = subtitle;
    this.divider = divider;
    this.footer = footer;
  }
}
