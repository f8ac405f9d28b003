/*
 * Adapts a plain one-argument function into a LiveData Observer that forwards each value to it.
 * Equality follows the wrapped function.
 */
package com.ralralor.mec.account.presentation.account

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equality and hashCode both depend on the wrapped function, so two wrappers around the same
     * function are equal. Any observer that is also a FunctionAdapter compares by its delegate.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
