package app.binding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyriren.iother.ITextView;

public final class TextLinearBinding {
  public final ITextView title;

  public final LinearLayout container;

  /**
   * Only assigns the given views. Callers must find them beforehand.
   */
  public TextLinearBinding(ConstraintLayout rootView, ITextView title,
      LinearLayout container) {
    this.title = title;
    this.container = container;
  }
}
