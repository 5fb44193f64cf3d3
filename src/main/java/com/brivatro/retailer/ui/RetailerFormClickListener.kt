/*
 * Handles clicks on the retailer sign-up form, with each listener instance bound to one action
 * code. Code 0 goes back, 1 validates every field and submits the retailer, 2 loads countries, 3
 * loads states for the chosen country, and any other code loads cities for the chosen state.
 * Validation errors and the loading state are written to the view model's formState, while the
 * fetch and add calls run as coroutines in viewModelScope.
 */
package com.brivatro.retailer.ui

import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.viewmodel.ErrorResult
import com.brivatro.retailer.viewmodel.Loading
import kotlinx.coroutines.launch

class RetailerFormClickListener(
    private val activity: RetailerFormActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> activity.onBackPressed()

            1 -> {
                val b = activity.binding
                val fullName        = b.etFullName.text.toString()
                val userName        = b.etUserName.text.toString()
                val email           = b.etEmail.text.toString()
                val companyName     = b.etCompanyName.text.toString()
                val referralCode    = b.etReferralCode.text.toString()
                       .ifEmpty { "" }
                val password        = b.etPassword.text.toString()
                val confirmPassword = b.etConfirmPassword.text.toString()
                val country         = b.etCountry.text.toString()
                val state           = b.etState.text.toString()
                val city            = b.etCity.text.toString()
                val address         = b.etAddress.text.toString()

                // A password mismatch is shown only as a toast and returns before formState is
                // touched, so any earlier error stays in place.
                if (password != confirmPassword) {
                    Toast.makeText(activity, "Passwords do not match", Toast.LENGTH_SHORT).show()
                    return
                }
                val viewModel = activity.getViewModel()
                val formState = viewModel.formState
                // The username doubles as the phone number.
                when {
                    // The checks run top to bottom and only the first failure sets an ErrorResult.
                    // For example, a form that is otherwise complete, with a 10-character username
                    // and password "abc12", gets "Password must be at least 6 characters".
                    fullName.isBlank() -> formState.value = ErrorResult("Full name is required")
                    userName.isBlank() -> formState.value = ErrorResult("Username is required")
                    email.isBlank() -> formState.value = ErrorResult("Email is required")
                    !Patterns.EMAIL_ADDRESS.matcher(email).matches() ->
                        formState.value = ErrorResult("Invalid email format")
                    userName.isBlank() -> formState.value = ErrorResult("Phone number is required")
                    // This counts characters, not digits: "98765" fails here, while any
                    // 10-character text passes.
                    userName.length < 10 -> formState.value = ErrorResult("Invalid phone number")
                    password.isBlank() -> formState.value = ErrorResult("Password is required")
                    password.length < 6 ->
                        formState.value = ErrorResult("Password must be at least 6 characters")
                    companyName.isBlank() -> formState.value = ErrorResult("Company name is required")
                    country.isBlank() -> formState.value = ErrorResult("Country is required")
                    state.isBlank() -> formState.value = ErrorResult("State is required")
                    city.isBlank() -> formState.value = ErrorResult("City is required")
                    address.isBlank() -> formState.value = ErrorResult("Address is required")
                    else -> {
                        // Loading is set before the coroutine starts, so observers see it before
                        // addRetailer runs.
                        formState.value = Loading
                        viewModel.viewModelScope.launch {
                            // The username is also sent as phone, and countryCode is fixed at
                            // "91".
                            viewModel.addRetailer(
                                fullName     = fullName,
                                userName     = userName,
                                email        = email,
                                phone        = userName,
                                countryCode  = "91",
                                password     = password,
                                companyName  = companyName,
                                referralCode = referralCode,
                                country      = country,
                                state        = state,
                                city         = city,
                                address      = address,
                            )
                        }
                    }
                }
            }

            // Starts fetchCountries without checking any form field.
            2 -> activity.getViewModel().viewModelScope.launch { activity.getViewModel().fetchCountries() }

            3 -> {
                val b = activity.binding
                // The country text is only tested for emptiness; the id that is sent comes from
                // activity.countryId, not from the text.
                val countryId: String = b.etCountry.text.toString().let {
                    if (it.isNotEmpty()) activity.countryId
                    else{
                        Toast.makeText(activity, "Please select country first", Toast.LENGTH_SHORT).show()
                        // Because let is inline, this return exits onClick itself, so no fetch
                        // starts.
                        return
                    }
                }
                val viewModel = activity.getViewModel()
                viewModel.viewModelScope.launch { viewModel.fetchStates(countryId) }
            }

            else -> {
                // Reached for every action other than 0 to 3.
                val b = activity.binding
                b.etState.text.toString().let {
                    // This follows the same rule as code 3: non-empty state text lets
                    // activity.stateId through, and the also block passes that id to fetchCities.
                    if (it.isNotEmpty()) activity.stateId
                    else {
                        Toast.makeText(activity, "Please select state first", Toast.LENGTH_SHORT).show()
                        return
                    }
                }.also {
                    val viewModel = activity.getViewModel()
                    viewModel.viewModelScope.launch { viewModel.fetchCities(it) }
                }
            }
        }
    }
}
