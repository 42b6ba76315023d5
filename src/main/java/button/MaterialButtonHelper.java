/*
 * Builds and maintains a MaterialButton's background from stored shape, inset, stroke, tint and
 * ripple settings. updateBackground assembles the layer stack and installs it with
 * setInternalBackground. getShapeDrawable and getInnerShape index back into that stack, so they
 * return null until updateBackground has run and depend on its exact layer order.
 * updateShapeAppearance, updateInset and updateColors change settings and either push them into
 * the existing layers or rebuild the whole background.
 */
package button;

import app.util.u0_2;

import a7.b_2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import c7.g_2;
import c7.k_2;
import c7.o;

import com.google.android.material.button.MaterialButton;
import com.evvivio.volumepanel.R;

import java.util.WeakHashMap;

import t0.f0_2;
import t0.n1_2;

public final class MaterialButtonHelper {
	/**
	 * isModernDevice is fixed to true, so the RippleDrawable branch of updateBackground and the
	 * InsetDrawable unwrapping in getShapeDrawable are the paths taken.
	 */
	public static final boolean isModernDevice;
	public static final boolean isLegacyDevice;

	public final MaterialButton button;
	public k_2 shapeAppearance;

	public int insetLeft;
	public int insetTop;
	public int insetRight;
	public int insetBottom;

	public int cornerRadius;
	public int strokeWidth;
	public ColorStateList strokeColor;
	public ColorStateList backgroundTint;
	public PorterDuff.Mode backgroundTintMode;
	public ColorStateList rippleColor;

	public Drawable rippleMask;
	/**
	 * On the ripple path this is the RippleDrawable itself; on the other path it is the
	 * three-layer stack before inset wrapping.
	 */
	public LayerDrawable backgroundLayer;

	public int strokeAlpha;

	public boolean useColorSurface = false;
	/**
	 * When true, updateInset and the legacy branch of updateShapeAppearance keep the current
	 * background instead of calling updateBackground.
	 */
	public boolean skipRefresh = false;
	public boolean optionFlag = false;
	public boolean hasPendingUpdate;
	public boolean isEnabledStyle = true;

	static {
		int i = Build.VERSION.SDK_INT;
		isModernDevice = true;
		isLegacyDevice = 22 >= i;
	}

	public MaterialButtonHelper(MaterialButton materialButton, k_2 shapeAppearanceModel) {
		this.button = materialButton;
		this.shapeAppearance = shapeAppearanceModel;
	}

