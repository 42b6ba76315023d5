/*
 * Stores three child views of one item as final fields set once; the rootView argument is accepted
 * but not kept, so this binding offers no way back to the item's root.
 */
package app.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyriren.iother.ITextView;

/**
 * Holds the description, title and icon of one customize tile.
 */
public final class AnimationItemBinding {
  public final ITextView description;

  public final ITextView title;

  public final ImageView icon;

  public AnimationItemBinding(ConstraintLayout rootView, ITextView description, ITextView title,
      ImageView icon) {
    this.description = description;
    this.title = title;
    this.icon = icon;
  }
}
