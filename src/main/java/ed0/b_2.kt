package ed0

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/** The view model of [clazz] that Koin keeps for [fragment]. */
object b_2 {
    inline fun <reified T : ViewModel> a(fragment: Fragment, qualifier: Qualifier?, clazz: KClass<T>, noinline parameters: ParametersDefinition?): T =
        fragment.getViewModel<T>(qualifier, parameters = parameters)
}
