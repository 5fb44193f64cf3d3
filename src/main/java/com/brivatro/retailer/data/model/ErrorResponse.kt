/*
 * Holds error reply fields, all nullable, so each must be null-checked before use.
 */
package com.brivatro.retailer.data.model

data class ErrorResponse(
    val code: Int?,
    val status: String?,
    val message: String?,
    val msg: String?,
    val errors: String?,
    val error : String?

)