	/**
	 * Returns the top mask layer: index 2 (the ripple compat drawable) in the three-layer legacy
	 * stack, otherwise index 1 (the RippleDrawable's mask).
	 */
	public final o getInnerShape() {
		LayerDrawable layerDrawable = this.backgroundLayer;
		if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
			if (this.backgroundLayer.getNumberOfLayers() > 2) {
				return (o) this.backgroundLayer.getDrawable(2);
			}
			return (o) this.backgroundLayer.getDrawable(1);
		}
		return null;
	}

	/**
	 * false selects index 1, the tinted and stroked shape; true selects index 0, the surface layer
	 * beneath it. On the ripple path both sit inside the InsetDrawable that is layer 0.
	 */
	public final g_2 getShapeDrawable(boolean forTransition) {
		LayerDrawable layerDrawable = this.backgroundLayer;
		if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
			if (isModernDevice) {
				return (g_2) ((LayerDrawable) ((InsetDrawable) this.backgroundLayer.getDrawable(0)).getDrawable())
						.getDrawable(!forTransition ? 1 : 0);
			}
			return (g_2) this.backgroundLayer.getDrawable(!forTransition ? 1 : 0);
		}
		return null;
	}

	public final void updateShapeAppearance(k_2 shapeAppearanceModel) {
		this.shapeAppearance = shapeAppearanceModel;
		// On legacy devices the whole background is rebuilt with the new model; otherwise the
		// model is pushed into each existing layer, skipping any that are still null.
		if (isLegacyDevice && !this.skipRefresh) {
			MaterialButton materialButton = this.button;
			WeakHashMap<View, n1_2> weakHashMap = f0_2.a;
			int start = ((f0_2.e) null).f(materialButton);
			int paddingTop = this.button.getPaddingTop();
			int end = ((f0_2.e) null).e(this.button);
			int paddingBottom = this.button.getPaddingBottom();
			updateBackground();
			((f0_2.e) null).k(this.button, start, paddingTop, end, paddingBottom);
			return;
		}
		if (getShapeDrawable(false) != null) {
			getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
		}
		if (getShapeDrawable(true) != null) {
			getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
		}
		if (getInnerShape() != null) {
			getInnerShape().setShapeAppearanceModel(shapeAppearanceModel);
		}
	}

	public final void updateInset(int newInsetTop, int newInsetBottom) {
		MaterialButton materialButton = this.button;
		WeakHashMap<View, n1_2> weakHashMap = f0_2.a;
		int start = ((f0_2.e) null).f(materialButton);
		int top = this.button.getPaddingTop();
		int end = ((f0_2.e) null).e(this.button);
		int paddingBottom = this.button.getPaddingBottom();
		// Old insets are kept so padding shifts by the difference: top padding 10 with insetTop
		// going from 6 to 4 becomes 10 + 4 - 6 = 8.
		int oldInsetTop = this.insetTop;
		int oldInsetBottom = this.insetBottom;
		this.insetBottom = newInsetBottom;
		this.insetTop = newInsetTop;
		if (!this.skipRefresh) {
			updateBackground();
		}
		((f0_2.e) null).k(this.button, start, top + newInsetTop - oldInsetTop, end,
				paddingBottom + newInsetBottom - oldInsetBottom);
	}

	/**
	 * Creates fresh drawables each call, so earlier references from getShapeDrawable or
	 * getInnerShape no longer point at the installed background.
	 */
	public final void updateBackground() {
		Drawable updateLayer;
		MaterialButton materialButton = this.button;
		g_2 materialShapeDrawable = new g_2(this.shapeAppearance);
		materialShapeDrawable.k(this.button.getContext());
		l0.a_2.b_2.h(materialShapeDrawable, this.backgroundTint);
		PorterDuff.Mode mode = this.backgroundTintMode;
		if (mode != null) {
			l0.a_2.b_2.i(materialShapeDrawable, mode);
		}
		// Writing p.k directly does not trigger a redraw, which is why invalidateSelf follows.
		float f = this.strokeWidth;
		ColorStateList strokeColor = this.strokeColor;
		materialShapeDrawable.p.k = f;
		materialShapeDrawable.invalidateSelf();
		materialShapeDrawable.s(strokeColor);
		g_2 surfaceDrawable = new g_2(this.shapeAppearance);
		surfaceDrawable.setTint(0);
		float surfaceStrokeWidth = this.strokeWidth;
		// The surface layer is transparent-filled and uses the same stroke width, stroked with the
		// R.attr.colorSurface value from u0_2.e when useColorSurface is set, else 0.
		int surfaceColor = this.useColorSurface ? u0_2.e(R.attr.colorSurface, this.button) : 0;
		surfaceDrawable.p.k = surfaceStrokeWidth;
		surfaceDrawable.invalidateSelf();
		surfaceDrawable.s(ColorStateList.valueOf(surfaceColor));
		if (isModernDevice) {
			// The mask is tinted -1 (opaque white) so the ripple covers the whole shape area.
			g_2 maskDrawable = new g_2(this.shapeAppearance);
			this.rippleMask = maskDrawable;
			l0.a_2.b_2.g(maskDrawable, -1);
			updateLayer = this.backgroundLayer = new RippleDrawable(b_2.c(this.rippleColor),
					new InsetDrawable(
							new LayerDrawable(new Drawable[] { surfaceDrawable, materialShapeDrawable }),
							this.insetLeft, this.insetTop, this.insetRight, this.insetBottom),
					this.rippleMask);
		} else {
			// Here the ripple compat drawable is stacked on top of the two shape layers, and the
			// inset wraps the entire stack.
			k_2 shapeAppearanceModel = this.shapeAppearance;
			a7.a_2 rippleDrawableCompat = new a7.a_2(shapeAppearanceModel);
			this.rippleMask = rippleDrawableCompat;
			l0.a_2.b_2.h(rippleDrawableCompat, b_2.c(this.rippleColor));
			this.backgroundLayer = new LayerDrawable(new Drawable[] { surfaceDrawable, materialShapeDrawable,
					this.rippleMask });
			updateLayer = new InsetDrawable(this.backgroundLayer, this.insetLeft, this.insetTop, this.insetRight,
					this.insetBottom);
		}
		materialButton.setInternalBackground(updateLayer);
		// State is reapplied to the newly built shape drawable after installation.
		g_2 shapeDrawable = getShapeDrawable(false);
		if (shapeDrawable != null) {
			shapeDrawable.m(this.strokeAlpha);
			shapeDrawable.setState(this.button.getDrawableState());
		}
	}

	/**
	 * Refreshes stroke settings on the existing layers without rebuilding; does nothing before
	 * updateBackground, and the surface layer is updated only if the main shape exists.
	 */
	public final void updateColors() {
		g_2 materialShapeDrawable = getShapeDrawable(false);
		g_2 surfaceDrawable = getShapeDrawable(true);
		if (materialShapeDrawable != null) {
			float f = this.strokeWidth;
			materialShapeDrawable.p.k = f;
			materialShapeDrawable.invalidateSelf();
			materialShapeDrawable.s(this.strokeColor);
			if (surfaceDrawable != null) {
				float surfaceStrokeWidth = this.strokeWidth;
				ColorStateList valueOf = ColorStateList.valueOf(
						this.useColorSurface ? u0_2.e(R.attr.colorSurface, this.button) : 0);
				surfaceDrawable.p.k = surfaceStrokeWidth;
				surfaceDrawable.invalidateSelf();
				surfaceDrawable.s(valueOf);
			}
		}
	}
}
