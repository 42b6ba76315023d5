/*
 * Keeps a link text view and an update LinearLayout from a ConstraintLayout-rooted layout; the
 * constructor assigns both without checks.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyriren.iother.ITextView;

public final class TextLinearBinding {
  public final ITextView itvLink;

  public final LinearLayout llUpdate;

  public TextLinearBinding(ConstraintLayout rootView, ITextView itvLink,
      LinearLayout llUpdate) {
    this.itvLink = itvLink;
    this.llUpdate = llUpdate;
  }
}
