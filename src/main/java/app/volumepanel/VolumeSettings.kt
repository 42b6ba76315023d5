/*
 * Keeps the volume panel settings in memory and in step with the preference store. The constructor
 * registers as a preference listener and loads the picked streams, icon, position and theme. Each
 * later change to a watched key reloads that field and flips a matching completion flag such as
 * key_reload_position_success. Theme loads run on a background thread whose callback replaces
 * loadedTheme and flips key_load_theme_complete.
 */
package app.volumepanel

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.prefs.PrefsStore
import app.util.AppHelper
import app.tasks.IndexedRunnable
import app.theme.model.SliderConfig
import app.volume.model.VolumeIcon
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.database.AppDatabase

class VolumeSettings(context: Context) : PrefsStore.OnPrefChangedListener {
	var defaultTheme: SliderConfig = createDefaultTheme()
	var loadedTheme: SliderConfig? = null
	val prefs: PrefsStore
	var enabled: Boolean = false
	var position: Int
	var ready: Boolean
	var speed: Float = 2f
	val pickedStreams: MutableList<StreamType> = ArrayList()
	var clock: Float = 0f
	var icon: VolumeIcon? = null
	var lastThemeId: String? = null
	val database: AppDatabase

	init {
		this.ready = true
		position = 1
		this.database = AppDatabase.getDatabase(context)
		prefs = PrefsStore.getInstance(context)
		prefs.addListener(this)
		startSync(true)
		loadPickedStreams()
		loadIcon()
		position = prefs.getInt("key_volume_position", 1)
		loadTheme(false)
		// loadTheme has just stored the current id, so resetting it here makes the next
		// loadTheme(false) see a different id and reload rather than reuse loadedTheme.
		lastThemeId = "-1"
	}

	override fun onPrefChanged(sharedPreferences: SharedPreferences, key: String) {
		when (key) {
			"key_volume_picked" -> {
				loadPickedStreams()
				toggleBoolean("key_reload_volume_picked_success")
			}

			"key_volume_icon" -> {
				loadIcon()
				toggleBoolean("key_reload_global_icon_success")
			}

			"key_volume_position" -> {
				position = prefs.getInt("key_volume_position", 1)
				toggleBoolean("key_reload_position_success")
			}
		}
		// key_update_theme forces a reload even when the theme id is unchanged.
		val update = key == "key_update_theme"
		if (key == "key_current_theme_iid" || update) {
			loadTheme(update)
		}
	}

	fun getTheme(default: Boolean): SliderConfig {
		// Returns defaultTheme when asked; otherwise the loaded theme or, before any load
		// finishes, a freshly built default.
		return if (default) defaultTheme else loadedTheme ?: createDefaultTheme()
	}

	fun loadTheme(force: Boolean) {
		val callback: (SliderConfig?) -> Unit = { config ->
			loadedTheme = (config ?: createDefaultTheme()).copy()
			loadedTheme?.computeFactors()
			toggleBoolean("key_load_theme_complete")
		}
		val themeId = prefs.getString("key_current_theme_iid", "3")
		// Same id without force reuses loadedTheme on the calling thread. Otherwise the id is
		// stored before the thread starts, so a non-forced repeat during the load just re-delivers
		// the old loadedTheme.
		if (this.lastThemeId == themeId && !force) {
			callback(loadedTheme)
		} else {
			this.lastThemeId = themeId
			Thread(ThemeLoadTask(this, themeId, callback)).start()
		}
	}

	fun toggleBoolean(key: String) {
		try {
			// Flips rather than sets the flag, so the stored value changes on every call.
			prefs.putBoolean(key, !prefs.getBoolean(key, false))
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun loadIcon() {
		val icons = AppHelper.getIconStyles()
		val index: Int = prefs.prefs.getInt("key_volume_icon", 0)
		// An out-of-range index leaves the previous icon in place, which is null on first load.
		if (index >= 0 && index < icons.size) {
			icon = icons[index]
		}
	}

	fun loadPickedStreams() {
		val types = prefs.getString("key_volume_picked", AppHelper.buildSoundTypeOptions())
		pickedStreams.clear()
		// Example: "MUSIC;RINGER;Hide;ALARM" gives MUSIC and RINGER; other unknown names are
		// skipped and parsing goes on.
		for (type in types.split(";")) {
			try {
				pickedStreams.add(StreamType.valueOf(type))
			} catch (e: Exception) {
				e.printStackTrace()
				// "Hide" marks the end of the visible streams
				if (type == "Hide") {
					break
				}
			}
		}
	}

	fun startSync(ready: Boolean) {
		this.ready = ready
		if (this.ready) {
			Thread(IndexedRunnable(1, this)).start()
		}
	}

	companion object {
		@SuppressLint("StaticFieldLeak")
		@JvmField
		var instance: VolumeSettings? = null
		fun getInstance(): VolumeSettings {
			val app = synchronized(App) {
				App.instance
			}
			if (instance == null) {
				instance = VolumeSettings(app)
			}
			return instance!!
		}

		fun createDefaultTheme(): SliderConfig {
			val config: SliderConfig = SliderConfig()
			config.id = 0
			config.name = "Volume Maker"
			config.createTime = System.currentTimeMillis()
			config.timeUse = 0
			config.isDefault = false
			config.isLocal = true
			config.borderColors = "#FF0000;#FFFF00;#00FF00;#00FFFF;#0000FF;#FF00FF"
			config.speed = 70f
			config.space = 50f
			config.degree = 270f
			config.thickness = 80f
			config.height = 50f
			config.radius = 100f
			config.thumbSize = 80f
			config.background = "#000000"
			config.outlineThumb = "#FFFFFF"
			config.isOutline = true
			config.outlineRadius = 30f
			config.outlineThickness = 30f
			config.typeSlider = PanelStyle.EQUALIZER.name
			config.styleIcon = "-1"
			config.computeFactors()
			return config
		}
	}
}
