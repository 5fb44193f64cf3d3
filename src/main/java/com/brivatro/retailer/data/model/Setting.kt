/*
 * Holds one settings record as immutable values: QR code URLs, root names, enable flags, a status,
 * an id and a wallpaper URL.
 */
package com.brivatro.retailer.data.model

/**
 * The enable flags are strings, not booleans.
 */
data class Setting(
    val newQrCodeUrl: String,
    val newProStarQrCodeUrl: String,
    val newLiteQrCodeUrl: String,
    val oldQrCodeUrl: String,
    val rootOneEnable: String,
    val rootTwoEnable: String,
    val liteEnable: String,
    val rootThreeName: String,
    val rootFourName: String,
    val rootOneName: String,
    val rootTwoName: String,
    val settingId: Int,
    val status: String,
    val wallpaperImageUrl: String
)
