/*
 * Changes the auto-lock status through the repository and stores the raw result, without an Event
 * wrapper, toggling loading around it.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.ChangeAutoLockStatus

suspend fun changeAutoLockStatusCoroutine(viewModel: DeviceViewModel, changeAutoLockStatus: ChangeAutoLockStatus) {
    viewModel.loading.value = true
    viewModel.autoLockStatusResult.value = viewModel.repository.changeAutoLockStatus(changeAutoLockStatus)
    viewModel.loading.value = false
}
