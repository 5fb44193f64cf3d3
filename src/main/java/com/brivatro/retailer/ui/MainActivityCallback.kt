/*
 * Handles results for MainActivity according to the kind fixed at construction. Kind 0 passes a
 * status string to the main thread, kind 1 shows or hides the shared loader, kind 2 shows a QR
 * code from the settings response, and kind 3 opens an auto-swiping banner dialog from the
 * advertising response. Any other kind handles the OTP login result. Each Result branch toasts the
 * error message on failure and then calls onRequestFailed on the activity. The QR branch depends
 * on activity.selectedAction being set before the settings result arrives.
 */
package com.brivatro.retailer.ui

import android.app.Dialog
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager.widget.ViewPager
import com.brivatro.retailer.ui.ViewPagerAdapter
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.AdvertisingResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.model.Setting
import com.brivatro.retailer.data.model.SettingResponse
import com.ht_locker.retailer.R
import com.brivatro.retailer.ui.PageChangeListener
import me.relex.circleindicator.CircleIndicator
import java.util.Timer

class MainActivityCallback(
    val kind: Int,
    val activity: MainActivity,
) : (Any?) -> Any {

    /**
     * The function type fixes the return type as Any, and every branch ends by returning Unit, so
     * callers get no useful value back.
     */
    override fun invoke(param: Any?): Any {
        when (this.kind) {
            // Kind 0 takes a status String and wraps it in a DeferredRunnable, which runOnUiThread
            // runs on the main thread.
            0 -> {
                val status = param as String
                activity.runOnUiThread(DeferredRunnable(2, activity, status))
            }

            // Kind 1 expects a Boolean. On false, the safe call does nothing when AppUtils.dialog is null.
            1 -> {
                val isLoading = param as Boolean
                if (isLoading) {
                    AppUtils.showLoader(activity)
                } else {
                    AppUtils.dialog?.dismiss()
                }
            }

            2 -> {
                // Kind 2 takes a nullable Result holding a SettingResponse. A null Result does
                // nothing, and the onSuccess and exceptionOrNull blocks never both run for the
                // same Result.
                val result = param as Result<*>?
                if (result != null) {
                    result.onSuccess { settingResult ->
                        settingResult as SettingResponse
                        if (settingResult.status == "true") {

                            // Only the first Setting in data is read, and selectedAction picks the
                            // URL. For example, action 3 gives newLiteQrCodeUrl. A null Setting or
                            // URL, or any other action, yields an empty string.
                            val qrCodeUrl = when (activity.selectedAction) {
                                1 -> (settingResult.data[0] as Setting?)?.newQrCodeUrl
                                    ?: ""

                                2 -> (settingResult.data[0] as Setting?)?.oldQrCodeUrl
                                    ?: ""

                                3 -> (settingResult.data[0] as Setting?)?.newLiteQrCodeUrl
                                    ?: ""

                                else -> ""
                            }

                            // Titles follow the same action numbers as the URL choice above, so
                            // action 2 shows oldQrCodeUrl under "Old".
                            val title = when (activity.selectedAction) {
                                2 -> "Old"
                                1 -> "New"
                                3 -> "New (Lite)"
                                else -> ""
                            }

                            AppUtils.showQrCode(activity, qrCodeUrl, title)


                        } else {
                            Toast.makeText(activity, "Can not load QR !!", Toast.LENGTH_SHORT).show()
                        }
                    }
                    result.exceptionOrNull()?.let { throwable ->
                        Toast.makeText(
                            activity,
                            throwable.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                        activity.onRequestFailed()
                    }
                }
            }

            // Kind 3 takes a Result holding an AdvertisingResponse. The banner dialog is built
            // only when status is "true" and data has at least one item; otherwise a success shows
            // nothing.
            3 -> {
                val qrResult = param as Result<*>?
                if (qrResult != null) {
                    qrResult.onSuccess { adResult ->

                        adResult as AdvertisingResponse
                        if (adResult.status == "true") {
                            if ((adResult.data?.size ?: 0) > 0) {
                                // Each image URL joins the API base URL, the upload/advertiseDoc/
                                // path and the item's advertiseDoc value, so a value a.png gives
                                // the base URL followed by upload/advertiseDoc/a.png.
                                val imageList: List<String> =
                                    adResult.data.map { item ->
                                        val url =
                                            "${retailer.api.ApiClientProvider.baseUrl()}upload/advertiseDoc/${item.advertiseDoc}"
                                        Log.d("BannerURL", url)
                                        url
                                    }

                                val dialog = Dialog(activity)
                                dialog.setContentView(R.layout.dialog_banner_slider)
                                // The window wraps its content on a white background and dims
                                // whatever lies behind the dialog at amount 0.6.
                                dialog.window?.apply {
                                    setLayout(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                    setBackgroundDrawableResource(android.R.color.white)
                                    setDimAmount(0.6f)
                                }

                                val viewPager = dialog.findViewById<ViewPager>(R.id.view_pager)
                                viewPager?.adapter = ViewPagerAdapter(activity, imageList)

                                val indicator = dialog.findViewById<CircleIndicator>(R.id.indicator)
                                indicator?.setViewPager(viewPager)

                                val closeBtn = dialog.findViewById<TextView>(R.id.tv_close)

                                with(activity) {
                                    bannerCount = imageList.size
                                    val handler = Handler()
                                    // Advances the banner pager every 3 seconds on the main thread
                                    val advancePage = DeferredRunnable(3, this, viewPager)
                                    val swipeTimer = Timer()
                                    // The first tick comes 3000 ms after scheduling, and later
                                    // ticks come every 3000 ms until the timer is cancelled.
                                    swipeTimer.schedule(
                                        HandlerTimerTask(
                                            handler,
                                            advancePage
                                        ), 3000, 3000
                                    )
                                    // The swiping stops when the dialog closes, and the dialog
                                    // closes when the activity goes away.
                                    dialog.setOnDismissListener { swipeTimer.cancel() }
                                    lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss() })
                                }
                                indicator.setOnPageChangeListener(PageChangeListener(activity, 1))

                                closeBtn.setOnClickListener { dialog.dismiss() }

                                // The dialog is shown only after the pager, indicator, timer and
                                // close button have all been wired.
                                dialog.show()
                            }
                        }
                    }

                    qrResult.exceptionOrNull()?.let { throwable ->
                        Toast.makeText(
                            activity,
                            throwable.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                        activity.onRequestFailed()
                    }

                }
            }

            else -> {
                // Any kind other than 0 to 3 expects a non-null Result holding an
                // OtpLoginResponse. Unlike kinds 2 and 3, a null here fails the cast.
                val otpResult = param as Result<*>
                otpResult.onSuccess { otpResponse ->

                    if ((otpResponse as OtpLoginResponse).status) {
                        Toast.makeText(
                            activity,
                            "Authentication successful!",
                            Toast.LENGTH_SHORT
                        ).show()
                        // On a true status the advertisements load starts before the activity is
                        // told it is authenticated. A false status only reports failure, with no
                        // toast.
                        activity.viewModel.loadAdvertisements()
                        activity.onAuthenticated()
                    } else {
                        activity.onRequestFailed()
                    }
                }
                otpResult.exceptionOrNull()?.let { throwable ->
                    Toast.makeText(
                        activity,
                        throwable.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.onRequestFailed()
                }
            }
        }

        return Unit
    }


}
