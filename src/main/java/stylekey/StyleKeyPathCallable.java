package stylekey;

import android.graphics.Path;

import app.theme.model.ThemeItem;

import app.volumepanel.PathCache;

import com.evvivio.volumepanel.views.StyleKeyView;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Scales the theme path so its longer side equals styleKeyView.pathSize, centers it in the view,
 * and appends it to the view's path.
 */
public final class StyleKeyPathCallable implements Callable {

	public final ThemeItem entity;
	public final StyleKeyView styleKeyView;

	@Override
	public final Object call() {
		ThemeItem themeItem = this.entity;
		StyleKeyView styleKeyView = this.styleKeyView;
		Intrinsics.checkNotNullParameter(themeItem, "$styleKeyEntity");
		Intrinsics.checkNotNullParameter(styleKeyView, "this$0");
		Path path =
				PathCache.INSTANCE.getPath(themeItem.getIid(), themeItem.getPath());
		float width = themeItem.getWidth() > themeItem.getHeight() ? (float)
				themeItem.getWidth() : themeItem.getHeight();

		// For example, a 100×50 item with pathSize 260 gives scale 2.6. If both sides are 0, float
		// division yields Infinity or NaN rather than an exception.
		float scale = styleKeyView.pathSize / width;

		// Centering continues that example: in a 400×400 view, left is (400-260)/2 = 70 and top is
		// (400-130)/2 = 135.
		float left = (styleKeyView.getWidth() - themeItem.getWidth() * scale) / 2f;

		float top = (styleKeyView.getHeight() - themeItem.getHeight() * scale) / 2f;

		styleKeyView.matrix.setTranslate(left, top);
		// Scaling about (left, top) keeps the translated origin fixed. Each point p therefore maps
		// to (left, top) + scale·p.
		styleKeyView.matrix.postScale(scale, scale, left, top);
		styleKeyView.path.addPath(path, styleKeyView.matrix);

		// postInvalidate can be called from a non-UI thread, unlike invalidate.
		styleKeyView.postInvalidate();
		return Unit.INSTANCE;
	}

	public StyleKeyPathCallable(ThemeItem themeItem, StyleKeyView styleKeyView) {
		this.entity = themeItem;
		this.styleKeyView = styleKeyView;
	}
}
