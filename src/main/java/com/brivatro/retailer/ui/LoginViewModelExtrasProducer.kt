/*
 * Supplies ViewModel creation extras for LoginActivity; since extrasProducer is always null, it
 * returns the activity's default extras.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.viewmodel.CreationExtras

class LoginViewModelExtrasProducer(private val activity: LoginActivity) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)? = null
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
