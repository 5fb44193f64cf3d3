/*
 * Immutable support record; supportId, created_by and updated_by are integers, while status,
 * links, blackListedDevice and timestamps are strings.
 */
package com.brivatro.retailer.data.model

data class SupportItem(

    val blackListedDevice: String,

    val created_at: String,

    val created_by: Int,

    val installationYoutubeNewLink: String,

    val installationYoutubeOldLink: String,

    val status: String,

    val supportId: Int,

    val supportNumber: String,

    val updated_at: String,

    val updated_by: Int
)
