package com.pririvex.library.presentation.view.activities

import androidx.lifecycle.Observer

internal class ObserverFunction(private val function: (t: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is ObserverFunction && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
