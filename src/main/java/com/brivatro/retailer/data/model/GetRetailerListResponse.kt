/*
 * Holds one page of RetailerListResponseData rows plus the page number, page size, item counts and
 * a total available balance.
 */
package com.brivatro.retailer.data.model

data class GetRetailerListResponse(
    val code: Int,
    val current_page: Int,
    val `data`: List<RetailerListResponseData>,
    val per_page: Int,
    val status: Boolean,
    val total_available_balance: Int,
    val total_count: Int,
    val total_items: Int
)
