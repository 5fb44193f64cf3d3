/*
 * Holds a wallet reply: status code, success flag, data and message.
 */
package com.brivatro.retailer.data.model

data class WalletResponse(

    val code: Int,

    val status: Boolean,

    val data: WalletData,

    val message: String
)
