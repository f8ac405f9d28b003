package base

import androidx.fragment.app.Fragment

/** A screen that shows one fragment, made by [createFragment], as its whole content. */
abstract class SingleFragmentActivity : BaseActivity() {

    abstract override fun createFragment(): Fragment

    fun currentFragment(): Fragment? = supportFragmentManager.findFragmentById(android.R.id.content)

    /** The view that holds the fragment. */
    val containerId: Int get() = android.R.id.content
}
