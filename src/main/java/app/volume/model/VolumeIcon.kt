package app.volume.model

/**
 * One icon set: the name shown to the user and the prefix of its drawables, e.g. "a12" for
 * "a12_music". Callers read the two fields under several names, kept here as read-only aliases.
 */
data class VolumeIcon(
    val label: String,
    val iconName: String,
) {
    val first: String get() = label
    val second: String get() = iconName
    val packName: String get() = iconName
    val iconSet: String get() = iconName
}
