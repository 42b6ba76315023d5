/*
 * Only the title is kept; the rootView argument is dropped, so the header's root cannot be reached
 * through this binding.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyriren.iother.ITextView;

/**
 * Holds the title of one header row of the stream list.
 */
public final class VolumeNameBinding {
  public final ITextView title;

  public VolumeNameBinding(ConstraintLayout rootView, ITextView title) {
    this.title = title;
  }
}
