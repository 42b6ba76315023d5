/*
 * Holds the three views of one checkable row. The constructor only assigns them, and the fields
 * are final.
 */
package checkitem;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyriren.iother.ITextView;

/**
 * Holds the title, check mark and icon of one checkable row.
 */
public final class CheckItemBinding {
  public final ITextView title;

  public final ImageView checkIcon;

  public final ImageView icon;

  public CheckItemBinding(ConstraintLayout rootView, ITextView title, ImageView checkIcon,
      ImageView icon) {
    this.title = title;
    this.checkIcon = checkIcon;
    this.icon = icon;
  }
}
