/*
 * Describes one banner record; updatedBy and updatedOn are typed Any, so callers must check or
 * cast them before use.
 */
package com.brivatro.retailer.data.model

data class Banner(
    val bannerId: Int,
    val bannerImage: String,
    val createdBy: Int,
    val createdOn: String,
    val status: String,
    val type: String,
    val updatedBy: Any,
    val updatedOn: Any
)
