/*
 * Sets the retailer MPIN through the repository and publishes it as an Event, showing loading
 * throughout.
 */
package com.brivatro.retailer.ui.login

import com.brivatro.retailer.utils.Event

suspend fun verifyMpinCoroutine(viewModel: LoginViewModel, mpin: String) {
    viewModel.isLoading.value = true
    viewModel.mpinResult.value = Event(viewModel.authRepository.setRetailerMpin(mpin))
    viewModel.isLoading.value = false
}
