/*
 * Adapts a lambda to a LiveData Observer, passing each new value, possibly null, straight to it.
 */
package com.alvalin.android.shmudroid.ui.view

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/** Observer that forwards onChanged to a lambda */

internal class LambdaObserver<T>(private val function: (T?) -> Unit) : Observer<T?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: T?) {
        function.invoke(value)
    }

    /**
     * Equality and hash go by the wrapped lambda, so two wrappers of one lambda count as the same
     * observer wherever observers are compared by equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) return getFunctionDelegate() == other.getFunctionDelegate()
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
