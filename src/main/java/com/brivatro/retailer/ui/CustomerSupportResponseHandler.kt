/*
 * Fills the customer support screen from an API result, or shows and hides the loader, depending
 * on the kind it was built with. Callers invoke it with either a Boolean loading flag (kind 0) or
 * a Result of CustomerSupportResponse (any other kind). On a successful response whose status is
 * "true" with data present, it reads the first support item. From that item it loads the old and
 * new installation videos, rebuilds the phone-number rows, and sets the blacklisted-device text. A
 * failed result only shows a toast.
 */
package com.brivatro.retailer.ui

import android.graphics.Color
import android.util.Log
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.CustomerSupportResponse
import com.brivatro.retailer.data.model.SupportItem
import com.google.gson.Gson
import com.ht_locker.retailer.R

class CustomerSupportResponseHandler(
    private val activity: CustomerSupportActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if kind is 0 but the value is not a Boolean; true shows the
                // shared loader and false dismisses AppUtils.dialog if one is set.
                val loading = value as Boolean
                if (loading) AppUtils.showLoader(activity)
                else AppUtils.dialog?.dismiss()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val result = value as Result<CustomerSupportResponse>?
                result?.onSuccess { customerSupportResponse ->
                    Log.d(
                        "CustomerSupportAPI",
                        "Full API Response: ${Gson().toJson(customerSupportResponse)}"
                    )

                    // Status is compared as the string "true"; any other status, or a null or
                    // empty data list, leaves the videos, numbers and blacklist text as they were.
                    if (customerSupportResponse.status == "true" && !customerSupportResponse.data.isNullOrEmpty()) {
                        // Only the first support item is used; any later items are ignored.
                        val supporterItem: SupportItem? = customerSupportResponse.data[0]
                        if (supporterItem != null) {
                            val oldVideoId = CustomerSupportActivity.extractVideoId(supporterItem.installationYoutubeOldLink)
                            CustomerSupportActivity.loadVideo(activity.binding.oldInstallVideo, oldVideoId)
                        }
                        if (supporterItem != null) {
                            val newVideoId = CustomerSupportActivity.extractVideoId(supporterItem.installationYoutubeNewLink)
                            CustomerSupportActivity.loadVideo(activity.binding.newInstallVideo, newVideoId)
                        }
                        val phContainer = activity.binding.supportNumbers
                        // Clearing first keeps a repeated response from stacking duplicate rows.
                        phContainer.removeAllViews()
                        // Example: a supportNumber of 98765,12345 wrapped in double quotes loses
                        // the outer quotes, splits into 98765 and 12345, and yields two rows,
                        // while a null supportNumber yields none. The shown text is trimmed, but
                        // the click listeners get the untrimmed piece.
                        supporterItem!!.supportNumber?.trim('"')?.split(",")?.forEach { phone ->
                            val row = LinearLayout(activity).apply {
                                orientation = LinearLayout.HORIZONTAL
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    setMargins(0, 8, 0, 8)
                                }
                            }
                            val tvNumber = TextView(activity).apply {
                                text = phone.trim()
                                textSize = 16f
                                setTextColor(Color.BLACK)
                                layoutParams = LinearLayout.LayoutParams(
                                    0,  // Use 0 to enable weight
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    1f  // Weight to push icons to the right
                                ).apply {
                                    // 10dp converted to pixels
                                    val margin = 10f
                                    // Margins scale by screen density, so at density 2.0 the value
                                    // 10 becomes 20 pixels of top and left margin.
                                    topMargin = (activity.resources.displayMetrics.density * margin).toInt()
                                    leftMargin = (margin * activity.resources.displayMetrics.density).toInt()
                                }
                            }
                            val ibDialer = ImageButton(activity).apply {
                                setImageResource(R.drawable.ic_phone)
                                background = resources.getDrawable(R.drawable.btn_bg, null)
                                scaleType = ImageView.ScaleType.CENTER_INSIDE
                                adjustViewBounds = true
                                // Button size and end margin are raw pixels, not scaled by
                                // density.
                                layoutParams = LinearLayout.LayoutParams(100, 100).apply {
                                    marginEnd = 8  // Space between buttons
                                }
                                // Both buttons use the same click listener type and differ only in
                                // the kind argument: 0 here and 1 for the green button.
                                setOnClickListener(CustomerSupportClickListener(phone, activity, 0))
                            }
                            val ibWhatsapp = ImageButton(activity).apply {
                                setImageResource(R.drawable.ic_whatsapp)
                                background = resources.getDrawable(R.drawable.btn_bg_green, null)
                                scaleType = ImageView.ScaleType.CENTER_INSIDE
                                adjustViewBounds = true
                                layoutParams = LinearLayout.LayoutParams(100, 100).apply {
                                    marginEnd = 8
                                }
                                setOnClickListener(CustomerSupportClickListener(phone, activity, 1))
                            }
                            // The weighted number view goes first, so it takes the spare width and
                            // the two buttons sit at the row's right end.
                            row.addView(tvNumber)
                            row.addView(ibDialer)
                            row.addView(ibWhatsapp)
                            phContainer.addView(row)
                        }
                        activity.binding.blackListedDevice.text = supporterItem.blackListedDevice
                    }
                }?.onFailure { e ->
                    Toast.makeText(activity, e.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
