/*
 * Wraps a one-argument function as a LiveData Observer. LiveData tracks observers by equality, so
 * two wrappers around the same function count as one observer.
 */
package com.bridaro.cloudconnect.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData Observer; equality follows the wrapped function.
internal class ConnectActivity2ObserverAdapter(private val function: Function1<Any?, Unit>) :
    Observer<Any?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    /**
     * Every value, null included, goes straight to the wrapped function.
     */
    override fun onChanged(t: Any?) {
        function(t)
    }
}
