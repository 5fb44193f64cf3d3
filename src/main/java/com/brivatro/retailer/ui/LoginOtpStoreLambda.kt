/*
 * Returns LoginOtpVerificationActivity's own ViewModelStore on each call, scoping view models to
 * that activity.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.ViewModelStore

class LoginOtpStoreLambda(
    private val activity: LoginOtpVerificationActivity,
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
