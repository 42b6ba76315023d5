/*
 * Three panel styles; the default theme in VolumeSettings uses EQUALIZER.
 */
package app.volumepanel

enum class PanelStyle {
	NORMAL, EQUALIZER, ICON
}
