package app.binding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyriren.iother.ICheckBox;
import com.cyriren.iother.ITextView;

/**
 * Holds a check box, title and web view. The constructor only assigns the references it keeps.
 */
public final class WebViewBinding {
  public final ICheckBox checkBox;

  public final ITextView title;

  public final WebView webView;

  public WebViewBinding(ConstraintLayout rootView, ICheckBox checkBox,
      ITextView title, ITextView footer, WebView webView) {
    this.checkBox = checkBox;
    this.title = title;
    this.webView = webView;
  }
}
