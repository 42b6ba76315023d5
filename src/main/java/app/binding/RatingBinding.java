package app.binding;

import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.cyriren.iother.ITextView;

/**
 * Holds a title and rating bar from a LinearLayout-rooted layout. The constructor only assigns.
 */
public final class RatingBinding {
  public final ITextView title;

  public final RatingBar rating;

  public RatingBinding(LinearLayout rootView, ITextView label,
      ITextView title, RatingBar rating) {
    this.title = title;
    this.rating = rating;
  }
}
