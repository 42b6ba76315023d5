/*
 * Declares five theme action constants with no attached behaviour.
 */
package app.volumepanel

enum class ThemeAction {
	NONE, CREATE_THEME, DETAIL_THEME, COPY_EDIT_THEME, SAVE_THEME
}
