package com.brivatro.retailer

import com.brivatro.retailer.data.repository.AuthRepository
import com.brivatro.retailer.ui.login.LoginViewModel
import retailer.api.ApiClientProvider

/** The sign-in screens' factory: their LoginViewModel on the app's API client. */
class LoginViewModelFactory : com.brivatro.retailer.viewmodel.ViewModelFactory({ LoginViewModel(AuthRepository(ApiClientProvider.getApiService())) })
