/*
 * Stores ten views of the settings layout as public final fields, each assigned once from the
 * same-named constructor argument; the binding itself loads nothing and wires no clicks.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evvivio.volumepanel.views.MyAppStoreView;
import com.evvivio.volumepanel.views.PreSettingView;
import com.evvivio.volumepanel.views.ads.SmallNativeView;

/**
 * Views of the settings tab: the maker's app cards, native ad slot, setting rows and progress.
 */
public final class SettingsBinding {
  public final ConstraintLayout root;

  public final MyAppStoreView appMessage;

  public final MyAppStoreView appRgbKeyboard;

  /**
   * nativeViewAd is a SmallNativeView, a view type distinct from SmallNativeBinding; holding it
   * here loads no ad.
   */
  public final SmallNativeView nativeViewAd;

  public final PreSettingView preFeedback;

  public final PreSettingView prePolicy;

  public final PreSettingView preRateApp;

  /**
   * Only a reference; the progress bar's visibility is not changed here.
   */
  public final ProgressBar progressCircular;

  /**
   * viewAbout and viewOurApp are plain Views, so only View methods are reachable without a cast.
   */
  public final View viewAbout;

  public final View viewOurApp;

  public SettingsBinding(ConstraintLayout root, MyAppStoreView appMessage,
      MyAppStoreView appRgbKeyboard, SmallNativeView nativeViewAd, PreSettingView preFeedback,
      PreSettingView prePolicy, PreSettingView preRateApp, ProgressBar progressCircular,
      View viewAbout, View viewOurApp) {
    this.root = root;
    this.appMessage = appMessage;
    this.appRgbKeyboard = appRgbKeyboard;
    this.nativeViewAd = nativeViewAd;
    this.preFeedback = preFeedback;
    this.prePolicy = prePolicy;
    this.preRateApp = preRateApp;
    this.progressCircular = progressCircular;
    this.viewAbout = viewAbout;
    this.viewOurApp = viewOurApp;
  }
}
