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

/**
 * Same binding lifecycle as the dialog variant, but the fragment is not set as a layout variable.
 */
abstract class DataBindingFragment<B: ViewDataBinding>(
    @LayoutRes override val layoutRes: Int
): BaseFragment() {

    private var binding: B? = null

    protected open fun onBindingReady(binding: B, savedInstanceState: Bundle?) {

    }

    fun getBinding(): B {
        return binding ?: throw IllegalStateException("Fragment $this is ${lifecycle.currentState}")
    }

    /**
     * Lets callers check for a live view instead of catching getBinding's exception.
     */
    fun isBound() = binding != null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        }
        catch(e: Throwable) {
            Log.e("DATA_BINDING_FRAGMENT", "INFLATE ERROR: FRAGMENT = ${this::class.java.canonicalName} exception: ${e::class.java.simpleName} ${e.message}: ", e)
            throw e
        }
        binding?.apply {
            // Layout observers follow the view's lifecycle, so they stop when the view is
            // destroyed rather than the fragment.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val safeBinding = binding ?: throw IllegalStateException("Binding is null!!!")
        onBindingReady(safeBinding, savedInstanceState)
    }

    companion object{
        const val STABLE_FLAG = 8
    }
}
