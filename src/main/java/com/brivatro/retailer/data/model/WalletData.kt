/*
 * Holds optional per-product WalletDetails, each null unless supplied; googleTV is read from the
 * JSON key "GoogleTV" through Gson's SerializedName.
 */
package com.brivatro.retailer.data.model

import com.google.gson.annotations.SerializedName

data class WalletData(
    val rootone: WalletDetails? = null,
    val roottwo: WalletDetails? = null,
    val iphone: WalletDetails? = null,
    val enach: WalletDetails? = null,
    val lite: WalletDetails? = null,
    @SerializedName("GoogleTV") val googleTV: WalletDetails? = null
)
