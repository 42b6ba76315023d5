package app.viewmodel.init

/**
 * [CreationExtras] that start with a copy of the entries of the given extras.
 */
class MutableCreationExtras @JvmOverloads constructor(
    initialExtras: CreationExtras = CreationExtras.Empty
) :
    CreationExtras() {
    /**
     * Copies the entries once, so later changes to initialExtras are not seen here.
     */
    init {
        map.putAll(initialExtras.map)
    }
}
