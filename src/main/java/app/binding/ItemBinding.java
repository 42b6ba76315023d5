/*
 * Gives a theme row's code six final view references, each assigned once from the constructor
 * argument in the same position; no view is looked up, null-checked or given a listener here, and
 * the references cannot be reassigned afterwards.
 */
package app.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyriren.iother.ITextView;
import com.evvivio.volumepanel.views.CircleView;

/**
 * Holds the views of one theme row: name, delete icon (ivDelete), favourite icon, thumbnail, the
 * root as background and the apply button (vApply).
 */
public final class ItemBinding {
  public final ITextView name;

  public final ImageView ivDelete;

  public final ImageView favorite;

  public final CircleView thumbView;

  public final ConstraintLayout background;

  public final ITextView vApply;

  public ItemBinding(ITextView name, ImageView ivDelete, ImageView favorite,
      CircleView thumbView, ConstraintLayout background, ITextView vApply) {
    this.name = name;
    this.ivDelete = ivDelete;
    this.favorite = favorite;
    this.thumbView = thumbView;
    this.background = background;
    this.vApply = vApply;
  }
}
