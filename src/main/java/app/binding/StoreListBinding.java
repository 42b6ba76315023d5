package app.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivio.volumepanel.views.ads.StoreNativeView;

/**
 * Holds the empty-state layout, native ad view, progressCircular bar and list of one layout. The constructor stores
 * the given references as they are, without null checks.
 */
public final class StoreListBinding {
  public final LinearLayout linearEmpty;

  public final StoreNativeView nativeViewAd;

  public final ProgressBar progressCircular;

  public final RecyclerView list;

  public StoreListBinding(ConstraintLayout rootView, LinearLayout linearEmpty,
      StoreNativeView nativeViewAd, ProgressBar progressCircular,
      RecyclerView list) {
    this.linearEmpty = linearEmpty;
    this.nativeViewAd = nativeViewAd;
    this.progressCircular = progressCircular;
    this.list = list;
  }
}
