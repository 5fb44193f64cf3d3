package com.brivatro.retailer.viewmodel

/** 🔹 Error state with a message describing the failure */
data class ErrorResult(val message: String) : UiState() {
    /**
     * Example: message "timeout" prints "Error(message=timeout)", not the data-class default name.
     */
    override fun toString(): String = "Error(message=$message)"
}
