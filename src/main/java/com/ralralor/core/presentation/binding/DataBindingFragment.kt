/*
 * Base for BaseFragment screens whose content is a data-binding layout, with layoutRes coming from
 * the subclass constructor. onCreateView inflates the layout and ties the binding to the view
 * lifecycle. onViewCreated then runs the subclass hooks in a fixed order: onBindingReady,
 * onBindingCreated, initialize, and setupToolbar. onDestroyView clears the binding, so it can only
 * be read while the view exists.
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
import com.ralralor.core.presentation.base.BaseFragment

abstract class DataBindingFragment<B: ViewDataBinding>(
    @LayoutRes override val layoutRes: Int
): BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; isBound tells callers whether they are
     * inside that window.
     */
    private var currentBinding: B? = null

    protected open fun onBindingReady(binding: B, savedInstanceState: Bundle?) {

    }

    /** The other name some screens use for [onBindingReady]. */
    protected open fun onBindingCreated(binding: B, savedInstanceState: Bundle?) {

    }

    /**
     * Throws with the current lifecycle state in the message when called before onCreateView or
     * after onDestroyView.
     */
    fun getBinding(): B {
        return currentBinding ?: throw IllegalStateException("Fragment $this is ${lifecycle.currentState}")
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

    fun isBound() = currentBinding != null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            currentBinding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        }
        catch(e: Throwable) {
            Log.e("DATA_BINDING_FRAGMENT", "INFLATE ERROR: FRAGMENT = ${this::class.java.canonicalName} exception: ${e::class.java.simpleName} ${e.message}: ", e)
            throw e
        }
        currentBinding?.apply {
            // Binds layout observers to the view lifecycle rather than the fragment's, so they
            // stop updating when the view is torn down.
            lifecycleOwner = viewLifecycleOwner
        }

        return currentBinding?.root
    }

    override fun onDestroyView() {
        // Cleared before super so no hook reached from the superclass can read a binding whose
        // views are being destroyed.
        currentBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val safeBinding = currentBinding ?: throw IllegalStateException("Binding is null!!!")
        // The hooks run in this order, so code in initialize can rely on the work done in
        // onBindingReady and onBindingCreated.
        onBindingReady(safeBinding, savedInstanceState)
        onBindingCreated(safeBinding, savedInstanceState)
        initialize()
        setupToolbar()
    }

    /** The other name some screens use for [onBindingReady], without arguments. */
    protected open fun initialize() {
    }

    companion object{
        const val STABLE_FLAG = 8
    }
}
