/*
 * Holds one icon set row's views as public final fields, so code that binds a row reaches them
 * without looking them up again.
 */
package iconitem;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyriren.iother.ITextView;
import com.evvivio.volumepanel.views.IconsView;

/**
 * Holds the title, check mark and icon preview of one icon set row.
 */
public final class IconItemBinding {
  public final ITextView title;

  public final ImageView checkIcon;

  public final IconsView icons;

  /**
   * The root layout is passed in along with the child views.
   */
  public IconItemBinding(ConstraintLayout rootView, ITextView title, ImageView checkIcon,
      IconsView icons) {
    this.title = title;
    this.checkIcon = checkIcon;
    this.icons = icons;
  }
}
