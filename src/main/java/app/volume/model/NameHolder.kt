package app.volume.model

/**
 * Wraps one name; the value cannot change after construction.
 */
class NameHolder(
    /**
     * The holded name.
     */
    val name: String,
)
