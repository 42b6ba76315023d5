package app.volumepanel

import android.content.SharedPreferences
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.view.View
import app.prefs.PrefsStore
import app.util.AppHelper
import app.theme.model.SliderConfig
import com.evvivio.volumepanel.views.BackgroundPanel

class BackgroundController(val view: View) : PrefsStore.OnPrefChangedListener {
	var colors = AppHelper.parseColors("#FF0000;#FFFF00;#00FF00;#FF0000;#FFFF00;#00FF00;#00FFFF;#0000FF;#FF00FF;#FF0000;#FFFF00;#00FF00;#00FFFF;#0000FF;#FF00FF;#FF0000;#FFFF00;#00FF00;#00FFFF;#0000FF;#FF00FF;#FF0000;#FFFF00;#00FF00;#00FFFF;#0000FF;#FF00FF")
	var rotationAngle: Float = 45f
	var screenWidth: Int = 0
	var panelHeight: Int = 0
	var gradient: LinearGradient? = null
	var diagonalAngle: Float = 0f
	var directionX: Float = 0f
	var directionY: Float = 0f
	var wrapSize: Float = 0f
	val paint: Paint = Paint()
	var real: Boolean = false
	/**
	 * The view also serves as the throttle's lock.
	 */
	val frameThrottle: FrameThrottle = FrameThrottle(view)
	val matrix: Matrix = Matrix()
	val location: IntArray = IntArray(2) { 0 }
	val drawAction: DrawAction
	val settings: VolumeSettings

	init {
		val context = view.context
		// Shares the settings singleton, creating it from this view's context if needed
		if (VolumeSettings.instance == null) {
			VolumeSettings.instance = VolumeSettings(context)
		}
		settings = VolumeSettings.instance!!
		PrefsStore.getInstance(context).addListener(this)
		drawAction = DrawAction(this)
	}

	/**
	 * In real mode the loaded theme is used; otherwise enabled switches to the default theme.
	 */
	val theme: SliderConfig
		get() = if (real) {
			settings.getTheme(false)
		} else {
			settings.getTheme(settings.enabled)
		}

	override fun onPrefChanged(sharedPreferences: SharedPreferences, key: String) {
		// A finished load repaints only when the loaded theme is on screen, that is when disabled
		// or in real mode.
		if (key == "key_load_theme_complete") {
			if (!settings.enabled || real) {
				if (view is BackgroundPanel) view.updateGradient()
			}
		} else if (key == "key_config_preview_change" && settings.enabled) {
			if (view is BackgroundPanel) view.updateGradient()
		}
	}
}
