package app.volume.model

import com.evvivio.volumepanel.R

class IconEntry(
    val leftStyle: Int,
    val rightStyle: Int,
    val label: String,
) {
    /**
     * Every entry shares this drawable, whatever its styles or label.
     */
    val iconRes: Int = R.drawable.ic_animation
}
