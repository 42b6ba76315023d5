/*
 * Pairs a title text view with a check icon; the constructor stores both references unchanged.
 */
package app.binding;

import android.widget.ImageView;

import com.cyriren.iother.ITextView;

public final class IconTextBinding {
  public final ITextView title;

  public final ImageView checkIcon;

  public IconTextBinding(ITextView title, ImageView checkIcon) {
    this.title = title;
    this.checkIcon = checkIcon;
  }
}
