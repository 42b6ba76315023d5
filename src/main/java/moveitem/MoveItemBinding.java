/*
 * Holds one stream row's views as public final fields, so code binding a row reaches its name,
 * icon and handle directly.
 */
package moveitem;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyriren.iother.ITextView;

/**
 * Holds the name, icon and drag handle of one stream row.
 */
public final class MoveItemBinding {
  public final ITextView title;

  public final ImageView icon;

  public final ImageView dragHandle;

  public MoveItemBinding(ConstraintLayout rootView, ITextView title, ImageView icon,
      ImageView dragHandle) {
    this.title = title;
    this.icon = icon;
    this.dragHandle = dragHandle;
  }
}
