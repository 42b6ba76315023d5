/*
 * Keeps ten views of one page as public final fields assigned once, each from the constructor
 * argument of the same name; the binding reads no values and sets no listeners.
 */
package app.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyriren.iother.ITextView;
import com.evvivio.volumepanel.views.seekbar.RangeSeekBar;

/**
 * Views of the effect page of the theme editor: border colours, degree, space and speed.
 */
public final class EffectBinding {
  /**
   * A NestedScrollView root lets the page scroll vertically when its content is taller than the
   * screen.
   */
  public final NestedScrollView root;

  public final ITextView itvColorDefault;

  public final RecyclerView rvBorderColors;

  public final RangeSeekBar sbDegree;

  public final RangeSeekBar sbSpace;

  public final RangeSeekBar sbSpeed;

  /**
   * vColors and the three views below are typed only as View, so anything beyond View methods
   * needs a cast.
   */
  public final View vColors;

  public final View vDegree;

  public final View vSpace;

  public final View vSpeed;

  public EffectBinding(NestedScrollView root, ITextView itvColorDefault,
      RecyclerView rvBorderColors, RangeSeekBar sbDegree, RangeSeekBar sbSpace,
      RangeSeekBar sbSpeed, View vColors, View vDegree, View vSpace, View vSpeed) {
    this.root = root;
    this.itvColorDefault = itvColorDefault;
    this.rvBorderColors = rvBorderColors;
    this.sbDegree = sbDegree;
    this.sbSpace = sbSpace;
    this.sbSpeed = sbSpeed;
    this.vColors = vColors;
    this.vDegree = vDegree;
    this.vSpace = vSpace;
    this.vSpeed = vSpeed;
  }
}
