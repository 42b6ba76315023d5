/*
 * ViewPager whose finger swiping can be switched off from XML or at runtime. When it is off, the
 * pager neither intercepts nor consumes touches, so children and parents receive them, while page
 * changes made by code still work.
 */
package com.cyriren.iother

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.evvivio.volumepanel.R

open class SwipeViewPager(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {
    private var swipeEnabled: Boolean

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwipeViewPager)
        try {
            // Reads index 0 of the styleable; swiping stays on when the attribute is absent.
            swipeEnabled = a.getBoolean(0, true)
        } catch (e: Exception) {
            e.printStackTrace()
            swipeEnabled = true //by default true

        } finally {
            a.recycle()
        }
    }

    final override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves the gesture to child views instead of the pager's drag detection.
        return if (swipeEnabled) {
            super.onInterceptTouchEvent(event)
        } else {
            //Do not intercept touch event, let the child handle it
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) {
            super.onTouchEvent(event)
        } else false
    }

    fun setSwipeEnabled(swipeEnabled: Boolean) {
        this.swipeEnabled = swipeEnabled
    }
}
