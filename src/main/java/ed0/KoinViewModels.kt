package ed0

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.context.GlobalContext
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/** A fragment's view model of class [clazz] from the Koin module, in the form some screens call it. */
object KoinViewModels {
    fun <T : ViewModel> getViewModel(fragment: Fragment, qualifier: Qualifier?, clazz: KClass<T>, parameters: ParametersDefinition?): T =
        resolveViewModel(
            clazz, fragment.viewModelStore, extras = fragment.defaultViewModelCreationExtras,
            qualifier = qualifier, scope = fragment.getKoinScope(), parameters = parameters
        )

    /** The same for any view model store owner, from the app's root scope. */
    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, qualifier: Qualifier?, clazz: KClass<T>, parameters: ParametersDefinition?): T =
        resolveViewModel(
            clazz, owner.viewModelStore, extras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty,
            qualifier = qualifier, scope = GlobalContext.get().scopeRegistry.rootScope, parameters = parameters
        )
}
