package app.binding;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import com.evvivio.volumepanel.views.ColorCircleView;
import com.evvivio.volumepanel.views.seekbar.RangeSeekBar;

/**
 * Holds the color circle, two seek bars and a switch of a layout rooted in a NestedScrollView. The
 * constructor only assigns.
 */
public final class ColorPickerBinding {
  public final ColorCircleView colorCircle;

  public final RangeSeekBar leftSeekBar;

  public final RangeSeekBar rightSeekBar;

  public final SwitchCompat toggle;

  public ColorPickerBinding(NestedScrollView rootView, ColorCircleView colorCircle,
      RangeSeekBar leftSeekBar, RangeSeekBar rightSeekBar,
      SwitchCompat toggle) {
    this.colorCircle = colorCircle;
    this.leftSeekBar = leftSeekBar;
    this.rightSeekBar = rightSeekBar;
    this.toggle = toggle;
  }
}
