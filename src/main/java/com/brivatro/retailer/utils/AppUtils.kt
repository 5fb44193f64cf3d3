/*
 * Dialog, error and navigation helpers shared by the screens. The dialog methods first dismiss
 * whatever the single dialog slot holds, so at most one dialog is kept there. Error bodies are
 * parsed with Gson into ErrorResponse and read field by field, with a fixed fallback.
 */
package com.brivatro.retailer.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import com.brivatro.retailer.data.model.ErrorResponse
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.ht_locker.retailer.R
import com.brivatro.retailer.ui.OkButtonListener
import okhttp3.ResponseBody
import java.util.UUID

/**
 * The app's shared helpers: the one dialog slot, error-body messages, fragment swaps and small
 * checks used by the screens.
 */
object AppUtils {
    /** The dialog on screen, loader or alert; whoever shows a new one dismisses this first. */
    @JvmField
    var dialog: Dialog? = null

    /** The message of an app-server error body: message, else errors. */
    @JvmStatic
    fun errorMessage(body: ResponseBody?): String {
        // string() consumes the body, so a body can serve only one of these calls. Example:
        // {"errors":"Invalid OTP"} has no message, so errors is returned.
        val error = errorResponse(body)
        return error?.message ?: error?.errors ?: "Something went wrong"
    }

    /** The message of a verification/OTP-provider error body: msg, else error. */
    @JvmStatic
    fun verificationErrorMessage(body: ResponseBody?): String {
        val error = errorResponse(body)
        // The provider's fields are tried first, and the app server's message is the last choice
        // before the fallback.
        return error?.msg ?: error?.error ?: error?.message ?: "Something went wrong"
    }

    /**
     * A null body gives a null string and so a null result; malformed JSON or a read failure is
     * caught and also yields null.
     */
    private fun errorResponse(body: ResponseBody?): ErrorResponse? = try {
        Gson().fromJson(body?.string(), ErrorResponse::class.java)
    } catch (e: Exception) {
        null
    }

    /** Shows the loading dialog and keeps it in [dialog]. */
    @JvmStatic
    fun showLoader(activity: Activity) {
        // Dismissing first keeps the slot holding only the dialog on screen.
        dialog?.dismiss()
        val dialog = Dialog(activity)
        dialog.setContentView(ProgressBar(activity))
        // Not cancelable: it closes only when dialog is dismissed in code, such as by a loading
        // observer.
        dialog.setCancelable(false)
        this.dialog = dialog
        dialog.show()
    }

    @JvmStatic
    fun showMessage(activity: Activity, message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /** An alert with [title] and [message], closed by its OK button. */
    @JvmStatic
    fun showAlert(activity: Activity, title: String, message: String) {
        dialog?.dismiss()
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.item_alert_dialouge)
        dialog.findViewById<TextView>(R.id.header_txt).text = title
        dialog.findViewById<TextView>(R.id.alert_msg_txt).text = message
        dialog.findViewById<Button>(R.id.ok_btn).setOnClickListener(OkButtonListener(0))
        this.dialog = dialog
        dialog.show()
    }

    /** Shows the QR code image at [url] under [title]. */
    @JvmStatic
    fun showQrCode(activity: Activity, url: String, title: String) {
        dialog?.dismiss()
        val dialog = Dialog(activity)
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        val titleView = TextView(activity)
        titleView.text = title
        val image = ImageView(activity)
        layout.addView(titleView)
        // The image height is 600 pixels, not density-independent units.
        layout.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600))
        dialog.setContentView(layout)
        // Glide fills the image asynchronously, after the dialog is shown.
        Glide.with(activity).load(url).into(image)
        dialog.show()
    }

    /** [ViewBindings.findChildViewById] as a plain view, for callers that cast it to the type they expect. */
    @JvmStatic
    fun findChildView(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)

    /** Puts [fragment] into [container] under [tag], on the back stack. */
    @JvmStatic
    fun replaceFragment(fragment: Fragment, manager: FragmentManager, tag: String, container: View) {
        // The tag names both the fragment and its back-stack entry, and container must have an id;
        // commit is asynchronous and throws IllegalStateException once the activity's state is
        // saved.
        manager.beginTransaction()
            .replace(container.id, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /** The tags of the fragments on screen. */
    @JvmStatic
    fun fragmentTags(manager: FragmentManager): List<String> = manager.fragments.mapNotNull { it.tag }

    /** True when a network connection is up. */
    @JvmStatic
    fun isNetworkAvailable(activity: Activity): Boolean {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, and so false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** A new partner_request_id for the verification provider. */
    @JvmStatic
    fun newPartnerRequestId(): String = UUID.randomUUID().toString()


    /** The drawable drawn into a bitmap of its own size; null when it has no size. */
    @JvmStatic
    fun bitmapOf(drawable: Drawable): Bitmap? =
        if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) drawable.toBitmap() else null
}
