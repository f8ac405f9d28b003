/*
 * Adapts a plain function to a LiveData Observer and gives it equality based on the wrapped
 * function, so the same lambda wrapped twice counts as one observer.
 */
package com.ralralor.mec.social.presentation.channels.detail.feeds

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionWrapper(private val function: (Any?) -> Unit) :
    Observer<Any>, FunctionAdapter {
    override fun onChanged(value: Any) {
        function.invoke(value)
    }

    // Two wrappers are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {

        // Any Observer that is also a FunctionAdapter can match, not only this class.
        if (other !is Observer<*> || other !is FunctionAdapter) return false

        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
