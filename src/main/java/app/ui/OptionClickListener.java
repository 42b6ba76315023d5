/*
 * Click handler shared by two kinds of fragment, with the branch picked by the action given at
 * construction. Action 0 treats the owner as an EffectFragment and resets its border colours to a
 * fixed list, then pushes them to the colour adapter and the new-theme listener. Any other action
 * treats the owner as a ThemeFragment. If the accessibility service is running, that branch flips
 * the stored "key_volume_maker_enable" flag. Otherwise it shows the policy dialog when
 * "key_accept_policy" is false, or calls acceptPolicy when it is true. Choices and progress are
 * kept in PrefsStore and logged through BaseActivity.logEvent.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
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

import com.evvivio.volumepanel.ui.main.create.callback.OnNewThemeListener;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the colour reset, any other value for the service or
     * policy flow.
     */
    public final int action;
	/**
	 * Its runtime type must match the action, an EffectFragment for 0 and a ThemeFragment
	 * otherwise, or the cast in onClick fails.
	 */
	public final BaseThemeFragment owner;

	public OptionClickListener(BaseThemeFragment baseFragment, int action) {
        this.action = action;
		owner = baseFragment;
	}

    @Override
    public final void onClick(View view) {
        // Each branch casts owner to the fragment type it needs and returns when it is done.
        switch (action) {
            case 0:
            EffectFragment effectFragment = (EffectFragment) owner;
            // Clearing first means the list holds only the parsed defaults, with no earlier
            // colours left before them.
            effectFragment.colors.clear();
            // The string holds six "#RRGGBB" entries separated by semicolons; they are parsed into
            // ints and added in that order.
            effectFragment.colors.addAll(ArraysUtilKt.toIntList(AppHelper.instance.parseColors("#FF0000;#FFFF00;#00FF00;#00FFFF;#0000FF;#FF00FF")));
            ColorPickerAdapter colorPickerAdapter = effectFragment.colorAdapter;
            // A null adapter is skipped, but the fragment's list has already been updated either
            // way.
            if (colorPickerAdapter != null) {
                colorPickerAdapter.setColors(effectFragment.colors);
            }
            OnNewThemeListener themeListener = effectFragment.getNewThemeListener();
            if (themeListener != null) {
                // The listener receives the same list object that the adapter was given.
                themeListener.onBorderColorsChanged(effectFragment.colors);
            }

            return;
            default:
            ThemeFragment themeFragment = (ThemeFragment) owner;
            PrefsStore prefsStore = themeFragment.iShared;
            // iShared is a late-set property; reading it before it is assigned ends here with an
            // exception.
            if (prefsStore == null) {
                Intrinsics.throwUninitializedPropertyAccessException("iShared");
                // The call above throws on its own, so this throw only marks that the branch ends.
                throw null;
            }
            PrefsStore.getInstance(themeFragment.getBaseActivity());
            // Read before the toggle below; the default is false when the key has never been
            // written.
            boolean enabled = prefsStore.getBoolean("key_volume_maker_enable", false);
            if (AppHelper.isAccessibilityServiceRunning(themeFragment.getBaseActivity())) {
                // Stores the opposite of the old value, so a stored false becomes true on this
                // click and true becomes false on the next.
                prefsStore.putBoolean("key_volume_maker_enable", !enabled);
                if (themeFragment.isMainActivity()) {
                    BaseActivity.logEvent(themeFragment.getBaseActivity(), "action_start_check_service");
                }
                // Called after the flag is written, so the button is updated after the new value
                // is stored.
                themeFragment.updateServiceButton(false);
            } else {
                // The policy has not been accepted yet, so the dialog is needed; once the key is
                // true, the else branch runs instead.
                if (!prefsStore.getBoolean("key_accept_policy", false)) {
                    ThemePresenter themePresenter = themeFragment.presenter;
                    // Shows the policy dialog; a missing view in its layout is reported below
                    showPolicy:
                    {
                        // With no presenter the whole dialog block is skipped: no dialog and no
                        // error, but the event below is still logged.
                        if (themePresenter != null) {
                            BaseActivity baseActivity = themeFragment.getBaseActivity();
                            // Inflated with no parent; the root is used as the dialog's content
                            // view further down.
                            View dialogView = LayoutInflater.from(baseActivity).inflate(R.layout.hv_dialog_policy, null);
                            // missingId always holds the ID being looked up, so the error below
                            // names the first missing view.
                            int missingId = R.id.cb_accept;
                            ICheckBox acceptCheckBox = (ICheckBox) ViewFinder.findChildViewById(R.id.cb_accept, dialogView);
                            if (acceptCheckBox != null) {
                                missingId = R.id.title;
                                ITextView titleView = (ITextView) ViewFinder.findChildViewById(R.id.title, dialogView);
                                if (titleView != null) {
                                    missingId = R.id.txt_accept;
                                    ITextView acceptView = (ITextView) ViewFinder.findChildViewById(R.id.txt_accept, dialogView);
                                    if (acceptView != null) {
                                        missingId = R.id.txt_decline;
                                        ITextView declineView = (ITextView) ViewFinder.findChildViewById(R.id.txt_decline, dialogView);
                                        if (declineView != null) {
                                            missingId = R.id.web_view_policy;
                                            WebView webView = (WebView) ViewFinder.findChildViewById(R.id.web_view_policy, dialogView);
                                            if (webView != null) {
                                                // The layout's root view must be a ConstraintLayout,
                                                // or this cast throws.
                                                ConstraintLayout layout = (ConstraintLayout) dialogView;
                                                // Groups the found views so that the checkbox and
                                                // accept listeners share them.
                                                WebViewBinding webViewBinding = new WebViewBinding(layout, acceptCheckBox, acceptView, declineView, webView);
                                                webView.setBackgroundColor(Color.parseColor("#F2F3F8"));
                                                // The policy text is a local HTML page loaded from
                                                // the app's assets.
                                                webView.loadUrl("file:///android_asset/policy/policy.html");
                                                AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
                                                builder.setView(layout);
                                                // The dialog is created before the listeners are
                                                // wired because the decline, accept and dismiss
                                                // listeners each take it.
                                                AlertDialog dialog = builder.create();
                                                declineView.setOnClickListener(new PolicyDeclineClickListener(dialog));
                                                acceptCheckBox.setOnCheckedChangeListener(new PolicyCheckedChangeListener(webViewBinding));
                                                // Accept gets the binding, the presenter and the
                                                // dialog, while decline gets only the dialog.
                                                acceptView.setOnClickListener(new PolicyAcceptClickListener(webViewBinding, themePresenter, dialog));
                                                Window window = dialog.getWindow();
                                                if (window != null) {
                                                    // Replaces the window's default background with a
                                                    // transparent one; it is skipped when there is no
                                                    // window.
                                                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                }
                                                // The attributes object is changed in place.
                                                WindowManager.LayoutParams attributes = (dialog.getWindow() != null ? dialog.getWindow().getAttributes() : null);
                                                if (attributes != null) {
                                                    // The dialog sits at the bottom and slides up with
                                                    // the animation below.
                                                    attributes.gravity = Gravity.BOTTOM;
                                                    attributes.windowAnimations = R.style.style_anim_up;
                                                }
                                                dialog.setOnDismissListener(new PolicyDismissListener(dialog));
                                                dialog.show();
                                                // Leaving the labelled block here skips the
                                                // missing-view error, so the error is thrown only
                                                // when some lookup above returned null.
                                                break showPolicy;
                                            }
                                        }
                                    }
                                }
                            }
                            // Turns the ID of the first missing view into its resource name. For
                            // example, a layout with cb_accept but no title gives the name for
                            // R.id.title.
                            String resourceName = dialogView.getResources().getResourceName(missingId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                    // Logged on every click that reaches the policy branch, whether or not a
                    // dialog was shown.
                    if (themeFragment.isMainActivity()) {
                        BaseActivity.logEvent(themeFragment.getBaseActivity(), "action_start_show_policy");
                    }
                } else {
                    // Runs when the stored policy flag is already true but the accessibility
                    // service is not running.
                    themeFragment.acceptPolicy();
                    if (themeFragment.isMainActivity()) {
                        BaseActivity.logEvent(themeFragment.getBaseActivity(), "action_start_show_guide");
                    }
                }
            }
        }
    }
}
