package app.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyriren.iother.ITextView;
import com.evvivio.volumepanel.views.CircleView;

/**
 * Holds the views of one theme row: name, delete icon (btnOption), favourite icon, thumbnail, the
 * root as background and the edit button (btnDownload).
 */
public final class ItemBinding {
  public final ITextView name;

  public final ImageView btnOption;

  public final ImageView favorite;

  public final CircleView thumbView;

  public final ConstraintLayout background;

  public final ITextView btnDownload;

  public ItemBinding(ITextView name, ImageView btnOption, ImageView favorite,
      CircleView thumbView, ConstraintLayout background, ITextView btnDownload) {
    this.name = name;
    this.btnOption = btnOption;
    this.favorite = favorite;
    this.thumbView = thumbView;
    this.background = background;
    this.btnDownload = btnDownload;
  }
}
