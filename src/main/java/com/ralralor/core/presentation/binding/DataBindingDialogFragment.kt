/*
 * Inflates a data-binding layout as the content of a dialog fragment and passes the fragment
 * itself into the binding under a variable id that subclasses choose. onCreate builds the
 * navigator from the host activity. onCreateView inflates the layout and attaches the binding to
 * the view lifecycle. onViewCreated hands the binding to onBindingReady, and onDestroyView drops
 * it, so the binding can only be read between those two calls.
 */
package com.ralralor.core.presentation.binding

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import navigation.Navigator
import navigation.WeakNavigationController
import java.lang.ref.WeakReference

abstract class DataBindingDialogFragment<B: ViewDataBinding>(
    @LayoutRes private val layoutRes: Int
): DialogFragment(){

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var navigationController: Navigator

    /** The same navigator, as the screens name it. */
    val navigator: Navigator @JvmName("navigator") get() = navigationController
    private var bindingVariableId: Int = 0
    /**
     * Non-null only from onCreateView until onDestroyView; every accessor below goes through
     * getBinding and fails outside that window.
     */
    private var currentBinding: B? = null

    /**
     * Called once per view from onViewCreated, after the layout is inflated and the fragment is
     * set on it; the default does nothing.
     */
    protected open fun onBindingReady(binding: B, savedInstanceState: Bundle?) {

    }

    // Variable id under which this fragment is handed to the binding
    open fun getBindingVariableId(): Int {
        // Defaults to 0 unless a subclass overrides this method.
        return bindingVariableId
    }

    fun getBinding(): B {
        // The message carries the lifecycle state, so a read after onDestroyView reports the state
        // the fragment was in at that moment.
        return currentBinding ?: throw IllegalStateException("Dialog Fragment $this is ${lifecycle.currentState}")
    }

    /** The same binding, for the subclasses that read it as a property or run a block on it. */
    val binding: B
        /**
         * The JvmName keeps this getter from clashing on the JVM with the explicit getBinding()
         * function.
         */
        @JvmName("bindingProperty") get() = getBinding()

    fun requireBinding(): B = getBinding()

    fun binding(block: B.() -> Unit) = getBinding().block()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The weak reference means the navigator alone does not keep the activity reachable;
        // requireActivity throws if the fragment is not attached.
        navigationController = WeakNavigationController(WeakReference(requireActivity()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            currentBinding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        }
        catch(e: Throwable) {
            Log.e("DB_DIALOG_FRAGMENT", "INFLATE ERROR: DIALOG FRAGMENT = ${this::class.java.canonicalName} exception: ${e::class.java.simpleName} ${e.message}: ", e)
            // Rethrown after logging so the inflate failure still reaches the fragment manager.
            throw e
        }
        currentBinding?.apply {
            // With the view lifecycle as owner, LiveData bound in the layout stops updating once
            // the view is destroyed, even while the dialog fragment lives on.
            lifecycleOwner = viewLifecycleOwner
            // setVariable returns false and sets nothing when the layout declares no variable with
            // this id.
            setVariable(getBindingVariableId(), this@DataBindingDialogFragment)
        }

        return currentBinding?.root
    }

    override fun onDestroyView() {
        currentBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val safeBinding = currentBinding ?: throw IllegalStateException("Binding is null!!!")
        onBindingReady(safeBinding, savedInstanceState)
    }

    companion object{
        const val STABLE_FLAG = 8
    }
}
