/*
 * Fills a rounded-rectangle area with the theme background colour and, when showBorder is set,
 * strokes a border over it. drawPanel rebuilds clipPath from the view size, the paint's stroke
 * width and the round radius, then hands it to borderStroker. drawClipped reads clipPath and
 * borderStroker.path as they were left by the last drawPanel, so drawPanel must run first.
 */
package com.evvivio.volumepanel.views.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.google.android.gms.internal.play_billing.k2;

import sc.BorderStroker;
import sc.PanelDraw;

public final class BorderPanelView extends BorderView {
    public final float cornerRadius = 20.0f;
    public final Path clipPath = new Path();
    public final RectF panelBounds = new RectF();
    public final BorderStroker borderStroker = new BorderStroker();

    public BorderPanelView(Context context) {
        super(context);
    }

    public BorderPanelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BorderPanelView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void drawPanel(PanelDraw panelDraw) {
        k2.i(panelDraw, "panelDraw");
        super.drawPanel(panelDraw);
        // Inset the bounds by half the stroke so the border stays inside the view
        float strokeWidth = (getMPaint().getStrokeWidth() / 2.0f);
        // With a stroke width of 4 and a width of 100, the horizontal bounds run from 2 to 98.
        panelBounds.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        Path bounds = clipPath;
        // Rewinding clears the previous contour, so repeated calls don't stack shapes.
        bounds.rewind();
        bounds.addRoundRect(panelBounds, getMRoundRadius(), getMRoundRadius(), Path.Direction.CCW);
        float border = getMStrokeWidth();
        borderStroker.build(bounds, cornerRadius, border, 2);
        // Runs only after both paths are rebuilt.
        getMRunnable().run();
    }

    @Override
    public final void drawClipped(Canvas canvas) {
        k2.i(canvas, "canvas");
        int save = canvas.save();
        try {
            canvas.clipPath(clipPath);
            canvas.drawColor((getMThemeEntity().backgroundColor));
        } finally {
            // Restoring inside finally drops the clip, so the border below is drawn unclipped.
            canvas.restoreToCount(save);
        }
        if (showBorder) {
            canvas.drawPath(borderStroker.path, getMPaint());
        }
    }
}
