package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.CreatedRetailerResponse

/** 🔹 Success state carrying the created retailer response */
data class SuccessResult(val response: CreatedRetailerResponse) : UiState() {
    /**
     * Prints "Success(response=...)", using the response's own toString inside.
     */
    override fun toString(): String = "Success(response=$response)"
}
