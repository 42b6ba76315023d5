package app.volume.model

/**
 * One icon set: the name shown to the user and the prefix of its drawables, e.g. "a12" for
 * "a12_music".
 */
data class VolumeIcon(
    val label: String,
    val iconName: String,
)
