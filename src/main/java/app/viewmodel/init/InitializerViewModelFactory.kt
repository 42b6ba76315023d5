/*
 * Creates view models by finding an initializer whose class equals the requested class and calling
 * it with the creation extras. The overload without extras always throws, so callers must use the
 * CreationExtras overload.
 */
package app.viewmodel.init

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Factory that creates a [ViewModel] with the [Initializer] registered for its class.
 *
 * @param initializers Initializers matched against the requested class.
 */
class InitializerViewModelFactory(
  vararg val initializers: Initializer<*>,
) : ViewModelProvider.Factory {

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    throw UnsupportedOperationException(
      "Factory.create(String) is unsupported.  This Factory requires " +
        "`CreationExtras` to be passed into `create` method.",
    )
  }

  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    var viewModel: ViewModel? = null
    // Every initializer is checked without stopping early, so with duplicate entries for one class
    // the last match wins.
    initializers.forEach { initializer ->
      if (initializer.viewModelClass == modelClass) {
        viewModel = initializer.initializer(extras)
      }
    }

    @Suppress("UNCHECKED_CAST")
    return viewModel as? T
      ?: throw java.lang.IllegalArgumentException(
        "No initializer set for given class ${modelClass.name}",
      )
  }
}
