/*
 * Nothing is cached: each run() queries again. Both the query and the callback run on the thread
 * that executes run().
 */
package app.volumepanel

import app.theme.model.SliderConfig

/**
 * Reads the theme with the given iid from the database and hands it, or null when there is
 * none, to the callback on the same thread.
 */
class ThemeLoadTask(
	val settings: VolumeSettings,
	val themeId: String,
	val callback: (SliderConfig?) -> Unit
) : Runnable {
	override fun run() {
		callback(settings.database.getThemeMakerDao().findByIid(themeId))
	}
}
