package com.brivatro.retailer

import androidx.lifecycle.Observer
import com.brivatro.retailer.ui.CallbackObserverAdapter

typealias LiveDataObserver = CallbackObserverAdapter

/** An observer running [block] with each value. */
fun <T> LiveDataObserver(block: (T) -> Unit): Observer<T> = Observer(block)
