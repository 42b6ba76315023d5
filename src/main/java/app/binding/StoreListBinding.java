package app.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivio.volumepanel.views.ads.StoreNativeView;

/**
 * Holds a container, native ad view, progress bar and list of one layout. The constructor stores
 * the given references as they are, without null checks.
 */
public final class StoreListBinding {
  public final LinearLayout container;

  public final StoreNativeView adView;

  public final ProgressBar progress;

  public final RecyclerView list;

  public StoreListBinding(ConstraintLayout rootView, LinearLayout container,
      StoreNativeView adView, ProgressBar progress,
      RecyclerView list) {
    this.container = container;
    this.adView = adView;
    this.progress = progress;
    this.list = list;
  }
}
