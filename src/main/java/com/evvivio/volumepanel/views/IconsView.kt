/*
 * Draws a horizontal strip of small icons picked by a name prefix. setGlobalIcons turns the prefix
 * into drawable resource names, converts each drawable it finds to a bitmap, stores the bitmaps in
 * icons and invalidates. onDraw then lays the stored bitmaps out left to right. The list is
 * rebuilt only when the prefix changes.
 */
package com.evvivio.volumepanel.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.prefs.AssetsHelper

class IconsView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : View(context, attrs, defStyleAttr) {

    /**
     * Semicolon-separated suffixes whose order sets the left-to-right order of the drawn icons.
     */
    private val iconNames = "music;ring;vibrate;silent;incoming;call;alarm;brightness;music_bluetooth"
    private val icons = ArrayList<Bitmap>()

    /**
     * Square cell size of 24dp in pixels, for example 72 at density 3.
     */
    private val iconSize = (24f * resources.displayMetrics.density).toInt()
    private var iconPrefix = ""

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return

        // The vertical margin is also the left margin and the gap between cells: with height 40
        // and iconSize 24, cells start at x = 8, 40, 72.
        var dx = (height - iconSize) / 2
        val dy = dx

        icons.forEach {
            // return@forEach also skips the dx increment below, so once one icon would cross the
            // right edge, every later icon is skipped too.
            if (dx > width - iconSize) return@forEach

            val iw: Int = it.width
            val ih: Int = it.height
            // Each bitmap keeps its own size and is centred in its iconSize cell, not scaled to
            // it.
            val left: Int = (dx + ((iconSize - iw).toFloat() / 2)).toInt()
            val top: Int = (dy + ((iconSize - ih).toFloat() / 2)).toInt()

            canvas.drawBitmap(it, Rect(0, 0, iw, ih), Rect(left, top, iw + left, ih + top), null)
            dx += iconSize + dy
        }
    }

    fun setGlobalIcons(global: String) {
        // iconPrefix starts empty, so a first call with an empty string returns here and leaves
        // icons empty.
        if (iconPrefix == global)
            return
        iconPrefix = global
        icons.clear()

        iconNames.split(";").forEach {
            // A missing resource gives id 0 and that icon is left out, so icons can hold fewer
            // than nine bitmaps.
            val id = context.resources.getIdentifier(iconPrefix + "_" + it, "drawable", context.packageName)
            if (id != 0) {
                val drawable = ResourcesCompat.getDrawable(context.resources, id, null)
                if (drawable != null) {
                    val bitmap = AssetsHelper.toBitmap(drawable)
                    if (bitmap !=null) {
                        icons.add(bitmap)
                    }
                }

            }
        }

        invalidate()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
}
