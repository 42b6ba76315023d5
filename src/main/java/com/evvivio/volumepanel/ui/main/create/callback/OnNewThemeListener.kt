/*
 * One callback per editable property, each carrying the new value. The editor implements it, and
 * the pages call it as the user edits.
 */
package com.evvivio.volumepanel.ui.main.create.callback

import app.theme.model.ThemeItem

/**
 * Reports each edit made on the theme editor's pages (styles, effect, slider, background) to the
 * editor, which applies it to the theme being edited and refreshes its preview.
 */
interface OnNewThemeListener {
    /**
     * The list's element type is not fixed, so the sender and the editor must agree on what it
     * holds.
     */
    fun onBorderColorsChanged(list: java.util.ArrayList<*>)
    /**
     * The cleared calls carry no value and reset their property rather than set it.
     */
    fun onBackgroundCleared()
    fun onOutlineThumbCleared()
    /**
     * Carries a whole ThemeItem rather than a single property.
     */
    fun onThemeSelected(item: ThemeItem)

    /**
     * Sent once a seek-bar drag ends.
     */
    fun onPreviewRequested()
    /**
     * Thumb type and colour values arrive as strings.
     */
    fun onThumbTypeChanged(typeThumb: String)
    fun onOutlineChanged(isOutline: Boolean)
    /**
     * The Float values are passed on as received; no range is enforced here.
     */
    fun onOutlineRadiusChanged(outlineRadius: Float)
    fun onOutlineThicknessChanged(outlineThickness: Float)
    fun onOutlineThumbColorChanged(outlineThumb: String)
    fun onRadiusChanged(radius: Float)
    fun onSpaceChanged(space: Float)
    fun onDegreeChanged(degree: Float)
    fun onSpeedChanged(speed: Float)
    fun onHeightChanged(height: Float)
    fun onThicknessChanged(thickness: Float)
    fun onThumbSizeChanged(thumbSize: Float)
    fun onThumbOutlineSizeChanged(thumbOutlineSize: Float)
    /**
     * The background colour arrives as a String.
     */
    fun onBackgroundChanged(color: String)
}
