/*
 * Declares three icon mode constants with no attached behaviour.
 */
package app.volumepanel

enum class IconMode {
	NONE, NORMAL, ICON
}
