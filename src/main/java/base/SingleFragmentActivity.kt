package base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralralor.mec.R

/** A screen that shows one fragment, made by [createFragment], filling the window. */
abstract class SingleFragmentActivity : BaseActivity() {

    abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, createFragment()).commit()
        }
    }

    fun currentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)
}
