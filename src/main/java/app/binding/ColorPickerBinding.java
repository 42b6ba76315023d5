/*
 * Holds direct references to a color circle, two range seek bars for background radius and
 * thickness, and an outline switch, so callers reach them without lookups.
 */
package app.binding;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import com.evvivio.volumepanel.views.ColorCircleView;
import com.evvivio.volumepanel.views.seekbar.RangeSeekBar;

public final class ColorPickerBinding {
  public final ColorCircleView colorCircle;

  public final RangeSeekBar sbBackgroundRadius;

  public final RangeSeekBar sbBackgroundThickness;

  public final SwitchCompat swOutline;

  /**
   * Stores each passed view as given, with no null checks.
   */
  public ColorPickerBinding(NestedScrollView rootView, ColorCircleView colorCircle,
      RangeSeekBar sbBackgroundRadius, RangeSeekBar sbBackgroundThickness,
      SwitchCompat swOutline) {
    this.colorCircle = colorCircle;
    this.sbBackgroundRadius = sbBackgroundRadius;
    this.sbBackgroundThickness = sbBackgroundThickness;
    this.swOutline = swOutline;
  }
}
