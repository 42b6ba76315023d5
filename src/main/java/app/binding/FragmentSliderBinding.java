/*
 * Bundles fifteen views of a scrollable editor page as public final fields, each assigned once
 * from the constructor argument of the same name; no lookup, inflation, listener or null check
 * happens here, so the controls are wired by whoever holds the binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.evvivio.volumepanel.views.ColorCircleView;
import com.evvivio.volumepanel.views.seekbar.RangeSeekBar;

/**
 * Views of the slider page of the theme editor: thumb, outline, thickness, height and radius.
 */
public final class FragmentSliderBinding {
  public final NestedScrollView root;

  public final ColorCircleView ccvOutlineThumb;

  /**
   * As a ConstraintLayout Group, setting its visibility shows or hides every view it references
   * together.
   */
  public final Group grRadius;

  public final RangeSeekBar sbHeight;

  public final RangeSeekBar sbRadius;

  public final RangeSeekBar sbThickness;

  public final RangeSeekBar sbThumbOutlineSize;

  public final RangeSeekBar sbThumbSize;

  /**
   * SwitchCompat keeps its own checked state; the binding only holds the reference.
   */
  public final SwitchCompat swThumb;

  /**
   * vHeight, vRadius and vThickness are plain Views, while the LinearLayout fields also offer
   * ViewGroup methods without a cast.
   */
  public final View vHeight;

  public final LinearLayout vOutlineThumb;

  public final View vRadius;

  public final View vThickness;

  public final LinearLayout vThumbEditor;

  public final LinearLayout vThumbOutlineSize;

  public FragmentSliderBinding(NestedScrollView root, ColorCircleView ccvOutlineThumb,
      Group grRadius, RangeSeekBar sbHeight, RangeSeekBar sbRadius, RangeSeekBar sbThickness,
      RangeSeekBar sbThumbOutlineSize, RangeSeekBar sbThumbSize, SwitchCompat swThumb, View vHeight,
      LinearLayout vOutlineThumb, View vRadius, View vThickness, LinearLayout vThumbEditor,
      LinearLayout vThumbOutlineSize) {
    this.root = root;
    this.ccvOutlineThumb = ccvOutlineThumb;
    this.grRadius = grRadius;
    this.sbHeight = sbHeight;
    this.sbRadius = sbRadius;
    this.sbThickness = sbThickness;
    this.sbThumbOutlineSize = sbThumbOutlineSize;
    this.sbThumbSize = sbThumbSize;
    this.swThumb = swThumb;
    this.vHeight = vHeight;
    this.vOutlineThumb = vOutlineThumb;
    this.vRadius = vRadius;
    this.vThickness = vThickness;
    this.vThumbEditor = vThumbEditor;
    this.vThumbOutlineSize = vThumbOutlineSize;
  }
}
