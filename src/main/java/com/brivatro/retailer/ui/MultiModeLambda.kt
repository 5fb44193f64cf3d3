/*
 * Works as one function object whose behaviour is set by mode. Mode 0 casts its argument to
 * DeviceItem and returns Unit. Mode 1 returns an EditText's current text as a String. Any other
 * mode returns the argument as a CoroutineDispatcher, or null.
 */
package com.brivatro.retailer.ui

import android.widget.EditText
import com.brivatro.retailer.data.model.DeviceItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class MultiModeLambda(val mode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            // A null or non-DeviceItem argument makes this cast throw.
            val deviceItem: DeviceItem = p1 as DeviceItem
            Unit
        }
        1 -> run {
            val inputField: EditText = p1 as EditText
            // The text is copied to a String, so later edits to the field do not change the
            // returned value.
            inputField.text.toString()
        }
        else -> run {
            // Safe cast of a coroutine context element to a dispatcher
            val element: CoroutineContext.Element? = p1 as CoroutineContext.Element?
            element as? CoroutineDispatcher
        }
    }
}
