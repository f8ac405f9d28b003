/*
 * Sets the screen's content to the binding layout after BaseActivity's onCreate, binds it to this
 * activity's lifecycle so LiveData expressions update, then calls initViews, where subclasses can
 * already use binding.
 */
package base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** A screen whose content is the data-binding layout [layoutRes]. */
abstract class BaseBindingActivity<B : ViewDataBinding>(@LayoutRes private val layoutRes: Int) : BaseActivity() {

    lateinit var binding: B
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutRes)
        binding.lifecycleOwner = this
        initViews(savedInstanceState)
    }
}
