/*
 * Exposes a single range seek bar from a ConstraintLayout-rooted layout, stored by the constructor
 * as given.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyriren.iother.ITextView;
import com.evvivio.volumepanel.views.seekbar.RangeSeekBar;

public final class RangeSeekBarBinding {
  public final RangeSeekBar seekBar;

  public RangeSeekBarBinding(ConstraintLayout rootView, ITextView itvCancel,
      ITextView itvOk, RangeSeekBar seekBar) {
    this.seekBar = seekBar;
  }
}
