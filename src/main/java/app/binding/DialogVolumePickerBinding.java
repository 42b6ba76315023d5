/*
 * Stores the dialog's root and four child views as public final fields, each taken from the
 * constructor argument of the same name; nothing is looked up, null-checked or wired with
 * listeners here.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyriren.iother.ITextView;

/**
 * Views of the stream picker dialog: buttons, title and the stream list.
 */
public final class DialogVolumePickerBinding {
  public final ConstraintLayout root;

  public final ITextView itvCancel;

  public final ITextView itvOk;

  public final ITextView itvTitle;

  public final RecyclerView rvVolumePick;

  public DialogVolumePickerBinding(ConstraintLayout root, ITextView itvCancel, ITextView itvOk,
      ITextView itvTitle, RecyclerView rvVolumePick) {
    this.root = root;
    this.itvCancel = itvCancel;
    this.itvOk = itvOk;
    this.itvTitle = itvTitle;
    this.rvVolumePick = rvVolumePick;
  }
}
