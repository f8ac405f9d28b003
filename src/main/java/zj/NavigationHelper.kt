package zj

import android.content.Context
import android.content.Intent

/** Finds the app's screens by class name, so the shared core needs no compile-time link to them. */
object NavigationHelper {
    private lateinit var packageName: String

    fun init(context: Context) {
        packageName = context.packageName
    }

    /** An intent that opens the activity [className] of this app. */
    @JvmStatic
    fun createIntent(className: String): Intent? = Intent().setClassName(packageName, className)

    @JvmStatic
    @Throws(ClassNotFoundException::class)
    fun loadClass(className: String): Class<*> = Class.forName(className)
}
