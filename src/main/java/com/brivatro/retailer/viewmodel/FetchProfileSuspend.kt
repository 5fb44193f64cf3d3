/*
 * Backs HomeViewModel.getProfile, which launches it in viewModelScope. profile holds a bare
 * Result, so each call overwrites the previous profile once its fetch returns.
 */
package com.brivatro.retailer.viewmodel

// Loads the profile for the given request string while the loading flag is raised.
class FetchProfileSuspend(
    private val viewModel: HomeViewModel,
    private val request: String
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        // The request string is passed unchanged; an empty string is not rejected here.
        viewModel.profile.value = viewModel.repository.fetchProfile(request)
        viewModel.loading.value = false
    }
}
