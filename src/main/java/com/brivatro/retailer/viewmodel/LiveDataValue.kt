package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData

/** Sets the value on the main thread, as the launch blocks here call it. */
fun <T> MutableLiveData<T>.e(value: T) {
    this.value = value
}
