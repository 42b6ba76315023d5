package app.binding;

import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.cyriren.iother.ITextView;

/**
 * Holds the OK button and rating bar from a LinearLayout-rooted layout. The constructor only assigns.
 */
public final class RatingBinding {
  public final ITextView btnOk;

  public final RatingBar rating;

  public RatingBinding(LinearLayout rootView, ITextView btnCancel,
      ITextView btnOk, RatingBar rating) {
    this.btnOk = btnOk;
    this.rating = rating;
  }
}
