/*
 * Wraps a one-argument function as a LiveData Observer that passes each value to it; equals and
 * hashCode follow the wrapped function, so two adapters around one function compare equal.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CallbackObserverAdapter(private val delegate: (Any?) -> Any?, @Suppress("unused") private val kind: Int) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = delegate

    override fun onChanged(value: Any?) {
        delegate.invoke(value)
    }

    override fun equals(other: Any?) =
        if (other is Observer<*> && other is FunctionAdapter) delegate == other.functionDelegate else false

    override fun hashCode() = delegate.hashCode()
}
