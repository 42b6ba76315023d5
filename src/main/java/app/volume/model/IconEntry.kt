package app.volume.model

import com.evvivio.volumepanel.R

class IconEntry(
    val order: Int,
    val position: Int,
    val label: String,
) {
    /**
     * Every entry shares this drawable, whatever its order, position or label.
     */
    val iconRes: Int = R.drawable.ic_animation
}
