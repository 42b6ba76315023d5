/*
 * Groups the root ConstraintLayout and three child views of one screen into public final fields
 * that callers read directly; the references never change after construction, though the views
 * themselves stay mutable.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyriren.iother.ITextView;

public final class ActivityStartAcsBinding {
  public final ConstraintLayout root;

  public final ITextView itvPolicy;

  public final View vBack;

  public final View vPermission;

  /**
   * Only assigns the given views. No lookup or null check happens here.
   */
  public ActivityStartAcsBinding(ConstraintLayout rootView, ITextView itvPolicy,
      View vBack, View vPermission) {
    this.root = rootView;
    this.itvPolicy = itvPolicy;
    this.vBack = vBack;
    this.vPermission = vPermission;
  }
}
