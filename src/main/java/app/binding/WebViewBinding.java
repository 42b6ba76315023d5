package app.binding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyriren.iother.ICheckBox;
import com.cyriren.iother.ITextView;

/**
 * Holds a check box, accept text and web view. The constructor only assigns the references it keeps.
 */
public final class WebViewBinding {
  public final ICheckBox checkBox;

  public final ITextView txtAccept;

  public final WebView webView;

  public WebViewBinding(ConstraintLayout rootView, ICheckBox checkBox,
      ITextView txtAccept, ITextView txtDecline, WebView webView) {
    this.checkBox = checkBox;
    this.txtAccept = txtAccept;
    this.webView = webView;
  }
}
