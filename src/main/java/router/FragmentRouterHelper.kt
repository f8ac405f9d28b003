package router

import androidx.fragment.app.Fragment
import navigation.Navigator

/** Puts a screen's next step over it (back returns to it), through the screen's navigator. */
object FragmentRouterHelper {
    fun navigate(navigator: Navigator, fragment: Fragment) = navigator.navigate(fragment, fragment.javaClass.simpleName)
}
