package viewmodel

import androidx.lifecycle.ViewModelProvider

/** Makes view models that take no arguments. */
class DefaultViewModelFactory : ViewModelProvider.NewInstanceFactory()
