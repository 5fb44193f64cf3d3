/*
 * Carries a list of app version details alongside a response code and status flag.
 */
package com.brivatro.retailer.data.model

data class VerifyAppVersionResponse(
    val code: Int,
    val data: List<AppVersionDetails>,
    val status: Boolean
)
