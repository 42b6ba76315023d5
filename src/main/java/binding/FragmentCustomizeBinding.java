/*
 * A plain holder of view references for one customize layout. All fields are final and the
 * constructor only assigns them, so a binding never changes which views it points to.
 */
package binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.VolumePanelBinding;
import com.evvivio.volumepanel.views.ads.StoreNativeView;

/**
 * Views of the customize tab: native ad slot, panel preview, progress and the function grid.
 */
public final class FragmentCustomizeBinding {
  /**
   * The layout's top-level view, the one to attach or return as the fragment's content.
   */
  public final ConstraintLayout root;

  public final StoreNativeView nativeViewAd;

  /**
   * A nested binding, so the panel preview's inner views are reached through panelCustomize's own
   * fields.
   */
  public final VolumePanelBinding panelCustomize;

  public final ProgressBar progressCircular;

  public final RecyclerView rvFunCustomize;

  public final View viewPanel;

  /**
   * Every argument is stored as given, and null is not checked.
   */
  public FragmentCustomizeBinding(ConstraintLayout root, StoreNativeView nativeViewAd,
      VolumePanelBinding panelCustomize, ProgressBar progressCircular, RecyclerView rvFunCustomize,
      View viewPanel) {
    this.root = root;
    this.nativeViewAd = nativeViewAd;
    this.panelCustomize = panelCustomize;
    this.progressCircular = progressCircular;
    this.rvFunCustomize = rvFunCustomize;
    this.viewPanel = viewPanel;
  }
}
