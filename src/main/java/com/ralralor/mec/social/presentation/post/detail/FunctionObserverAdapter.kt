package com.ralralor.mec.social.presentation.post.detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to a function; equality is based on the wrapped function.
 *
 * @param function The function that receives the observed values
 */
internal class FunctionObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * This adapter equals any observer adapter that wraps the same function. hashCode follows that
     * function, so equal adapters hash alike.
     */
    override fun equals(other: Any?) = other is Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate;

    override fun hashCode() = functionDelegate.hashCode();

}
