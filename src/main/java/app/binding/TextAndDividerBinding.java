package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyriren.iother.ITextView;

public final class TextAndDividerBinding {
  public final ConstraintLayout root;

  public final ITextView title;

  public final View divider;

  public final View footer;

  /**
   * Only assigns the given views. No lookup or null check happens here.
   */
  public TextAndDividerBinding(ConstraintLayout rootView, ITextView title,
      View divider, View footer) {
    this.root = rootView;
    this.title = title;
    this.divider = divider;
    this.footer = footer;
  }
}
