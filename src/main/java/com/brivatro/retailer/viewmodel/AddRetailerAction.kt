/*
 * Builds a retailer-creation request from the form values captured at construction and sends it
 * through the view model's repository. It then publishes either a success wrapping the
 * created-retailer response or an error message into the view model's add-retailer result.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.AddRetailerRequest
import com.brivatro.retailer.data.model.CreatedRetailerResponse

class AddRetailerAction(
    private val viewModel: RetailerFormViewModel,
    private val fullName: String,
    private val userName: String,
    private val userEmail: String,
    private val phoneNumber: String,
    private val countryCode: String,
    private val password: String,
    private val companyName: String,
    private val gstnNumber: String,
    private val country: String,
    private val state: String,
    private val city: String,
    private val address: String,
) {
    suspend operator fun invoke() {
        // Values are passed through unchanged, and company name and GSTN number go into snake_case
        // request fields.
        val request = AddRetailerRequest(
            fullName = fullName,
            userName = userName,
            userEmail = userEmail,
            phoneNumber = phoneNumber,
            countryCode = countryCode,
            password = password,
            company_name = companyName,
            gstn_number = gstnNumber,
            country = country,
            state = state,
            city = city,
            address = address
        )
        viewModel.retailerRepository.createRetailer(request)
            .onSuccess { response: CreatedRetailerResponse ->
                viewModel.addRetailerResult.value = SuccessResult(response)
            }
            .onFailure { error ->
                val errorMessage = error.message ?: "Unknown error occurred"
                // If the failure has no message, an ErrorResult is still published, carrying the
                // fixed fallback text.
                viewModel.addRetailerResult.value = ErrorResult(errorMessage)
            }
    }
}
