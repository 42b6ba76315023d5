package app.viewmodel.init

import androidx.lifecycle.ViewModel
import androidx.lifecycle.z_2

/**
 * Information to be used internally to instantiate a [ViewModel] using a
 * [InitializerViewModelFactory]
 *
 * @property viewModelClass The [Class] that the initializer creates.
 * @property initializer The initializer that builds the associated `viewModelClass`
 *
 * @see InitializerViewModelFactory
 */
public class Initializer<T : ViewModel>(
  public
  val viewModelClass: Class<T>,
) {
  /**
   * The cast checks only that z_2.p is a function, so a wrong return type shows up where the
   * result is used.
   */
  @Suppress("UNCHECKED_CAST")
  public val initializer: (CreationExtras) -> T = z_2.p as (CreationExtras) -> T
}
