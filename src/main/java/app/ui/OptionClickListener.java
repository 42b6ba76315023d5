package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.WebViewBinding;
import app.colorpicker.ColorPickerAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.prefs.PrefsStore;
import app.util.AppHelper;
import app.util.ViewFinder;
import app.theme.ui.PolicyAcceptClickListener;
import app.theme.ui.PolicyCheckedChangeListener;
import app.theme.ui.PolicyDeclineClickListener;
import app.theme.ui.PolicyDismissListener;
import app.theme.ui.ThemeFragment;
import app.theme.ui.ThemePresenter;
import app.ui.base.BaseThemeFragment;
import collections.ArraysUtilKt;

import com.cyriren.iother.ICheckBox;
import com.cyriren.iother.ITextView;
import com.evvivio.volumepanel.R;
import com.evvivio.volumepanel.base.BaseActivity;
import com.evvivio.volumepanel.ui.main.MainActivity;

import com.evvivio.volumepanel.ui.main.create.callback.OnNewThemeListener;

/**
 * One listener shared by two fragments. Action 0 needs an EffectFragment owner; any other action
 * needs a ThemeFragment owner, or the cast throws ClassCastException.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int action;
	public final BaseThemeFragment owner;

	public OptionClickListener(BaseThemeFragment baseFragment, int i) {
        action = i;
		owner = baseFragment;
	}

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Restores the six default colors and pushes them to the adapter and the theme
            // listener.
            case 0:
            BaseThemeFragment baseThemeFragment = owner;
            int i = EffectFragment.DEFAULT_INDEX;
            Intrinsics.checkNotNullParameter(baseThemeFragment, "this$0");
            EffectFragment effectFragment = (EffectFragment) baseThemeFragment;
            // Clearing first makes the list hold exactly the defaults instead of appending to the
            // current colors.
            effectFragment.colors.clear();
            effectFragment.colors.addAll(ArraysUtilKt.toIntList(AppHelper.instance.parseColors("#FF0000;#FFFF00;#00FF00;#00FFFF;#0000FF;#FF00FF")));
            ColorPickerAdapter colorPickerAdapter = effectFragment.colorAdapter;
            // The adapter can be null, for example before the fragment's views exist; the list is
            // updated anyway.
            if (colorPickerAdapter != null) {
                colorPickerAdapter.setColors(effectFragment.colors);
            }
            OnNewThemeListener themeListener = effectFragment.getNewThemeListener();
            if (themeListener != null) {
                themeListener.onNewTheme(effectFragment.colors);
            }

            return;
            default:
            // Every action other than 0 lands here.
            ThemeFragment themeFragment = (ThemeFragment) owner;
            int i2 = ThemeFragment.DEFAULT_TAB;
            Intrinsics.checkNotNullParameter(themeFragment, "this$0");
            PrefsStore prefsStore = themeFragment.iShared;
            // iShared is read before it is assigned only by mistake; this fails with its name
            // rather than a bare NullPointerException.
            if (prefsStore == null) {
                Intrinsics.throwUninitializedPropertyAccessException("iShared");
                throw null;
            }
            PrefsStore instance = PrefsStore.getInstance(themeFragment.getBaseActivity());
            // Current enable flag, read before the toggle below.
            boolean z = prefsStore.getBoolean("key_volume_maker_enable", false);
            // With the accessibility service running, each click flips the flag. Otherwise the
            // click goes through the policy gate.
            if (AppHelper.isAccessibilityServiceRunning(themeFragment.getBaseActivity())) {
                PrefsStore prefsStore2 = themeFragment.iShared;
                if (prefsStore2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iShared");
                    throw null;
                }
                prefsStore2.putBoolean("key_volume_maker_enable", !z);
                if (themeFragment.isMainActivity()) {
                    BaseActivity.logEvent((MainActivity) themeFragment.getBaseActivity(), "action_start_check_service");
                }
                // Refreshes the button so it matches the flag that was just stored.
                themeFragment.updateServiceButton(false);
            } else {
                PrefsStore prefsStore3 = themeFragment.iShared;
                if (prefsStore3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iShared");
                    throw null;
                }
                // Without stored acceptance the policy dialog is shown. Once accepted, the guide
                // flow starts.
                if (!prefsStore3.getBoolean("key_accept_policy", false)) {
                    ThemePresenter themePresenter = themeFragment.presenter;
                    // Shows the policy dialog; a missing view in its layout is reported below
                    showPolicy:
                    {
                        // A null presenter skips the dialog, but the event below is still logged.
                        if (themePresenter != null) {
                            BaseActivity baseActivity = themeFragment.getBaseActivity();
                            View inflate = LayoutInflater.from(baseActivity).inflate(R.layout.hv_dialog_policy, null);
                            // i3 always holds the ID being looked up, so the error below names the
                            // first missing view.
                            int i3 = R.id.cb_accept;
                            ICheckBox iCheckBox = (ICheckBox) ViewFinder.findChildViewById(R.id.cb_accept, inflate);
                            if (iCheckBox != null) {
                                i3 = R.id.title;
                                ITextView iTextView = (ITextView) ViewFinder.findChildViewById(R.id.title, inflate);
                                if (iTextView != null) {
                                    i3 = R.id.txt_accept;
                                    ITextView iTextView2 = (ITextView) ViewFinder.findChildViewById(R.id.txt_accept, inflate);
                                    if (iTextView2 != null) {
                                        i3 = R.id.txt_decline;
                                        ITextView iTextView3 = (ITextView) ViewFinder.findChildViewById(R.id.txt_decline, inflate);
                                        if (iTextView3 != null) {
                                            i3 = R.id.web_view_policy;
                                            WebView webView = (WebView) ViewFinder.findChildViewById(R.id.web_view_policy, inflate);
                                            if (webView != null) {
                                                // The layout root must be a ConstraintLayout, or
                                                // this cast throws.
                                                ConstraintLayout layout = (ConstraintLayout) inflate;
                                                WebViewBinding webViewBinding = new WebViewBinding(layout, iCheckBox, iTextView2, iTextView3, webView);
                                                webView.setBackgroundColor(Color.parseColor("#F2F3F8"));
                                                webView.loadUrl("file:///android_asset/policy/policy.html");
                                                AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
                                                builder.setView(layout);
                                                AlertDialog dialog = builder.create();
                                                iTextView3.setOnClickListener(new PolicyDeclineClickListener(dialog));
                                                iCheckBox.setOnCheckedChangeListener(new PolicyCheckedChangeListener(webViewBinding));
                                                iTextView2.setOnClickListener(new PolicyAcceptClickListener(webViewBinding, themePresenter, dialog));
                                                Window window = dialog.getWindow();
                                                if (window != null) {
                                                    // A transparent window background lets the layout's
                                                    // own background show.
                                                    window.setBackgroundDrawable(new ColorDrawable(0));
                                                }
                                                // The window is fetched again at each step because
                                                // getWindow may return null. The attributes object
                                                // is changed in place.
                                                WindowManager.LayoutParams attributes = (dialog.getWindow() != null ? dialog.getWindow().getAttributes() : null);
                                                if (attributes != null) {
                                                    // 80 is Gravity.BOTTOM, so the dialog sits at the
                                                    // bottom and slides up with the animation below.
                                                    attributes.gravity = 80;
                                                }
                                                WindowManager.LayoutParams attributes2 = (dialog.getWindow() != null ? dialog.getWindow().getAttributes() : null);
                                                if (attributes2 != null) {
                                                    attributes2.windowAnimations = R.style.style_anim_up;
                                                }
                                                dialog.setOnDismissListener(new PolicyDismissListener(dialog));
                                                dialog.show();
                                                // Leaves the block on success and skips the
                                                // missing-view error.
                                                break showPolicy;
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached only when a required view is null.
                            String resourceName = inflate.getResources().getResourceName(i3);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                    // Logged whether or not the dialog was shown.
                    if (themeFragment.isMainActivity()) {
                        BaseActivity.logEvent((MainActivity) themeFragment.getBaseActivity(), "action_start_show_policy");
                    }
                } else {
                    themeFragment.acceptPolicy();
                    if (themeFragment.isMainActivity()) {
                        BaseActivity.logEvent((MainActivity) themeFragment.getBaseActivity(), "action_start_show_guide");
                    }
                }
            }
        }
    }
}
