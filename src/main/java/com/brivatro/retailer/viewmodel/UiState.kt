package com.brivatro.retailer.viewmodel

/** A form's state as its screen shows it: submitting, or the submission's success or error. */
open class UiState

/** The form is being submitted. */
object Loading : UiState()
